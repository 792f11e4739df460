/*
 * Binds the activity_main layout to typed fields so callers reach its views directly. Both inflate
 * overloads create the layout and delegate to bind. bind checks eleven ids in a fixed order,
 * throws on the first one with no matching view, and otherwise constructs the binding with a
 * LinearLayout root. The fields are public, final and set only once, in the private constructor,
 * so a binding never points at a different view tree after creation.
 */
package com.lp.deskmate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lp.deskmate.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Same object that bind was given; getRoot exposes it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView igLogo;

  @NonNull
  public final ImageView igMine;

  @NonNull
  public final ImageView igPackage;

  @NonNull
  public final LinearLayout linScreen;

  @NonNull
  public final LinearLayout linShowHistory;

  @NonNull
  public final LinearLayout linSuperfine;

  @NonNull
  public final TextView moreHistory;

  @NonNull
  public final RecyclerView recycle;

  /**
   * Looked up by its own id, separately from recycle, so each of the two must be present in the
   * layout.
   */
  @NonNull
  public final RelativeLayout relRecycle;

  @NonNull
  public final TextView tvCamera;

  @NonNull
  public final TextView tvTextTranslate;

  /**
   * Only bind calls this, after confirming that each view exists, so the constructor just copies
   * references.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView igLogo,
      @NonNull ImageView igMine, @NonNull ImageView igPackage, @NonNull LinearLayout linScreen,
      @NonNull LinearLayout linShowHistory, @NonNull LinearLayout linSuperfine,
      @NonNull TextView moreHistory, @NonNull RecyclerView recycle,
      @NonNull RelativeLayout relRecycle, @NonNull TextView tvCamera,
      @NonNull TextView tvTextTranslate) {
    this.rootView = rootView;
    this.igLogo = igLogo;
    this.igMine = igMine;
    this.igPackage = igPackage;
    this.linScreen = linScreen;
    this.linShowHistory = linShowHistory;
    this.linSuperfine = linSuperfine;
    this.moreHistory = moreHistory;
    this.recycle = recycle;
    this.relRecycle = relRecycle;
    this.tvCamera = tvCamera;
    this.tvTextTranslate = tvTextTranslate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, which leaves the returned root unparented and
    // without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded: inflation never attaches, and the addView call below does
    // it instead. This still lets a non-null parent supply layout params.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A null from any lookup breaks out of this block to the exception code after it. Only a
    // complete set of views reaches the return inside.
    missingId: {
      id = R.id.ig_logo;
      ImageView igLogo = ViewBindings.findChildViewById(rootView, id);
      if (igLogo == null) {
        break missingId;
      }

      id = R.id.ig_mine;
      ImageView igMine = ViewBindings.findChildViewById(rootView, id);
      if (igMine == null) {
        break missingId;
      }

      id = R.id.ig_package;
      ImageView igPackage = ViewBindings.findChildViewById(rootView, id);
      if (igPackage == null) {
        break missingId;
      }

      id = R.id.lin_screen;
      LinearLayout linScreen = ViewBindings.findChildViewById(rootView, id);
      if (linScreen == null) {
        break missingId;
      }

      id = R.id.lin_show_history;
      LinearLayout linShowHistory = ViewBindings.findChildViewById(rootView, id);
      if (linShowHistory == null) {
        break missingId;
      }

      id = R.id.lin_superfine;
      LinearLayout linSuperfine = ViewBindings.findChildViewById(rootView, id);
      if (linSuperfine == null) {
        break missingId;
      }

      id = R.id.more_history;
      TextView moreHistory = ViewBindings.findChildViewById(rootView, id);
      if (moreHistory == null) {
        break missingId;
      }

      id = R.id.recycle;
      RecyclerView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      id = R.id.rel_recycle;
      RelativeLayout relRecycle = ViewBindings.findChildViewById(rootView, id);
      if (relRecycle == null) {
        break missingId;
      }

      id = R.id.tv_camera;
      TextView tvCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.tv_text_translate;
      TextView tvTextTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvTextTranslate == null) {
        break missingId;
      }

      // The cast assumes activity_main's root is a LinearLayout; a different root type throws
      // ClassCastException.
      return new ActivityMainBinding((LinearLayout) rootView, igLogo, igMine, igPackage, linScreen,
          linShowHistory, linSuperfine, moreHistory, recycle, relRecycle, tvCamera,
          tvTextTranslate);
    }
    // Reached only after a break, with id naming the first absent view in lookup order. For
    // instance, with ig_logo, ig_mine and ig_package present but lin_screen missing, the exception
    // names lin_screen and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
