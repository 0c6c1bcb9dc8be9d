/*
 * Binds the camera-radius map layout: an osmdroid MapView, four Buttons named by radius and two
 * image buttons on a ConstraintLayout root. Callers get it from one of the inflate overloads, or
 * from bind on an existing tree. bind walks seven IDs in declaration order and builds the binding
 * only when all are present. The binding holds view references only and keeps no other state.
 */
package com.example.taxipro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.taxipro.R;

import org.osmdroid.views.MapView;

public final class ActivityCameraRadiusMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnZoneNext2;

  @NonNull
  public final ImageButton buttonBack;

  @NonNull
  public final MapView mapRadius;

  @NonNull
  public final Button radius200;

  @NonNull
  public final Button radius300;

  @NonNull
  public final Button radius400;

  @NonNull
  public final Button radius500;

  /**
   * Every argument is already non-null when this runs, since bind is its only caller.
   */
  private ActivityCameraRadiusMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnZoneNext2, @NonNull ImageButton buttonBack,
      @NonNull MapView mapRadius, @NonNull Button radius200, @NonNull Button radius300,
      @NonNull Button radius400, @NonNull Button radius500) {
    this.rootView = rootView;
    this.btnZoneNext2 = btnZoneNext2;
    this.buttonBack = buttonBack;
    this.mapRadius = mapRadius;
    this.radius200 = radius200;
    this.radius300 = radius300;
    this.radius400 = radius400;
    this.radius500 = radius500;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraRadiusMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraRadiusMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false here. Attaching, if asked for, happens in the next step,
    // so the returned binding's root stays the layout root.
    View root = inflater.inflate(R.layout.activity_camera_radius_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraRadiusMapBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.btnZoneNext2;
      ImageButton btnZoneNext2 = ViewBindings.findChildViewById(rootView, id);
      if (btnZoneNext2 == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      ImageButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.mapRadius;
      // The generic lookup takes MapView from the assignment. A view with this ID of another class
      // would fail with a ClassCastException, not the missing-view error.
      MapView mapRadius = ViewBindings.findChildViewById(rootView, id);
      if (mapRadius == null) {
        break missingId;
      }

      id = R.id.radius200;
      Button radius200 = ViewBindings.findChildViewById(rootView, id);
      if (radius200 == null) {
        break missingId;
      }

      id = R.id.radius300;
      Button radius300 = ViewBindings.findChildViewById(rootView, id);
      if (radius300 == null) {
        break missingId;
      }

      id = R.id.radius400;
      Button radius400 = ViewBindings.findChildViewById(rootView, id);
      if (radius400 == null) {
        break missingId;
      }

      id = R.id.radius500;
      Button radius500 = ViewBindings.findChildViewById(rootView, id);
      if (radius500 == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a ConstraintLayout.
      return new ActivityCameraRadiusMapBinding((ConstraintLayout) rootView, btnZoneNext2,
          buttonBack, mapRadius, radius200, radius300, radius400, radius500);
    }
    // id names the first absent view. For example, with radius200 and radius300 present but
    // radius400 missing, the message names R.id.radius400 and radius500 is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
