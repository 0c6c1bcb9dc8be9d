/*
 * Connects the activity_splash layout to typed view fields. inflate produces the view tree and
 * hands its root to bind. bind searches the root's descendants by id and returns a holder whose
 * fields cannot be changed. imageView10 and textView5 are required, and bind throws if either is
 * absent. bgImage is optional and is stored as null when the layout lacks it. The root is cast to
 * ConstraintLayout and kept as both rootView and main.
 */
package com.example.taxipro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.taxipro.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Null when the inflated layout has no view with this id, since bind does not reject that case.
   */
  @Nullable
  public final ImageView bgImage;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView textView5;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @Nullable ImageView bgImage,
      @NonNull ImageView imageView10, @NonNull ConstraintLayout main,
      @NonNull TextView textView5) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.imageView10 = imageView10;
    this.main = main;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params, while attachToRoot is false so only the branch
    // below attaches it.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This lookup never breaks, so a missing bgImage does not stop binding and does not affect
      // which id is reported.
      id = R.id.bgImage;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);

      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      // The cast happens before textView5 is checked. A root that is not a ConstraintLayout
      // therefore fails with a ClassCastException even if textView5 is also missing.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      return new ActivitySplashBinding((ConstraintLayout) rootView, bgImage, imageView10, main,
          textView5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
