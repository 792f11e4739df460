/*
 * Creates the typed binding for fragment_account_login. inflate builds the view tree and hands it
 * to bind, which looks up seven views under the root in a fixed order, from ed_account to
 * tv_login. The first missing view stops the lookup and raises an exception carrying its resource
 * name; when all are found, every field is set and none is null. The root and lin_back are both
 * LinearLayout, but only lin_back is searched for below the root.
 */
package com.lp.deskmate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lp.deskmate.R;

/**
 * Typed handles to the views of fragment_account_login.
 */
public final class FragmentAccountLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Account, code and password fields; bind requires all three.
   */
  @NonNull
  public final EditText edAccount;

  @NonNull
  public final EditText edCode;

  @NonNull
  public final EditText edPassword;

  @NonNull
  public final ImageView igCode;

  @NonNull
  public final ImageView igLookPd;

  @NonNull
  public final LinearLayout linBack;

  @NonNull
  public final TextView tvLogin;

  /**
   * Private; only bind constructs it, after all seven lookups succeed.
   */
  private FragmentAccountLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText edAccount,
      @NonNull EditText edCode, @NonNull EditText edPassword, @NonNull ImageView igCode,
      @NonNull ImageView igLookPd, @NonNull LinearLayout linBack, @NonNull TextView tvLogin) {
    this.rootView = rootView;
    this.edAccount = edAccount;
    this.edCode = edCode;
    this.edPassword = edPassword;
    this.igCode = igCode;
    this.igLookPd = igLookPd;
    this.linBack = linBack;
    this.tvLogin = tvLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: no parent is given and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent's layout params still apply; attachment, if asked
    // for, follows.
    View root = inflater.inflate(R.layout.fragment_account_login, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ed_account;
      // findChildViewById searches the root's descendants, so the root's own id is never matched.
      EditText edAccount = ViewBindings.findChildViewById(rootView, id);
      if (edAccount == null) {
        break missingId;
      }

      id = R.id.ed_code;
      EditText edCode = ViewBindings.findChildViewById(rootView, id);
      if (edCode == null) {
        break missingId;
      }

      id = R.id.ed_password;
      EditText edPassword = ViewBindings.findChildViewById(rootView, id);
      if (edPassword == null) {
        break missingId;
      }

      id = R.id.ig_code;
      ImageView igCode = ViewBindings.findChildViewById(rootView, id);
      if (igCode == null) {
        break missingId;
      }

      id = R.id.ig_look_pd;
      ImageView igLookPd = ViewBindings.findChildViewById(rootView, id);
      if (igLookPd == null) {
        break missingId;
      }

      id = R.id.lin_back;
      LinearLayout linBack = ViewBindings.findChildViewById(rootView, id);
      if (linBack == null) {
        break missingId;
      }

      // The last required view; if only tv_login is missing, id holds its id and the message names
      // tv_login.
      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new FragmentAccountLoginBinding((LinearLayout) rootView, edAccount, edCode, edPassword,
          igCode, igLookPd, linBack, tvLogin);
    }
    // The full resource name, ending in id/ and the entry name, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
