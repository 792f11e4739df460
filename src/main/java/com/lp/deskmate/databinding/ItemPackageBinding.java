/*
 * Wraps the item_package layout in typed references: a state image, three text views and the root
 * itself, exposed as itemLin. Both inflate overloads hand the inflated root to bind, which looks
 * up the children by id. bind reports the first absent child as a NullPointerException with its
 * resource name.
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

/**
 * Binding for item_package. itemLin is the root itself.
 */
public final class ItemPackageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView igState;

  @NonNull
  public final LinearLayout itemLin;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvPrice;

  /**
   * Only bind calls this, so igState, tvName, tvPoint and tvPrice are all known to exist, and
   * itemLin is rootView.
   */
  private ItemPackageBinding(@NonNull LinearLayout rootView, @NonNull ImageView igState,
      @NonNull LinearLayout itemLin, @NonNull TextView tvName, @NonNull TextView tvPoint,
      @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.igState = igState;
    this.itemLin = itemLin;
    this.tvName = tvName;
    this.tvPoint = tvPoint;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPackageBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no LayoutParams from its layout_ attributes, and attaching
    // it is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false yields correct LayoutParams and still returns the item
    // root. attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPackageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // ig_state comes first, so its absence is reported before the root type is ever checked.
      id = R.id.ig_state;
      ImageView igState = ViewBindings.findChildViewById(rootView, id);
      if (igState == null) {
        break missingId;
      }

      // itemLin is the root itself, so it needs no lookup.
      LinearLayout itemLin = (LinearLayout) rootView;

      // The root cast has already run at the itemLin step. A wrong root type therefore fails with
      // ClassCastException before tv_name, tv_point and tv_price are looked up.
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ItemPackageBinding((LinearLayout) rootView, igState, itemLin, tvName, tvPoint,
          tvPrice);
    }
    // id still holds the last lookup attempted, which is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
