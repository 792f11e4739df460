/*
 * Binds the activity_mine layout to typed fields. The header is kept as a nested BaseHeaderBinding
 * instead of a bare view. inflate builds the tree and calls bind. bind resolves the header first
 * and wraps it, then looks up the nine remaining views in order, throwing on the first id it
 * cannot find. On success the private constructor stores the LinearLayout root together with all
 * ten references.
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

public final class ActivityMineBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a LinearLayout; it is the view passed into bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Built from the view with id header by passing it to BaseHeaderBinding.bind, so callers reach
   * the header's parts through this nested binding.
   */
  @NonNull
  public final BaseHeaderBinding header;

  @NonNull
  public final ImageView igHead;

  @NonNull
  public final LinearLayout linUser;

  @NonNull
  public final TextView tvAboutUs;

  @NonNull
  public final TextView tvConsumptionDetails;

  @NonNull
  public final TextView tvContactService;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvRecharge;

  @NonNull
  public final TextView tvTariffFun;

  /**
   * Callable only from bind, which has verified every argument first.
   */
  private ActivityMineBinding(@NonNull LinearLayout rootView, @NonNull BaseHeaderBinding header,
      @NonNull ImageView igHead, @NonNull LinearLayout linUser, @NonNull TextView tvAboutUs,
      @NonNull TextView tvConsumptionDetails, @NonNull TextView tvContactService,
      @NonNull TextView tvName, @NonNull TextView tvPoint, @NonNull TextView tvRecharge,
      @NonNull TextView tvTariffFun) {
    this.rootView = rootView;
    this.header = header;
    this.igHead = igHead;
    this.linUser = linUser;
    this.tvAboutUs = tvAboutUs;
    this.tvConsumptionDetails = tvConsumptionDetails;
    this.tvContactService = tvContactService;
    this.tvName = tvName;
    this.tvPoint = tvPoint;
    this.tvRecharge = tvRecharge;
    this.tvTariffFun = tvTariffFun;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; a supplied parent only shapes the layout params, and addView
    // below performs the attach.
    View root = inflater.inflate(R.layout.activity_mine, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.header;
      // Fetched as a plain View because only the header's own binding class types its inner views.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs before any later lookup. An exception thrown from BaseHeaderBinding.bind leaves this
      // method at once and is not turned into the missing-view message below.
      BaseHeaderBinding binding_header = BaseHeaderBinding.bind(header);

      id = R.id.ig_head;
      ImageView igHead = ViewBindings.findChildViewById(rootView, id);
      if (igHead == null) {
        break missingId;
      }

      id = R.id.lin_user;
      LinearLayout linUser = ViewBindings.findChildViewById(rootView, id);
      if (linUser == null) {
        break missingId;
      }

      id = R.id.tv_about_us;
      TextView tvAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutUs == null) {
        break missingId;
      }

      id = R.id.tv_consumption_details;
      TextView tvConsumptionDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvConsumptionDetails == null) {
        break missingId;
      }

      id = R.id.tv_contact_service;
      TextView tvContactService = ViewBindings.findChildViewById(rootView, id);
      if (tvContactService == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tv_recharge;
      TextView tvRecharge = ViewBindings.findChildViewById(rootView, id);
      if (tvRecharge == null) {
        break missingId;
      }

      id = R.id.tv_tariff_fun;
      TextView tvTariffFun = ViewBindings.findChildViewById(rootView, id);
      if (tvTariffFun == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws ClassCastException.
      return new ActivityMineBinding((LinearLayout) rootView, binding_header, igHead, linUser,
          tvAboutUs, tvConsumptionDetails, tvContactService, tvName, tvPoint, tvRecharge,
          tvTariffFun);
    }
    // Reached only via a break. For example, if header and ig_head exist but lin_user does not, id
    // is R.id.lin_user and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
