/*
 * Binds the activity_about layout to typed fields. inflate builds the view tree and hands it to
 * bind, which looks up the back-header row and the version text by id and stores them with the
 * root. Callers can either inflate a new tree or bind a root that is already inflated. Either way,
 * a missing view fails the whole binding rather than giving a partial one.
 */
package com.lp.deskmate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lp.deskmate.R;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerBack;

  @NonNull
  public final TextView version;

  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerBack,
      @NonNull TextView version) {
    this.rootView = rootView;
    this.headerBack = headerBack;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attaching is
    // done by hand below. So parent must be non-null whenever attachToParent is true, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      LinearLayout headerBack = ViewBindings.findChildViewById(rootView, R.id.header_back);
      if (headerBack == null) {
        id = R.id.header_back;
        break missingId;
      }
      TextView version = ViewBindings.findChildViewById(rootView, R.id.version);
      if (version == null) {
        id = R.id.version;
        break missingId;
      }
      // This cast assumes the layout's top element is a LinearLayout; any other root type throws
      // ClassCastException here, after both lookups have succeeded.
      return new ActivityAboutBinding((LinearLayout) rootView, headerBack, version);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
