/*
 * Binds the activity_signal_closed layout, a ConstraintLayout holding two required ImageButtons
 * and two optional ImageViews. inflate builds the tree and passes its root to bind. bind checks
 * the buttons in order and throws on the first one missing. It then stores the ImageViews even
 * when null. getRoot and main return the same root.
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

public final class ActivitySignalClosedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ButtonClosedDoklad;

  @NonNull
  public final ImageButton ButtonExitClosedSig;

  /**
   * Nullable: stored as found, possibly null, with no check in bind.
   */
  @Nullable
  public final ImageView imageView;

  /**
   * Nullable like imageView; callers must test it before use.
   */
  @Nullable
  public final ImageView imageView6;

  /**
   * Same object as rootView, obtained by casting the root.
   */
  @NonNull
  public final ConstraintLayout main;

  /**
   * Only bind constructs this, after both buttons were found.
   */
  private ActivitySignalClosedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ButtonClosedDoklad, @NonNull ImageButton ButtonExitClosedSig,
      @Nullable ImageView imageView, @Nullable ImageView imageView6, @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.ButtonClosedDoklad = ButtonClosedDoklad;
    this.ButtonExitClosedSig = ButtonExitClosedSig;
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
  public static ActivitySignalClosedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignalClosedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the root itself; attaching, when asked, happens by
    // hand.
    View root = inflater.inflate(R.layout.activity_signal_closed, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout containing ButtonClosedDoklad and ButtonExitClosedSig, or
   * this throws.
   */
  @NonNull
  public static ActivitySignalClosedBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the first missing required view can be reported.
    int id;
    // Breaking from this block on a null button skips construction; id then still holds that
    // button's id for the message.
    missingId: {
      id = R.id.ButtonClosedDoklad;
      ImageButton ButtonClosedDoklad = ViewBindings.findChildViewById(rootView, id);
      if (ButtonClosedDoklad == null) {
        break missingId;
      }

      id = R.id.ButtonExitClosedSig;
      ImageButton ButtonExitClosedSig = ViewBindings.findChildViewById(rootView, id);
      if (ButtonExitClosedSig == null) {
        break missingId;
      }

      // No break for the image views: an absent one just becomes a null field.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);

      // Cast rather than looked up, since findChildViewById searches only the children of
      // rootView.
      ConstraintLayout main = (ConstraintLayout) rootView;

      return new ActivitySignalClosedBinding((ConstraintLayout) rootView, ButtonClosedDoklad,
          ButtonExitClosedSig, imageView, imageView6, main);
    }
    // getResourceName gives a readable name such as com.example.taxipro:id/ButtonExitClosedSig for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
