/*
 * Shows a paged, sortable list of videos for one category and language, loaded from the API page
 * by page as the user scrolls. onCreate wires up the RecyclerView, the sort controls,
 * pull-to-refresh, retry and search, then calls applySortAndReload to start the first request.
 * Every load goes through requestVideos and fetchVideos, whose callback passes the result to
 * onVideosLoaded or showError. The fields videos, loadedPages, totalCount and loading are shared
 * by these callbacks and the scroll listener: loadedPages is also the next page number to request,
 * and loading tells the scroll listener a request is already in flight.
 */
package com.selvito.videostatus2020.category;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvito.videostatus2020.R;
import com.selvito.videostatus2020.TheVideoStatusApp;
import com.selvito.videostatus2020.category.adapter.VideoAdapter;
import com.selvito.videostatus2020.search.SearchVideoActivity;
import com.selvito.videostatus2020.utils.LinearLayoutManagerWrapper;
import com.selvito.videostatus2020.utils.Loader;
import com.selvito.videostatus2020.videodetails.VideoDetailsActivity;
import com.selvito.videostatus2020.widget.ErrorView;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.ArrayList;

import unnamed.EndlessScrollListener;
import unnamed.MainActivity2;
import unnamed.NetworkUtils;
import unnamed.SearchRequest;
import unnamed.SpacingItemDecoration;
import unnamed.VideoRequest;
import unnamed.VideoResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoListActivity extends MainActivity2 {

    @BindView(R.id.videoListActivity_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.a_videolist_rv_videoList)
    RecyclerView mAVideoListRvVideoList;
    @BindView(R.id.a_videoList_srl_videoView)
    SwipeRefreshLayout mAVideoListSrlVideoView;
    @BindView(R.id.errorView)
    ErrorView mErrorView;
    @BindView(R.id.loader)
    Loader mLoader;
    @BindView(R.id.imgArrowDownload)
    ImageView imgArrowDownload;
    @BindView(R.id.imgArrowNewAndOld)
    ImageView imgArrowNewAndOld;
    @BindView(R.id.txtSortDownload)
    TextView txtSortDownload;
    @BindView(R.id.txtSortNewAndOld)
    TextView txtSortNewAndOld;
    @BindView(R.id.layoutSortByDownload)
    LinearLayout layoutSortByDownload;
    @BindView(R.id.layoutSortByNewAndOld)
    LinearLayout layoutSortByNewAndOld;
    @BindView(R.id.searchView)
    MaterialSearchView searchView;
    @BindView(R.id.a_VideoList_rl_mainView)
    RelativeLayout mAVideoListRlMainView;
    @BindView(R.id.a_VideoList_fab_hide_show)
    FloatingActionButton mAVideoListFabHideShow;
    VideoAdapter videoAdapter;
    VideoRequest videoRequest;
    int pageNumber;
    int languageId, categoryId;
    /**
     * The same list object handed to the adapter in onCreate; this activity clears it on reloads,
     * compares its size with totalCount and reads items from it by adapter position.
     */
    ArrayList<VideoResponse.Video> videos = new ArrayList<>();
    /**
     * Sort code sent with every request, always one of the four codes declared below;
     * applySortAndReload also reads it to decide which control to highlight.
     */
    private int sortMode;
    /**
     * Count of non-empty pages added since the last reset, also used as the zero-based index of
     * the next page to request: after page 0 arrives it becomes 1, so the next scroll asks for
     * page 1.
     */
    private int loadedPages;
    /**
     * Codes sent as the sort type; each pair is toggled by one of the two sort controls.
     */
    private int sortOldFirst = 2, sortNewFirst = 1;
    private int sortDownloadDesc = 4, sortDownloadAsc = 3;
    /**
     * Last code chosen in each control's group, so a tap flips within that group even after the
     * other group was used in between.
     */
    private int newAndOldSortToggle;
    private int downloadSortToggle;
    /**
     * True from the moment a request starts until onVideosLoaded, showError or showNoInternet ends
     * it; the scroll listener reads it through isLoading.
     */
    private boolean loading = false;
    private boolean noMoreData = false;
    /**
     * Total reported by the latest response; loadNextPage sends no request once the list already
     * holds this many items.
     */
    private int totalCount;
    /**
     * Kept so fetchVideos can cancel the previous call before starting a new one.
     */
    private Call<VideoResponse> videoCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        ButterKnife.bind(this);
        categoryId = getIntent().getIntExtra("category_id", 0);
        languageId = getIntent().getIntExtra("language_id", 0);
        // The toolbar shows the category name, or the language name when no category name was
        // passed.
        if (isEmpty(getIntent().getStringExtra("category_name"))) {
            setupToolbar(mToolbar, getIntent().getStringExtra("language_name"));
        } else {
            setupToolbar(mToolbar, getIntent().getStringExtra("category_name"));
        }

        analytics.setCurrentScreen(this, getResources().getString(R.string.ga_activity_category), null);
        videoAdapter = new VideoAdapter(VideoListActivity.this, videos, null, null);
        LinearLayoutManagerWrapper layoutManagerWrapper = new LinearLayoutManagerWrapper(VideoListActivity.this, LinearLayoutManager.VERTICAL, false);
        mAVideoListRvVideoList.setLayoutManager(layoutManagerWrapper);
        mAVideoListRvVideoList.addItemDecoration(new SpacingItemDecoration(VideoListActivity.this, R.drawable.item_divider));
        mAVideoListRvVideoList.setNestedScrollingEnabled(true);
        ((SimpleItemAnimator) mAVideoListRvVideoList.getItemAnimator()).setSupportsChangeAnimations(false);
        mAVideoListRvVideoList.setAdapter(videoAdapter);

        // Start with newest first; seeding the new/old toggle with the same code makes the first
        // tap on that control switch to oldest first.
        newAndOldSortToggle = sortNewFirst;
        sortMode = sortNewFirst;
        // Styles the sort controls, clears the list and requests page 0 with the full-screen
        // loader.
        applySortAndReload();

        // The listener reads the paging state through these overrides, calls loadNextPage for more
        // items and shows or hides the scroll-to-top button.
        mAVideoListRvVideoList.addOnScrollListener(new EndlessScrollListener(layoutManagerWrapper) {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }

            @Override
            public int getTotalCount() {
                return totalCount;
            }

            @Override
            public boolean isLastPage() {
                return noMoreData;
            }

            @Override
            public boolean isLoading() {
                return loading;
            }

            @Override
            public void showFab() {
                if (mAVideoListFabHideShow != null)
                    mAVideoListFabHideShow.show();
            }

            @Override
            public void hideFab() {
                if (mAVideoListFabHideShow != null)
                    mAVideoListFabHideShow.hide();
            }
        });

        mAVideoListSrlVideoView.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
        mAVideoListSrlVideoView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mAVideoListRvVideoList != null && videoAdapter != null) {
                    // Drops cached item views so none from the previous list are reused, then
                    // resets paging to page 0.
                    mAVideoListRvVideoList.getRecycledViewPool().clear();
                    videoAdapter.notifyDataSetChanged();
                    mErrorView.setVisibility(View.GONE);
                    pageNumber = 0;
                    loadedPages = 0;
                    videos.clear();
                    // fetchLatest true skips the full-screen loader, so the swipe spinner is the
                    // only progress sign until hideLoaders stops it.
                    loadFirstPage(true);
                }

            }
        });

        mErrorView.setOnRetryListener(new ErrorView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retry starts over at page 0 with the full-screen loader.
                mErrorView.setVisibility(View.GONE);
                mAVideoListSrlVideoView.setRefreshing(false);
                pageNumber = 0;
                loadFirstPage(false);
            }
        });

        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submitted query opens the search screen with the query in a
                // SearchRequest.Builder extra; when offline, only a toast is shown and no screen
                // opens.
                if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
                    SearchRequest.Builder data = new SearchRequest.Builder();
                    data.setCategoryId(-1);
                    data.setQuery(query);
                    Intent intent = new Intent(VideoListActivity.this, SearchVideoActivity.class);
                    intent.putExtra("search_data", data);
                    startActivity(intent);
                } else {
                    showToast(getString(R.string.you_are_offline));
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {

            }

            @Override
            public void onSearchViewClosed() {

            }
        });

    }

    /**
     * Resets paging and requests page 0; fetchLatest decides whether the full-screen loader is
     * shown. The list is emptied by the callers, or by onVideosLoaded when page 0 arrives.
     */
    private void loadFirstPage(final boolean fetchLatest) {
        loading = true;
        loadedPages = 0;
        requestVideos(categoryId, languageId, sortMode, -1, loadedPages, fetchLatest);
    }

    /**
     * Called by the scroll listener. stopLoading runs first, so when the list already holds
     * totalCount items any footer is removed and no request is sent.
     */
    private void loadNextPage() {
        videoAdapter.stopLoading();
        if (videos != null && videos.size() != totalCount) {
            loading = true;
            // The footer is added from a posted runnable so the adapter is not changed inside the
            // scroll callback that triggered this.
            mAVideoListRvVideoList.post(new Runnable() {
                @Override
                public void run() {
                    videoAdapter.startLoading();
                }
            });
            // loadedPages is the index of the next page; fetchLatest true keeps the full-screen
            // loader hidden while paging.
            requestVideos(categoryId, languageId, sortMode, -1, loadedPages, true);
        }

    }

    /**
     * Builds a fresh VideoRequest on each call with a fixed filter id of -1 and hands it to
     * fetchVideos.
     */
    private void requestVideos(int categoryId, int languageId, int sortMode, int searchStr, int pageNo, boolean fetchLatest) {
        videoRequest = new VideoRequest();
        videoRequest.setCategoryId(categoryId);
        videoRequest.setLanguageId(languageId);
        videoRequest.setFilterId(-1);
        videoRequest.setSortType(sortMode);
        videoRequest.setPage(pageNo);
        fetchVideos(videoRequest, fetchLatest);
    }

    /**
     * Opens the details screen for the item at position; onActivityResult later uses request code
     * 501 and this position to update that item.
     */
    public void openVideoDetails(int position) {
        Intent intent = new Intent(VideoListActivity.this, VideoDetailsActivity.class);
        intent.putExtra("pass_video_data", videos.get(position));
        intent.putExtra("VIDEO_POSITION", position);
        startActivityForResult(intent, 501);
    }

    /**
     * When offline, no call is made and showNoInternet replaces the list with the offline panel.
     * When online, the request is enqueued, and its callback sends a successful body to
     * onVideosLoaded and anything else to showError.
     */
    public void fetchVideos(VideoRequest videoRequest, boolean fetchLatest) {
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            // Only first-page loads from sort changes and retry show the full-screen loader;
            // refresh and paging pass fetchLatest true.
            if (!fetchLatest) {
                showLoader(R.string.while_fething_video_progress_message);
            }
            // an answer to an earlier request would be taken for a page of this one
            if (videoCall != null) videoCall.cancel();
            videoCall = apiService.getVideos(videoRequest);
            videoCall.enqueue(new Callback<VideoResponse>() {
                @Override
                public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                    // A missing body and a body with isSuccess false both end in showError, the
                    // latter with the server's message.
                    if (response.body() != null) {
                        if (response.body().isSuccess()) {
                            onVideosLoaded(response.body());
                        } else {
                            showError(102, response.body().getMessage());
                        }
                    } else {
                        showError(102, getString(R.string.no_video_list));
                    }
                }

                @Override
                public void onFailure(Call<VideoResponse> call, Throwable t) {
                    // A call cancelled by a newer fetch also lands here; it is ignored so that
                    // only real failures show the snackbar.
                    if (!call.isCanceled())
                        showError(102, TheVideoStatusApp.getInstance().getString(R.string.error_loading_videos));
                }
            });
        } else {
            showNoInternet();
        }

    }

    /**
     * Restyles the two sort controls for sortMode, shows a toast naming the chosen order, then
     * empties the list and reloads page 0 with the full-screen loader.
     */
    private void applySortAndReload() {
        int darkColor = Color.parseColor("#152227");
        int brightestColor = Color.parseColor("#9fa4a6");

        // Both labels are dimmed first, then the branch for the active mode darkens its own label
        // and arrow.
        txtSortDownload.setTextColor(brightestColor);
        txtSortNewAndOld.setTextColor(brightestColor);

        // For example, sortMode 4 takes the second branch: the download label and arrow turn dark
        // and scaleY -1 flips the arrow upside down.
        if (sortMode == sortDownloadAsc) {
            txtSortDownload.setTextColor(darkColor);
            imgArrowDownload.setColorFilter(darkColor);
            imgArrowDownload.setScaleY(1);
            txtSortNewAndOld.setTextColor(brightestColor);
            imgArrowNewAndOld.setColorFilter(brightestColor);
            showToast(getString(R.string.most_download_toast_title));
        } else if (sortMode == sortDownloadDesc) {
            txtSortDownload.setTextColor(darkColor);
            imgArrowDownload.setColorFilter(darkColor);
            imgArrowDownload.setScaleY(-1);
            txtSortNewAndOld.setTextColor(brightestColor);
            imgArrowNewAndOld.setColorFilter(brightestColor);
            showToast(getString(R.string.least_download_toast_title));
        } else if (sortMode == sortNewFirst) {
            // The text of the new/old label switches between the new and old titles; the download
            // label text never changes.
            txtSortNewAndOld.setText(R.string.new_toast_title);
            txtSortNewAndOld.setTextColor(darkColor);
            imgArrowNewAndOld.setColorFilter(darkColor);
            imgArrowNewAndOld.setScaleY(1);
            txtSortDownload.setTextColor(brightestColor);
            imgArrowDownload.setColorFilter(brightestColor);
            showToast(getString(R.string.new_toast_title));
        } else if (sortMode == sortOldFirst) {
            txtSortNewAndOld.setText(getString(R.string.old_toast_title));
            txtSortNewAndOld.setTextColor(darkColor);

            imgArrowNewAndOld.setColorFilter(darkColor);
            imgArrowNewAndOld.setScaleY(-1);

            txtSortDownload.setTextColor(brightestColor);
            imgArrowDownload.setColorFilter(brightestColor);

            showToast(getString(R.string.old_toast_title));
        }
        videos.clear();
        videoAdapter.notifyDataSetChanged();
        loadFirstPage(false);
    }

    /**
     * Each sort control toggles within its own pair of codes, stores the result in its toggle and
     * reloads; the floating button only scrolls to the top.
     */
    @OnClick({R.id.layoutSortByDownload, R.id.layoutSortByNewAndOld, R.id.a_VideoList_fab_hide_show})
    void onCLick(View view) {
        switch (view.getId()) {
            case R.id.layoutSortByDownload:
                // downloadSortToggle starts at 0, so the first tap picks code 3, the next picks 4,
                // then 3 again.
                if (downloadSortToggle == sortDownloadAsc)
                    sortMode = sortDownloadDesc;
                else
                    sortMode = sortDownloadAsc;
                downloadSortToggle = sortMode;
                applySortAndReload();
                break;
            case R.id.layoutSortByNewAndOld:
                // Seeded with 1 in onCreate, so the first tap picks 2 (oldest first) and the next
                // goes back to 1.
                if (newAndOldSortToggle == sortNewFirst)
                    sortMode = sortOldFirst;
                else
                    sortMode = sortNewFirst;
                newAndOldSortToggle = sortMode;
                applySortAndReload();
                break;
            case R.id.a_VideoList_fab_hide_show:
                scrollToTop();
                break;
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_menu_item, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        searchView.setMenuItem(item);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open search view first and leaves the screen only when no search is open.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    public void scrollToTop() {
        if (mAVideoListRvVideoList != null)
            mAVideoListRvVideoList.smoothScrollToPosition(0);
    }

    /**
     * Handles every successful response. loadedPages tells the cases apart: page 0 replaces the
     * list and later pages are appended.
     */
    public void onVideosLoaded(VideoResponse response) {
        // hideLoaders also hides the error view, so an earlier error panel goes away once data
        // arrives.
        hideLoaders();
        loading = false;
        // Refreshed from each response, so the stop condition in loadNextPage follows the latest
        // server total.
        totalCount = response.getTotalCount();
        if (loadedPages > 0) videoAdapter.stopLoading();
        else videos.clear();

        // A null or empty page shows the no-video panel with a retry button and leaves loadedPages
        // unchanged.
        if (response.getVideos() == null || response.getVideos().size() == 0) {
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setImageVisibility(View.GONE);
            mErrorView.setTitle(getString(R.string.no_video));
            mErrorView.setSubtitle("");
            mErrorView.showRetryButton(true);
        } else {
            videoAdapter.addVideos(response.getVideos());
            loadedPages++;
        }
    }

    /**
     * Shows the full-screen loader and stops the swipe spinner so that only one progress sign is
     * visible.
     */
    public void showLoader(int msg) {
        if (mLoader != null) mLoader.setVisibility(View.VISIBLE);
        if (mAVideoListSrlVideoView != null) mAVideoListSrlVideoView.setRefreshing(false);
    }

    public void hideLoaders() {
        if (mLoader != null)
            mLoader.setVisibility(View.GONE);
        if (mErrorView != null)
            mErrorView.setVisibility(View.GONE);
        if (mAVideoListSrlVideoView != null)
            mAVideoListSrlVideoView.setRefreshing(false);
    }

    /**
     * Resets paging, empties the list and shows the offline panel; its retry button triggers
     * onRetry, which reloads page 0.
     */
    public void showNoInternet() {
        hideLoaders();
        loading = false;
        loadedPages = 0;
        videos.clear();
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setImage(R.drawable.no_connection);
        mErrorView.setTitle(R.string.you_are_offline);
        mErrorView.setSubtitle(getString(R.string.validation_network_connection));
        mErrorView.setRetryButtonText(R.string.retry_toast_title);
        mErrorView.showRetryButton(true);
        if (videoAdapter != null) videoAdapter.notifyDataSetChanged();
    }

    /**
     * Leaves loadedPages and the list as they are, so the next scroll asks again for the page that
     * failed; clearing loading lets the scroll listener trigger that.
     */
    public void showError(int err_code, String message) {
        loading = false;
        hideLoaders();
        showSnackbar(mAVideoListRlMainView, message);

        if (loadedPages > 0) videoAdapter.stopLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Applies the view count returned by the details screen to the matching row and redraws only
     * that row.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 501) {
            if (data != null) {
                if (videoAdapter != null) {
                    // The loop only matches a POS inside the list, so a missing extra (default -1)
                    // or an out-of-range position changes nothing.
                    for (int x = 0; x < videos.size(); x++) {
                        if (data.getIntExtra("POS", -1) == x) {
                            videos.get(x).setViews(data.getStringExtra("VIDEOPOS"));
                            videoAdapter.notifyItemChanged(data.getIntExtra("POS", -1));
                            break;
                        }
                    }
                }
            }
        }
    }
}
