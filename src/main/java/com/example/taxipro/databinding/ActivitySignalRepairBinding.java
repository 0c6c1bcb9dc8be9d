/*
 * Connects the activity_signal_repair layout to typed view fields. A caller either inflates the
 * layout through inflate, which then calls bind, or passes an existing root straight to bind. bind
 * requires all three children: two image buttons and imageView6. If any is missing, bind throws a
 * NullPointerException naming it instead of returning a partly filled holder. The root is cast to
 * ConstraintLayout and stored as both rootView and main.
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

public final class ActivitySignalRepairBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ButtonExitRepairSig;

  @NonNull
  public final ImageButton ButtonLedDokRepair;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ConstraintLayout main;

  private ActivitySignalRepairBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ButtonExitRepairSig, @NonNull ImageButton ButtonLedDokRepair,
      @NonNull ImageView imageView6, @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.ButtonExitRepairSig = ButtonExitRepairSig;
    this.ButtonLedDokRepair = ButtonLedDokRepair;
    this.imageView6 = imageView6;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignalRepairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignalRepairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, because the branch below adds
    // the root itself.
    View root = inflater.inflate(R.layout.activity_signal_repair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignalRepairBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order and stop at the first gap. For example, if both buttons are
    // missing, only ButtonExitRepairSig is reported, because id still holds that value when the
    // break happens.
    missingId: {
      id = R.id.ButtonExitRepairSig;
      ImageButton ButtonExitRepairSig = ViewBindings.findChildViewById(rootView, id);
      if (ButtonExitRepairSig == null) {
        break missingId;
      }

      id = R.id.ButtonLedDokRepair;
      ImageButton ButtonLedDokRepair = ViewBindings.findChildViewById(rootView, id);
      if (ButtonLedDokRepair == null) {
        break missingId;
      }

      // This image view is required in this layout, so a null result ends binding with an
      // exception.
      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      // This cast is made only after every required lookup succeeds, so a missing child is
      // reported before a wrong root type.
      ConstraintLayout main = (ConstraintLayout) rootView;

      return new ActivitySignalRepairBinding((ConstraintLayout) rootView, ButtonExitRepairSig,
          ButtonLedDokRepair, imageView6, main);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
