/*
 * Creates the typed binding for fragment_login. inflate builds the view tree and passes it to
 * bind, which looks up eight views under the root in a fixed order, from agree to
 * tv_privacy_policy. Each lookup sets id before searching, so when one fails the thrown message
 * names exactly that view. When all succeed, the binding holds every view and none is null, each
 * typed as the layout declares it, from ImageView to RelativeLayout.
 */
package com.lp.deskmate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lp.deskmate.R;

/**
 * Typed handles to the views of fragment_login.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView agree;

  @NonNull
  public final ImageView igWechat;

  @NonNull
  public final LinearLayout linBack;

  @NonNull
  public final RelativeLayout relAgree;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvCustomer;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvPrivacyPolicy;

  /**
   * Private; reached only from bind, after all eight views were found.
   */
  private FragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView agree,
      @NonNull ImageView igWechat, @NonNull LinearLayout linBack, @NonNull RelativeLayout relAgree,
      @NonNull TextView tvAgreement, @NonNull TextView tvCustomer, @NonNull TextView tvLogin,
      @NonNull TextView tvPrivacyPolicy) {
    this.rootView = rootView;
    this.agree = agree;
    this.igWechat = igWechat;
    this.linBack = linBack;
    this.relAgree = relAgree;
    this.tvAgreement = tvAgreement;
    this.tvCustomer = tvCustomer;
    this.tvLogin = tvLogin;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflate for callers that attach the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params; the optional attach happens
    // afterwards.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in the order listed, and one missing view skips the rest.
      id = R.id.agree;
      ImageView agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.ig_wechat;
      ImageView igWechat = ViewBindings.findChildViewById(rootView, id);
      if (igWechat == null) {
        break missingId;
      }

      id = R.id.lin_back;
      LinearLayout linBack = ViewBindings.findChildViewById(rootView, id);
      if (linBack == null) {
        break missingId;
      }

      // Example: if agree, ig_wechat and lin_back exist but rel_agree does not, the break leaves
      // id at rel_agree and the message names it.
      id = R.id.rel_agree;
      RelativeLayout relAgree = ViewBindings.findChildViewById(rootView, id);
      if (relAgree == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_customer;
      TextView tvCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomer == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      // The last lookup; reaching the return after it means all eight views exist.
      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new FragmentLoginBinding((LinearLayout) rootView, agree, igWechat, linBack, relAgree,
          tvAgreement, tvCustomer, tvLogin, tvPrivacyPolicy);
    }
    // getResourceName gives the full name of the failed id, ending in id/ and the entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
