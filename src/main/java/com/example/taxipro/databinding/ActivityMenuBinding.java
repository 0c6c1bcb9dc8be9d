/*
 * Binds the activity_menu layout, a ConstraintLayout of image buttons with an optional Flow helper
 * and image. bind looks each id up in field order: seven buttons are required and stop binding
 * with an exception naming the first absent one. ButtonMeny2, ButtonPausePartner, flow and
 * imageView2 are stored as found and may be null. The resulting instance holds these references
 * for whatever code inflated it.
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

public final class ActivityMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nullable: bind does not check this lookup, so callers must guard against null before using it.
   */
  @Nullable
  public final ImageButton ButtonMeny2;

  @NonNull
  public final ImageButton ButtonMenyMap;

  @NonNull
  public final ImageButton ButtonMenySignal;

  @NonNull
  public final ImageButton ButtonMenyStoqnki;

  @NonNull
  public final ImageButton ButtonPauseMeny;

  /**
   * Also unchecked in bind and may be null, like ButtonMeny2.
   */
  @Nullable
  public final ImageButton ButtonPausePartner;

  @NonNull
  public final ImageButton btnMinimize;

  @NonNull
  public final ImageButton buttonCalcultor;

  @NonNull
  public final ImageButton buttonMenyMore;

  /**
   * A ConstraintLayout helper that positions the views it references; here it is only looked up
   * and may be null.
   */
  @Nullable
  public final Flow flow;

  @Nullable
  public final ImageView imageView2;

  @NonNull
  public final ConstraintLayout main;

  private ActivityMenuBinding(@NonNull ConstraintLayout rootView,
      @Nullable ImageButton ButtonMeny2, @NonNull ImageButton ButtonMenyMap,
      @NonNull ImageButton ButtonMenySignal, @NonNull ImageButton ButtonMenyStoqnki,
      @NonNull ImageButton ButtonPauseMeny, @Nullable ImageButton ButtonPausePartner,
      @NonNull ImageButton btnMinimize, @NonNull ImageButton buttonCalcultor,
      @NonNull ImageButton buttonMenyMore, @Nullable Flow flow, @Nullable ImageView imageView2,
      @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.ButtonMeny2 = ButtonMeny2;
    this.ButtonMenyMap = ButtonMenyMap;
    this.ButtonMenySignal = ButtonMenySignal;
    this.ButtonMenyStoqnki = ButtonMenyStoqnki;
    this.ButtonPauseMeny = ButtonPauseMeny;
    this.ButtonPausePartner = ButtonPausePartner;
    this.btnMinimize = btnMinimize;
    this.buttonCalcultor = buttonCalcultor;
    this.buttonMenyMore = buttonMenyMore;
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
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.activity_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // An optional lookup: id is overwritten by the next assignment, so a missing ButtonMeny2
      // never reaches the exception message.
      id = R.id.ButtonMeny2;
      ImageButton ButtonMeny2 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ButtonMenyMap;
      ImageButton ButtonMenyMap = ViewBindings.findChildViewById(rootView, id);
      // Example: with ButtonMeny2 and ButtonMenyMap both absent, the first passes silently and
      // this break leaves id equal to R.id.ButtonMenyMap, which names the error.
      if (ButtonMenyMap == null) {
        break missingId;
      }

      id = R.id.ButtonMenySignal;
      ImageButton ButtonMenySignal = ViewBindings.findChildViewById(rootView, id);
      if (ButtonMenySignal == null) {
        break missingId;
      }

      id = R.id.ButtonMenyStoqnki;
      ImageButton ButtonMenyStoqnki = ViewBindings.findChildViewById(rootView, id);
      if (ButtonMenyStoqnki == null) {
        break missingId;
      }

      id = R.id.ButtonPauseMeny;
      ImageButton ButtonPauseMeny = ViewBindings.findChildViewById(rootView, id);
      if (ButtonPauseMeny == null) {
        break missingId;
      }

      id = R.id.ButtonPausePartner;
      // No null check, so an absent ButtonPausePartner does not stop binding.
      ImageButton ButtonPausePartner = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btnMinimize;
      ImageButton btnMinimize = ViewBindings.findChildViewById(rootView, id);
      if (btnMinimize == null) {
        break missingId;
      }

      id = R.id.buttonCalcultor;
      ImageButton buttonCalcultor = ViewBindings.findChildViewById(rootView, id);
      if (buttonCalcultor == null) {
        break missingId;
      }

      id = R.id.buttonMenyMore;
      ImageButton buttonMenyMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonMenyMore == null) {
        break missingId;
      }

      // The last two lookups are optional, so once buttonMenyMore is found bind can fail only at
      // the cast below.
      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      return new ActivityMenuBinding((ConstraintLayout) rootView, ButtonMeny2, ButtonMenyMap,
          ButtonMenySignal, ButtonMenyStoqnki, ButtonPauseMeny, ButtonPausePartner, btnMinimize,
          buttonCalcultor, buttonMenyMore, flow, imageView2, main);
    }
    // Converts the id of the first missing required button into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
