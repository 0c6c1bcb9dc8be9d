/*
 * Holds typed references to the views of the activity_registration3 layout: two password fields,
 * two image buttons, an image and a text view. Either inflate overload builds the layout and
 * passes its root to bind. bind finds each view by ID, requires all of them and passes them to the
 * private constructor. The root is cast to ConstraintLayout and kept both for getRoot and as main.
 * A missing view makes bind throw a NullPointerException naming it.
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

public final class ActivityRegistration3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The two password fields are only bound here; nothing in this class compares their text.
   */
  @NonNull
  public final EditText TextPasswordReg3;

  @NonNull
  public final EditText TextRePasswordReg3;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ImageButton reg3Back;

  @NonNull
  public final ImageButton reg3Save;

  @NonNull
  public final TextView textView3;

  /**
   * Only bind calls this, after checking every argument, so no field is null.
   */
  private ActivityRegistration3Binding(@NonNull ConstraintLayout rootView,
      @NonNull EditText TextPasswordReg3, @NonNull EditText TextRePasswordReg3,
      @NonNull ImageView imageView5, @NonNull ConstraintLayout main,
      @NonNull ImageButton reg3Back, @NonNull ImageButton reg3Save, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.TextPasswordReg3 = TextPasswordReg3;
    this.TextRePasswordReg3 = TextRePasswordReg3;
    this.imageView5 = imageView5;
    this.main = main;
    this.reg3Back = reg3Back;
    this.reg3Save = reg3Save;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegistration3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegistration3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the root's layout parameters be resolved; attaching is done below and
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_registration3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegistration3Binding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the error below.
    int id;
    // id is set before each lookup, so the first absent view in this order is reported. If
    // TextPasswordReg3 exists but TextRePasswordReg3 does not, the error names TextRePasswordReg3.
    missingId: {
      id = R.id.TextPasswordReg3;
      EditText TextPasswordReg3 = ViewBindings.findChildViewById(rootView, id);
      if (TextPasswordReg3 == null) {
        break missingId;
      }

      id = R.id.TextRePasswordReg3;
      EditText TextRePasswordReg3 = ViewBindings.findChildViewById(rootView, id);
      if (TextRePasswordReg3 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      // The root is main itself, so it skips the lookup and null check; the cast throws if the
      // root is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.reg3_back;
      ImageButton reg3Back = ViewBindings.findChildViewById(rootView, id);
      if (reg3Back == null) {
        break missingId;
      }

      id = R.id.reg3_save;
      ImageButton reg3Save = ViewBindings.findChildViewById(rootView, id);
      if (reg3Save == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      return new ActivityRegistration3Binding((ConstraintLayout) rootView, TextPasswordReg3,
          TextRePasswordReg3, imageView5, main, reg3Back, reg3Save, textView3);
    }
    // Runs only after a break, with id holding the ID of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
