/*
 * Binds the activity_base_refresh_recycle layout. bind resolves four views by id in a fixed order:
 * header, no-data panel, recycler, then refresh layout. The header and no-data entries are
 * included layouts, so the views found for them go through BaseHeaderBinding.bind and
 * NoDataBinding.bind and are stored as nested bindings rather than plain views. The first lookup
 * that returns null leaves the labelled block with that id, which becomes the exception message.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityBaseRefreshRecycleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseHeaderBinding header;

  @NonNull
  public final NoDataBinding noData;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refresh;

  private ActivityBaseRefreshRecycleBinding(@NonNull LinearLayout rootView,
      @NonNull BaseHeaderBinding header, @NonNull NoDataBinding noData,
      @NonNull RecyclerView recycler, @NonNull SmartRefreshLayout refresh) {
    this.rootView = rootView;
    this.header = header;
    this.noData = noData;
    this.recycler = recycler;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseRefreshRecycleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseRefreshRecycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent supply layout params only. When attachToParent
    // is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_base_refresh_recycle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseRefreshRecycleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      View header = ViewBindings.findChildViewById(rootView, R.id.header);
      if (header == null) {
        id = R.id.header;
        break missingId;
      }
      // The header is wrapped as soon as it is found, so callers reach its inner views through the
      // header field rather than through this binding.
      BaseHeaderBinding binding_header = BaseHeaderBinding.bind(header);
      View noData = ViewBindings.findChildViewById(rootView, R.id.no_data);
      if (noData == null) {
        id = R.id.no_data;
        break missingId;
      }
      NoDataBinding binding_noData = NoDataBinding.bind(noData);
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, R.id.recycler);
      if (recycler == null) {
        id = R.id.recycler;
        break missingId;
      }
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, R.id.refresh);
      if (refresh == null) {
        id = R.id.refresh;
        break missingId;
      }
      return new ActivityBaseRefreshRecycleBinding((LinearLayout) rootView, binding_header,
          binding_noData, recycler, refresh);
    }
    // For example, if header, no_data and recycler are found but refresh is absent, id holds
    // R.id.refresh. getResourceName then gives its package:id/refresh form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
