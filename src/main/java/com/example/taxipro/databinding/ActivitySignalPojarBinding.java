package com.example.taxipro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.taxipro.R;

/**
 * Holds direct references to the views of R.layout.activity_signal_pojar. Every view here is
 * required, so no field is ever null after bind.
 */
public final class ActivitySignalPojarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ButtonExitPojarSig;

  @NonNull
  public final ImageButton ButtonPojarDoklad;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ConstraintLayout main;

  private ActivitySignalPojarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ButtonExitPojarSig, @NonNull ImageButton ButtonPojarDoklad,
      @NonNull ImageView imageView6, @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.ButtonExitPojarSig = ButtonExitPojarSig;
    this.ButtonPojarDoklad = ButtonPojarDoklad;
    this.imageView6 = imageView6;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignalPojarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignalPojarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to size the layout params, and it is attached explicitly below.
    // With attachToParent true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.activity_signal_pojar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignalPojarBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ButtonExitPojarSig;
      ImageButton ButtonExitPojarSig = ViewBindings.findChildViewById(rootView, id);
      if (ButtonExitPojarSig == null) {
        break missingId;
      }

      id = R.id.ButtonPojarDoklad;
      ImageButton ButtonPojarDoklad = ViewBindings.findChildViewById(rootView, id);
      if (ButtonPojarDoklad == null) {
        break missingId;
      }

      // imageView6 is required here, so a layout without it fails bind.
      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      // This is the same object as rootView. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout main = (ConstraintLayout) rootView;

      return new ActivitySignalPojarBinding((ConstraintLayout) rootView, ButtonExitPojarSig,
          ButtonPojarDoklad, imageView6, main);
    }
    // Only the first missing view in check order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
