/*
 * Turns the item_consumption_details layout into typed view references. inflate builds the view
 * tree and passes its root to bind, which looks up each required child by id and stops at the
 * first one that is absent. The resulting object only holds these references and fixes them all at
 * construction.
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

/**
 * Binding for item_consumption_details. All four text views are required.
 */
public final class ItemConsumptionDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemPrice;

  @NonNull
  public final TextView itemTime;

  @NonNull
  public final TextView itemUseTime;

  /**
   * Private, so instances come only from bind, after each lookup has returned a non-null view.
   */
  private ItemConsumptionDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView itemName,
      @NonNull TextView itemPrice, @NonNull TextView itemTime, @NonNull TextView itemUseTime) {
    this.rootView = rootView;
    this.itemName = itemName;
    this.itemPrice = itemPrice;
    this.itemTime = itemTime;
    this.itemUseTime = itemUseTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConsumptionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no LayoutParams, and the caller must
    // add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConsumptionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_ attributes become matching LayoutParams.
    // Attaching is done by hand because inflate with attach true would return the parent, not the
    // root that bind needs. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_consumption_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConsumptionDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_price;
      TextView itemPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      id = R.id.item_time;
      TextView itemTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTime == null) {
        break missingId;
      }

      id = R.id.item_use_time;
      TextView itemUseTime = ViewBindings.findChildViewById(rootView, id);
      if (itemUseTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ItemConsumptionDetailsBinding((LinearLayout) rootView, itemName, itemPrice,
          itemTime, itemUseTime);
    }
    // Reached only through a break, so id still holds the failed lookup. A missing item_time, for
    // example, puts its full resource name, of the form package:id/item_time, in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
