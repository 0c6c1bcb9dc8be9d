/*
 * Binds the polygon-editing layout: eight required image buttons, an optional Flow helper and
 * ImageView, and the ConstraintLayout root exposed again as main. bind checks the eight buttons in
 * order and throws on the first one missing. It then looks up flow and imageView2 without checking
 * them, so those two fields may be null in a returned binding. Callers that touch flow or
 * imageView2 need a null check; every other field is non-null once construction succeeds.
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

public final class ActivityEditPoligonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ButtonButtonEditPoligonMap6;

  @NonNull
  public final ImageButton ButtonButtonEditPoligonMap7;

  @NonNull
  public final ImageButton ButtonEditPoligon2;

  @NonNull
  public final ImageButton ButtonEditPoligonBack;

  @NonNull
  public final ImageButton ButtonEditPoligonCamera;

  @NonNull
  public final ImageButton ButtonEditPoligonMap;

  @NonNull
  public final ImageButton ButtonEditPoligonRadar;

  @NonNull
  public final ImageButton ButtonEditPoligonTaxi;

  /**
   * Null whenever the inflated layout has no view with R.id.flow; bind does not treat that as an
   * error.
   */
  @Nullable
  public final Flow flow;

  /**
   * Same rule as flow: null if R.id.imageView2 is absent from the layout.
   */
  @Nullable
  public final ImageView imageView2;

  @NonNull
  public final ConstraintLayout main;

  /**
   * Only bind calls this, passing the eight buttons non-null and flow and imageView2 as found.
   */
  private ActivityEditPoligonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ButtonButtonEditPoligonMap6,
      @NonNull ImageButton ButtonButtonEditPoligonMap7, @NonNull ImageButton ButtonEditPoligon2,
      @NonNull ImageButton ButtonEditPoligonBack, @NonNull ImageButton ButtonEditPoligonCamera,
      @NonNull ImageButton ButtonEditPoligonMap, @NonNull ImageButton ButtonEditPoligonRadar,
      @NonNull ImageButton ButtonEditPoligonTaxi, @Nullable Flow flow,
      @Nullable ImageView imageView2, @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.ButtonButtonEditPoligonMap6 = ButtonButtonEditPoligonMap6;
    this.ButtonButtonEditPoligonMap7 = ButtonButtonEditPoligonMap7;
    this.ButtonEditPoligon2 = ButtonEditPoligon2;
    this.ButtonEditPoligonBack = ButtonEditPoligonBack;
    this.ButtonEditPoligonCamera = ButtonEditPoligonCamera;
    this.ButtonEditPoligonMap = ButtonEditPoligonMap;
    this.ButtonEditPoligonRadar = ButtonEditPoligonRadar;
    this.ButtonEditPoligonTaxi = ButtonEditPoligonTaxi;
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
  public static ActivityEditPoligonBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root inflated without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditPoligonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always asked not to attach. A true attachToParent is honoured by addView,
    // which throws if parent is null.
    View root = inflater.inflate(R.layout.activity_edit_poligon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditPoligonBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out to report its resource name.
    int id;
    missingId: {
      // The buttons are checked in this order, so when several are missing the message names the
      // earliest one in this sequence.
      id = R.id.ButtonButtonEditPoligonMap6;
      ImageButton ButtonButtonEditPoligonMap6 = ViewBindings.findChildViewById(rootView, id);
      if (ButtonButtonEditPoligonMap6 == null) {
        break missingId;
      }

      id = R.id.ButtonButtonEditPoligonMap7;
      ImageButton ButtonButtonEditPoligonMap7 = ViewBindings.findChildViewById(rootView, id);
      if (ButtonButtonEditPoligonMap7 == null) {
        break missingId;
      }

      id = R.id.ButtonEditPoligon2;
      ImageButton ButtonEditPoligon2 = ViewBindings.findChildViewById(rootView, id);
      if (ButtonEditPoligon2 == null) {
        break missingId;
      }

      id = R.id.ButtonEditPoligonBack;
      ImageButton ButtonEditPoligonBack = ViewBindings.findChildViewById(rootView, id);
      if (ButtonEditPoligonBack == null) {
        break missingId;
      }

      id = R.id.ButtonEditPoligonCamera;
      ImageButton ButtonEditPoligonCamera = ViewBindings.findChildViewById(rootView, id);
      if (ButtonEditPoligonCamera == null) {
        break missingId;
      }

      id = R.id.ButtonEditPoligonMap;
      ImageButton ButtonEditPoligonMap = ViewBindings.findChildViewById(rootView, id);
      if (ButtonEditPoligonMap == null) {
        break missingId;
      }

      id = R.id.ButtonEditPoligonRadar;
      ImageButton ButtonEditPoligonRadar = ViewBindings.findChildViewById(rootView, id);
      if (ButtonEditPoligonRadar == null) {
        break missingId;
      }

      id = R.id.ButtonEditPoligonTaxi;
      ImageButton ButtonEditPoligonTaxi = ViewBindings.findChildViewById(rootView, id);
      if (ButtonEditPoligonTaxi == null) {
        break missingId;
      }

      // flow and imageView2 are optional and may be absent
      id = R.id.flow;
      // Reassigning id here cannot change the error message, because no break follows these two
      // lookups. The error path below only ever sees one of the eight button IDs.
      Flow flow = ViewBindings.findChildViewById(rootView, id);

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);

      // main is the same object as rootView, and this cast requires a ConstraintLayout root.
      ConstraintLayout main = (ConstraintLayout) rootView;

      return new ActivityEditPoligonBinding((ConstraintLayout) rootView,
          ButtonButtonEditPoligonMap6, ButtonButtonEditPoligonMap7, ButtonEditPoligon2, ButtonEditPoligonBack,
          ButtonEditPoligonCamera, ButtonEditPoligonMap, ButtonEditPoligonRadar, ButtonEditPoligonTaxi, flow,
          imageView2, main);
    }
    // For example, if ButtonEditPoligonMap is absent, id equals R.id.ButtonEditPoligonMap at the
    // break and the message names it. The buttons after it, flow and imageView2 are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
