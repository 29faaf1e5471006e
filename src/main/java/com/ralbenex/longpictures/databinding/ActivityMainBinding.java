/*
 * Data-binding base for the main layout. Of the nine views its constructor receives, it keeps six
 * as public fields: the two buttons, the more image, the banner FrameLayout, the Banner and the
 * title text. tableplaque1, textView6 and textView9 are passed in but not stored.
 */
package com.ralbenex.longpictures.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.longpictures.widget.autofit.AutoFitTextView;
import com.youth.banner.Banner;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final Button jiugongButton;

  @NonNull
  public final Button pingjieButton;

  @NonNull
  public final ImageView moreButton;

  /**
   * The FrameLayout with id longpic_main_banner, a separate view from the Banner field below.
   */
  @NonNull
  public final FrameLayout longpicMainBanner;

  @NonNull
  public final Banner banner;

  /**
   * Filled from the view with id textview1, cast to AutoFitTextView.
   */
  @NonNull
  public final AutoFitTextView titleText;

  public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button jiugongButton, Button pingjieButton, ImageView moreButton,
      FrameLayout longpicMainBanner, Banner banner, FrameLayout tableplaque1, TextView textView6,
      TextView textView9, AutoFitTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.jiugongButton = jiugongButton;
    this.pingjieButton = pingjieButton;
    this.moreButton = moreButton;
    this.longpicMainBanner = longpicMainBanner;
    this.banner = banner;
    this.titleText = titleText;
  }
}
