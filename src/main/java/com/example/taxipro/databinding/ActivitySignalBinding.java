/*
 * Maps the views of the activity_signal layout to typed fields. inflate creates the tree and
 * routes its root to bind. bind checks eight required ImageButtons in declaration order and throws
 * a NullPointerException naming the first one absent. flow and imageView3 may be null, since their
 * lookups are not checked. main and the private rootView are one ConstraintLayout, returned by
 * getRoot.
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

public final class ActivitySignalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ButtonDaiMov;

  @NonNull
  public final ImageButton ButtonDanger;

  @NonNull
  public final ImageButton ButtonPolice;

  @NonNull
  public final ImageButton buttonBackSignal;

  @NonNull
  public final ImageButton buttonCAMERA;

  @NonNull
  public final ImageButton buttonDAI;

  @NonNull
  public final ImageButton buttonPTP;

  @NonNull
  public final ImageButton buttonSig2;

  /**
   * Nullable: bind accepts a missing R.id.flow and stores null.
   */
  @Nullable
  public final Flow flow;

  /**
   * Nullable: left null when R.id.imageView3 is not in the inflated tree.
   */
  @Nullable
  public final ImageView imageView3;

  /**
   * Identical to getRoot's result, as bind casts rootView into it.
   */
  @NonNull
  public final ConstraintLayout main;

  /**
   * Private, so a holder exists only after bind has confirmed every required button.
   */
  private ActivitySignalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ButtonDaiMov, @NonNull ImageButton ButtonDanger,
      @NonNull ImageButton ButtonPolice, @NonNull ImageButton buttonBackSignal,
      @NonNull ImageButton buttonCAMERA, @NonNull ImageButton buttonDAI,
      @NonNull ImageButton buttonPTP, @NonNull ImageButton buttonSig2, @Nullable Flow flow,
      @Nullable ImageView imageView3, @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.ButtonDaiMov = ButtonDaiMov;
    this.ButtonDanger = ButtonDanger;
    this.ButtonPolice = ButtonPolice;
    this.buttonBackSignal = buttonBackSignal;
    this.buttonCAMERA = buttonCAMERA;
    this.buttonDAI = buttonDAI;
    this.buttonPTP = buttonPTP;
    this.buttonSig2 = buttonSig2;
    this.flow = flow;
    this.imageView3 = imageView3;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the inflated root instead of parent, which bind requires;
    // parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_signal, parent, false);
    // parent must be non-null here, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casts rootView to ConstraintLayout, so any other root type throws ClassCastException.
   */
  @NonNull
  public static ActivitySignalBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the first missing required view can be reported.
    int id;
    // Any null required lookup breaks to the code after this block, where id names the missing
    // view; later lookups are skipped.
    missingId: {
      id = R.id.ButtonDaiMov;
      ImageButton ButtonDaiMov = ViewBindings.findChildViewById(rootView, id);
      if (ButtonDaiMov == null) {
        break missingId;
      }

      id = R.id.ButtonDanger;
      ImageButton ButtonDanger = ViewBindings.findChildViewById(rootView, id);
      if (ButtonDanger == null) {
        break missingId;
      }

      id = R.id.ButtonPolice;
      ImageButton ButtonPolice = ViewBindings.findChildViewById(rootView, id);
      if (ButtonPolice == null) {
        break missingId;
      }

      id = R.id.buttonBackSignal;
      ImageButton buttonBackSignal = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackSignal == null) {
        break missingId;
      }

      id = R.id.buttonCAMERA;
      ImageButton buttonCAMERA = ViewBindings.findChildViewById(rootView, id);
      if (buttonCAMERA == null) {
        break missingId;
      }

      id = R.id.buttonDAI;
      ImageButton buttonDAI = ViewBindings.findChildViewById(rootView, id);
      if (buttonDAI == null) {
        break missingId;
      }

      id = R.id.buttonPTP;
      ImageButton buttonPTP = ViewBindings.findChildViewById(rootView, id);
      if (buttonPTP == null) {
        break missingId;
      }

      id = R.id.buttonSig2;
      ImageButton buttonSig2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonSig2 == null) {
        break missingId;
      }

      // These two lookups have no break, so their absence yields null fields rather than an
      // exception.
      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);

      // The root is cast, not looked up, because findChildViewById skips rootView itself and
      // searches its children.
      ConstraintLayout main = (ConstraintLayout) rootView;

      return new ActivitySignalBinding((ConstraintLayout) rootView, ButtonDaiMov, ButtonDanger,
          ButtonPolice, buttonBackSignal, buttonCAMERA, buttonDAI, buttonPTP, buttonSig2, flow,
          imageView3, main);
    }
    // Produces a name like com.example.taxipro:id/buttonDAI, so the message shows which required
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
