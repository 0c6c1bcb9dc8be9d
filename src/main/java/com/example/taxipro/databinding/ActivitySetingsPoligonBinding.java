/*
 * Binds the views of the activity_setings_poligon layout to typed fields, so callers reach them
 * without repeated id lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks up each child by id and stops at the first of the eight required ImageButtons
 * that is absent. Only then does the private constructor build the holder. The @Nullable flow and
 * imageView2 are stored unchecked and may be null. rootView and main hold the same
 * ConstraintLayout, which getRoot returns.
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

public final class ActivitySetingsPoligonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ButtonButtonSetingsPoligonMap6;

  @NonNull
  public final ImageButton ButtonButtonSetingsPoligonMap7;

  @NonNull
  public final ImageButton ButtonSetingsPoligon2;

  @NonNull
  public final ImageButton ButtonSetingsPoligonBack;

  @NonNull
  public final ImageButton ButtonSetingsPoligonCamera;

  @NonNull
  public final ImageButton ButtonSetingsPoligonMap;

  @NonNull
  public final ImageButton ButtonSetingsPoligonRadar;

  @NonNull
  public final ImageButton ButtonSetingsPoligonTaxi;

  /**
   * May be null: bind stores whatever findChildViewById returns for R.id.flow without testing it,
   * so check before use.
   */
  @Nullable
  public final Flow flow;

  /**
   * May be null for the same reason as flow; bind never rejects a missing imageView2.
   */
  @Nullable
  public final ImageView imageView2;

  /**
   * Same object as rootView, because bind assigns it by casting the root rather than by looking it
   * up.
   */
  @NonNull
  public final ConstraintLayout main;

  /**
   * Private, so instances come only from bind after every required view was found; it stores
   * references and checks nothing itself.
   */
  private ActivitySetingsPoligonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ButtonButtonSetingsPoligonMap6,
      @NonNull ImageButton ButtonButtonSetingsPoligonMap7,
      @NonNull ImageButton ButtonSetingsPoligon2, @NonNull ImageButton ButtonSetingsPoligonBack,
      @NonNull ImageButton ButtonSetingsPoligonCamera,
      @NonNull ImageButton ButtonSetingsPoligonMap,
      @NonNull ImageButton ButtonSetingsPoligonRadar,
      @NonNull ImageButton ButtonSetingsPoligonTaxi, @Nullable Flow flow,
      @Nullable ImageView imageView2, @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.ButtonButtonSetingsPoligonMap6 = ButtonButtonSetingsPoligonMap6;
    this.ButtonButtonSetingsPoligonMap7 = ButtonButtonSetingsPoligonMap7;
    this.ButtonSetingsPoligon2 = ButtonSetingsPoligon2;
    this.ButtonSetingsPoligonBack = ButtonSetingsPoligonBack;
    this.ButtonSetingsPoligonCamera = ButtonSetingsPoligonCamera;
    this.ButtonSetingsPoligonMap = ButtonSetingsPoligonMap;
    this.ButtonSetingsPoligonRadar = ButtonSetingsPoligonRadar;
    this.ButtonSetingsPoligonTaxi = ButtonSetingsPoligonTaxi;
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
  public static ActivitySetingsPoligonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetingsPoligonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because LayoutInflater.inflate would otherwise
    // return the parent instead of the new root, which bind needs; parent still supplies the
    // root's layout params.
    View root = inflater.inflate(R.layout.activity_setings_poligon, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the casts below throw ClassCastException; it must also
   * contain every required id.
   */
  @NonNull
  public static ActivitySetingsPoligonBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the first missing required view can be reported.
    int id;
    // A null from any required lookup breaks out of this block, skipping the constructor and
    // reaching the throw with id still set to the missing view, so only the first gap in this
    // order is reported.
    missingId: {
      id = R.id.ButtonButtonSetingsPoligonMap6;
      ImageButton ButtonButtonSetingsPoligonMap6 = ViewBindings.findChildViewById(rootView, id);
      if (ButtonButtonSetingsPoligonMap6 == null) {
        break missingId;
      }

      id = R.id.ButtonButtonSetingsPoligonMap7;
      ImageButton ButtonButtonSetingsPoligonMap7 = ViewBindings.findChildViewById(rootView, id);
      if (ButtonButtonSetingsPoligonMap7 == null) {
        break missingId;
      }

      id = R.id.ButtonSetingsPoligon2;
      ImageButton ButtonSetingsPoligon2 = ViewBindings.findChildViewById(rootView, id);
      if (ButtonSetingsPoligon2 == null) {
        break missingId;
      }

      id = R.id.ButtonSetingsPoligonBack;
      ImageButton ButtonSetingsPoligonBack = ViewBindings.findChildViewById(rootView, id);
      if (ButtonSetingsPoligonBack == null) {
        break missingId;
      }

      id = R.id.ButtonSetingsPoligonCamera;
      ImageButton ButtonSetingsPoligonCamera = ViewBindings.findChildViewById(rootView, id);
      if (ButtonSetingsPoligonCamera == null) {
        break missingId;
      }

      id = R.id.ButtonSetingsPoligonMap;
      ImageButton ButtonSetingsPoligonMap = ViewBindings.findChildViewById(rootView, id);
      if (ButtonSetingsPoligonMap == null) {
        break missingId;
      }

      id = R.id.ButtonSetingsPoligonRadar;
      ImageButton ButtonSetingsPoligonRadar = ViewBindings.findChildViewById(rootView, id);
      if (ButtonSetingsPoligonRadar == null) {
        break missingId;
      }

      id = R.id.ButtonSetingsPoligonTaxi;
      ImageButton ButtonSetingsPoligonTaxi = ViewBindings.findChildViewById(rootView, id);
      if (ButtonSetingsPoligonTaxi == null) {
        break missingId;
      }

      // Optional lookups follow with no null check, so an absent view leaves a null field instead
      // of failing; the id written here is never reported.
      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);

      // The root is taken by cast, not looked up, because findChildViewById searches only
      // rootView's children.
      ConstraintLayout main = (ConstraintLayout) rootView;

      return new ActivitySetingsPoligonBinding((ConstraintLayout) rootView,
          ButtonButtonSetingsPoligonMap6, ButtonButtonSetingsPoligonMap7, ButtonSetingsPoligon2,
          ButtonSetingsPoligonBack, ButtonSetingsPoligonCamera, ButtonSetingsPoligonMap,
          ButtonSetingsPoligonRadar, ButtonSetingsPoligonTaxi, flow, imageView2, main);
    }
    // getResourceName turns the int into package:type/entry form, e.g.
    // com.example.taxipro:id/ButtonSetingsPoligonTaxi, so the message names the view rather than a
    // raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
