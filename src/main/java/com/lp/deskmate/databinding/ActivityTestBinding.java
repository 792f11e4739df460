/*
 * Binds the activity_test view tree, holding a Button and two TextViews under a LinearLayout root.
 * Both inflate overloads inflate without attaching, optionally add the root to parent, and pass it
 * to bind. bind checks start, tv_content and tv_tips in that order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.lp.deskmate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lp.deskmate.R;

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by id start; a view under that id that is not a Button makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final Button start;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTips;

  private ActivityTestBinding(@NonNull LinearLayout rootView, @NonNull Button start,
      @NonNull TextView tvContent, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.start = start;
    this.tvContent = tvContent;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.start;
      Button start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // All three lookups succeeded; only a root that is not a LinearLayout can still make this
      // line throw.
      return new ActivityTestBinding((LinearLayout) rootView, start, tvContent, tvTips);
    }
    // Example: with tv_content absent, id holds R.id.tv_content here and tv_tips is never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
