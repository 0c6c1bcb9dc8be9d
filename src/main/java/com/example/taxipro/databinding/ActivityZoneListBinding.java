/*
 * Binds the activity_zone_list layout, exposing its ListView and an ImageButton under a
 * ConstraintLayout root. inflate creates the view tree and bind finds both views by id. If one is
 * missing, bind throws a NullPointerException naming the first absent id, and otherwise it wraps
 * the cast root.
 */
package com.example.taxipro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.taxipro.R;

public final class ActivityZoneListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ListView listZones;

    @NonNull
    public final ImageButton zoneBackList;

    /**
     * Private, so a binding can only come from bind, which has already checked both views.
     */
    private ActivityZoneListBinding(@NonNull ConstraintLayout rootView, @NonNull ListView listZones,
            @NonNull ImageButton zoneBackList) {
        this.rootView = rootView;
        this.listZones = listZones;
        this.zoneBackList = zoneBackList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityZoneListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityZoneListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only provides layout params, because attaching is never left to
        // the inflater.
        View root = inflater.inflate(R.layout.activity_zone_list, parent, false);
        // Needs a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityZoneListBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below.
        int id;
        // If listZones is missing, the break leaves id at R.id.listZones, so the message names the
        // list and zone_back_list is never looked up.
        missingId: {
            id = R.id.listZones;
            ListView listZones = ViewBindings.findChildViewById(rootView, id);
            if (listZones == null) {
                break missingId;
            }

            // The resource id uses underscores (zone_back_list), while the field is zoneBackList.
            id = R.id.zone_back_list;
            ImageButton zoneBackList = ViewBindings.findChildViewById(rootView, id);
            if (zoneBackList == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after both lookups succeed.
            return new ActivityZoneListBinding((ConstraintLayout) rootView, listZones, zoneBackList);
        }
        // Turns the failing int id into its package:id/entry name for the exception text below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
