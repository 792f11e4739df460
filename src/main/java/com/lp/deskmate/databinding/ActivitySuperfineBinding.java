/*
 * Binds the activity_superfine view tree and exposes eleven child views beside the LinearLayout
 * root, among them an included header wrapped in BaseHeaderBinding, a NestedScrollView and a
 * MaxRecyclerView. Callers reach it through either inflate overload or through bind on an existing
 * tree. Every path ends in bind, which looks up ids in a fixed order and returns an instance only
 * when all of them are present. The first absent id stops the lookup and is reported by name in a
 * NullPointerException, so no partially filled instance ever exists.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lp.deskmate.R;
import com.lp.deskmate.view.MaxRecyclerView;

public final class ActivitySuperfineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseHeaderBinding header;

  @NonNull
  public final ImageView igChange;

  @NonNull
  public final ImageView igStart;

  @NonNull
  public final LinearLayout linOriginal;

  @NonNull
  public final LinearLayout linTranslate;

  /**
   * nested_sv is looked up from rootView like the others, so views inside the scroll view are
   * bound directly rather than through it.
   */
  @NonNull
  public final NestedScrollView nestedSv;

  /**
   * Declared as MaxRecyclerView, so the view with id translate_recycle must be that class; a plain
   * RecyclerView there would make the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final MaxRecyclerView translateRecycle;

  @NonNull
  public final TextView tvOriginal;

  @NonNull
  public final TextView tvShowOriginal;

  @NonNull
  public final TextView tvShowTranslate;

  @NonNull
  public final TextView tvTranslate;

  private ActivitySuperfineBinding(@NonNull LinearLayout rootView,
      @NonNull BaseHeaderBinding header, @NonNull ImageView igChange, @NonNull ImageView igStart,
      @NonNull LinearLayout linOriginal, @NonNull LinearLayout linTranslate,
      @NonNull NestedScrollView nestedSv, @NonNull MaxRecyclerView translateRecycle,
      @NonNull TextView tvOriginal, @NonNull TextView tvShowOriginal,
      @NonNull TextView tvShowTranslate, @NonNull TextView tvTranslate) {
    this.rootView = rootView;
    this.header = header;
    this.igChange = igChange;
    this.igStart = igStart;
    this.linOriginal = linOriginal;
    this.linTranslate = linTranslate;
    this.nestedSv = nestedSv;
    this.translateRecycle = translateRecycle;
    this.tvOriginal = tvOriginal;
    this.tvShowOriginal = tvShowOriginal;
    this.tvShowTranslate = tvShowTranslate;
    this.tvTranslate = tvTranslate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySuperfineBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is neither sized by nor added to any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySuperfineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new root rather than parent, which bind needs. The
    // addView below does the attaching, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_superfine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySuperfineBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // Checking starts with header, so when the header view is absent the message names header
      // even if other ids are missing too.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      BaseHeaderBinding binding_header = BaseHeaderBinding.bind(header);

      id = R.id.ig_change;
      ImageView igChange = ViewBindings.findChildViewById(rootView, id);
      if (igChange == null) {
        break missingId;
      }

      id = R.id.ig_start;
      ImageView igStart = ViewBindings.findChildViewById(rootView, id);
      if (igStart == null) {
        break missingId;
      }

      id = R.id.lin_original;
      LinearLayout linOriginal = ViewBindings.findChildViewById(rootView, id);
      if (linOriginal == null) {
        break missingId;
      }

      id = R.id.lin_translate;
      LinearLayout linTranslate = ViewBindings.findChildViewById(rootView, id);
      if (linTranslate == null) {
        break missingId;
      }

      id = R.id.nested_sv;
      NestedScrollView nestedSv = ViewBindings.findChildViewById(rootView, id);
      if (nestedSv == null) {
        break missingId;
      }

      id = R.id.translate_recycle;
      MaxRecyclerView translateRecycle = ViewBindings.findChildViewById(rootView, id);
      if (translateRecycle == null) {
        break missingId;
      }

      id = R.id.tv_original;
      TextView tvOriginal = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginal == null) {
        break missingId;
      }

      id = R.id.tv_show_original;
      TextView tvShowOriginal = ViewBindings.findChildViewById(rootView, id);
      if (tvShowOriginal == null) {
        break missingId;
      }

      id = R.id.tv_show_translate;
      TextView tvShowTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvShowTranslate == null) {
        break missingId;
      }

      id = R.id.tv_translate;
      TextView tvTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslate == null) {
        break missingId;
      }

      // Every local here is non-null, since each null result has already broken out of the block;
      // only the LinearLayout cast can still fail.
      return new ActivitySuperfineBinding((LinearLayout) rootView, binding_header, igChange, igStart,
          linOriginal, linTranslate, nestedSv, translateRecycle, tvOriginal, tvShowOriginal,
          tvShowTranslate, tvTranslate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
