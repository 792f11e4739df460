/*
 * Binds the activity_cancel_account layout. bind looks up the included header, wraps it with
 * BaseHeaderBinding.bind, and then looks up the log-off text view. The binding is built only when
 * both are found. Otherwise the first missing id is named in a NullPointerException.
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

public final class ActivityCancelAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseHeaderBinding header;

  @NonNull
  public final TextView tvLogOff;

  private ActivityCancelAccountBinding(@NonNull LinearLayout rootView,
      @NonNull BaseHeaderBinding header, @NonNull TextView tvLogOff) {
    this.rootView = rootView;
    this.header = header;
    this.tvLogOff = tvLogOff;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCancelAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCancelAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params while inflating. Attaching happens separately, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_cancel_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCancelAccountBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      View header = ViewBindings.findChildViewById(rootView, R.id.header);
      if (header == null) {
        id = R.id.header;
        break missingId;
      }
      BaseHeaderBinding binding_header = BaseHeaderBinding.bind(header);
      TextView tvLogOff = ViewBindings.findChildViewById(rootView, R.id.tv_log_off);
      if (tvLogOff == null) {
        id = R.id.tv_log_off;
        break missingId;
      }
      // The header is stored as its nested binding, so its inner views are reached through header.
      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityCancelAccountBinding((LinearLayout) rootView, binding_header, tvLogOff);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
