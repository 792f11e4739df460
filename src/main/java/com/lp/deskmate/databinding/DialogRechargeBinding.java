/*
 * Creates the typed binding for dialog_recharge: inflate builds the tree and hands it to bind,
 * which looks up the ig_close ImageView and then the tv_go_recharge TextView. A missing view stops
 * the lookup, and the exception names the first one absent; otherwise both fields are set and
 * neither is null.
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
 * Typed handles to the two views of dialog_recharge.
 */
public final class DialogRechargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView igClose;

  @NonNull
  public final TextView tvGoRecharge;

  /**
   * Reached only through bind.
   */
  private DialogRechargeBinding(@NonNull LinearLayout rootView, @NonNull ImageView igClose,
      @NonNull TextView tvGoRecharge) {
    this.rootView = rootView;
    this.igClose = igClose;
    this.tvGoRecharge = tvGoRecharge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only lends layout params; with attachToParent true, a null
    // parent throws NullPointerException at the addView below.
    View root = inflater.inflate(R.layout.dialog_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRechargeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ig_close;
      // Searches below the root only, so a view whose id sits on the root is not found.
      ImageView igClose = ViewBindings.findChildViewById(rootView, id);
      if (igClose == null) {
        break missingId;
      }

      // If ig_close was found but this lookup fails, the message names tv_go_recharge.
      id = R.id.tv_go_recharge;
      TextView tvGoRecharge = ViewBindings.findChildViewById(rootView, id);
      if (tvGoRecharge == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new DialogRechargeBinding((LinearLayout) rootView, igClose, tvGoRecharge);
    }
    // Turns the id into its full resource name, ending in id/ followed by the entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
