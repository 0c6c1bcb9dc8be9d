/*
 * Holds typed references to the views of the activity_registration2 layout: three text fields, two
 * image buttons, an image and a text view. Either inflate overload builds the layout and passes
 * its root to bind. bind finds each view by ID, requires every one of them and hands them to the
 * private constructor. The root is cast to ConstraintLayout and kept both for getRoot and as main.
 * If any view is absent, bind throws a NullPointerException that names it.
 */
package com.example.taxipro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.taxipro.R;

public final class ActivityRegistration2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText TextRegLast;

  @NonNull
  public final EditText TextRegTel;

  @NonNull
  public final EditText TextRegUser;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ImageButton reg2Back;

  @NonNull
  public final ImageButton reg2Next;

  @NonNull
  public final TextView textView3;

  /**
   * Only bind calls this, once every argument has been found, so no field is null.
   */
  private ActivityRegistration2Binding(@NonNull ConstraintLayout rootView,
      @NonNull EditText TextRegLast, @NonNull EditText TextRegTel, @NonNull EditText TextRegUser,
      @NonNull ImageView imageView5, @NonNull ConstraintLayout main,
      @NonNull ImageButton reg2Back, @NonNull ImageButton reg2Next, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.TextRegLast = TextRegLast;
    this.TextRegTel = TextRegTel;
    this.TextRegUser = TextRegUser;
    this.imageView5 = imageView5;
    this.main = main;
    this.reg2Back = reg2Back;
    this.reg2Next = reg2Next;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegistration2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegistration2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the root's layout parameters be resolved; attaching happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_registration2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegistration2Binding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the error below.
    int id;
    // Lookups run in this order with id set first, so the first missing view is the one reported.
    // If Text_Reg_Last and Text_Reg_tel exist but Text_Reg_User does not, the message names
    // Text_Reg_User.
    missingId: {
      // Field names drop the underscores of the XML IDs, so R.id.Text_Reg_Last binds to
      // TextRegLast and R.id.Text_Reg_tel to TextRegTel.
      id = R.id.Text_Reg_Last;
      EditText TextRegLast = ViewBindings.findChildViewById(rootView, id);
      if (TextRegLast == null) {
        break missingId;
      }

      id = R.id.Text_Reg_tel;
      EditText TextRegTel = ViewBindings.findChildViewById(rootView, id);
      if (TextRegTel == null) {
        break missingId;
      }

      id = R.id.Text_Reg_User;
      EditText TextRegUser = ViewBindings.findChildViewById(rootView, id);
      if (TextRegUser == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      // The root is itself main, so it needs no lookup or null check; the cast fails if the root
      // is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.reg2_back;
      ImageButton reg2Back = ViewBindings.findChildViewById(rootView, id);
      if (reg2Back == null) {
        break missingId;
      }

      id = R.id.reg2_next;
      ImageButton reg2Next = ViewBindings.findChildViewById(rootView, id);
      if (reg2Next == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      return new ActivityRegistration2Binding((ConstraintLayout) rootView, TextRegLast, TextRegTel,
          TextRegUser, imageView5, main, reg2Back, reg2Next, textView3);
    }
    // Runs only after a break, when id still holds the missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
