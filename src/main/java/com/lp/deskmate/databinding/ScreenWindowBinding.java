/*
 * Binds the screen_window layout, a FrameLayout root holding an ImageView and a TextView found by
 * id and kept as igLogo and tvTips. inflate builds the tree and forwards it to bind, which checks
 * each child in turn. bind either returns the binding or throws an exception naming the first id
 * it did not find.
 */
package com.lp.deskmate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lp.deskmate.R;

public final class ScreenWindowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView igLogo;

  @NonNull
  public final TextView tvTips;

  private ScreenWindowBinding(@NonNull FrameLayout rootView, @NonNull ImageView igLogo,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.igLogo = igLogo;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs layout params only; with attachToParent true it must be non-null, since
    // addView is called on it next.
    View root = inflater.inflate(R.layout.screen_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenWindowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Order matters only for the message: with both views absent, ig_logo is reported, since its
    // break skips the tv_tips search.
    missingId: {
      id = R.id.ig_logo;
      ImageView igLogo = ViewBindings.findChildViewById(rootView, id);
      if (igLogo == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after both children were found.
      return new ScreenWindowBinding((FrameLayout) rootView, igLogo, tvTips);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
