/*
 * Wraps the root of the item_screen_card layout, a ConstraintLayout with no child views referenced
 * by id, so callers reach it only through getRoot. Both inflate overloads end in bind, which
 * checks the view and casts it.
 */
package com.lp.deskmate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lp.deskmate.R;

public final class ItemScreenCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemScreenCardBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScreenCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScreenCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_screen_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScreenCardBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would produce a binding
    // whose root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemScreenCardBinding((ConstraintLayout) rootView);
  }
}
