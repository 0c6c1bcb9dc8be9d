/*
 * Binds the exit-account layout: two image buttons and an image on a ConstraintLayout root, which
 * is also exposed as main. inflate builds the tree and bind resolves the three children in order.
 * If any is absent, bind throws a NullPointerException naming the first one missing.
 */
package com.example.taxipro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.taxipro.R;

public final class ActivityExitAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ButtonExitAccount;

  @NonNull
  public final ImageButton ButtonExitBackAccount;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ConstraintLayout main;

  /**
   * Private; reached only from bind, after all three lookups have succeeded.
   */
  private ActivityExitAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ButtonExitAccount, @NonNull ImageButton ButtonExitBackAccount,
      @NonNull ImageView imageView6, @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.ButtonExitAccount = ButtonExitAccount;
    this.ButtonExitBackAccount = ButtonExitBackAccount;
    this.imageView6 = imageView6;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExitAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and a false attach flag give a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExitAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by the addView call below. With attachToParent true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_exit_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExitAccountBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.ButtonExitAccount;
      ImageButton ButtonExitAccount = ViewBindings.findChildViewById(rootView, id);
      if (ButtonExitAccount == null) {
        break missingId;
      }

      id = R.id.ButtonExitBackAccount;
      ImageButton ButtonExitBackAccount = ViewBindings.findChildViewById(rootView, id);
      if (ButtonExitBackAccount == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      // main needs no lookup because it is the root. This cast and the constructor call's cast
      // both require a ConstraintLayout root.
      ConstraintLayout main = (ConstraintLayout) rootView;

      return new ActivityExitAccountBinding((ConstraintLayout) rootView, ButtonExitAccount,
          ButtonExitBackAccount, imageView6, main);
    }
    // If both buttons are found but imageView6 is not, id still holds R.id.imageView6 and the
    // message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
