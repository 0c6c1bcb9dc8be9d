/*
 * Connects the activity_signal_strike layout to typed view fields. inflate turns the layout
 * resource into views and calls bind on the root, which finds each child by id inside the root.
 * ButtonExitStrikeSig, ButtonLedDokStrike and imageView6 are all required. The first one not found
 * makes bind throw, with its resource name in the message. The root is cast to ConstraintLayout
 * and held in both rootView and main.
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

public final class ActivitySignalStrikeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ButtonExitStrikeSig;

  @NonNull
  public final ImageButton ButtonLedDokStrike;

  @NonNull
  public final ImageView imageView6;

  /**
   * The same view instance as rootView, exposed publicly while rootView is private and reached
   * through getRoot.
   */
  @NonNull
  public final ConstraintLayout main;

  private ActivitySignalStrikeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ButtonExitStrikeSig, @NonNull ImageButton ButtonLedDokStrike,
      @NonNull ImageView imageView6, @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.ButtonExitStrikeSig = ButtonExitStrikeSig;
    this.ButtonLedDokStrike = ButtonLedDokStrike;
    this.imageView6 = imageView6;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignalStrikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignalStrikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent lets the root receive layout params suited to that parent, while leaving
    // attachment to the attachToParent branch.
    View root = inflater.inflate(R.layout.activity_signal_strike, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignalStrikeBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned just before each search, so when a break reaches the throw, it holds the id
    // of the lookup that returned null.
    missingId: {
      id = R.id.ButtonExitStrikeSig;
      ImageButton ButtonExitStrikeSig = ViewBindings.findChildViewById(rootView, id);
      if (ButtonExitStrikeSig == null) {
        break missingId;
      }

      id = R.id.ButtonLedDokStrike;
      ImageButton ButtonLedDokStrike = ViewBindings.findChildViewById(rootView, id);
      if (ButtonLedDokStrike == null) {
        break missingId;
      }

      id = R.id.imageView6;
      // A null here also aborts binding, so a holder is never built without imageView6.
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      ConstraintLayout main = (ConstraintLayout) rootView;

      return new ActivitySignalStrikeBinding((ConstraintLayout) rootView, ButtonExitStrikeSig,
          ButtonLedDokStrike, imageView6, main);
    }
    // The message joins a fixed prefix with the resource name of the missing view, giving the
    // caller the exact id to look for in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
