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
 * Holds direct references to the views of R.layout.activity_signal_danger. Both buttons are never
 * null after bind, while imageView and imageView6 may be null.
 */
public final class ActivitySignalDangerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ButtonDangerDoklad;

  @NonNull
  public final ImageButton ButtonExitDangerSig;

  @Nullable
  public final ImageView imageView;

  @Nullable
  public final ImageView imageView6;

  @NonNull
  public final ConstraintLayout main;

  private ActivitySignalDangerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ButtonDangerDoklad, @NonNull ImageButton ButtonExitDangerSig,
      @Nullable ImageView imageView, @Nullable ImageView imageView6,
      @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.ButtonDangerDoklad = ButtonDangerDoklad;
    this.ButtonExitDangerSig = ButtonExitDangerSig;
    this.imageView = imageView;
    this.imageView6 = imageView6;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignalDangerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignalDangerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to size the layout params, and it is attached explicitly below.
    // With attachToParent true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.activity_signal_danger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignalDangerBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ButtonDangerDoklad;
      ImageButton ButtonDangerDoklad = ViewBindings.findChildViewById(rootView, id);
      if (ButtonDangerDoklad == null) {
        break missingId;
      }

      id = R.id.ButtonExitDangerSig;
      ImageButton ButtonExitDangerSig = ViewBindings.findChildViewById(rootView, id);
      if (ButtonExitDangerSig == null) {
        break missingId;
      }

      // The image views are optional and have no null check, so a layout that lacks them still
      // binds.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);

      // This is the same object as rootView. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout main = (ConstraintLayout) rootView;

      return new ActivitySignalDangerBinding((ConstraintLayout) rootView, ButtonDangerDoklad,
          ButtonExitDangerSig, imageView, imageView6, main);
    }
    // id holds the first missing button in check order. A second missing one is not reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
