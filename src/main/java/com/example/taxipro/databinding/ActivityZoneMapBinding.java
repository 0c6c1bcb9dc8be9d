/*
 * Binds the activity_zone_map layout, holding six ImageButtons and an osmdroid MapView under a
 * ConstraintLayout root. inflate builds the tree and, only when asked, adds it to a parent, then
 * delegates to bind. bind looks up the seven views in field order and needs all of them. It stops
 * at the first null result and throws with that id's resource name, so a layout lacking both a
 * button and the map reports the button, because the map is checked last.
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

import org.osmdroid.views.MapView;

public final class ActivityZoneMapBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton btn15;

    @NonNull
    public final ImageButton btn25;

    @NonNull
    public final ImageButton btn35;

    @NonNull
    public final ImageButton btn45;

    @NonNull
    public final ImageButton btnPoligonBack;

    @NonNull
    public final ImageButton btnPoligonNext;

    /**
     * The osmdroid MapView is found by id just like the buttons. The binding only stores the
     * reference and makes no calls on it.
     */
    @NonNull
    public final MapView map;

    private ActivityZoneMapBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btn15,
            @NonNull ImageButton btn25, @NonNull ImageButton btn35, @NonNull ImageButton btn45,
            @NonNull ImageButton btnPoligonBack, @NonNull ImageButton btnPoligonNext,
            @NonNull MapView map) {
        this.rootView = rootView;
        this.btn15 = btn15;
        this.btn25 = btn25;
        this.btn35 = btn35;
        this.btn45 = btn45;
        this.btnPoligonBack = btnPoligonBack;
        this.btnPoligonNext = btnPoligonNext;
        this.map = map;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityZoneMapBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and no attaching, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityZoneMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never left to the inflater; a given parent only supplies layout params.
        View root = inflater.inflate(R.layout.activity_zone_map, parent, false);
        // A true attachToParent with a null parent throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityZoneMapBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below.
        int id;
        // The lookups run in the order btn15, btn25, btn35, btn45, btnPoligonBack, btnPoligonNext,
        // map. For example, if btn35 is missing, id holds R.id.btn35 at the break, and btn45 and
        // the views after it are not searched.
        missingId: {
            id = R.id.btn15;
            ImageButton btn15 = ViewBindings.findChildViewById(rootView, id);
            if (btn15 == null) {
                break missingId;
            }

            id = R.id.btn25;
            ImageButton btn25 = ViewBindings.findChildViewById(rootView, id);
            if (btn25 == null) {
                break missingId;
            }

            id = R.id.btn35;
            ImageButton btn35 = ViewBindings.findChildViewById(rootView, id);
            if (btn35 == null) {
                break missingId;
            }

            id = R.id.btn45;
            ImageButton btn45 = ViewBindings.findChildViewById(rootView, id);
            if (btn45 == null) {
                break missingId;
            }

            id = R.id.btnPoligonBack;
            ImageButton btnPoligonBack = ViewBindings.findChildViewById(rootView, id);
            if (btnPoligonBack == null) {
                break missingId;
            }

            id = R.id.btnPoligonNext;
            ImageButton btnPoligonNext = ViewBindings.findChildViewById(rootView, id);
            if (btnPoligonNext == null) {
                break missingId;
            }

            // The MapView is located with the same generic lookup, and its type comes from the
            // variable it is assigned to.
            id = R.id.map;
            MapView map = ViewBindings.findChildViewById(rootView, id);
            if (map == null) {
                break missingId;
            }

            // The ConstraintLayout cast happens only after all seven lookups return non-null.
            return new ActivityZoneMapBinding((ConstraintLayout) rootView, btn15, btn25, btn35,
                    btn45, btnPoligonBack, btnPoligonNext, map);
        }
        // Builds the full package:id/entry name of the id that failed, for the message thrown
        // next.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
