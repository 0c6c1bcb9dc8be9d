/*
 * Gives typed access to the views of the activity_zone_details layout: two ImageButtons, a
 * CheckBox, two EditTexts, a LinearLayout and two Spinners. inflate turns the layout into a view
 * tree, adds it to a parent if asked, and passes the root to bind. bind looks up each view by id
 * in the order the fields are declared and stops at the first one that is absent, throwing with
 * that id's resource name. When all eight are found, it returns a binding whose fields are all
 * non-null.
 */
package com.example.taxipro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.taxipro.R;

public final class ActivityZoneDetailsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton btnSave;

    @NonNull
    public final CheckBox chkNight;

    @NonNull
    public final EditText edtName;

    @NonNull
    public final EditText edtRadius;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final Spinner spinnerCity;

    @NonNull
    public final Spinner spinnerRegion;

    /**
     * The field is named in camel case, but bind looks it up by the resource id zone_back2.
     */
    @NonNull
    public final ImageButton zoneBack2;

    private ActivityZoneDetailsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton btnSave, @NonNull CheckBox chkNight, @NonNull EditText edtName,
            @NonNull EditText edtRadius, @NonNull LinearLayout linearLayout,
            @NonNull Spinner spinnerCity, @NonNull Spinner spinnerRegion,
            @NonNull ImageButton zoneBack2) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.chkNight = chkNight;
        this.edtName = edtName;
        this.edtRadius = edtRadius;
        this.linearLayout = linearLayout;
        this.spinnerCity = spinnerCity;
        this.spinnerRegion = spinnerRegion;
        this.zoneBack2 = zoneBack2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityZoneDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the three-argument form with no parent and no attaching, so both overloads share
        // one inflate-then-bind path.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityZoneDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself. Even when a parent is given, it only lends
        // its layout params here.
        View root = inflater.inflate(R.layout.activity_zone_details, parent, false);
        // attachToParent true with a null parent throws a NullPointerException from this call.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityZoneDetailsBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below.
        int id;
        // id is reassigned before every lookup, so at a break it identifies the view that failed.
        // For example, if btnSave, chkNight and edtName are present but edtRadius is absent, the
        // message names edtRadius, and linearLayout and the views after it are never searched.
        missingId: {
            id = R.id.btnSave;
            ImageButton btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.chkNight;
            CheckBox chkNight = ViewBindings.findChildViewById(rootView, id);
            if (chkNight == null) {
                break missingId;
            }

            id = R.id.edtName;
            EditText edtName = ViewBindings.findChildViewById(rootView, id);
            if (edtName == null) {
                break missingId;
            }

            id = R.id.edtRadius;
            EditText edtRadius = ViewBindings.findChildViewById(rootView, id);
            if (edtRadius == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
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

            // The resource id here is zone_back2 with an underscore, unlike the field name.
            // Renaming the id in the layout means changing this constant, while the field keeps
            // its own name.
            id = R.id.zone_back2;
            ImageButton zoneBack2 = ViewBindings.findChildViewById(rootView, id);
            if (zoneBack2 == null) {
                break missingId;
            }

            // The ConstraintLayout cast runs only after all eight lookups succeed. A root of
            // another type throws ClassCastException here rather than the missing-view error.
            return new ActivityZoneDetailsBinding((ConstraintLayout) rootView, btnSave, chkNight,
                    edtName, edtRadius, linearLayout, spinnerCity, spinnerRegion, zoneBack2);
        }
        // getResourceName builds the full package:id/entry name from the int id that failed the
        // lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
