/*
 * Gives typed access to the item_history layout. It has a more icon, a more container and two text
 * views, and exposes the root twice: as rootView and as itemLin. inflate delegates to bind, which
 * checks each child by id. The root cast happens partway through those checks.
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
 * Binding for item_history. itemLin is the root itself.
 */
public final class ItemHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView igMore;

  @NonNull
  public final LinearLayout itemLin;

  @NonNull
  public final LinearLayout itemMore;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemTime;

  /**
   * rootView and itemLin are the same LinearLayout object, so changes made through either one show
   * on the other.
   */
  private ItemHistoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView igMore,
      @NonNull LinearLayout itemLin, @NonNull LinearLayout itemMore, @NonNull TextView itemName,
      @NonNull TextView itemTime) {
    this.rootView = rootView;
    this.igMore = igMore;
    this.itemLin = itemLin;
    this.itemMore = itemMore;
    this.itemName = itemName;
    this.itemTime = itemTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent LayoutParams, and the caller attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by addView after inflation, so the method returns the item root
    // rather than the parent. A true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.item_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // ig_more is checked before the root cast, so a missing ig_more is reported even when the root
    // has the wrong type.
    missingId: {
      id = R.id.ig_more;
      ImageView igMore = ViewBindings.findChildViewById(rootView, id);
      if (igMore == null) {
        break missingId;
      }

      // itemLin is the root itself, so it needs no lookup.
      LinearLayout itemLin = (LinearLayout) rootView;

      // The root was already cast at the itemLin step. A root that is not a LinearLayout therefore
      // throws ClassCastException there, before item_more and the text views are checked.
      id = R.id.item_more;
      LinearLayout itemMore = ViewBindings.findChildViewById(rootView, id);
      if (itemMore == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_time;
      TextView itemTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ItemHistoryBinding((LinearLayout) rootView, igMore, itemLin, itemMore, itemName,
          itemTime);
    }
    // After a break, id is the lookup that failed, and its full resource name becomes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
