/*
 * Binds the activity_superfine_lan view tree: an EditText, an included header wrapped in
 * BaseHeaderBinding, and a RecyclerView under a LinearLayout root. bind checks ed_search, then
 * header, then recycle, and returns an instance only when all three are found. Otherwise it throws
 * a NullPointerException that names the first absent id.
 */
package com.lp.deskmate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lp.deskmate.R;

public final class ActivitySuperfineLanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Search input found by id ed_search; the binding only holds it and attaches no listeners.
   */
  @NonNull
  public final EditText edSearch;

  @NonNull
  public final BaseHeaderBinding header;

  @NonNull
  public final RecyclerView recycle;

  private ActivitySuperfineLanBinding(@NonNull LinearLayout rootView, @NonNull EditText edSearch,
      @NonNull BaseHeaderBinding header, @NonNull RecyclerView recycle) {
    this.rootView = rootView;
    this.edSearch = edSearch;
    this.header = header;
    this.recycle = recycle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySuperfineLanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySuperfineLanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null; inflate itself never attaches, so bind
    // always receives the new root.
    View root = inflater.inflate(R.layout.activity_superfine_lan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySuperfineLanBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // ed_search is checked before header, so a tree missing both reports ed_search, and in that
      // case no header binding is built.
      id = R.id.ed_search;
      EditText edSearch = ViewBindings.findChildViewById(rootView, id);
      if (edSearch == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      BaseHeaderBinding binding_header = BaseHeaderBinding.bind(header);

      id = R.id.recycle;
      RecyclerView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, after all three lookups have
      // passed.
      return new ActivitySuperfineLanBinding((LinearLayout) rootView, edSearch, binding_header,
          recycle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
