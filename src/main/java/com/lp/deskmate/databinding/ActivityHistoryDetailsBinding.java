/*
 * Holds typed references to the views of the activity_history_details layout so callers can reach
 * them without repeated lookups. The inflate methods build the view tree and pass its root to
 * bind. bind looks up eleven child views by id, stops at the first one that is missing and throws,
 * and otherwise passes the root and every found view to the private constructor. Once built, every
 * field is final and non-null, and getRoot returns the same view that bind received.
 */
package com.lp.deskmate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lp.deskmate.R;

public final class ActivityHistoryDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and reached only through getRoot, whose return type
   * is narrowed to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerBack;

  @NonNull
  public final LinearLayout headerDelete;

  @NonNull
  public final ImageView igShare;

  @NonNull
  public final ImageView igStart;

  @NonNull
  public final SeekBar playSeekBar;

  @NonNull
  public final RecyclerView recycle;

  @NonNull
  public final TextView tvAllTime;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * constructor only stores the references.
   */
  private ActivityHistoryDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerBack, @NonNull LinearLayout headerDelete,
      @NonNull ImageView igShare, @NonNull ImageView igStart, @NonNull SeekBar playSeekBar,
      @NonNull RecyclerView recycle, @NonNull TextView tvAllTime, @NonNull TextView tvName,
      @NonNull TextView tvStartTime, @NonNull TextView tvTime, @NonNull TextView tvTotalTime) {
    this.rootView = rootView;
    this.headerBack = headerBack;
    this.headerDelete = headerDelete;
    this.igShare = igShare;
    this.igStart = igStart;
    this.playSeekBar = playSeekBar;
    this.recycle = recycle;
    this.tvAllTime = tvAllTime;
    this.tvName = tvName;
    this.tvStartTime = tvStartTime;
    this.tvTime = tvTime;
    this.tvTotalTime = tvTotalTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true. parent is still passed
    // so the root's layout params are generated for that container, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_history_details, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The labelled block acts as a lookup chain. Any null result breaks out to the throw below,
    // with id still holding the missing view's id, while full success returns from inside the
    // block.
    missingId: {
      id = R.id.header_back;
      LinearLayout headerBack = ViewBindings.findChildViewById(rootView, id);
      if (headerBack == null) {
        break missingId;
      }

      id = R.id.header_delete;
      LinearLayout headerDelete = ViewBindings.findChildViewById(rootView, id);
      if (headerDelete == null) {
        break missingId;
      }

      id = R.id.ig_share;
      ImageView igShare = ViewBindings.findChildViewById(rootView, id);
      if (igShare == null) {
        break missingId;
      }

      id = R.id.ig_start;
      ImageView igStart = ViewBindings.findChildViewById(rootView, id);
      if (igStart == null) {
        break missingId;
      }

      id = R.id.playSeekBar;
      SeekBar playSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (playSeekBar == null) {
        break missingId;
      }

      id = R.id.recycle;
      RecyclerView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      id = R.id.tv_all_time;
      TextView tvAllTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAllTime == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityHistoryDetailsBinding((LinearLayout) rootView, headerBack, headerDelete,
          igShare, igStart, playSeekBar, recycle, tvAllTime, tvName, tvStartTime, tvTime,
          tvTotalTime);
    }
    // Reached only through a break. Lookups run in field order, so only the first missing view is
    // reported. For example, if header_back exists but header_delete does not, id is
    // R.id.header_delete and the message ends with its resource name, of the form
    // package:id/header_delete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
