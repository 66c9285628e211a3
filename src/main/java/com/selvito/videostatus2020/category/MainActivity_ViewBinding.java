/*
 * Connects a MainActivity to its layout: the constructor looks up the toolbar, tab strip and view
 * pager under source by id and stores them in the activity's fields, and unbind sets them back to
 * null.
 */
package com.selvito.videostatus2020.category;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvito.videostatus2020.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this throw, with the quoted field name in the
    // message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAMainTabs = Utils.findRequiredViewAsType(source, R.id.a_main_tabs, "field 'mAMainTabs'", TabLayout.class);
    target.mAMainViewPager = Utils.findRequiredViewAsType(source, R.id.a_main_view_pager, "field 'mAMainViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target before the fields makes a second unbind fail here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAMainTabs = null;
    target.mAMainViewPager = null;
  }
}
