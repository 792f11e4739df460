/*
 * Binds the activity_camera layout. inflate builds the tree, and bind resolves eleven child views
 * by id, plus relT, which reuses the root. Lookups run in declaration order and stop at the first
 * missing id, so the reported id is the earliest absent one, not a list of every absent one. The
 * resulting object only holds references into the inflated tree, and getRoot returns its
 * RelativeLayout top element.
 */
package com.lp.deskmate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lp.deskmate.R;

public final class ActivityCameraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fra;

  @NonNull
  public final LinearLayout headerBack;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView igChange;

  @NonNull
  public final ImageView igShow;

  @NonNull
  public final ImageView igTake;

  @NonNull
  public final LinearLayout linFunction;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final RelativeLayout relIg;

  /**
   * Same object as rootView, not a separate child, so changes made through it, such as padding or
   * visibility, apply to the whole screen.
   */
  @NonNull
  public final RelativeLayout relT;

  @NonNull
  public final TextView tvOriginal;

  @NonNull
  public final TextView tvTranslate;

  private ActivityCameraBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout fra,
      @NonNull LinearLayout headerBack, @NonNull TextView headerTitle, @NonNull ImageView igChange,
      @NonNull ImageView igShow, @NonNull ImageView igTake, @NonNull LinearLayout linFunction,
      @NonNull PreviewView previewView, @NonNull RelativeLayout relIg,
      @NonNull RelativeLayout relT, @NonNull TextView tvOriginal, @NonNull TextView tvTranslate) {
    this.rootView = rootView;
    this.fra = fra;
    this.headerBack = headerBack;
    this.headerTitle = headerTitle;
    this.igChange = igChange;
    this.igShow = igShow;
    this.igTake = igTake;
    this.linFunction = linFunction;
    this.previewView = previewView;
    this.relIg = relIg;
    this.relT = relT;
    this.tvOriginal = tvOriginal;
    this.tvTranslate = tvTranslate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. When attachToParent is true, parent
    // must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Every path out of this block other than the return first assigns id and then breaks. That is
    // what makes id definitely assigned for the resource-name lookup after the block.
    missingId: {
      FrameLayout fra = ViewBindings.findChildViewById(rootView, R.id.fra);
      if (fra == null) {
        id = R.id.fra;
        break missingId;
      }
      LinearLayout headerBack = ViewBindings.findChildViewById(rootView, R.id.header_back);
      if (headerBack == null) {
        id = R.id.header_back;
        break missingId;
      }
      TextView headerTitle = ViewBindings.findChildViewById(rootView, R.id.header_title);
      if (headerTitle == null) {
        id = R.id.header_title;
        break missingId;
      }
      ImageView igChange = ViewBindings.findChildViewById(rootView, R.id.ig_change);
      if (igChange == null) {
        id = R.id.ig_change;
        break missingId;
      }
      ImageView igShow = ViewBindings.findChildViewById(rootView, R.id.ig_show);
      if (igShow == null) {
        id = R.id.ig_show;
        break missingId;
      }
      ImageView igTake = ViewBindings.findChildViewById(rootView, R.id.ig_take);
      if (igTake == null) {
        id = R.id.ig_take;
        break missingId;
      }
      LinearLayout linFunction = ViewBindings.findChildViewById(rootView, R.id.lin_function);
      if (linFunction == null) {
        id = R.id.lin_function;
        break missingId;
      }
      PreviewView previewView = ViewBindings.findChildViewById(rootView, R.id.preview_view);
      if (previewView == null) {
        id = R.id.preview_view;
        break missingId;
      }
      RelativeLayout relIg = ViewBindings.findChildViewById(rootView, R.id.rel_ig);
      if (relIg == null) {
        id = R.id.rel_ig;
        break missingId;
      }
      // relT is the root layout itself.
      RelativeLayout relT = (RelativeLayout) rootView;
      TextView tvOriginal = ViewBindings.findChildViewById(rootView, R.id.tv_original);
      if (tvOriginal == null) {
        id = R.id.tv_original;
        break missingId;
      }
      TextView tvTranslate = ViewBindings.findChildViewById(rootView, R.id.tv_translate);
      if (tvTranslate == null) {
        id = R.id.tv_translate;
        break missingId;
      }
      // Both rootView and relT are cast to RelativeLayout. If the layout root were another type,
      // the relT cast would already have thrown ClassCastException after the first nine lookups
      // succeeded.
      return new ActivityCameraBinding((RelativeLayout) rootView, fra, headerBack, headerTitle,
          igChange, igShow, igTake, linFunction, previewView, relIg, relT, tvOriginal,
          tvTranslate);
    }
    // getResourceName turns the numeric id into package:type/entry form. For example, a missing
    // preview_view gives a message ending in id/preview_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
