/*
 * Binds the activity_show_pic view tree: a LinearLayout root holding an included header, wrapped
 * in BaseHeaderBinding, and a PhotoView. bind checks header first and pv_img second and builds the
 * instance only when both exist; otherwise it throws a NullPointerException naming the first
 * absent id.
 */
package com.lp.deskmate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.lp.deskmate.R;

public final class ActivityShowPicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseHeaderBinding header;

  /**
   * Found by id pv_img; the lookup result is assigned to this type, so a view of another class
   * under that id makes bind throw ClassCastException.
   */
  @NonNull
  public final PhotoView pvImg;

  private ActivityShowPicBinding(@NonNull LinearLayout rootView, @NonNull BaseHeaderBinding header,
      @NonNull PhotoView pvImg) {
    this.rootView = rootView;
    this.header = header;
    this.pvImg = pvImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters here; attaching happens below and needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_show_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowPicBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      BaseHeaderBinding binding_header = BaseHeaderBinding.bind(header);

      id = R.id.pv_img;
      PhotoView pvImg = ViewBindings.findChildViewById(rootView, id);
      if (pvImg == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout or this cast throws.
      return new ActivityShowPicBinding((LinearLayout) rootView, binding_header, pvImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
