/*
 * Binds the activity_my_partner layout: five image buttons, a NestedScrollView and a title
 * TextView under a ConstraintLayout root. All seven children are required. bind checks them in
 * order and throws with the resource name of the first one missing, so a returned binding never
 * holds a null child. The inflate overloads produce the view tree and delegate to bind.
 */
package com.example.taxipro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.taxipro.R;

public final class ActivityMyPartnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ButtonBackPartner;

  @NonNull
  public final ImageButton ButtonDabgPartner;

  @NonNull
  public final ImageButton PartBoil;

  @NonNull
  public final ImageButton PartRavenol;

  @NonNull
  public final ImageButton PartTexKo;

  /**
   * The same object as rootView, taken from the cast root rather than from a lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final NestedScrollView scrollArea;

  @NonNull
  public final TextView txtTitle;

  private ActivityMyPartnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ButtonBackPartner, @NonNull ImageButton ButtonDabgPartner,
      @NonNull ImageButton PartBoil, @NonNull ImageButton PartRavenol,
      @NonNull ImageButton PartTexKo, @NonNull ConstraintLayout main,
      @NonNull NestedScrollView scrollArea, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.ButtonBackPartner = ButtonBackPartner;
    this.ButtonDabgPartner = ButtonDabgPartner;
    this.PartBoil = PartBoil;
    this.PartRavenol = PartRavenol;
    this.PartTexKo = PartTexKo;
    this.main = main;
    this.scrollArea = scrollArea;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyPartnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyPartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_partner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyPartnerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // Each lookup is followed by its own null check. Example: if PartBoil and txtTitle are both
      // absent, the break after PartBoil leaves id at R.id.PartBoil and txtTitle is never
      // searched.
      id = R.id.ButtonBackPartner;
      ImageButton ButtonBackPartner = ViewBindings.findChildViewById(rootView, id);
      if (ButtonBackPartner == null) {
        break missingId;
      }

      id = R.id.ButtonDabgPartner;
      ImageButton ButtonDabgPartner = ViewBindings.findChildViewById(rootView, id);
      if (ButtonDabgPartner == null) {
        break missingId;
      }

      id = R.id.PartBoil;
      ImageButton PartBoil = ViewBindings.findChildViewById(rootView, id);
      if (PartBoil == null) {
        break missingId;
      }

      id = R.id.PartRavenol;
      ImageButton PartRavenol = ViewBindings.findChildViewById(rootView, id);
      if (PartRavenol == null) {
        break missingId;
      }

      id = R.id.PartTexKo;
      ImageButton PartTexKo = ViewBindings.findChildViewById(rootView, id);
      if (PartTexKo == null) {
        break missingId;
      }

      // Assigned between lookups without any search, so id still holds R.id.PartTexKo here but is
      // reassigned before the next check, and a missing scrollArea is reported as scrollArea.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.scrollArea;
      NestedScrollView scrollArea = ViewBindings.findChildViewById(rootView, id);
      if (scrollArea == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      // Checked last; if only txtTitle is missing, every earlier view is found and then dropped
      // when the exception is thrown.
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityMyPartnerBinding((ConstraintLayout) rootView, ButtonBackPartner,
          ButtonDabgPartner, PartBoil, PartRavenol, PartTexKo, main, scrollArea, txtTitle);
    }
    // id holds the last id assigned before the break, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
