/*
 * Connects the activity_signal_ptp layout to typed view fields. inflate builds the view tree from
 * the layout resource and passes its root to bind. bind looks up each child by id and returns a
 * holder whose fields cannot be changed. Both image buttons are required, so bind throws if either
 * is absent. The two image views are looked up without a check and may be null. The root must be a
 * ConstraintLayout, because bind casts it for both rootView and main.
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

public final class ActivitySignalPtpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ButtonExitPtpSig;

  @NonNull
  public final ImageButton ButtonPtpDoklad;

  /**
   * Null when the bound layout has no view with this id, because bind accepts that case; check
   * before use.
   */
  @Nullable
  public final ImageView imageView;

  @Nullable
  public final ImageView imageView6;

  /**
   * Refers to the same object as rootView, since bind assigns the cast root to both.
   */
  @NonNull
  public final ConstraintLayout main;

  private ActivitySignalPtpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ButtonExitPtpSig, @NonNull ImageButton ButtonPtpDoklad,
      @Nullable ImageView imageView, @Nullable ImageView imageView6,
      @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.ButtonExitPtpSig = ButtonExitPtpSig;
    this.ButtonPtpDoklad = ButtonPtpDoklad;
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
  public static ActivitySignalPtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignalPtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params for the root. attachToRoot stays
    // false, so the root is attached only by the addView branch below.
    View root = inflater.inflate(R.layout.activity_signal_ptp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignalPtpBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after a break, id still names the view that
    // was missing. For example, if ButtonExitPtpSig is found but ButtonPtpDoklad is not, id holds
    // R.id.ButtonPtpDoklad when control reaches the throw.
    missingId: {
      id = R.id.ButtonExitPtpSig;
      ImageButton ButtonExitPtpSig = ViewBindings.findChildViewById(rootView, id);
      if (ButtonExitPtpSig == null) {
        break missingId;
      }

      id = R.id.ButtonPtpDoklad;
      ImageButton ButtonPtpDoklad = ViewBindings.findChildViewById(rootView, id);
      if (ButtonPtpDoklad == null) {
        break missingId;
      }

      // The optional lookups also overwrite id but never break, so they cannot change which id is
      // reported.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);

      ConstraintLayout main = (ConstraintLayout) rootView;

      return new ActivitySignalPtpBinding((ConstraintLayout) rootView, ButtonExitPtpSig,
          ButtonPtpDoklad, imageView, imageView6, main);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
