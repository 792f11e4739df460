/*
 * Inflates or wraps the activity_screen view tree and exposes its thirteen identified child views
 * as final fields beside the LinearLayout root. Both inflate overloads lead into bind, which looks
 * up each view by id in a fixed order. It calls the private constructor only once every lookup has
 * succeeded, so a returned instance never holds a null field. A failed lookup ends bind with a
 * NullPointerException naming that id, and nothing is built. The fields are assigned once and
 * never changed, so holders keep referring to the views of that one inflation.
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

public final class ActivityScreenBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the passed view to LinearLayout before storing it here, so
   * getRoot can return that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerBack;

  @NonNull
  public final TextView headerRight;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView igChange;

  @NonNull
  public final ImageView igLeft;

  @NonNull
  public final LinearLayout linOriginal;

  @NonNull
  public final LinearLayout linStart;

  @NonNull
  public final LinearLayout linTranslate;

  @NonNull
  public final TextView tvOriginal;

  @NonNull
  public final TextView tvScreenH;

  @NonNull
  public final TextView tvScreenV;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvTranslate;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityScreenBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerBack,
      @NonNull TextView headerRight, @NonNull TextView headerTitle, @NonNull ImageView igChange,
      @NonNull ImageView igLeft, @NonNull LinearLayout linOriginal, @NonNull LinearLayout linStart,
      @NonNull LinearLayout linTranslate, @NonNull TextView tvOriginal,
      @NonNull TextView tvScreenH, @NonNull TextView tvScreenV, @NonNull TextView tvStart,
      @NonNull TextView tvTranslate) {
    this.rootView = rootView;
    this.headerBack = headerBack;
    this.headerRight = headerRight;
    this.headerTitle = headerTitle;
    this.igChange = igChange;
    this.igLeft = igLeft;
    this.linOriginal = linOriginal;
    this.linStart = linStart;
    this.linTranslate = linTranslate;
    this.tvOriginal = tvOriginal;
    this.tvScreenH = tvScreenH;
    this.tvScreenV = tvScreenV;
    this.tvStart = tvStart;
    this.tvTranslate = tvTranslate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets parent supply layout parameters without adding the view, so inflate
    // returns the new root rather than parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_screen, parent, false);
    // attachToParent true requires a non-null parent, since parent.addView is called directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreenBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // Ids are checked in this order, and only the first absent one is reported; for example,
      // with both tv_start and tv_translate gone, the message names tv_start.
      id = R.id.header_back;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when none of them carries the id.
      LinearLayout headerBack = ViewBindings.findChildViewById(rootView, id);
      if (headerBack == null) {
        break missingId;
      }

      id = R.id.header_right;
      TextView headerRight = ViewBindings.findChildViewById(rootView, id);
      if (headerRight == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.ig_change;
      ImageView igChange = ViewBindings.findChildViewById(rootView, id);
      if (igChange == null) {
        break missingId;
      }

      id = R.id.ig_left;
      ImageView igLeft = ViewBindings.findChildViewById(rootView, id);
      if (igLeft == null) {
        break missingId;
      }

      id = R.id.lin_original;
      LinearLayout linOriginal = ViewBindings.findChildViewById(rootView, id);
      if (linOriginal == null) {
        break missingId;
      }

      id = R.id.lin_start;
      LinearLayout linStart = ViewBindings.findChildViewById(rootView, id);
      if (linStart == null) {
        break missingId;
      }

      id = R.id.lin_translate;
      LinearLayout linTranslate = ViewBindings.findChildViewById(rootView, id);
      if (linTranslate == null) {
        break missingId;
      }

      id = R.id.tv_original;
      TextView tvOriginal = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginal == null) {
        break missingId;
      }

      id = R.id.tv_screen_h;
      TextView tvScreenH = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenH == null) {
        break missingId;
      }

      id = R.id.tv_screen_v;
      TextView tvScreenV = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenV == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_translate;
      TextView tvTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslate == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when all
      // thirteen children were found.
      return new ActivityScreenBinding((LinearLayout) rootView, headerBack, headerRight,
          headerTitle, igChange, igLeft, linOriginal, linStart, linTranslate, tvOriginal, tvScreenH,
          tvScreenV, tvStart, tvTranslate);
    }
    // id still holds the value set just before the failing lookup; getResourceName turns it into
    // the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
