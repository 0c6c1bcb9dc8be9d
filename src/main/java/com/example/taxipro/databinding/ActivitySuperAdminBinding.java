/*
 * Connects the activity_super_admin layout to typed view fields. Unlike a layout with a
 * ConstraintLayout root, its root is a LinearLayout, and it has no separate main field. inflate
 * creates the tree from the layout resource and calls bind on its root. bind finds a button, a
 * search field, a RecyclerView, three spinners and two text views by id, and all eight are
 * required. The first one not found makes bind throw a NullPointerException naming it. Otherwise
 * bind returns a holder whose fields cannot be changed.
 */
package com.example.taxipro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.taxipro.R;

public final class ActivitySuperAdminBinding implements ViewBinding {
  /**
   * Holds the root cast to LinearLayout, which is why getRoot returns that type instead of plain
   * View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRefresh;

  @NonNull
  public final EditText etSearch;

  /**
   * Only the view is bound; its adapter and layout manager must be set by the caller.
   */
  @NonNull
  public final RecyclerView recyclerDrivers;

  /**
   * The three spinners are bound without entries or listeners; filling and observing them is the
   * caller's job.
   */
  @NonNull
  public final Spinner spinnerCity;

  @NonNull
  public final Spinner spinnerRegion;

  @NonNull
  public final Spinner spinnerStatusFilter;

  @NonNull
  public final TextView txtCount;

  @NonNull
  public final TextView txtTitle;

  private ActivitySuperAdminBinding(@NonNull LinearLayout rootView, @NonNull Button btnRefresh,
      @NonNull EditText etSearch, @NonNull RecyclerView recyclerDrivers,
      @NonNull Spinner spinnerCity, @NonNull Spinner spinnerRegion,
      @NonNull Spinner spinnerStatusFilter, @NonNull TextView txtCount, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.etSearch = etSearch;
    this.recyclerDrivers = recyclerDrivers;
    this.spinnerCity = spinnerCity;
    this.spinnerRegion = spinnerRegion;
    this.spinnerStatusFilter = spinnerStatusFilter;
    this.txtCount = txtCount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySuperAdminBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySuperAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while attachToRoot false
    // leaves attaching to the branch below.
    View root = inflater.inflate(R.layout.activity_super_admin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySuperAdminBinding bind(@NonNull View rootView) {
    int id;
    // Each failed required lookup breaks here with id set to the view just searched, so the throw
    // names that view. For example, if spinnerRegion is absent, id holds R.id.spinnerRegion and
    // the later lookups do not run.
    missingId: {
      id = R.id.btnRefresh;
      Button btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.recyclerDrivers;
      RecyclerView recyclerDrivers = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDrivers == null) {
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

      id = R.id.spinnerStatusFilter;
      Spinner spinnerStatusFilter = ViewBindings.findChildViewById(rootView, id);
      if (spinnerStatusFilter == null) {
        break missingId;
      }

      id = R.id.txtCount;
      TextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed, so a missing child is reported
      // before a wrong root type; a root that is not a LinearLayout throws a ClassCastException
      // here.
      return new ActivitySuperAdminBinding((LinearLayout) rootView, btnRefresh, etSearch,
          recyclerDrivers, spinnerCity, spinnerRegion, spinnerStatusFilter, txtCount, txtTitle);
    }
    // getResourceName turns the numeric id into its resource name, so the message says which view
    // to add to the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
