/*
 * Binds the dialog_clear_data layout: a data_desc text view between cancel and sure. The inflate
 * overloads create the tree and pass it to bind. bind resolves the three ids in order, builds the
 * binding when all are found, and otherwise throws an exception that names the first missing view.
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

public final class DialogClearDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * Separate from the cancel and sure views, so callers can set this text without touching the two
   * actions.
   */
  @NonNull
  public final TextView dataDesc;

  @NonNull
  public final TextView sure;

  private DialogClearDataBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView dataDesc, @NonNull TextView sure) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.dataDesc = dataDesc;
    this.sure = sure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClearDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With null parent and false, the root is returned detached and without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClearDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; a requested attachment goes through addView below and needs parent
    // to be non-null.
    View root = inflater.inflate(R.layout.dialog_clear_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClearDataBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.data_desc;
      TextView dataDesc = ViewBindings.findChildViewById(rootView, id);
      if (dataDesc == null) {
        break missingId;
      }

      id = R.id.sure;
      TextView sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      // Requires the dialog_clear_data root to be a LinearLayout, or the cast throws
      // ClassCastException.
      return new DialogClearDataBinding((LinearLayout) rootView, cancel, dataDesc, sure);
    }
    // If cancel is absent, id still holds R.id.cancel, so the message names cancel and data_desc
    // is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
