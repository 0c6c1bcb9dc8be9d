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

/**
 * Views of R.layout.activity_sugnal_test. Nothing here is optional: bind() returns every field
 * non-null or throws.
 */
public final class ActivitySugnalTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ButtonExitTestSig;

  @NonNull
  public final ImageButton buttonTestDoklad;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ConstraintLayout main;

  private ActivitySugnalTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ButtonExitTestSig, @NonNull ImageButton buttonTestDoklad,
      @NonNull ImageView imageView6, @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.ButtonExitTestSig = ButtonExitTestSig;
    this.buttonTestDoklad = buttonTestDoklad;
    this.imageView6 = imageView6;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySugnalTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySugnalTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so bind() works on its root and the parent gives only
    // layout params. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_sugnal_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySugnalTestBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so the exception names the first view that returned
    // null.
    missingId: {
      id = R.id.ButtonExitTestSig;
      ImageButton ButtonExitTestSig = ViewBindings.findChildViewById(rootView, id);
      if (ButtonExitTestSig == null) {
        break missingId;
      }

      id = R.id.buttonTestDoklad;
      ImageButton buttonTestDoklad = ViewBindings.findChildViewById(rootView, id);
      if (buttonTestDoklad == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      // main is the root cast; a root of any other type throws ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;

      return new ActivitySugnalTestBinding((ConstraintLayout) rootView, ButtonExitTestSig,
          buttonTestDoklad, imageView6, main);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
