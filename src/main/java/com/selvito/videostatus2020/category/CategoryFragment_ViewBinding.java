/*
 * Connects CategoryFragment's view fields to the views in its inflated layout and releases them
 * again. The constructor looks up each view by id and assigns it to its field. A missing or
 * wrongly typed view makes the lookup throw, and the message names the field. unbind() sets every
 * field to null and may only be called once.
 */
package com.selvito.videostatus2020.category;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvito.videostatus2020.R;
import com.selvito.videostatus2020.utils.Loader;
import com.selvito.videostatus2020.widget.ErrorView;

public class CategoryFragment_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind, which is how a second unbind call is detected.
   */
  private CategoryFragment target;

  public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
    this.target = target;

    target.mFCategoryRvLanguage = Utils.findRequiredViewAsType(source, R.id.f_category_rv_language, "field 'mFCategoryRvLanguage'", RecyclerView.class);
    target.mFCategoryRvCategory = Utils.findRequiredViewAsType(source, R.id.f_category_rv_category, "field 'mFCategoryRvCategory'", RecyclerView.class);
    target.mFCategoryRlMainView = Utils.findRequiredViewAsType(source, R.id.f_category_rl_main_view, "field 'mFCategoryRlMainView'", RelativeLayout.class);
    target.mFCategorySRLVideoView = Utils.findRequiredViewAsType(source, R.id.f_category_s_r_l_video_view, "field 'mFCategorySRLVideoView'", SwipeRefreshLayout.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.l_loading_view, "field 'mLoader'", Loader.class);
  }

  @Override
  public void unbind() {
    CategoryFragment target = this.target;
    // CategoryFragment calls unbind once per inflated view, because onCreateView binds afresh each
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFCategoryRvLanguage = null;
    target.mFCategoryRvCategory = null;
    target.mFCategoryRlMainView = null;
    target.mFCategorySRLVideoView = null;
    target.mErrorView = null;
    target.mLoader = null;
  }
}
