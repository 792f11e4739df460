/*
 * Binds the item_translate layout, a LinearLayout root with two TextViews found by id and kept as
 * itemOriginal and itemTranslate. inflate and bind share one path: inflate builds the views, then
 * bind finds the children. It either returns a binding or throws, naming the first id it could not
 * find.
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

public final class ItemTranslateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemOriginal;

  @NonNull
  public final TextView itemTranslate;

  private ItemTranslateBinding(@NonNull LinearLayout rootView, @NonNull TextView itemOriginal,
      @NonNull TextView itemTranslate) {
    this.rootView = rootView;
    this.itemOriginal = itemOriginal;
    this.itemTranslate = itemTranslate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; with attachToParent true it must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.item_translate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTranslateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Two lookups in order: a missing item_original is reported even when item_translate is also
    // absent, because the break skips the second search.
    missingId: {
      id = R.id.item_original;
      TextView itemOriginal = ViewBindings.findChildViewById(rootView, id);
      if (itemOriginal == null) {
        break missingId;
      }

      id = R.id.item_translate;
      TextView itemTranslate = ViewBindings.findChildViewById(rootView, id);
      if (itemTranslate == null) {
        break missingId;
      }

      return new ItemTranslateBinding((LinearLayout) rootView, itemOriginal, itemTranslate);
    }
    // Reached only through a break; getResourceName maps the int id to its package:type/name form
    // for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
