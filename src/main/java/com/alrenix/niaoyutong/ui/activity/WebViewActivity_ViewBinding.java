/*
 * Binds the wb_info WebView into WebViewActivity's wbInfo field and clears it on unbind.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alrenix.niaoyutong.R;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
  protected T target;

  public WebViewActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.wbInfo = finder.findRequiredViewAsType(source, R.id.wb_info, "field 'wbInfo'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the field is nulled, and the WebView itself is left as it is; unbinding twice throws
    // above.
    target.wbInfo = null;

    this.target = null;
  }
}
