/*
 * Binds a layout with two image buttons, ButtonGoMny and ButtonGoSugnal, on a ConstraintLayout
 * root that is also exposed as main. inflate creates the tree and bind resolves both buttons. If
 * either is absent, bind throws a NullPointerException naming the first one missing.
 */
package com.example.taxipro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.taxipro.R;

public final class ActivityBalonFastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ButtonGoMny;

  @NonNull
  public final ImageButton ButtonGoSugnal;

  @NonNull
  public final ConstraintLayout main;

  /**
   * Only bind calls this, with both buttons already known to be non-null.
   */
  private ActivityBalonFastBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ButtonGoMny, @NonNull ImageButton ButtonGoSugnal,
      @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.ButtonGoMny = ButtonGoMny;
    this.ButtonGoSugnal = ButtonGoSugnal;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBalonFastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBalonFastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by addView rather than by the inflater, so a true flag with a
    // null parent fails there.
    View root = inflater.inflate(R.layout.activity_balon_fast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBalonFastBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.ButtonGoMny;
      ImageButton ButtonGoMny = ViewBindings.findChildViewById(rootView, id);
      if (ButtonGoMny == null) {
        break missingId;
      }

      id = R.id.ButtonGoSugnal;
      ImageButton ButtonGoSugnal = ViewBindings.findChildViewById(rootView, id);
      if (ButtonGoSugnal == null) {
        break missingId;
      }

      // main needs no lookup since it is the root, so it cannot be missing. The cast fails with
      // ClassCastException if the root is another layout type.
      ConstraintLayout main = (ConstraintLayout) rootView;

      return new ActivityBalonFastBinding((ConstraintLayout) rootView, ButtonGoMny, ButtonGoSugnal,
          main);
    }
    // If ButtonGoMny is found but ButtonGoSugnal is not, id still holds R.id.ButtonGoSugnal when
    // control leaves the labeled block, so that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
