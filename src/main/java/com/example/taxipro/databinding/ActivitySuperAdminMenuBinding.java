/*
 * Gives callers typed references to the views of the activity_super_admin_menu layout, so they can
 * use fields instead of repeated id lookups. Both inflate overloads build the view tree from the
 * layout and pass its root to bind. bind finds each child by id and requires all eight
 * ImageButtons, but accepts flow and imageView2 being absent. It then returns one binding whose
 * fields are final. The root must be a ConstraintLayout because bind casts it, and getRoot and the
 * main field return that same object.
 */
package com.example.taxipro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.taxipro.R;

public final class ActivitySuperAdminMenuBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton ButtonAdmin2;

    @NonNull
    public final ImageButton ButtonAdmin3;

    @NonNull
    public final ImageButton ButtonAdmin4;

    @NonNull
    public final ImageButton ButtonAdmin6;

    @NonNull
    public final ImageButton ButtonAdmin7;

    @NonNull
    public final ImageButton ButtonAdminBack;

    @NonNull
    public final ImageButton ButtonAdminMap;

    @NonNull
    public final ImageButton ButtonAdminUser;

    /**
     * Null when the layout in use has no view with the flow id. Callers must check it before use,
     * because bind does not reject that case.
     */
    @Nullable
    public final Flow flow;

    /**
     * Also null when no imageView2 is found, and for the same reason as flow.
     */
    @Nullable
    public final ImageView imageView2;

    /**
     * Holds the root passed to bind after a cast, so it is the same object getRoot returns, and
     * changes made through either reference act on one view.
     */
    @NonNull
    public final ConstraintLayout main;

    private ActivitySuperAdminMenuBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton ButtonAdmin2, @NonNull ImageButton ButtonAdmin3,
            @NonNull ImageButton ButtonAdmin4, @NonNull ImageButton ButtonAdmin6,
            @NonNull ImageButton ButtonAdmin7, @NonNull ImageButton ButtonAdminBack,
            @NonNull ImageButton ButtonAdminMap, @NonNull ImageButton ButtonAdminUser,
            @Nullable Flow flow, @Nullable ImageView imageView2, @NonNull ConstraintLayout main) {
        this.rootView = rootView;
        this.ButtonAdmin2 = ButtonAdmin2;
        this.ButtonAdmin3 = ButtonAdmin3;
        this.ButtonAdmin4 = ButtonAdmin4;
        this.ButtonAdmin6 = ButtonAdmin6;
        this.ButtonAdmin7 = ButtonAdmin7;
        this.ButtonAdminBack = ButtonAdminBack;
        this.ButtonAdminMap = ButtonAdminMap;
        this.ButtonAdminUser = ButtonAdminUser;
        this.flow = flow;
        this.imageView2 = imageView2;
        this.main = main;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySuperAdminMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is
        // returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySuperAdminMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always given false, even when attachToParent is true. Passing the parent
        // still lets the inflater build layout params that fit that parent, and attaching is done
        // by hand below.
        View root = inflater.inflate(R.layout.activity_super_admin_menu, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySuperAdminMenuBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below.
        int id;
        // id is overwritten before each lookup, so after a break it names the first required view
        // that was missing. For example, if ButtonAdmin2 is found but ButtonAdmin3 is not, the
        // error reports ButtonAdmin3 and the later lookups never run.
        missingId: {
            id = R.id.ButtonAdmin2;
            ImageButton ButtonAdmin2 = ViewBindings.findChildViewById(rootView, id);
            if (ButtonAdmin2 == null) {
                break missingId;
            }

            id = R.id.ButtonAdmin3;
            ImageButton ButtonAdmin3 = ViewBindings.findChildViewById(rootView, id);
            if (ButtonAdmin3 == null) {
                break missingId;
            }

            id = R.id.ButtonAdmin4;
            ImageButton ButtonAdmin4 = ViewBindings.findChildViewById(rootView, id);
            if (ButtonAdmin4 == null) {
                break missingId;
            }

            id = R.id.ButtonAdmin6;
            ImageButton ButtonAdmin6 = ViewBindings.findChildViewById(rootView, id);
            if (ButtonAdmin6 == null) {
                break missingId;
            }

            id = R.id.ButtonAdmin7;
            ImageButton ButtonAdmin7 = ViewBindings.findChildViewById(rootView, id);
            if (ButtonAdmin7 == null) {
                break missingId;
            }

            id = R.id.ButtonAdminBack;
            ImageButton ButtonAdminBack = ViewBindings.findChildViewById(rootView, id);
            if (ButtonAdminBack == null) {
                break missingId;
            }

            id = R.id.ButtonAdminMap;
            ImageButton ButtonAdminMap = ViewBindings.findChildViewById(rootView, id);
            if (ButtonAdminMap == null) {
                break missingId;
            }

            id = R.id.ButtonAdminUser;
            ImageButton ButtonAdminUser = ViewBindings.findChildViewById(rootView, id);
            if (ButtonAdminUser == null) {
                break missingId;
            }

            // These views are optional and may be null.
            id = R.id.flow;
            Flow flow = ViewBindings.findChildViewById(rootView, id);

            id = R.id.imageView2;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);

            // This cast throws ClassCastException if the root is not a ConstraintLayout. The
            // constructor call repeats the same cast, so rootView and main end up as one object.
            ConstraintLayout main = (ConstraintLayout) rootView;

            return new ActivitySuperAdminMenuBinding((ConstraintLayout) rootView, ButtonAdmin2,
                    ButtonAdmin3, ButtonAdmin4, ButtonAdmin6, ButtonAdmin7, ButtonAdminBack,
                    ButtonAdminMap, ButtonAdminUser, flow, imageView2, main);
        }
        // getResourceName turns the int id into its full name, of the form package:id/entry, so
        // the message shows which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        // Only reached after a break. No binding is returned when a required view is absent, and
        // the failure surfaces as a NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
