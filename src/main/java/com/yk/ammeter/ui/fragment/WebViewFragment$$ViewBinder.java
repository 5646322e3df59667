/*
 * Binds WebViewFragment's top bar and WebView from its layout by required id lookups with
 * type-checked casts, and nulls both fields on unbind. A missing view or wrong type fails the bind
 * instead of leaving a null field.
 */
package com.yk.ammeter.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.yk.ammeter.R;
import com.yk.ammeter.widgets.TopBar;

public class WebViewFragment$$ViewBinder<T extends WebViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tb_frag_web, "field 'mTopBar'");
    target.mTopBar = (TopBar) finder.castView(view, R.id.tb_frag_web, "field 'mTopBar'");
    view = (View) finder.findRequiredView(source, R.id.vb_content, "field 'wv'");
    target.wv = (WebView) finder.castView(view, R.id.vb_content, "field 'wv'");
  }

  @Override public void unbind(T target) {
    target.mTopBar = null;
    target.wv = null;
  }
}
