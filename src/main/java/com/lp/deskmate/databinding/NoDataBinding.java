/*
 * Binds the no_data layout: its LinearLayout root, also exposed as linData, plus an ImageView and
 * a TextView found by id. inflate builds the tree and calls bind, which fills the final fields or
 * throws an exception naming the first missing id.
 */
package com.lp.deskmate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lp.deskmate.R;

public final class NoDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView.
   */
  @NonNull
  public final LinearLayout linData;

  @NonNull
  public final ImageView noImage;

  @NonNull
  public final TextView noTips;

  private NoDataBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linData,
      @NonNull ImageView noImage, @NonNull TextView noTips) {
    this.rootView = rootView;
    this.linData = linData;
    this.noImage = noImage;
    this.noTips = noTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params; with attachToParent true it must be non-null,
    // since addView is called on it below.
    View root = inflater.inflate(R.layout.no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoDataBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // linData comes from casting the root itself and needs no lookup, so only no_image and no_tips
    // can trigger the break. A root of another class fails this cast before either search runs.
    missingId: {
      LinearLayout linData = (LinearLayout) rootView;

      id = R.id.no_image;
      ImageView noImage = ViewBindings.findChildViewById(rootView, id);
      if (noImage == null) {
        break missingId;
      }

      id = R.id.no_tips;
      TextView noTips = ViewBindings.findChildViewById(rootView, id);
      if (noTips == null) {
        break missingId;
      }

      return new NoDataBinding((LinearLayout) rootView, linData, noImage, noTips);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
