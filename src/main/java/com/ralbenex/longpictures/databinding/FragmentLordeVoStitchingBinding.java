/*
 * Exposes the stitching screen's views as final fields that the constructor sets once, including
 * the custom LordeVoStitchingView editor and a nested ShareSaveBinding. The super call passes the
 * binding component, root view and local field count to ViewDataBinding before any field is
 * assigned, and each later argument is stored in the field of the same name.
 * LordeVoStitchingFragment wires its clicks through these fields, for example the add, delete and
 * sort buttons and the save and share controls inside sharesaveinclude1.
 */
package com.ralbenex.longpictures.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.longpictures.fragment.edit.LordeVoStitchingView;
import com.ralbenex.longpictures.widget.autofit.AutoFitTextView;
import com.ralbenex.longpictures.widget.card.CardTextView;

/**
 * Binding for the stitching screen: the editor view, the top and bottom bars and the included
 * share/save bar, which the Impl tracks as a contained binding.
 */
public abstract class FragmentLordeVoStitchingBinding extends ViewDataBinding {
  @NonNull
  public final View bottomBg;

  /**
   * cbAllClip and cbSingClip form a pair: the fragment's selectClipType selects exactly one of
   * them, and only when the editor accepts the new clip type.
   */
  @NonNull
  public final AutoFitTextView cbAllClip;

  @NonNull
  public final AutoFitTextView cbSingClip;

  @NonNull
  public final LordeVoStitchingView editView;

  @NonNull
  public final View headBg;

  @NonNull
  public final CardTextView help;

  /**
   * This field is the included bar's binding, not a view, so the bar's own buttons are reached
   * through it, such as ivSave, textViewSave, ivShare1 and textViewShare.
   */
  @NonNull
  public final ShareSaveBinding sharesaveinclude1;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivSort;

  @NonNull
  public final FrameLayout tableplaque2;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSaveshare;

  @NonNull
  public final TextView tvSort;

  /**
   * ivAdd, ivBack, ivDelete and ivSort are all ImageViews, and tvAdd through tvSort are all
   * TextViews. Swapping two arguments of the same type still compiles but wires the wrong view.
   */
  public FragmentLordeVoStitchingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bottomBg, AutoFitTextView cbAllClip, AutoFitTextView cbSingClip,
      LordeVoStitchingView editView, View headBg, CardTextView help,
      ShareSaveBinding sharesaveinclude1, ImageView ivAdd, ImageView ivBack, ImageView ivDelete,
      ImageView ivSort, FrameLayout tableplaque2, TextView tvAdd, TextView tvDelete,
      TextView tvSave, TextView tvSaveshare, TextView tvSort) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBg = bottomBg;
    this.cbAllClip = cbAllClip;
    this.cbSingClip = cbSingClip;
    this.editView = editView;
    this.headBg = headBg;
    this.help = help;
    this.sharesaveinclude1 = sharesaveinclude1;
    this.ivAdd = ivAdd;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.ivSort = ivSort;
    this.tableplaque2 = tableplaque2;
    this.tvAdd = tvAdd;
    this.tvDelete = tvDelete;
    this.tvSave = tvSave;
    this.tvSaveshare = tvSaveshare;
    this.tvSort = tvSort;
  }
}
