/*
 * Connects the activity_signal_radar layout to typed view fields. inflate creates the view tree
 * and passes the root to bind, which searches the root's descendants by id. ButtonExitCamSig and
 * buttonCameraDoklad must exist, or bind throws a NullPointerException naming the first one not
 * found. imageView and imageView6 are stored even when the lookup returns null. bind casts the
 * root to ConstraintLayout, so a layout with a different root type fails with a
 * ClassCastException.
 */
package com.example.taxipro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.taxipro.R;

public final class ActivitySignalRadarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ButtonExitCamSig;

  @NonNull
  public final ImageButton buttonCameraDoklad;

  /**
   * May be null, because bind stores the lookup result without checking it; callers must test
   * before using it.
   */
  @Nullable
  public final ImageView imageView;

  @Nullable
  public final ImageView imageView6;

  @NonNull
  public final ConstraintLayout main;

  private ActivitySignalRadarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ButtonExitCamSig, @NonNull ImageButton buttonCameraDoklad,
      @Nullable ImageView imageView, @Nullable ImageView imageView6,
      @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.ButtonExitCamSig = ButtonExitCamSig;
    this.buttonCameraDoklad = buttonCameraDoklad;
    this.imageView = imageView;
    this.imageView6 = imageView6;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignalRadarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignalRadarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only so the inflater can derive layout params; the flag stays false
    // so that attaching is decided by attachToParent alone.
    View root = inflater.inflate(R.layout.activity_signal_radar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignalRadarBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as an early exit: any failed required lookup breaks out to the throw,
    // and only a full pass reaches the constructor.
    missingId: {
      id = R.id.ButtonExitCamSig;
      ImageButton ButtonExitCamSig = ViewBindings.findChildViewById(rootView, id);
      if (ButtonExitCamSig == null) {
        break missingId;
      }

      id = R.id.buttonCameraDoklad;
      ImageButton buttonCameraDoklad = ViewBindings.findChildViewById(rootView, id);
      if (buttonCameraDoklad == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);

      // main and rootView end up as one object: the root view seen as a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      return new ActivitySignalRadarBinding((ConstraintLayout) rootView, ButtonExitCamSig,
          buttonCameraDoklad, imageView, imageView6, main);
    }
    // Turns the numeric id left in id into its resource name, so the message identifies the
    // missing view by name instead of by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
