/*
 * Connects the exit-menu layout to typed fields so an activity can reach its two buttons and its
 * root without repeated id lookups. Either inflate overload builds the view tree and passes it to
 * bind. bind looks up each child by id, stops on the first required one that is absent, and
 * otherwise stores everything in one immutable instance.
 */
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

public final class ActivityExitMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ButtonExit;

  @NonNull
  public final ImageButton ButtonExitBack;

  /**
   * May be null: bind stores whatever the lookup returns for this id without checking, so callers
   * must test it before use.
   */
  @Nullable
  public final ImageView imageView;

  @Nullable
  public final ImageView imageView6;

  /**
   * The same object as rootView, exposed under the root layout's id name.
   */
  @NonNull
  public final ConstraintLayout main;

  private ActivityExitMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ButtonExit, @NonNull ImageButton ButtonExitBack,
      @Nullable ImageView imageView, @Nullable ImageView imageView6,
      @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.ButtonExit = ButtonExit;
    this.ButtonExitBack = ButtonExitBack;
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
  public static ActivityExitMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExitMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching
    // happens separately below, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_exit_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExitMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.ButtonExit;
      ImageButton ButtonExit = ViewBindings.findChildViewById(rootView, id);
      if (ButtonExit == null) {
        break missingId;
      }

      id = R.id.ButtonExitBack;
      ImageButton ButtonExitBack = ViewBindings.findChildViewById(rootView, id);
      if (ButtonExitBack == null) {
        break missingId;
      }

      // Neither image view is null-checked, so a layout that lacks them still binds and leaves
      // these fields null.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      return new ActivityExitMenuBinding((ConstraintLayout) rootView, ButtonExit, ButtonExitBack,
          imageView, imageView6, main);
    }
    // Turns the numeric id left by the break into its resource name, so a missing ButtonExitBack
    // is reported by name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
