/*
 * Binds the three views NewsFragment needs from its inflated layout into the fragment's fields,
 * and clears them again on unbind. Each lookup uses findRequiredView, so a missing id fails the
 * bind, and castView checks the view against the field's type.
 */
package com.yk.ammeter.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.yk.ammeter.R;
import com.yk.ammeter.widgets.TopBar;

public class NewsFragment$$ViewBinder<T extends NewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tb_frag_news, "field 'mTopBar'");
    target.mTopBar = (TopBar) finder.castView(view, R.id.tb_frag_news, "field 'mTopBar'");
    view = (View) finder.findRequiredView(source, R.id.recy_news, "field 'recyNews'");
    target.recyNews = (RecyclerView) finder.castView(view, R.id.recy_news, "field 'recyNews'");
    view = (View) finder.findRequiredView(source, R.id.sw_news, "field 'swNews'");
    target.swNews = (SwipeRefreshLayout) finder.castView(view, R.id.sw_news, "field 'swNews'");
  }

  /**
   * Nulls every bound field so the fragment keeps no references to views after its view is gone.
   */
  @Override public void unbind(T target) {
    target.mTopBar = null;
    target.recyNews = null;
    target.swNews = null;
  }
}
