/*
 * Data-binding base for the more screen's layout. Its constructor receives seventeen views but
 * keeps only five: three ConstraintLayout sections, the first ImageView and a FrameLayout.
 */
package com.ralbenex.longpictures.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityMoreBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout firstLayout;

  @NonNull
  public final ConstraintLayout secondLayout;

  @NonNull
  public final ConstraintLayout thirdLayout;

  /**
   * Only the first ImageView is stored; imageView2 to imageView8 are passed in and dropped.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * The Button and all five TextViews are accepted here only to match the argument list and are
   * not kept.
   */
  public ActivityMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button2, ConstraintLayout firstLayout, ConstraintLayout secondLayout,
      ConstraintLayout thirdLayout, ImageView imageView, ImageView imageView2, ImageView imageView3,
      ImageView imageView4, ImageView imageView6, ImageView imageView7, ImageView imageView8,
      FrameLayout frameLayout, TextView textView, TextView textView2, TextView textView3,
      TextView textView4, TextView textView5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.imageView = imageView;
    this.frameLayout = frameLayout;
  }
}
