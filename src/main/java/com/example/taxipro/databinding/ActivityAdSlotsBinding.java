/*
 * Wraps the ad-slots layout, whose root is a LinearLayout, and exposes its recycler and two
 * spinners. Both inflate overloads lead into bind, which looks up each child once by ID. bind
 * either builds a binding with all three views or throws, so a caller never gets a partial
 * binding.
 */
package com.example.taxipro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.taxipro.R;

public final class ActivityAdSlotsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerSlots;

  @NonNull
  public final Spinner spinnerCity;

  @NonNull
  public final Spinner spinnerRegion;

  /**
   * Private, so instances only come from bind, which has already checked every argument for null.
   */
  private ActivityAdSlotsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerSlots, @NonNull Spinner spinnerCity,
      @NonNull Spinner spinnerRegion) {
    this.rootView = rootView;
    this.recyclerSlots = recyclerSlots;
    this.spinnerCity = spinnerCity;
    this.spinnerRegion = spinnerRegion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdSlotsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdSlotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so attaching is done by hand below. With
    // attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_ad_slots, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdSlotsBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.recyclerSlots;
      RecyclerView recyclerSlots = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSlots == null) {
        break missingId;
      }

      id = R.id.spinnerCity;
      Spinner spinnerCity = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCity == null) {
        break missingId;
      }

      id = R.id.spinnerRegion;
      Spinner spinnerRegion = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRegion == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type fails here
      // with a ClassCastException, not the missing-view error.
      return new ActivityAdSlotsBinding((LinearLayout) rootView, recyclerSlots, spinnerCity,
          spinnerRegion);
    }
    // id still holds the lookup that failed. For example, if the recycler is found but the city
    // spinner is not, id equals R.id.spinnerCity and the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
