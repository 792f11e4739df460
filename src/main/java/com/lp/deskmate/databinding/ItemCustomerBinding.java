/*
 * Builds typed references for the item_customer layout, which holds two image views and three text
 * views, all required. Both inflate overloads end in bind. bind checks the children in a fixed
 * order (item_code, item_copy, item_name, item_save, item_value) and reports the first missing
 * one. The finished object holds only these final references.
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
 * Binding for item_customer, a contact row showing either a value or a QR image.
 */
public final class ItemCustomerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemCode;

  @NonNull
  public final ImageView itemCopy;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemSave;

  @NonNull
  public final TextView itemValue;

  /**
   * Private, so every instance has passed bind's null checks for all five children.
   */
  private ItemCustomerBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemCode,
      @NonNull ImageView itemCopy, @NonNull TextView itemName, @NonNull TextView itemSave,
      @NonNull TextView itemValue) {
    this.rootView = rootView;
    this.itemCode = itemCode;
    this.itemCopy = itemCopy;
    this.itemName = itemName;
    this.itemSave = itemSave;
    this.itemValue = itemValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent LayoutParams; adding the root to a container is left to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams for the root, but it is attached manually so that bind
    // receives the inflated root. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The checks run in declaration order, so if item_copy and item_value were both absent, only
    // item_copy would be reported.
    missingId: {
      id = R.id.item_code;
      ImageView itemCode = ViewBindings.findChildViewById(rootView, id);
      if (itemCode == null) {
        break missingId;
      }

      id = R.id.item_copy;
      ImageView itemCopy = ViewBindings.findChildViewById(rootView, id);
      if (itemCopy == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_save;
      TextView itemSave = ViewBindings.findChildViewById(rootView, id);
      if (itemSave == null) {
        break missingId;
      }

      id = R.id.item_value;
      TextView itemValue = ViewBindings.findChildViewById(rootView, id);
      if (itemValue == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ItemCustomerBinding((LinearLayout) rootView, itemCode, itemCopy, itemName,
          itemSave, itemValue);
    }
    // id names the view whose lookup broke out of the block. getResourceName turns it into a
    // package:id/name string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
