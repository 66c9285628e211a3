/*
 * Binds the popular fragment's views by id into its fields and attaches a debounced click handler
 * to the floating button that calls onViewClicked. unbind nulls those fields and detaches the
 * handler, and may be called only once.
 */
package com.selvito.videostatus2020.category;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvito.videostatus2020.R;
import com.selvito.videostatus2020.utils.Loader;
import com.selvito.videostatus2020.widget.ErrorView;

public class PopularFragment_ViewBinding implements Unbinder {
  private PopularFragment target;

  private View fabView;

  /**
   * Each required lookup throws if the view is missing or of the wrong type, so a layout without
   * one of these ids fails here rather than later.
   */
  public PopularFragment_ViewBinding(final PopularFragment target, View source) {
    this.target = target;

    View view;
    target.mFPopularRvPopularList = Utils.findRequiredViewAsType(source, R.id.f_popular_rv_popular_list, "field 'mFPopularRvPopularList'", RecyclerView.class);
    target.mFPopularSrlPopularView = Utils.findRequiredViewAsType(source, R.id.f_popular_sr_popular_view, "field 'mFPopularSrlPopularView'", SwipeRefreshLayout.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", Loader.class);
    target.mFPopularRlMainView = Utils.findRequiredViewAsType(source, R.id.f_popular_rl_main_view, "field 'mFPopularRlMainView'", RelativeLayout.class);
    // The button is both a field and a click target, so it is looked up once, cast for the field
    // and kept in fabView for unbind.
    view = Utils.findRequiredView(source, R.id.a_popular_fab_hide_show, "field 'mAPopularFabHideShow' and method 'onViewClicked'");
    target.mAPopularFabHideShow = Utils.castView(view, R.id.a_popular_fab_hide_show, "field 'mAPopularFabHideShow'", FloatingActionButton.class);
    fabView = view;
    // The debouncing listener ignores clicks that come too quickly after one already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PopularFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFPopularRvPopularList = null;
    target.mFPopularSrlPopularView = null;
    target.mErrorView = null;
    target.mLoader = null;
    target.mFPopularRlMainView = null;
    target.mAPopularFabHideShow = null;

    // Removing the listener releases the anonymous class's reference to the fragment.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
