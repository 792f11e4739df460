/*
 * Binds the activity_history layout: an included header plus a history list. bind finds and wraps
 * the header first, then looks up the RecyclerView, and builds the binding only when both are
 * present. A missing id stops the lookup and is reported by resource name in a
 * NullPointerException.
 */
package com.lp.deskmate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lp.deskmate.R;

public final class ActivityHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseHeaderBinding header;

  @NonNull
  public final RecyclerView recycleHistory;

  private ActivityHistoryBinding(@NonNull LinearLayout rootView, @NonNull BaseHeaderBinding header,
      @NonNull RecyclerView recycleHistory) {
    this.rootView = rootView;
    this.header = header;
    this.recycleHistory = recycleHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Since addView is called on it separately, parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      View header = ViewBindings.findChildViewById(rootView, R.id.header);
      if (header == null) {
        id = R.id.header;
        break missingId;
      }
      BaseHeaderBinding binding_header = BaseHeaderBinding.bind(header);
      // This lookup runs only after the header is found and bound. If the header is missing, this
      // lookup is skipped and the header's id is reported.
      RecyclerView recycleHistory = ViewBindings.findChildViewById(rootView, R.id.recycle_history);
      if (recycleHistory == null) {
        id = R.id.recycle_history;
        break missingId;
      }
      // The root must be a LinearLayout for this cast; any other top element throws
      // ClassCastException.
      return new ActivityHistoryBinding((LinearLayout) rootView, binding_header, recycleHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
