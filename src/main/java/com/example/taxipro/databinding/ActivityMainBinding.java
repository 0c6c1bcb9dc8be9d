/*
 * Binds the activity_main layout: five buttons, one of them a Google Play services SignInButton,
 * an image and two EditText fields under a ConstraintLayout root. All eight children are required,
 * so bind either returns a fully populated binding or throws with the resource name of the first
 * absent id. The inflate overloads build the view tree and delegate to bind, which is the only
 * path to the private constructor.
 */
package com.example.taxipro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.taxipro.R;
import com.google.android.gms.common.SignInButton;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button LoginButton;

  @NonNull
  public final Button RegisterBt;

  /**
   * Looked up and null-checked like the plain buttons; bind only finds it and sets nothing on it.
   */
  @NonNull
  public final SignInButton btnGoogle;

  @NonNull
  public final Button buttonExitLog;

  @NonNull
  public final Button buttonViberLog;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final EditText logPass;

  @NonNull
  public final EditText logTell;

  @NonNull
  public final ConstraintLayout main;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull Button LoginButton,
      @NonNull Button RegisterBt, @NonNull SignInButton btnGoogle, @NonNull Button buttonExitLog,
      @NonNull Button buttonViberLog, @NonNull ImageView imageView4, @NonNull EditText logPass,
      @NonNull EditText logTell, @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.LoginButton = LoginButton;
    this.RegisterBt = RegisterBt;
    this.btnGoogle = btnGoogle;
    this.buttonExitLog = buttonExitLog;
    this.buttonViberLog = buttonViberLog;
    this.imageView4 = imageView4;
    this.logPass = logPass;
    this.logTell = logTell;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // Lookups run in field order and the first null ends the block, so later ids are never
      // searched. Example: if both log_pass and log_tell are missing, id still holds R.id.log_pass
      // at the break and only that name appears in the message.
      id = R.id.LoginButton;
      Button LoginButton = ViewBindings.findChildViewById(rootView, id);
      if (LoginButton == null) {
        break missingId;
      }

      // The layout id is R.id.Register_bt, so a missing view is reported under that name rather
      // than RegisterBt; log_pass and log_tell below differ from their fields the same way.
      id = R.id.Register_bt;
      Button RegisterBt = ViewBindings.findChildViewById(rootView, id);
      if (RegisterBt == null) {
        break missingId;
      }

      id = R.id.btnGoogle;
      SignInButton btnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogle == null) {
        break missingId;
      }

      id = R.id.buttonExitLog;
      Button buttonExitLog = ViewBindings.findChildViewById(rootView, id);
      if (buttonExitLog == null) {
        break missingId;
      }

      id = R.id.buttonViberLog;
      Button buttonViberLog = ViewBindings.findChildViewById(rootView, id);
      if (buttonViberLog == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.log_pass;
      EditText logPass = ViewBindings.findChildViewById(rootView, id);
      if (logPass == null) {
        break missingId;
      }

      id = R.id.log_tell;
      EditText logTell = ViewBindings.findChildViewById(rootView, id);
      if (logTell == null) {
        break missingId;
      }

      // main and rootView refer to the same layout object.
      ConstraintLayout main = (ConstraintLayout) rootView;

      return new ActivityMainBinding((ConstraintLayout) rootView, LoginButton, RegisterBt, btnGoogle,
          buttonExitLog, buttonViberLog, imageView4, logPass, logTell, main);
    }
    // Reached only through a break, so id always names a view that was looked up and returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
