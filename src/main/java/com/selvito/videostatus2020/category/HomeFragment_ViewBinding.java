/*
 * Connects HomeFragment's view fields to its inflated layout and routes the floating button's
 * clicks to onViewClicked. Each lookup throws if the view is missing or of the wrong type.
 * unbind() nulls the fields, removes the click listener and can only run once.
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

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's field has been cleared.
   */
  private View fabView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.mFHomeRvHomeList = Utils.findRequiredViewAsType(source, R.id.f_home_rv_home_list, "field 'mFHomeRvHomeList'", RecyclerView.class);
    target.mFHomeSrlHomeView = Utils.findRequiredViewAsType(source, R.id.f_home_srl_home_view, "field 'mFHomeSrlHomeView'", SwipeRefreshLayout.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.l_loading_view, "field 'mLoader'", Loader.class);
    target.mFHomeRlMainView = Utils.findRequiredViewAsType(source, R.id.f_home_rl_main_view, "field 'mFHomeRlMainView'", RelativeLayout.class);
    View view = Utils.findRequiredView(source, R.id.a_video_list_fab_hide_show, "field 'mAVideoListFabHideShow' and method 'onViewClicked'");
    target.mAVideoListFabHideShow = Utils.castView(view, R.id.a_video_list_fab_hide_show, "field 'mAVideoListFabHideShow'", FloatingActionButton.class);
    fabView = view;
    // DebouncingOnClickListener ignores repeated taps in quick succession, so a double tap starts
    // only one scroll.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFHomeRvHomeList = null;
    target.mFHomeSrlHomeView = null;
    target.mErrorView = null;
    target.mLoader = null;
    target.mFHomeRlMainView = null;
    target.mAVideoListFabHideShow = null;

    // Removing the listener drops the reference to the fragment that the listener holds through
    // target.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
