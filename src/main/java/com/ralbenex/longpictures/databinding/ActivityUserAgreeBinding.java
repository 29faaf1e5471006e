/*
 * Abstract base binding that keeps the ImageView and WebView given to its constructor as public
 * final fields, after ViewDataBinding records the component, root and local field count, so
 * callers reach both views without an id lookup.
 */
package com.ralbenex.longpictures.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityUserAgreeBinding extends ViewDataBinding {

  @NonNull public final android.widget.ImageView imageView;
  @NonNull public final android.webkit.WebView webView;

  public ActivityUserAgreeBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.ImageView imageView, android.widget.TextView tvUseragree,
      android.webkit.WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.webView = webView;
  }

}
