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
 * Holds direct references to the views of R.layout.activity_signal_led. Every view here is
 * required, so no field is ever null after bind.
 */
public final class ActivitySignalLedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ButtonExitLedSig;

  @NonNull
  public final ImageButton ButtonLedDoklad;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ConstraintLayout main;

  private ActivitySignalLedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ButtonExitLedSig, @NonNull ImageButton ButtonLedDoklad,
      @NonNull ImageView imageView6, @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.ButtonExitLedSig = ButtonExitLedSig;
    this.ButtonLedDoklad = ButtonLedDoklad;
    this.imageView6 = imageView6;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignalLedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignalLedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to size the layout params, and it is attached explicitly below.
    // With attachToParent true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.activity_signal_led, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignalLedBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ButtonExitLedSig;
      ImageButton ButtonExitLedSig = ViewBindings.findChildViewById(rootView, id);
      if (ButtonExitLedSig == null) {
        break missingId;
      }

      id = R.id.ButtonLedDoklad;
      ImageButton ButtonLedDoklad = ViewBindings.findChildViewById(rootView, id);
      if (ButtonLedDoklad == null) {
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

      return new ActivitySignalLedBinding((ConstraintLayout) rootView, ButtonExitLedSig,
          ButtonLedDoklad, imageView6, main);
    }
    // Only the first missing view in check order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
