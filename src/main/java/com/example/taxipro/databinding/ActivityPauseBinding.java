/*
 * Holds typed references to the views of the activity_pause layout, so callers can reach its eight
 * image buttons without looking each one up again. Either inflate overload builds the layout and
 * hands its root to bind. bind finds each view by ID, checks the required ones and passes them all
 * to the private constructor. The root must be a ConstraintLayout and is stored twice, as the
 * private root returned by getRoot and as the public main field. If a required view is absent,
 * binding ends in a NullPointerException that names it.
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

public final class ActivityPauseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ButtonBackPause;

  @NonNull
  public final ImageButton ButtonExitPause;

  @NonNull
  public final ImageButton ButtonPause1;

  @NonNull
  public final ImageButton ButtonPause4;

  @NonNull
  public final ImageButton ButtonPauseChat;

  @NonNull
  public final ImageButton ButtonPausePartner;

  @NonNull
  public final ImageButton ButtonViberPause;

  @NonNull
  public final ImageButton buttonExitAcount;

  /**
   * flow and imageView2 are the only views bind does not require, so either may be null and must
   * be checked before use.
   */
  @Nullable
  public final Flow flow;

  @Nullable
  public final ImageView imageView2;

  /**
   * Same object as rootView, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout main;

  /**
   * Only bind calls this, after it has confirmed every non-null argument.
   */
  private ActivityPauseBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton ButtonBackPause,
      @NonNull ImageButton ButtonExitPause, @NonNull ImageButton ButtonPause1,
      @NonNull ImageButton ButtonPause4, @NonNull ImageButton ButtonPauseChat,
      @NonNull ImageButton ButtonPausePartner, @NonNull ImageButton ButtonViberPause,
      @NonNull ImageButton buttonExitAcount, @Nullable Flow flow, @Nullable ImageView imageView2,
      @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.ButtonBackPause = ButtonBackPause;
    this.ButtonExitPause = ButtonExitPause;
    this.ButtonPause1 = ButtonPause1;
    this.ButtonPause4 = ButtonPause4;
    this.ButtonPauseChat = ButtonPauseChat;
    this.ButtonPausePartner = ButtonPausePartner;
    this.ButtonViberPause = ButtonViberPause;
    this.buttonExitAcount = buttonExitAcount;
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
  public static ActivityPauseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPauseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false resolves the root's layout parameters against it without
    // attaching; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_pause, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPauseBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the error below.
    int id;
    // Each lookup sets id first, so the first absent view in this order is the one reported. For
    // example, if ButtonBackPause is found but ButtonExitPause is not, id still holds
    // R.id.ButtonExitPause when the break leaves the block.
    missingId: {
      id = R.id.ButtonBackPause;
      ImageButton ButtonBackPause = ViewBindings.findChildViewById(rootView, id);
      if (ButtonBackPause == null) {
        break missingId;
      }

      id = R.id.ButtonExitPause;
      ImageButton ButtonExitPause = ViewBindings.findChildViewById(rootView, id);
      if (ButtonExitPause == null) {
        break missingId;
      }

      id = R.id.ButtonPause1;
      ImageButton ButtonPause1 = ViewBindings.findChildViewById(rootView, id);
      if (ButtonPause1 == null) {
        break missingId;
      }

      id = R.id.ButtonPause4;
      ImageButton ButtonPause4 = ViewBindings.findChildViewById(rootView, id);
      if (ButtonPause4 == null) {
        break missingId;
      }

      id = R.id.ButtonPauseChat;
      ImageButton ButtonPauseChat = ViewBindings.findChildViewById(rootView, id);
      if (ButtonPauseChat == null) {
        break missingId;
      }

      id = R.id.ButtonPausePartner;
      ImageButton ButtonPausePartner = ViewBindings.findChildViewById(rootView, id);
      if (ButtonPausePartner == null) {
        break missingId;
      }

      id = R.id.ButtonViberPause;
      ImageButton ButtonViberPause = ViewBindings.findChildViewById(rootView, id);
      if (ButtonViberPause == null) {
        break missingId;
      }

      id = R.id.buttonExitAcount;
      ImageButton buttonExitAcount = ViewBindings.findChildViewById(rootView, id);
      if (buttonExitAcount == null) {
        break missingId;
      }

      // No null check follows these two lookups, so a missing flow or imageView2 is stored as null
      // instead of raising the error.
      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      return new ActivityPauseBinding((ConstraintLayout) rootView, ButtonBackPause, ButtonExitPause,
          ButtonPause1, ButtonPause4, ButtonPauseChat, ButtonPausePartner, ButtonViberPause,
          buttonExitAcount, flow, imageView2, main);
    }
    // Reached only through a break, so id is the ID of the missing required view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
