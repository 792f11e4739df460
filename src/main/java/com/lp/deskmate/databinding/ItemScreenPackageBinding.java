/*
 * Binds the item_screen_package layout: inflate builds the view tree and hands it to bind, which
 * finds three TextViews by id and stores them with the root in final fields. The root also serves
 * as itemLin, so those two fields hold the same LinearLayout. A missing child stops the lookups
 * early and ends in an exception that names its id.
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

public final class ItemScreenPackageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, since bind assigns both from one cast of the root.
   */
  @NonNull
  public final LinearLayout itemLin;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemPrice;

  @NonNull
  public final TextView itemUntil;

  private ItemScreenPackageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemLin,
      @NonNull TextView itemName, @NonNull TextView itemPrice, @NonNull TextView itemUntil) {
    this.rootView = rootView;
    this.itemLin = itemLin;
    this.itemName = itemName;
    this.itemPrice = itemPrice;
    this.itemUntil = itemUntil;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScreenPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScreenPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can size layout params for it, while attaching is left
    // to the step below. Parent must be non-null when attachToParent is true, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.item_screen_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScreenPackageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any break out of this labeled block skips the return and falls through to the throw, with id
    // still holding the lookup that failed. For example, if item_price is absent, id is
    // R.id.item_price and the message ends with that resource's name.
    missingId: {
      LinearLayout itemLin = (LinearLayout) rootView;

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

      id = R.id.item_until;
      TextView itemUntil = ViewBindings.findChildViewById(rootView, id);
      if (itemUntil == null) {
        break missingId;
      }

      return new ItemScreenPackageBinding((LinearLayout) rootView, itemLin, itemName, itemPrice,
          itemUntil);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
