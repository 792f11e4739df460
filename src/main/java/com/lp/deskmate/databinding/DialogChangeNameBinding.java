/*
 * Binds the dialog_change_name layout: an EditText for the name, between cancel and sure text
 * views. inflate builds the tree and delegates to bind. bind looks up cancel, ed_name and sure in
 * that order and constructs the binding only when every lookup succeeds; otherwise it throws with
 * the first missing id's resource name.
 */
package com.lp.deskmate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lp.deskmate.R;

public final class DialogChangeNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * Text the user types lives in this view; the binding only holds the reference and reads nothing
   * from it.
   */
  @NonNull
  public final EditText edName;

  @NonNull
  public final TextView sure;

  private DialogChangeNameBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull EditText edName, @NonNull TextView sure) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.edName = edName;
    this.sure = sure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false give a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the tree itself; addView below attaches it on request, and needs
    // a non-null parent to do so.
    View root = inflater.inflate(R.layout.dialog_change_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeNameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.ed_name;
      EditText edName = ViewBindings.findChildViewById(rootView, id);
      if (edName == null) {
        break missingId;
      }

      id = R.id.sure;
      TextView sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout for this cast; otherwise ClassCastException is
      // thrown after all three lookups have passed.
      return new DialogChangeNameBinding((LinearLayout) rootView, cancel, edName, sure);
    }
    // id names whichever of cancel, ed_name or sure failed first; the later ids are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
