/*
 * Gives typed access to the views of the activity_web layout: a header, a WebView with its
 * progress bar, and a no_data panel with its image and description. Both inflate overloads build
 * the tree and pass its root to bind. bind resolves six ids in order and wraps the header view in
 * a BaseHeaderBinding. The instance is built only when all six views exist; otherwise it throws,
 * naming the first id that was missing.
 */
package com.lp.deskmate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lp.deskmate.R;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the included header, so header.headerTitle and the other header views are reached
   * through this field.
   */
  @NonNull
  public final BaseHeaderBinding header;

  @NonNull
  public final LinearLayout noData;

  @NonNull
  public final TextView noDataDesc;

  @NonNull
  public final ImageView noDataImage;

  @NonNull
  public final ProgressBar webProgressBar;

  @NonNull
  public final WebView webView;

  private ActivityWebBinding(@NonNull LinearLayout rootView, @NonNull BaseHeaderBinding header,
      @NonNull LinearLayout noData, @NonNull TextView noDataDesc, @NonNull ImageView noDataImage,
      @NonNull ProgressBar webProgressBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.header = header;
    this.noData = noData;
    this.noDataDesc = noDataDesc;
    this.noDataImage = noDataImage;
    this.webProgressBar = webProgressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false leave the root detached, with no layout params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attachment, when asked for, happens through addView
    // below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // A missing child inside the header is reported by the nested bind with its own id, so later
      // lookups such as no_data never run.
      BaseHeaderBinding headerBinding = BaseHeaderBinding.bind(header);

      id = R.id.no_data;
      LinearLayout noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.no_data_desc;
      TextView noDataDesc = ViewBindings.findChildViewById(rootView, id);
      if (noDataDesc == null) {
        break missingId;
      }

      id = R.id.no_data_image;
      ImageView noDataImage = ViewBindings.findChildViewById(rootView, id);
      if (noDataImage == null) {
        break missingId;
      }

      id = R.id.web_progress_bar;
      ProgressBar webProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (webProgressBar == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; any other root type fails here
      // after all lookups have passed.
      return new ActivityWebBinding((LinearLayout) rootView, headerBinding, noData, noDataDesc,
          noDataImage, webProgressBar, webView);
    }
    // id still holds the value set just before the failing lookup, so getResourceName reports that
    // view's full package:type/entry name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
