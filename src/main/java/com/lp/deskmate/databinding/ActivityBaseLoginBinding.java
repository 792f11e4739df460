/*
 * Wraps the activity_base_login layout, whose only bound view is its FrameLayout root. inflate
 * creates the tree, and bind checks that root and casts it.
 */
package com.lp.deskmate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lp.deskmate.R;

public final class ActivityBaseLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fra;

  private ActivityBaseLoginBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fra) {
    this.rootView = rootView;
    this.fra = fra;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_base_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseLoginBinding bind(@NonNull View rootView) {
    // A null root is rejected at once with the message "rootView", since no id lookup follows that
    // could report a missing view instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // fra is the root itself, not a child, so fra and getRoot() return the same object. A root
    // that is not a FrameLayout throws ClassCastException.
    FrameLayout fra = (FrameLayout) rootView;

    return new ActivityBaseLoginBinding((FrameLayout) rootView, fra);
  }
}
