/*
 * Gives typed access to the views of the activity_signal_alert layout, whose root is a
 * LinearLayout. inflate builds that tree and calls bind, which looks up six child views by id in a
 * fixed order. A missing one ends binding with a NullPointerException naming it. Every field is
 * @NonNull, so a returned instance always has all its views. The field root and getRoot refer to
 * the same LinearLayout.
 */
package com.example.taxipro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.taxipro.R;

public final class ActivitySignalAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNo;

  @NonNull
  public final Button btnYes;

  @NonNull
  public final ImageView imgSignal;

  @NonNull
  public final LinearLayout nearButtons;

  /**
   * Same object as rootView: bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView txtDistance;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private; only bind calls it, after all six lookups succeeded.
   */
  private ActivitySignalAlertBinding(@NonNull LinearLayout rootView, @NonNull Button btnNo,
      @NonNull Button btnYes, @NonNull ImageView imgSignal, @NonNull LinearLayout nearButtons,
      @NonNull LinearLayout root, @NonNull TextView txtDistance, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.imgSignal = imgSignal;
    this.nearButtons = nearButtons;
    this.root = root;
    this.txtDistance = txtDistance;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignalAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignalAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the new root because attachToRoot is false; attaching is then done
    // explicitly so bind still receives that root.
    View root = inflater.inflate(R.layout.activity_signal_alert, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout holding all six ids, or this throws.
   */
  @NonNull
  public static ActivitySignalAlertBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the first missing required view can be reported.
    int id;
    // If several views are missing, only the first in lookup order is named; e.g. with btnYes and
    // txtTitle both absent, the block exits at btnYes and txtTitle is never checked.
    missingId: {
      id = R.id.btnNo;
      Button btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnYes;
      Button btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.imgSignal;
      ImageView imgSignal = ViewBindings.findChildViewById(rootView, id);
      if (imgSignal == null) {
        break missingId;
      }

      id = R.id.nearButtons;
      LinearLayout nearButtons = ViewBindings.findChildViewById(rootView, id);
      if (nearButtons == null) {
        break missingId;
      }

      // Taken by cast, since findChildViewById searches only rootView's children; this cast cannot
      // break out of the block, so lookups continue with txtDistance.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.txtDistance;
      TextView txtDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtDistance == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ActivitySignalAlertBinding((LinearLayout) rootView, btnNo, btnYes, imgSignal,
          nearButtons, root, txtDistance, txtTitle);
    }
    // getResourceName yields a name like com.example.taxipro:id/txtTitle, turning the int id into
    // readable text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
