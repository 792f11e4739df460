/*
 * Binds the activity_common layout, made of an included header, an included no-data panel and a
 * list. bind finds and wraps the header first, then the no-data panel, then looks up the
 * RecyclerView. A missing id at any step stops the remaining lookups and is reported in a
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

public final class ActivityCommonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseHeaderBinding header;

  @NonNull
  public final NoDataBinding noData;

  @NonNull
  public final RecyclerView recycle;

  private ActivityCommonBinding(@NonNull LinearLayout rootView, @NonNull BaseHeaderBinding header,
      @NonNull NoDataBinding noData, @NonNull RecyclerView recycle) {
    this.rootView = rootView;
    this.header = header;
    this.noData = noData;
    this.recycle = recycle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Because addView is called on it separately, parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      View header = ViewBindings.findChildViewById(rootView, R.id.header);
      if (header == null) {
        id = R.id.header;
        break missingId;
      }
      BaseHeaderBinding binding_header = BaseHeaderBinding.bind(header);
      View noData = ViewBindings.findChildViewById(rootView, R.id.no_data);
      if (noData == null) {
        id = R.id.no_data;
        break missingId;
      }
      NoDataBinding binding_noData = NoDataBinding.bind(noData);
      // The id here is recycle, not recycler as in the refresh-list binding, so layouts with the
      // same header and no-data structure still each need their own list id.
      RecyclerView recycle = ViewBindings.findChildViewById(rootView, R.id.recycle);
      if (recycle == null) {
        id = R.id.recycle;
        break missingId;
      }
      return new ActivityCommonBinding((LinearLayout) rootView, binding_header, binding_noData,
          recycle);
    }
    // For example, if no_data is missing, the header has already been bound and id is
    // R.id.no_data, so the recycle lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
