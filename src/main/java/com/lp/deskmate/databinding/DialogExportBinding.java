/*
 * Binds the dialog_export layout's four text views: export_audio, export_doc, export_pdf and
 * export_txt. inflate creates the tree and delegates to bind. bind checks the four ids in that
 * order and builds the binding only when all four are present; otherwise it throws, naming the
 * first absent one.
 */
package com.lp.deskmate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lp.deskmate.R;

public final class DialogExportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * One of four sibling views; the binding holds only the references, and any click handling is
   * attached by the caller.
   */
  @NonNull
  public final TextView exportAudio;

  @NonNull
  public final TextView exportDoc;

  @NonNull
  public final TextView exportPdf;

  @NonNull
  public final TextView exportTxt;

  private DialogExportBinding(@NonNull LinearLayout rootView, @NonNull TextView exportAudio,
      @NonNull TextView exportDoc, @NonNull TextView exportPdf, @NonNull TextView exportTxt) {
    this.rootView = rootView;
    this.exportAudio = exportAudio;
    this.exportDoc = exportDoc;
    this.exportPdf = exportPdf;
    this.exportTxt = exportTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExportBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false give a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches; addView below attaches on request and needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExportBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.export_audio;
      TextView exportAudio = ViewBindings.findChildViewById(rootView, id);
      if (exportAudio == null) {
        break missingId;
      }

      id = R.id.export_doc;
      TextView exportDoc = ViewBindings.findChildViewById(rootView, id);
      if (exportDoc == null) {
        break missingId;
      }

      id = R.id.export_pdf;
      TextView exportPdf = ViewBindings.findChildViewById(rootView, id);
      if (exportPdf == null) {
        break missingId;
      }

      id = R.id.export_txt;
      TextView exportTxt = ViewBindings.findChildViewById(rootView, id);
      if (exportTxt == null) {
        break missingId;
      }

      // The dialog_export root must be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogExportBinding((LinearLayout) rootView, exportAudio, exportDoc, exportPdf,
          exportTxt);
    }
    // Lookups stop at the first null, so if export_doc and export_txt are both missing, the
    // message names export_doc alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
