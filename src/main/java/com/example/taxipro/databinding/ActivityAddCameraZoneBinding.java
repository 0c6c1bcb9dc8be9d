/*
 * Binds the add-camera-zone layout: a ConstraintLayout root holding back and save buttons, four
 * text fields and two spinners. The inflate overloads build the view tree and pass it to bind.
 * bind checks the required children in a fixed order and stops at the first one that is absent.
 * The main field is the root itself, so main and getRoot() return the same object.
 */
package com.example.taxipro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.taxipro.R;

public final class ActivityAddCameraZoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonBack;

  @NonNull
  public final ImageButton buttonSave;

  @NonNull
  public final EditText editAlertRadius;

  @NonNull
  public final EditText editCaptureRadius;

  @NonNull
  public final EditText editName;

  @NonNull
  public final EditText editSpeed;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final Spinner spinnerCity;

  @NonNull
  public final Spinner spinnerRegion;

  /**
   * Private; only bind calls it, after every lookup has succeeded.
   */
  private ActivityAddCameraZoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonBack, @NonNull ImageButton buttonSave,
      @NonNull EditText editAlertRadius, @NonNull EditText editCaptureRadius,
      @NonNull EditText editName, @NonNull EditText editSpeed, @NonNull ConstraintLayout main,
      @NonNull Spinner spinnerCity, @NonNull Spinner spinnerRegion) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonSave = buttonSave;
    this.editAlertRadius = editAlertRadius;
    this.editCaptureRadius = editCaptureRadius;
    this.editName = editName;
    this.editSpeed = editSpeed;
    this.main = main;
    this.spinnerCity = spinnerCity;
    this.spinnerRegion = spinnerRegion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddCameraZoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and is returned detached
    // from any view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddCameraZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView still returns the layout's own root,
    // where attaching inside inflate would return the parent instead. A null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_add_camera_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddCameraZoneBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.buttonBack;
      ImageButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      ImageButton buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.editAlertRadius;
      EditText editAlertRadius = ViewBindings.findChildViewById(rootView, id);
      if (editAlertRadius == null) {
        break missingId;
      }

      id = R.id.editCaptureRadius;
      EditText editCaptureRadius = ViewBindings.findChildViewById(rootView, id);
      if (editCaptureRadius == null) {
        break missingId;
      }

      id = R.id.editName;
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.editSpeed;
      EditText editSpeed = ViewBindings.findChildViewById(rootView, id);
      if (editSpeed == null) {
        break missingId;
      }

      // main needs no lookup because it is the root view. This cast and the one in the constructor
      // call both require the layout root to be a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.spinnerCity;
      Spinner spinnerCity = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCity == null) {
        break missingId;
      }

      id = R.id.spinnerRegion;
      Spinner spinnerRegion = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRegion == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null, which meets the @NonNull contract
      // on every public field.
      return new ActivityAddCameraZoneBinding((ConstraintLayout) rootView, buttonBack, buttonSave,
          editAlertRadius, editCaptureRadius, editName, editSpeed, main, spinnerCity, spinnerRegion);
    }
    // id is overwritten before each lookup. So if editName is missing, id still equals
    // R.id.editName and the message carries that name; editSpeed and the spinners are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
