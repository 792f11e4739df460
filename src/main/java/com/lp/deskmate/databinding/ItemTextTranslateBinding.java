/*
 * Binds the item_text_translate layout: a LinearLayout root with an ImageView and two TextViews
 * exposed as igCopy, itemOriginal and itemTranslate. inflate creates the tree and passes it to
 * bind, which fetches each child by id into final fields. Callers then use these fields instead of
 * searching the tree again. A child missing from the tree ends binding with an exception that
 * names its resource id.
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

public final class ItemTextTranslateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView igCopy;

  @NonNull
  public final TextView itemOriginal;

  @NonNull
  public final TextView itemTranslate;

  private ItemTextTranslateBinding(@NonNull LinearLayout rootView, @NonNull ImageView igCopy,
      @NonNull TextView itemOriginal, @NonNull TextView itemTranslate) {
    this.rootView = rootView;
    this.igCopy = igCopy;
    this.itemOriginal = itemOriginal;
    this.itemTranslate = itemTranslate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent sizes layout params only; when attachToParent is true it must be non-null,
    // because addView is called on it next.
    View root = inflater.inflate(R.layout.item_text_translate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextTranslateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // id is set before each lookup, so after a break it holds the failing id, and getResourceName
    // turns it into a readable name for the message.
    missingId: {
      id = R.id.ig_copy;
      ImageView igCopy = ViewBindings.findChildViewById(rootView, id);
      if (igCopy == null) {
        break missingId;
      }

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

      // The cast comes after all three children are found.
      return new ItemTextTranslateBinding((LinearLayout) rootView, igCopy, itemOriginal,
          itemTranslate);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
