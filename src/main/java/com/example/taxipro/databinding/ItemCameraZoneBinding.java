/*
 * Binds the item_camera_zone layout, a LinearLayout root holding a Switch and a TextView. inflate
 * builds the view tree and bind resolves both views by id. If either is absent, bind throws a
 * NullPointerException naming the first missing id, and otherwise it returns a binding that wraps
 * the cast root.
 */
package com.example.taxipro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.taxipro.R;

public final class ItemCameraZoneBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A platform android.widget.Switch, not an AppCompat or Material switch class, so its lookup
     * only matches a view of that type.
     */
    @NonNull
    public final Switch switchCameraActive;

    @NonNull
    public final TextView txtCameraZoneName;

    /**
     * Private, so only bind, after its checks, can build an instance.
     */
    private ItemCameraZoneBinding(@NonNull LinearLayout rootView,
            @NonNull Switch switchCameraActive, @NonNull TextView txtCameraZoneName) {
        this.rootView = rootView;
        this.switchCameraActive = switchCameraActive;
        this.txtCameraZoneName = txtCameraZoneName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCameraZoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCameraZoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A given parent is used only for layout params here, and any attaching is done by addView
        // below, which needs that parent to be non-null.
        View root = inflater.inflate(R.layout.item_camera_zone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCameraZoneBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below.
        int id;
        // switchCameraActive is checked first, so if both views are missing, the message names
        // switchCameraActive.
        missingId: {
            id = R.id.switchCameraActive;
            Switch switchCameraActive = ViewBindings.findChildViewById(rootView, id);
            if (switchCameraActive == null) {
                break missingId;
            }

            id = R.id.txtCameraZoneName;
            TextView txtCameraZoneName = ViewBindings.findChildViewById(rootView, id);
            if (txtCameraZoneName == null) {
                break missingId;
            }

            // The root is cast to LinearLayout here, so a layout whose root is another type throws
            // ClassCastException after both lookups pass.
            return new ItemCameraZoneBinding((LinearLayout) rootView, switchCameraActive, txtCameraZoneName);
        }
        // getResourceName gives the full package:id/entry name of the id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
