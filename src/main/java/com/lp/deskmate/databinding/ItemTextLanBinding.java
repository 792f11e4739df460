/*
 * Binds the item_text_lan layout, a LinearLayout root holding a plain View, an ImageView and a
 * TextView found by id. Both inflate overloads go through bind, which looks up the children in a
 * fixed order and stores them in final fields. The first child that is absent aborts binding with
 * an exception naming its id.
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

public final class ItemTextLanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so a view of any class with this id is accepted.
   */
  @NonNull
  public final View itemLine;

  @NonNull
  public final ImageView itemSelect;

  @NonNull
  public final TextView itemText;

  private ItemTextLanBinding(@NonNull LinearLayout rootView, @NonNull View itemLine,
      @NonNull ImageView itemSelect, @NonNull TextView itemText) {
    this.rootView = rootView;
    this.itemLine = itemLine;
    this.itemSelect = itemSelect;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextLanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextLanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; attaching happens afterwards and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_text_lan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextLanBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run line, select, then text; if item_line and item_select were both missing, only
    // item_line is reported, because the first break ends the block.
    missingId: {
      id = R.id.item_line;
      View itemLine = ViewBindings.findChildViewById(rootView, id);
      if (itemLine == null) {
        break missingId;
      }

      id = R.id.item_select;
      ImageView itemSelect = ViewBindings.findChildViewById(rootView, id);
      if (itemSelect == null) {
        break missingId;
      }

      id = R.id.item_text;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // The root is cast only after all lookups, so a root that is not a LinearLayout raises
      // ClassCastException only once every child was found.
      return new ItemTextLanBinding((LinearLayout) rootView, itemLine, itemSelect, itemText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
