/*
 * Binds the map screen layout, whose root is a FrameLayout holding two image buttons and a
 * MapLibre MapView. bind looks up all three children, each required, and builds the binding only
 * when every one is found; otherwise it throws with the resource name of the first missing one. No
 * field besides rootView holds the root.
 */
package com.example.taxipro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.taxipro.R;

import org.maplibre.android.maps.MapView;

public final class ActivityMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnBackMap;

  @NonNull
  public final ImageButton btnCenterMe;

  /**
   * bind only finds this MapView; nothing here forwards lifecycle events to it or loads a map.
   */
  @NonNull
  public final MapView map;

  private ActivityMapBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnBackMap,
      @NonNull ImageButton btnCenterMe, @NonNull MapView map) {
    this.rootView = rootView;
    this.btnBackMap = btnBackMap;
    this.btnCenterMe = btnCenterMe;
    this.map = map;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is a separate step that needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.btnBackMap;
      ImageButton btnBackMap = ViewBindings.findChildViewById(rootView, id);
      if (btnBackMap == null) {
        break missingId;
      }

      id = R.id.btnCenterMe;
      ImageButton btnCenterMe = ViewBindings.findChildViewById(rootView, id);
      if (btnCenterMe == null) {
        break missingId;
      }

      // Checked last, so a layout missing both btnCenterMe and map reports btnCenterMe.
      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new ActivityMapBinding((FrameLayout) rootView, btnBackMap, btnCenterMe, map);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
