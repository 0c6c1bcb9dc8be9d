/*
 * Binds the item_ad_slot layout, whose root is a LinearLayout rather than a ConstraintLayout, so
 * getRoot returns LinearLayout and bind casts to that type. It holds two Buttons, two ImageViews
 * and a TextView, and all five are required. Passing a parent with attachToParent false gives the
 * root layout params from that parent without adding it. That is the form list adapters use, since
 * they add row views themselves.
 */
package com.example.taxipro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.taxipro.R;

public final class ItemAdSlotBinding implements ViewBinding {
    /**
     * Typed as LinearLayout to match the layout's root. bind's cast would throw ClassCastException
     * for any other root type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnDelete;

    @NonNull
    public final Button btnUpload;

    @NonNull
    public final ImageView imgLandscape;

    @NonNull
    public final ImageView imgPortrait;

    @NonNull
    public final TextView txtSlot;

    /**
     * Private, so every instance comes from bind with all five views already checked as non-null.
     */
    private ItemAdSlotBinding(@NonNull LinearLayout rootView, @NonNull Button btnDelete,
            @NonNull Button btnUpload, @NonNull ImageView imgLandscape,
            @NonNull ImageView imgPortrait, @NonNull TextView txtSlot) {
        this.rootView = rootView;
        this.btnDelete = btnDelete;
        this.btnUpload = btnUpload;
        this.imgLandscape = imgLandscape;
        this.imgPortrait = imgPortrait;
        this.txtSlot = txtSlot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAdSlotBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAdSlotBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so attaching happens in one place, below.
        View root = inflater.inflate(R.layout.item_ad_slot, parent, false);
        // When attachToParent is true, addView is called on parent directly, so parent must not be
        // null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAdSlotBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below.
        int id;
        // id holds the last constant tried. If btnDelete exists but btnUpload does not, the break
        // leaves id at R.id.btnUpload and the image and text lookups are skipped.
        missingId: {
            id = R.id.btnDelete;
            Button btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.btnUpload;
            Button btnUpload = ViewBindings.findChildViewById(rootView, id);
            if (btnUpload == null) {
                break missingId;
            }

            id = R.id.imgLandscape;
            ImageView imgLandscape = ViewBindings.findChildViewById(rootView, id);
            if (imgLandscape == null) {
                break missingId;
            }

            id = R.id.imgPortrait;
            ImageView imgPortrait = ViewBindings.findChildViewById(rootView, id);
            if (imgPortrait == null) {
                break missingId;
            }

            id = R.id.txtSlot;
            TextView txtSlot = ViewBindings.findChildViewById(rootView, id);
            if (txtSlot == null) {
                break missingId;
            }

            // The LinearLayout cast runs only once all five views are found.
            return new ItemAdSlotBinding((LinearLayout) rootView, btnDelete, btnUpload, imgLandscape, imgPortrait, txtSlot);
        }
        // Converts the failing id to its package:id/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
