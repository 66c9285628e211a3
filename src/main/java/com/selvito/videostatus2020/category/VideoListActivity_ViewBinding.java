/*
 * Connects VideoListActivity to its layout. The constructor looks up each bound view by id in the
 * source view, casts it to the field's type and stores it on the activity. It also sets click
 * listeners on the two sort controls and the floating button, and these forward to onCLick. unbind
 * undoes all of this and may run only once, because a second call finds target already null and
 * throws.
 */
package com.selvito.videostatus2020.category;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvito.videostatus2020.R;
import com.selvito.videostatus2020.utils.Loader;
import com.selvito.videostatus2020.widget.ErrorView;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class VideoListActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private VideoListActivity target;
    /**
     * The three clickable views are held so unbind can remove their listeners.
     */
    private View view2131362063;
    private View view2131362064;
    private View view2131361844;

    public VideoListActivity_ViewBinding(final VideoListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when a view is absent or of another type; the quoted text
        // names the field in that error message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.videoListActivity_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAVideoListRvVideoList = Utils.findRequiredViewAsType(source, R.id.a_videolist_rv_videoList, "field 'mAVideoListRvVideoList'", RecyclerView.class);
        target.mAVideoListSrlVideoView = Utils.findRequiredViewAsType(source, R.id.a_videoList_srl_videoView, "field 'mAVideoListSrlVideoView'", SwipeRefreshLayout.class);
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.errorView, "field 'mErrorView'", ErrorView.class);
        target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", Loader.class);
        target.imgArrowDownload = Utils.findRequiredViewAsType(source, R.id.imgArrowDownload, "field 'imgArrowDownload'", ImageView.class);
        target.imgArrowNewAndOld = Utils.findRequiredViewAsType(source, R.id.imgArrowNewAndOld, "field 'imgArrowNewAndOld'", ImageView.class);
        target.txtSortDownload = Utils.findRequiredViewAsType(source, R.id.txtSortDownload, "field 'txtSortDownload'", TextView.class);
        target.txtSortNewAndOld = Utils.findRequiredViewAsType(source, R.id.txtSortNewAndOld, "field 'txtSortNewAndOld'", TextView.class);
        // A view that carries both a field and a click handler is looked up once as a plain View,
        // cast for the field, and kept for unbind.
        view = Utils.findRequiredView(source, R.id.layoutSortByDownload, "field 'layoutSortByDownload' and method 'onCLick'");
        target.layoutSortByDownload = Utils.castView(view, R.id.layoutSortByDownload, "field 'layoutSortByDownload'", LinearLayout.class);
        view2131362063 = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, then forwards
        // to onCLick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCLick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutSortByNewAndOld, "field 'layoutSortByNewAndOld' and method 'onCLick'");
        target.layoutSortByNewAndOld = Utils.castView(view, R.id.layoutSortByNewAndOld, "field 'layoutSortByNewAndOld'", LinearLayout.class);
        view2131362064 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCLick(p0);
            }
        });
        target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", MaterialSearchView.class);
        target.mAVideoListRlMainView = Utils.findRequiredViewAsType(source, R.id.a_VideoList_rl_mainView, "field 'mAVideoListRlMainView'", RelativeLayout.class);
        // The floating button is wired the same way; for it, onCLick scrolls the list to the top.
        view = Utils.findRequiredView(source, R.id.a_VideoList_fab_hide_show, "field 'mAVideoListFabHideShow' and method 'onCLick'");
        target.mAVideoListFabHideShow = Utils.castView(view, R.id.a_VideoList_fab_hide_show, "field 'mAVideoListFabHideShow'", FloatingActionButton.class);
        view2131361844 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCLick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VideoListActivity target = this.target;
        // A second unbind throws here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field this binding set, so the activity no longer holds the views.
        target.mToolbar = null;
        target.mAVideoListRvVideoList = null;
        target.mAVideoListSrlVideoView = null;
        target.mErrorView = null;
        target.mLoader = null;
        target.imgArrowDownload = null;
        target.imgArrowNewAndOld = null;
        target.txtSortDownload = null;
        target.txtSortNewAndOld = null;
        target.layoutSortByDownload = null;
        target.layoutSortByNewAndOld = null;
        target.searchView = null;
        target.mAVideoListRlMainView = null;
        target.mAVideoListFabHideShow = null;

        // Clears the three click listeners so the views stop calling back into the activity.
        view2131362063.setOnClickListener(null);
        view2131362063 = null;
        view2131362064.setOnClickListener(null);
        view2131362064 = null;
        view2131361844.setOnClickListener(null);
        view2131361844 = null;
    }
}
