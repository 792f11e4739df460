/*
 * Binds the dialog_expenses layout: an ig_close image and five text views, tv_tips1 through
 * tv_tips5. Both inflate overloads produce the tree and hand its root to bind. bind resolves the
 * six ids in numeric order and constructs the binding only if all of them exist. Otherwise it
 * throws with the resource name of the first id that failed.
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

public final class DialogExpensesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView igClose;

  /**
   * One of five separate fields rather than an array, so each tip view is addressed by its own
   * name.
   */
  @NonNull
  public final TextView tvTips1;

  @NonNull
  public final TextView tvTips2;

  @NonNull
  public final TextView tvTips3;

  @NonNull
  public final TextView tvTips4;

  @NonNull
  public final TextView tvTips5;

  private DialogExpensesBinding(@NonNull LinearLayout rootView, @NonNull ImageView igClose,
      @NonNull TextView tvTips1, @NonNull TextView tvTips2, @NonNull TextView tvTips3,
      @NonNull TextView tvTips4, @NonNull TextView tvTips5) {
    this.rootView = rootView;
    this.igClose = igClose;
    this.tvTips1 = tvTips1;
    this.tvTips2 = tvTips2;
    this.tvTips3 = tvTips3;
    this.tvTips4 = tvTips4;
    this.tvTips5 = tvTips5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExpensesBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false give a detached root that carries no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExpensesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; addView below attaches the tree when asked to, and that
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_expenses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExpensesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ig_close;
      ImageView igClose = ViewBindings.findChildViewById(rootView, id);
      if (igClose == null) {
        break missingId;
      }

      // The tip lookups run in numeric order, so the position of a missing tip decides which id
      // the error reports.
      id = R.id.tv_tips1;
      TextView tvTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips1 == null) {
        break missingId;
      }

      id = R.id.tv_tips2;
      TextView tvTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips2 == null) {
        break missingId;
      }

      id = R.id.tv_tips3;
      TextView tvTips3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips3 == null) {
        break missingId;
      }

      id = R.id.tv_tips4;
      TextView tvTips4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips4 == null) {
        break missingId;
      }

      id = R.id.tv_tips5;
      TextView tvTips5 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips5 == null) {
        break missingId;
      }

      // The dialog_expenses root must be a LinearLayout for this cast; any other root type throws
      // ClassCastException.
      return new DialogExpensesBinding((LinearLayout) rootView, igClose, tvTips1, tvTips2, tvTips3,
          tvTips4, tvTips5);
    }
    // Reached only through a break. For example, with tv_tips3 missing, id equals R.id.tv_tips3
    // and the message names it, while tv_tips4 and tv_tips5 are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
