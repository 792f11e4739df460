/*
 * Binds the base_header layout, the header row that ActivityTextTranslateBinding and
 * ActivityWebBinding wrap. It is reached either through inflate, for a standalone header, or
 * through bind called directly on an already included header view. In both cases bind resolves six
 * ids, header_back through tv_right, in order. It throws as soon as one is missing, so the
 * instance always holds all six views.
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

public final class BaseHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerBack;

  @NonNull
  public final LinearLayout headerRight;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView igLeft;

  @NonNull
  public final ImageView igRight;

  @NonNull
  public final TextView tvRight;

  private BaseHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerBack,
      @NonNull LinearLayout headerRight, @NonNull TextView headerTitle, @NonNull ImageView igLeft,
      @NonNull ImageView igRight, @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.headerBack = headerBack;
    this.headerRight = headerRight;
    this.headerTitle = headerTitle;
    this.igLeft = igLeft;
    this.igRight = igRight;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view passed to bind; for an included header this is the header view inside
    // the outer activity tree.
    return rootView;
  }

  @NonNull
  public static BaseHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false produce a detached header root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is never attached by the inflater itself; addView below attaches it only on request
    // and requires parent to be non-null in that case.
    View root = inflater.inflate(R.layout.base_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Called from an outer bind with the included header view as rootView. That view must itself be
   * a LinearLayout, and the six ids are searched for under it.
   */
  @NonNull
  public static BaseHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.header_back;
      LinearLayout headerBack = ViewBindings.findChildViewById(rootView, id);
      if (headerBack == null) {
        break missingId;
      }

      id = R.id.header_right;
      LinearLayout headerRight = ViewBindings.findChildViewById(rootView, id);
      if (headerRight == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.ig_left;
      ImageView igLeft = ViewBindings.findChildViewById(rootView, id);
      if (igLeft == null) {
        break missingId;
      }

      id = R.id.ig_right;
      ImageView igRight = ViewBindings.findChildViewById(rootView, id);
      if (igRight == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      // The cast succeeds only if the header root is a LinearLayout, so changing the layout's root
      // type breaks every outer binding that includes it.
      return new BaseHeaderBinding((LinearLayout) rootView, headerBack, headerRight, headerTitle,
          igLeft, igRight, tvRight);
    }
    // Only a break reaches here, so id names the first missing header view, and the outer
    // binding's construction is abandoned along with this one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
