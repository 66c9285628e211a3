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

import com.selvito.videostatus2020.utils.Loader;
import com.selvito.videostatus2020.widget.ErrorView;

public class TrendSearchActivity_ViewBinding implements Unbinder {
    private TrendSearchActivity target;
    private View sourceView;

    public TrendSearchActivity_ViewBinding(TrendSearchActivity target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, 2131361827, "field 'mASearchIvBack' and method 'backClick'");
        target.mASearchIvBack = Utils.castView(view, 2131361827, "field 'mASearchIvBack'", ImageView.class);
        this.sourceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.backClick(clickedView);
            }
        });
        target.mASearchEdtSearchKeyword = Utils.findRequiredViewAsType(source, 2131361826, "field 'mASearchEdtSearchKeyword'", EditText.class);
        target.mASearchLblTrending = Utils.findRequiredViewAsType(source, 2131361828, "field 'mASearchLblTrending'", TextView.class);
        target.mASearchRvSearchList = Utils.findRequiredViewAsType(source, 2131361831, "field 'mASearchRvSearchList'", RecyclerView.class);
        target.mASearchRvTrendList = Utils.findRequiredViewAsType(source, 2131361832, "field 'mASearchRvTrendList'", RecyclerView.class);
        target.mASearchLlSearchView = Utils.findRequiredViewAsType(source, 2131361830, "field 'mASearchLlSearchView'", RelativeLayout.class);
        target.mErrorView = Utils.findRequiredViewAsType(source, 2131361966, "field 'mErrorView'", ErrorView.class);
        target.mLoader = Utils.findRequiredViewAsType(source, 2131362073, "field 'mLoader'", Loader.class);
    }

    @Override
    public void unbind() {
        TrendSearchActivity target = this.target;
        if (target == null) {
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
