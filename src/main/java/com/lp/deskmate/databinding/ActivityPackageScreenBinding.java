/*
 * Binds the activity_package_screen layout to ten typed view fields. Unlike the other layouts
 * here, its root is a RelativeLayout. inflate creates the tree and calls bind. bind resolves each
 * id in turn, throws on the first missing view, and otherwise stores the RelativeLayout root with
 * all the references through the private constructor. getRoot returns that same root.
 */
package com.lp.deskmate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lp.deskmate.R;

public final class ActivityPackageScreenBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout here, so getRoot also returns a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout headerBack;

  /**
   * Declared as a plain View, so any view type with id header_right satisfies the lookup.
   */
  @NonNull
  public final View headerRight;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView igAliState;

  @NonNull
  public final ImageView igLeft;

  @NonNull
  public final ImageView igWechatState;

  @NonNull
  public final LinearLayout linAli;

  @NonNull
  public final LinearLayout linWechat;

  @NonNull
  public final RecyclerView recycle;

  @NonNull
  public final TextView tvBuy;

  /**
   * Only bind calls this, after each argument has passed its null check.
   */
  private ActivityPackageScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout headerBack, @NonNull View headerRight,
      @NonNull TextView headerTitle, @NonNull ImageView igAliState, @NonNull ImageView igLeft,
      @NonNull ImageView igWechatState, @NonNull LinearLayout linAli,
      @NonNull LinearLayout linWechat, @NonNull RecyclerView recycle, @NonNull TextView tvBuy) {
    this.rootView = rootView;
    this.headerBack = headerBack;
    this.headerRight = headerRight;
    this.headerTitle = headerTitle;
    this.igAliState = igAliState;
    this.igLeft = igLeft;
    this.igWechatState = igWechatState;
    this.linAli = linAli;
    this.linWechat = linWechat;
    this.recycle = recycle;
    this.tvBuy = tvBuy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPackageScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPackageScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. parent only influences the layout params, and the addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.activity_package_screen, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPackageScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The first null lookup breaks out to the exception code below, with id left at that view's
    // id.
    missingId: {
      id = R.id.header_back;
      LinearLayout headerBack = ViewBindings.findChildViewById(rootView, id);
      if (headerBack == null) {
        break missingId;
      }

      id = R.id.header_right;
      View headerRight = ViewBindings.findChildViewById(rootView, id);
      if (headerRight == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.ig_ali_state;
      ImageView igAliState = ViewBindings.findChildViewById(rootView, id);
      if (igAliState == null) {
        break missingId;
      }

      id = R.id.ig_left;
      ImageView igLeft = ViewBindings.findChildViewById(rootView, id);
      if (igLeft == null) {
        break missingId;
      }

      id = R.id.ig_wechat_state;
      ImageView igWechatState = ViewBindings.findChildViewById(rootView, id);
      if (igWechatState == null) {
        break missingId;
      }

      id = R.id.lin_ali;
      LinearLayout linAli = ViewBindings.findChildViewById(rootView, id);
      if (linAli == null) {
        break missingId;
      }

      id = R.id.lin_wechat;
      LinearLayout linWechat = ViewBindings.findChildViewById(rootView, id);
      if (linWechat == null) {
        break missingId;
      }

      id = R.id.recycle;
      RecyclerView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      TextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityPackageScreenBinding((RelativeLayout) rootView, headerBack, headerRight,
          headerTitle, igAliState, igLeft, igWechatState, linAli, linWechat, recycle, tvBuy);
    }
    // Reached only after a break. With header_back present but header_right absent, for example,
    // id is R.id.header_right, so the message names header_right and the remaining ids go
    // unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
