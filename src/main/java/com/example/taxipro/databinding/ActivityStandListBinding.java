/*
 * Connects the activity_stand_list layout to typed view fields. The layout holds four image
 * buttons, a RecyclerView and two text views, and all seven are required. inflate creates the
 * views from the resource and passes the root to bind. bind looks up each child by id in a fixed
 * order and throws on the first one that is missing. The root is cast to ConstraintLayout and kept
 * in both rootView and main. A binding therefore exists only when the whole view set is present.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.taxipro.R;

public final class ActivityStandListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBellStand;

  @NonNull
  public final ImageButton btnCloseStand;

  @NonNull
  public final ImageButton btnMinStand;

  @NonNull
  public final ImageButton btnReklamaStand;

  @NonNull
  public final ConstraintLayout main;

  /**
   * Only the RecyclerView itself is bound here; setting an adapter and layout manager on it is
   * left to the caller.
   */
  @NonNull
  public final RecyclerView recyclerStands;

  @NonNull
  public final TextView txtPositionGlobal;

  @NonNull
  public final TextView txtTimerGlobal;

  private ActivityStandListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBellStand, @NonNull ImageButton btnCloseStand,
      @NonNull ImageButton btnMinStand, @NonNull ImageButton btnReklamaStand,
      @NonNull ConstraintLayout main, @NonNull RecyclerView recyclerStands,
      @NonNull TextView txtPositionGlobal, @NonNull TextView txtTimerGlobal) {
    this.rootView = rootView;
    this.btnBellStand = btnBellStand;
    this.btnCloseStand = btnCloseStand;
    this.btnMinStand = btnMinStand;
    this.btnReklamaStand = btnReklamaStand;
    this.main = main;
    this.recyclerStands = recyclerStands;
    this.txtPositionGlobal = txtPositionGlobal;
    this.txtTimerGlobal = txtTimerGlobal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStandListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStandListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, but attachToRoot is false, so the root
    // joins the parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_stand_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStandListBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order sets which view is reported. For example, if btnMinStand and txtTimerGlobal
    // are both missing, the break happens at btnMinStand with id still holding R.id.btnMinStand,
    // so txtTimerGlobal is never checked.
    missingId: {
      id = R.id.btnBellStand;
      ImageButton btnBellStand = ViewBindings.findChildViewById(rootView, id);
      if (btnBellStand == null) {
        break missingId;
      }

      id = R.id.btnCloseStand;
      ImageButton btnCloseStand = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseStand == null) {
        break missingId;
      }

      id = R.id.btnMinStand;
      ImageButton btnMinStand = ViewBindings.findChildViewById(rootView, id);
      if (btnMinStand == null) {
        break missingId;
      }

      id = R.id.btnReklamaStand;
      ImageButton btnReklamaStand = ViewBindings.findChildViewById(rootView, id);
      if (btnReklamaStand == null) {
        break missingId;
      }

      // The cast sits between the button checks and the recycler check. A root of another type
      // fails here with a ClassCastException once the four buttons are found, before the later
      // views are checked.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.recyclerStands;
      RecyclerView recyclerStands = ViewBindings.findChildViewById(rootView, id);
      if (recyclerStands == null) {
        break missingId;
      }

      id = R.id.txtPositionGlobal;
      TextView txtPositionGlobal = ViewBindings.findChildViewById(rootView, id);
      if (txtPositionGlobal == null) {
        break missingId;
      }

      id = R.id.txtTimerGlobal;
      TextView txtTimerGlobal = ViewBindings.findChildViewById(rootView, id);
      if (txtTimerGlobal == null) {
        break missingId;
      }

      // Reached only after all seven required lookups return non-null views, so every @NonNull
      // field receives a real view.
      return new ActivityStandListBinding((ConstraintLayout) rootView, btnBellStand, btnCloseStand,
          btnMinStand, btnReklamaStand, main, recyclerStands, txtPositionGlobal, txtTimerGlobal);
    }
    // The message shows the resource name of the missing view rather than its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
