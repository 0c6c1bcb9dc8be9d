/*
 * Holds typed references to the views of the activity_setings_menu layout, chiefly eight image
 * buttons. Either inflate overload builds the layout and hands its root to bind. bind finds each
 * view by ID, checks the required ones and passes them all to the private constructor. The root
 * must be a ConstraintLayout and is kept both as the private root for getRoot and as the public
 * main field. A missing required view ends binding with a NullPointerException naming it.
 */
package com.example.taxipro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.taxipro.R;

public final class ActivitySetingsMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ButtonSet3;

  @NonNull
  public final ImageButton ButtonSet4;

  @NonNull
  public final ImageButton ButtonSet6;

  @NonNull
  public final ImageButton ButtonSet7;

  @NonNull
  public final ImageButton ButtonSet8;

  @NonNull
  public final ImageButton ButtonSetAdmin;

  @NonNull
  public final ImageButton ButtonSetBack;

  @NonNull
  public final ImageButton ButtonSetMI;

  /**
   * flow and imageView2 are the only views bind does not require, so callers must check them for
   * null before use.
   */
  @Nullable
  public final Flow flow;

  @Nullable
  public final ImageView imageView2;

  /**
   * Same object as rootView, not a separate child.
   */
  @NonNull
  public final ConstraintLayout main;

  /**
   * Only bind calls this, after confirming every argument marked non-null.
   */
  private ActivitySetingsMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ButtonSet3, @NonNull ImageButton ButtonSet4,
      @NonNull ImageButton ButtonSet6, @NonNull ImageButton ButtonSet7,
      @NonNull ImageButton ButtonSet8, @NonNull ImageButton ButtonSetAdmin,
      @NonNull ImageButton ButtonSetBack, @NonNull ImageButton ButtonSetMI, @Nullable Flow flow,
      @Nullable ImageView imageView2, @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.ButtonSet3 = ButtonSet3;
    this.ButtonSet4 = ButtonSet4;
    this.ButtonSet6 = ButtonSet6;
    this.ButtonSet7 = ButtonSet7;
    this.ButtonSet8 = ButtonSet8;
    this.ButtonSetAdmin = ButtonSetAdmin;
    this.ButtonSetBack = ButtonSetBack;
    this.ButtonSetMI = ButtonSetMI;
    this.flow = flow;
    this.imageView2 = imageView2;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetingsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetingsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false resolves the root's layout parameters without attaching it;
    // attaching is a separate step below.
    View root = inflater.inflate(R.layout.activity_setings_menu, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetingsMenuBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the error below.
    int id;
    // Each lookup sets id first, so the first absent view in this order is the one reported. For
    // example, if ButtonSet3 and ButtonSet4 are found but ButtonSet6 is not, id holds
    // R.id.ButtonSet6 when the break leaves the block.
    missingId: {
      id = R.id.ButtonSet3;
      ImageButton ButtonSet3 = ViewBindings.findChildViewById(rootView, id);
      if (ButtonSet3 == null) {
        break missingId;
      }

      id = R.id.ButtonSet4;
      ImageButton ButtonSet4 = ViewBindings.findChildViewById(rootView, id);
      if (ButtonSet4 == null) {
        break missingId;
      }

      id = R.id.ButtonSet6;
      ImageButton ButtonSet6 = ViewBindings.findChildViewById(rootView, id);
      if (ButtonSet6 == null) {
        break missingId;
      }

      id = R.id.ButtonSet7;
      ImageButton ButtonSet7 = ViewBindings.findChildViewById(rootView, id);
      if (ButtonSet7 == null) {
        break missingId;
      }

      id = R.id.ButtonSet8;
      ImageButton ButtonSet8 = ViewBindings.findChildViewById(rootView, id);
      if (ButtonSet8 == null) {
        break missingId;
      }

      id = R.id.ButtonSetAdmin;
      ImageButton ButtonSetAdmin = ViewBindings.findChildViewById(rootView, id);
      if (ButtonSetAdmin == null) {
        break missingId;
      }

      id = R.id.ButtonSetBack;
      ImageButton ButtonSetBack = ViewBindings.findChildViewById(rootView, id);
      if (ButtonSetBack == null) {
        break missingId;
      }

      id = R.id.ButtonSetMI;
      ImageButton ButtonSetMI = ViewBindings.findChildViewById(rootView, id);
      if (ButtonSetMI == null) {
        break missingId;
      }

      // These two lookups have no null check, so a missing flow or imageView2 is stored as null
      // and raises no error.
      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      return new ActivitySetingsMenuBinding((ConstraintLayout) rootView, ButtonSet3, ButtonSet4,
          ButtonSet6, ButtonSet7, ButtonSet8, ButtonSetAdmin, ButtonSetBack, ButtonSetMI, flow,
          imageView2, main);
    }
    // Reached only through a break, so id is the ID of the missing required view, and its resource
    // name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
