/*
 * Binds the activity_partner_list layout: two image buttons and two image views under a
 * ConstraintLayout root. All four children are required, so bind returns only a fully populated
 * binding and otherwise throws with the resource name of the first absent id. Both inflate
 * overloads build the tree and pass it to bind, which alone calls the private constructor.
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

public final class ActivityPartnerListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ButtonHomePartner;

  @NonNull
  public final ImageButton ButtonPartnerMenu;

  /**
   * Required: a missing imageView7 stops binding, so this field is never null in a returned
   * instance.
   */
  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imgPartner;

  @NonNull
  public final ConstraintLayout main;

  private ActivityPartnerListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ButtonHomePartner, @NonNull ImageButton ButtonPartnerMenu,
      @NonNull ImageView imageView7, @NonNull ImageView imgPartner,
      @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.ButtonHomePartner = ButtonHomePartner;
    this.ButtonPartnerMenu = ButtonPartnerMenu;
    this.imageView7 = imageView7;
    this.imgPartner = imgPartner;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPartnerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPartnerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_partner_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPartnerListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null. Example: with ButtonPartnerMenu and
      // imgPartner both missing, id is R.id.ButtonPartnerMenu at the break and imgPartner is never
      // searched.
      id = R.id.ButtonHomePartner;
      ImageButton ButtonHomePartner = ViewBindings.findChildViewById(rootView, id);
      if (ButtonHomePartner == null) {
        break missingId;
      }

      id = R.id.ButtonPartnerMenu;
      ImageButton ButtonPartnerMenu = ViewBindings.findChildViewById(rootView, id);
      if (ButtonPartnerMenu == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      // Checked last, so it is reported only when the three earlier views are all present.
      id = R.id.imgPartner;
      ImageView imgPartner = ViewBindings.findChildViewById(rootView, id);
      if (imgPartner == null) {
        break missingId;
      }

      // main and rootView refer to the same object; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      return new ActivityPartnerListBinding((ConstraintLayout) rootView, ButtonHomePartner,
          ButtonPartnerMenu, imageView7, imgPartner, main);
    }
    // Builds the message from the resource name of the id that failed, so the error names the
    // missing view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
