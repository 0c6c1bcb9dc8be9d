/*
 * Holds typed references to the views of the activity_signal2 layout, created through inflate or
 * attached to an existing tree through bind. Both inflate overloads end in bind. bind requires
 * eight ImageButtons, checking them in declaration order, and throws on the first one missing.
 * flow and imageView3 are optional and may be null. The root ConstraintLayout is exposed both
 * through getRoot and through main, which are one object.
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

public final class ActivitySignal2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ButtonPojar;

  @NonNull
  public final ImageButton ButtonRemont;

  @NonNull
  public final ImageButton ButtonStachka;

  @NonNull
  public final ImageButton buttonClosed;

  @NonNull
  public final ImageButton buttonGrad;

  @NonNull
  public final ImageButton buttonINFOsig;

  @NonNull
  public final ImageButton buttonNavodnenie;

  @NonNull
  public final ImageButton buttonSig;

  /**
   * Nullable: bind keeps a null here when R.id.flow is absent instead of failing.
   */
  @Nullable
  public final Flow flow;

  /**
   * Nullable for the same reason; callers must test it before use.
   */
  @Nullable
  public final ImageView imageView3;

  /**
   * Set by casting rootView, so it is identical to what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout main;

  private ActivitySignal2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ButtonPojar, @NonNull ImageButton ButtonRemont,
      @NonNull ImageButton ButtonStachka, @NonNull ImageButton buttonClosed,
      @NonNull ImageButton buttonGrad, @NonNull ImageButton buttonINFOsig,
      @NonNull ImageButton buttonNavodnenie, @NonNull ImageButton buttonSig, @Nullable Flow flow,
      @Nullable ImageView imageView3, @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.ButtonPojar = ButtonPojar;
    this.ButtonRemont = ButtonRemont;
    this.ButtonStachka = ButtonStachka;
    this.buttonClosed = buttonClosed;
    this.buttonGrad = buttonGrad;
    this.buttonINFOsig = buttonINFOsig;
    this.buttonNavodnenie = buttonNavodnenie;
    this.buttonSig = buttonSig;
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
  public static ActivitySignal2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignal2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to inflate so it returns the inflated root rather than parent; attaching, if
    // asked, happens by hand next.
    View root = inflater.inflate(R.layout.activity_signal2, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException unless rootView is a ConstraintLayout, and NullPointerException if a
   * required id is absent.
   */
  @NonNull
  public static ActivitySignal2Binding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the first missing required view can be reported.
    int id;
    // Each required lookup below breaks here on null; the code after the block then reports the id
    // last written.
    missingId: {
      id = R.id.ButtonPojar;
      ImageButton ButtonPojar = ViewBindings.findChildViewById(rootView, id);
      if (ButtonPojar == null) {
        break missingId;
      }

      id = R.id.ButtonRemont;
      ImageButton ButtonRemont = ViewBindings.findChildViewById(rootView, id);
      if (ButtonRemont == null) {
        break missingId;
      }

      id = R.id.ButtonStachka;
      ImageButton ButtonStachka = ViewBindings.findChildViewById(rootView, id);
      if (ButtonStachka == null) {
        break missingId;
      }

      id = R.id.buttonClosed;
      ImageButton buttonClosed = ViewBindings.findChildViewById(rootView, id);
      if (buttonClosed == null) {
        break missingId;
      }

      id = R.id.buttonGrad;
      ImageButton buttonGrad = ViewBindings.findChildViewById(rootView, id);
      if (buttonGrad == null) {
        break missingId;
      }

      id = R.id.buttonINFOsig;
      ImageButton buttonINFOsig = ViewBindings.findChildViewById(rootView, id);
      if (buttonINFOsig == null) {
        break missingId;
      }

      id = R.id.buttonNavodnenie;
      ImageButton buttonNavodnenie = ViewBindings.findChildViewById(rootView, id);
      if (buttonNavodnenie == null) {
        break missingId;
      }

      id = R.id.buttonSig;
      ImageButton buttonSig = ViewBindings.findChildViewById(rootView, id);
      if (buttonSig == null) {
        break missingId;
      }

      // No break for flow or imageView3: a missing one only leaves its field null, and its id is
      // never reported.
      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);

      // Cast rather than looked up, because findChildViewById searches only the children of
      // rootView, not rootView itself.
      ConstraintLayout main = (ConstraintLayout) rootView;

      return new ActivitySignal2Binding((ConstraintLayout) rootView, ButtonPojar, ButtonRemont,
          ButtonStachka, buttonClosed, buttonGrad, buttonINFOsig, buttonNavodnenie, buttonSig, flow,
          imageView3, main);
    }
    // Converts the numeric id to a readable name such as com.example.taxipro:id/buttonSig for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
