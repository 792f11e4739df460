/*
 * Binds the activity_set view tree: a LinearLayout root, an included header wrapped in its own
 * BaseHeaderBinding, five TextViews and a plain View. The inflate overloads create the tree and
 * hand it to bind, which checks each id in turn and builds the instance only when all seven are
 * present. The first absent id ends the call with a NullPointerException naming it. Fields are
 * final and set once by the private constructor.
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

public final class ActivitySetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseHeaderBinding header;

  @NonNull
  public final TextView tvCancelAccount;

  @NonNull
  public final TextView tvCleanCache;

  @NonNull
  public final TextView tvLogOut;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final View vwCancel;

  private ActivitySetBinding(@NonNull LinearLayout rootView, @NonNull BaseHeaderBinding header,
      @NonNull TextView tvCancelAccount, @NonNull TextView tvCleanCache, @NonNull TextView tvLogOut,
      @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvUserAgreement,
      @NonNull View vwCancel) {
    this.rootView = rootView;
    this.header = header;
    this.tvCancelAccount = tvCancelAccount;
    this.tvCleanCache = tvCleanCache;
    this.tvLogOut = tvLogOut;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvUserAgreement = tvUserAgreement;
    this.vwCancel = vwCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false; the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so bind gets the inflated root; when attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header binding is created right after its view is found, so it is built even if a
      // later id turns out to be absent and the call fails.
      BaseHeaderBinding binding_header = BaseHeaderBinding.bind(header);

      id = R.id.tv_cancel_account;
      TextView tvCancelAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelAccount == null) {
        break missingId;
      }

      id = R.id.tv_clean_cache;
      TextView tvCleanCache = ViewBindings.findChildViewById(rootView, id);
      if (tvCleanCache == null) {
        break missingId;
      }

      id = R.id.tv_log_out;
      TextView tvLogOut = ViewBindings.findChildViewById(rootView, id);
      if (tvLogOut == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = R.id.vw_cancel;
      View vwCancel = ViewBindings.findChildViewById(rootView, id);
      if (vwCancel == null) {
        break missingId;
      }

      return new ActivitySetBinding((LinearLayout) rootView, binding_header, tvCancelAccount,
          tvCleanCache, tvLogOut, tvPrivacyPolicy, tvUserAgreement, vwCancel);
    }
    // Example: if tv_log_out and vw_cancel are both absent, id was last set to tv_log_out, so that
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
