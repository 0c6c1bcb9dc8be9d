/*
 * Binds the activity_viber_chat layout. inflate builds the view tree and hands its root to bind,
 * which looks up two ImageButtons and a TextView by id. If one is missing, bind throws a
 * NullPointerException naming the first id it could not find. The root itself is cast to
 * ConstraintLayout and kept both as rootView and as main.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.taxipro.R;

public final class ActivityViberChatBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton ButtonViberChat;

    @NonNull
    public final ImageButton ButtonViberChatBack;

    /**
     * This is the root view under a second name, not a separate child looked up by id.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final TextView txtInfo;

    private ActivityViberChatBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton ButtonViberChat, @NonNull ImageButton ButtonViberChatBack,
            @NonNull ConstraintLayout main, @NonNull TextView txtInfo) {
        this.rootView = rootView;
        this.ButtonViberChat = ButtonViberChat;
        this.ButtonViberChatBack = ButtonViberChatBack;
        this.main = main;
        this.txtInfo = txtInfo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityViberChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityViberChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching, when asked for, is done by the
        // addView call below, and that call needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_viber_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityViberChatBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below.
        int id;
        // At a break, id still holds the constant of the lookup that returned null, and the code
        // after this block turns it into the error message.
        missingId: {
            id = R.id.ButtonViberChat;
            ImageButton ButtonViberChat = ViewBindings.findChildViewById(rootView, id);
            if (ButtonViberChat == null) {
                break missingId;
            }

            id = R.id.ButtonViberChatBack;
            ImageButton ButtonViberChatBack = ViewBindings.findChildViewById(rootView, id);
            if (ButtonViberChatBack == null) {
                break missingId;
            }

            // main is set before txtInfo is checked, but it is only a cast of the root, so its
            // place between the lookups changes no result. A root that is not a ConstraintLayout
            // throws ClassCastException here, before txtInfo is even searched.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.txtInfo;
            TextView txtInfo = ViewBindings.findChildViewById(rootView, id);
            // This check comes last, so if both ButtonViberChatBack and txtInfo are absent, the
            // message names ButtonViberChatBack.
            if (txtInfo == null) {
                break missingId;
            }

            return new ActivityViberChatBinding((ConstraintLayout) rootView, ButtonViberChat,
                    ButtonViberChatBack, main, txtInfo);
        }
        // The resource name includes the package and type, so the message reads like "Missing
        // required view with ID: " followed by package:id/txtInfo.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
