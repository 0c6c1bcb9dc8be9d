/*
 * Holds typed references to the views of the activity_registration layout: two spinners, two image
 * buttons, an image and a text view. Either inflate overload builds the layout and passes its root
 * to bind. bind finds each view by ID, requires every one and hands them to the private
 * constructor. The root is cast to ConstraintLayout and stored both for getRoot and as main. If a
 * view is absent, bind throws a NullPointerException naming it.
 */
package com.example.taxipro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.taxipro.R;

public final class ActivityRegistrationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ImageButton reg1Back;

  @NonNull
  public final ImageButton reg1Next;

  @NonNull
  public final Spinner spinnerOblast;

  @NonNull
  public final Spinner spinnerObshtina;

  @NonNull
  public final TextView textView3;

  /**
   * Only bind calls this, once all arguments are found, so every field is non-null.
   */
  private ActivityRegistrationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView5, @NonNull ConstraintLayout main,
      @NonNull ImageButton reg1Back, @NonNull ImageButton reg1Next,
      @NonNull Spinner spinnerOblast, @NonNull Spinner spinnerObshtina,
      @NonNull TextView textView3) {
    this.rootView = rootView;
    this.imageView5 = imageView5;
    this.main = main;
    this.reg1Back = reg1Back;
    this.reg1Next = reg1Next;
    this.spinnerOblast = spinnerOblast;
    this.spinnerObshtina = spinnerObshtina;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves the root's layout parameters; attaching happens below and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegistrationBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the error below.
    int id;
    // id is updated before each lookup, so the first missing view in this order is reported. If
    // imageView5, reg1_back and reg1_next exist but spinnerOblast does not, the message names
    // spinnerOblast.
    missingId: {
      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      // The root is main itself, so there is no lookup or null check; the cast throws if the root
      // is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.reg1_back;
      ImageButton reg1Back = ViewBindings.findChildViewById(rootView, id);
      if (reg1Back == null) {
        break missingId;
      }

      id = R.id.reg1_next;
      ImageButton reg1Next = ViewBindings.findChildViewById(rootView, id);
      if (reg1Next == null) {
        break missingId;
      }

      id = R.id.spinnerOblast;
      Spinner spinnerOblast = ViewBindings.findChildViewById(rootView, id);
      if (spinnerOblast == null) {
        break missingId;
      }

      id = R.id.spinnerObshtina;
      Spinner spinnerObshtina = ViewBindings.findChildViewById(rootView, id);
      if (spinnerObshtina == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      return new ActivityRegistrationBinding((ConstraintLayout) rootView, imageView5, main,
          reg1Back, reg1Next, spinnerOblast, spinnerObshtina, textView3);
    }
    // Runs only after a break, when id holds the missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
