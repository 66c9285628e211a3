/*
 * Connects the search screen's views to the fields of a SearchVideoActivity and routes clicks on
 * the back image to its backClick method, then undoes both in unbind. The back view is kept after
 * lookup because unbind must remove its click listener as well as null the fields.
 */
package com.selvito.videostatus2020.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvito.videostatus2020.R;
import com.selvito.videostatus2020.utils.Loader;
import com.selvito.videostatus2020.widget.CustomEditText;

public class SearchVideoActivity_ViewBinding implements Unbinder {
  private SearchVideoActivity target;

  /**
   * Kept only so unbind can detach the click listener, and nulled after that.
   */
  private View backView;

  public SearchVideoActivity_ViewBinding(final SearchVideoActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click method, and the message names both for
    // the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.a_search_iv_back, "field 'mASearchIvBack' and method 'backClick'");
    target.mASearchIvBack = Utils.castView(view, R.id.a_search_iv_back, "field 'mASearchIvBack'", ImageView.class);
    backView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap calls backClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.backClick(clickedView);
      }
    });
    target.mASearchEdtSearchKeyword = Utils.findRequiredViewAsType(source, R.id.a_search_edt_search_keyword, "field 'mASearchEdtSearchKeyword'", CustomEditText.class);
    target.mASearchRvSearchList = Utils.findRequiredViewAsType(source, R.id.a_search_rv_search_list, "field 'mASearchRvSearchList'", RecyclerView.class);
    target.mASearchRvVideoList = Utils.findRequiredViewAsType(source, R.id.a_search_rv_video_list, "field 'mASearchRvVideoList'", RecyclerView.class);
    target.mASearchLlSearchView = Utils.findRequiredViewAsType(source, R.id.a_search_ll_search_view, "field 'mASearchLlSearchView'", RelativeLayout.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", Loader.class);
  }

  @Override
  public void unbind() {
    SearchVideoActivity target = this.target;
    // Unbinding twice throws, and this check runs before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mASearchIvBack = null;
    target.mASearchEdtSearchKeyword = null;
    target.mASearchRvSearchList = null;
    target.mASearchRvVideoList = null;
    target.mASearchLlSearchView = null;
    target.mLoader = null;

    // Removing the listener drops the reference to the activity that the listener holds through
    // target.
    backView.setOnClickListener(null);
    backView = null;
  }
}
