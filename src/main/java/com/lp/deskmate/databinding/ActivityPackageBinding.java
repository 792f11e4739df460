/*
 * Binds the activity_package layout to nine typed view fields plus its root. inflate builds the
 * view tree and hands it to bind. bind resolves each id in a fixed sequence, throws on the first
 * absent view, and otherwise passes everything to the private constructor. After that the
 * references are final, so callers read views from the fields rather than searching the tree
 * again.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lp.deskmate.R;

public final class ActivityPackageBinding implements ViewBinding {
  /**
   * The view passed to bind, returned by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView igAliState;

  @NonNull
  public final ImageView igClose;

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

  @NonNull
  public final TextView tvExpenses;

  @NonNull
  public final TextView tvScreen;

  /**
   * Private, so the only way in is bind, which has already rejected null views.
   */
  private ActivityPackageBinding(@NonNull LinearLayout rootView, @NonNull ImageView igAliState,
      @NonNull ImageView igClose, @NonNull ImageView igWechatState, @NonNull LinearLayout linAli,
      @NonNull LinearLayout linWechat, @NonNull RecyclerView recycle, @NonNull TextView tvBuy,
      @NonNull TextView tvExpenses, @NonNull TextView tvScreen) {
    this.rootView = rootView;
    this.igAliState = igAliState;
    this.igClose = igClose;
    this.igWechatState = igWechatState;
    this.linAli = linAli;
    this.linWechat = linWechat;
    this.recycle = recycle;
    this.tvBuy = tvBuy;
    this.tvExpenses = tvExpenses;
    this.tvScreen = tvScreen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPackageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent without attaching, so the returned root is free-standing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. A given parent only sets the layout params, and attaching
    // happens in the addView call below.
    View root = inflater.inflate(R.layout.activity_package, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPackageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block to the throw below, and the return inside runs
    // only when all nine views were found.
    missingId: {
      id = R.id.ig_ali_state;
      ImageView igAliState = ViewBindings.findChildViewById(rootView, id);
      if (igAliState == null) {
        break missingId;
      }

      id = R.id.ig_close;
      ImageView igClose = ViewBindings.findChildViewById(rootView, id);
      if (igClose == null) {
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

      id = R.id.tv_expenses;
      TextView tvExpenses = ViewBindings.findChildViewById(rootView, id);
      if (tvExpenses == null) {
        break missingId;
      }

      id = R.id.tv_screen;
      TextView tvScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvScreen == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityPackageBinding((LinearLayout) rootView, igAliState, igClose,
          igWechatState, linAli, linWechat, recycle, tvBuy, tvExpenses, tvScreen);
    }
    // id holds the first missing view in lookup order. If ig_ali_state and ig_close exist but
    // ig_wechat_state does not, only ig_wechat_state is named, and the views after it are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
