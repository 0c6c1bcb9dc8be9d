/*
 * Binds the item_stand layout, a ConstraintLayout root with three TextViews. inflate builds the
 * view tree, adds it to a parent only if asked, and hands it to bind. bind finds each TextView by
 * id in field order and throws a NullPointerException naming the first one that is missing.
 * Otherwise it returns a binding with all three non-null.
 */
package com.example.taxipro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.taxipro.R;

public final class ItemStandBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView txtDistance;

    @NonNull
    public final TextView txtStandName;

    @NonNull
    public final TextView txtTotal;

    /**
     * Private, so callers get instances only through bind or inflate, after every view is checked.
     */
    private ItemStandBinding(@NonNull ConstraintLayout rootView, @NonNull TextView txtDistance,
            @NonNull TextView txtStandName, @NonNull TextView txtTotal) {
        this.rootView = rootView;
        this.txtDistance = txtDistance;
        this.txtStandName = txtStandName;
        this.txtTotal = txtTotal;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStandBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStandBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing a parent with attachToParent false gives the root that parent's layout params
        // without adding it, the form an adapter needs for row views.
        View root = inflater.inflate(R.layout.item_stand, parent, false);
        // A true attachToParent calls addView on parent directly, so it requires a non-null
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStandBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below.
        int id;
        // Lookups run in the order txtDistance, txtStandName, txtTotal. For example, if only
        // txtTotal is missing, id ends at R.id.txtTotal and the message names it.
        missingId: {
            id = R.id.txtDistance;
            TextView txtDistance = ViewBindings.findChildViewById(rootView, id);
            if (txtDistance == null) {
                break missingId;
            }

            id = R.id.txtStandName;
            TextView txtStandName = ViewBindings.findChildViewById(rootView, id);
            if (txtStandName == null) {
                break missingId;
            }

            id = R.id.txtTotal;
            TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
            if (txtTotal == null) {
                break missingId;
            }

            // The ConstraintLayout cast runs only after all three TextViews are found.
            return new ItemStandBinding((ConstraintLayout) rootView, txtDistance, txtStandName,
                    txtTotal);
        }
        // Maps the failing int id to its package:id/entry name, which is appended to the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
