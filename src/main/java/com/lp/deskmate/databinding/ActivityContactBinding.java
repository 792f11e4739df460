/*
 * Binds the activity_contact layout, which holds two RecyclerViews and an included header. bind
 * finds business_recycle, then customer_recycle, then header, and wraps the header in
 * BaseHeaderBinding only after both lists are found. The first missing id ends the lookups and is
 * named in the thrown NullPointerException.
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

public final class ActivityContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView businessRecycle;

  @NonNull
  public final RecyclerView customerRecycle;

  @NonNull
  public final BaseHeaderBinding header;

  private ActivityContactBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView businessRecycle, @NonNull RecyclerView customerRecycle,
      @NonNull BaseHeaderBinding header) {
    this.rootView = rootView;
    this.businessRecycle = businessRecycle;
    this.customerRecycle = customerRecycle;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. When attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      RecyclerView businessRecycle = ViewBindings.findChildViewById(rootView, R.id.business_recycle);
      if (businessRecycle == null) {
        id = R.id.business_recycle;
        break missingId;
      }
      RecyclerView customerRecycle = ViewBindings.findChildViewById(rootView, R.id.customer_recycle);
      if (customerRecycle == null) {
        id = R.id.customer_recycle;
        break missingId;
      }
      View header = ViewBindings.findChildViewById(rootView, R.id.header);
      if (header == null) {
        id = R.id.header;
        break missingId;
      }
      // Here the header is resolved last. So a layout missing both a list and the header reports
      // the list's id, not the header's.
      BaseHeaderBinding binding_header = BaseHeaderBinding.bind(header);
      // The cast requires the layout root to be a LinearLayout; otherwise it throws
      // ClassCastException after all three lookups have succeeded.
      return new ActivityContactBinding((LinearLayout) rootView, businessRecycle, customerRecycle,
          binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
