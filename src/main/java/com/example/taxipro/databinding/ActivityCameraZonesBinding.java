/*
 * Binds the camera-zones layout, a ConstraintLayout root holding one ListView. inflate produces
 * the tree and bind looks up the list once, returning a binding or throwing a NullPointerException
 * that names the missing ID.
 */
package com.example.taxipro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.taxipro.R;

public final class ActivityCameraZonesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView listCameraZones;

  /**
   * Private; bind is the only caller and has already confirmed the list exists.
   */
  private ActivityCameraZonesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView listCameraZones) {
    this.rootView = rootView;
    this.listCameraZones = listCameraZones;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraZonesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraZonesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below, not by the inflater. attachToParent true with a null
    // parent throws there.
    View root = inflater.inflate(R.layout.activity_camera_zones, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraZonesBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.listCameraZones;
      ListView listCameraZones = ViewBindings.findChildViewById(rootView, id);
      if (listCameraZones == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout root; any other type throws ClassCastException
      // here.
      return new ActivityCameraZonesBinding((ConstraintLayout) rootView, listCameraZones);
    }
    // With only one lookup, id here always equals R.id.listCameraZones.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
