/*
 * Wires TrendSearchActivity's @BindView fields to views found under a source view and routes
 * clicks on the back image to backClick. The constructor looks up each id and fails with the
 * quoted field description when a required view is missing. unbind reverses the work: it nulls
 * every bound field and detaches the click listener, and it may be called only once.
 */
package com.selvito.videostatus2020.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvito.videostatus2020.R;
import com.selvito.videostatus2020.utils.Loader;
import com.selvito.videostatus2020.widget.ErrorView;

public class TrendSearchActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value is what marks the bindings as already released.
     */
    private TrendSearchActivity target;
    /**
     * Kept only so unbind can remove the click listener it installed.
     */
    private View sourceView;

    public TrendSearchActivity_ViewBinding(TrendSearchActivity target, View source) {
        this.target = target;
        // One lookup serves both the field and the click binding, hence the combined description.
        View view = Utils.findRequiredView(source, R.id.a_search_iv_back, "field 'mASearchIvBack' and method 'backClick'");
        target.mASearchIvBack = Utils.castView(view, R.id.a_search_iv_back, "field 'mASearchIvBack'", ImageView.class);
        this.sourceView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not call
        // backClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.backClick(clickedView);
            }
        });
        target.mASearchEdtSearchKeyword = Utils.findRequiredViewAsType(source, R.id.a_search_edt_search_keyword, "field 'mASearchEdtSearchKeyword'", EditText.class);
        target.mASearchLblTrending = Utils.findRequiredViewAsType(source, R.id.a_search_lbl_trending, "field 'mASearchLblTrending'", TextView.class);
        target.mASearchRvSearchList = Utils.findRequiredViewAsType(source, R.id.a_search_rv_search_list, "field 'mASearchRvSearchList'", RecyclerView.class);
        target.mASearchRvTrendList = Utils.findRequiredViewAsType(source, R.id.a_search_rv_trend_list, "field 'mASearchRvTrendList'", RecyclerView.class);
        target.mASearchLlSearchView = Utils.findRequiredViewAsType(source, R.id.a_search_ll_search_view, "field 'mASearchLlSearchView'", RelativeLayout.class);
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
        target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", Loader.class);
    }

    @Override
    public void unbind() {
        TrendSearchActivity target = this.target;
        if (target == null) {
            // A second unbind throws rather than silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mASearchIvBack = null;
            target.mASearchEdtSearchKeyword = null;
            target.mASearchLblTrending = null;
            target.mASearchRvSearchList = null;
            target.mASearchRvTrendList = null;
            target.mASearchLlSearchView = null;
            target.mErrorView = null;
            target.mLoader = null;
            this.sourceView.setOnClickListener(null);
            this.sourceView = null;
        }
    }
}
