/*
 * Gives typed access to the views of the activity_text_translate layout so callers never look
 * views up by id themselves. Both inflate overloads build the view tree and pass its root to bind.
 * bind resolves ten ids in a fixed order and wraps the included header view in its own
 * BaseHeaderBinding. The private constructor runs only after every lookup has succeeded; otherwise
 * an exception names the first view that is absent. All fields are final, so the binding keeps the
 * views found at bind time.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lp.deskmate.R;

public final class ActivityTextTranslateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edContent;

  /**
   * Nested binding for the included header view; the header's own children are reached through
   * this object's fields.
   */
  @NonNull
  public final BaseHeaderBinding header;

  @NonNull
  public final ImageView igChange;

  @NonNull
  public final ImageView igTranslate;

  @NonNull
  public final LinearLayout linOriginal;

  @NonNull
  public final LinearLayout linTranslate;

  @NonNull
  public final RecyclerView textRecycle;

  @NonNull
  public final TextView tvContentSize;

  @NonNull
  public final TextView tvOriginal;

  @NonNull
  public final TextView tvTranslate;

  /**
   * Private, so bind is the only route to an instance, and each argument reaching here was already
   * checked non-null.
   */
  private ActivityTextTranslateBinding(@NonNull LinearLayout rootView, @NonNull EditText edContent,
      @NonNull BaseHeaderBinding header, @NonNull ImageView igChange,
      @NonNull ImageView igTranslate, @NonNull LinearLayout linOriginal,
      @NonNull LinearLayout linTranslate, @NonNull RecyclerView textRecycle,
      @NonNull TextView tvContentSize, @NonNull TextView tvOriginal, @NonNull TextView tvTranslate) {
    this.rootView = rootView;
    this.edContent = edContent;
    this.header = header;
    this.igChange = igChange;
    this.igTranslate = igTranslate;
    this.linOriginal = linOriginal;
    this.linTranslate = linTranslate;
    this.textRecycle = textRecycle;
    this.tvContentSize = tvContentSize;
    this.tvOriginal = tvOriginal;
    this.tvTranslate = tvTranslate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached; the
    // caller attaches getRoot() itself, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below, so root is the layout's
    // own view rather than the parent. A non-null parent still supplies layout params. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_text_translate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextTranslateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ed_content;
      EditText edContent = ViewBindings.findChildViewById(rootView, id);
      if (edContent == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Binding the header here means a view missing inside the header throws from
      // BaseHeaderBinding.bind with that inner id, before ig_change or any later lookup runs.
      BaseHeaderBinding headerBinding = BaseHeaderBinding.bind(header);

      id = R.id.ig_change;
      ImageView igChange = ViewBindings.findChildViewById(rootView, id);
      if (igChange == null) {
        break missingId;
      }

      id = R.id.ig_translate;
      ImageView igTranslate = ViewBindings.findChildViewById(rootView, id);
      if (igTranslate == null) {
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

      id = R.id.text_recycle;
      RecyclerView textRecycle = ViewBindings.findChildViewById(rootView, id);
      if (textRecycle == null) {
        break missingId;
      }

      id = R.id.tv_content_size;
      TextView tvContentSize = ViewBindings.findChildViewById(rootView, id);
      if (tvContentSize == null) {
        break missingId;
      }

      id = R.id.tv_original;
      TextView tvOriginal = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginal == null) {
        break missingId;
      }

      id = R.id.tv_translate;
      TextView tvTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslate == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException even when every child was found.
      return new ActivityTextTranslateBinding((LinearLayout) rootView, edContent, headerBinding,
          igChange, igTranslate, linOriginal, linTranslate, textRecycle, tvContentSize,
          tvOriginal, tvTranslate);
    }
    // Reached only through a break, so id holds the lookup that failed first. For example, if
    // tv_original and tv_translate are both absent, the message names tv_original, because lookups
    // stop at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
