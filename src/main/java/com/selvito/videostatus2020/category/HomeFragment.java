/*
 * Shows a paged list of videos across all categories and languages, sorted by a value read from
 * preferences. loadVideos and refresh start again from page 0, and loadMore asks for the page
 * numbered by pageIndex. showVideos appends each answered page and advances pageIndex. The scroll
 * listener reads loadingMore, totalItems and endReached to decide when to call loadMore. Opening a
 * video uses startActivityForResult with request code 501, and onActivityResult copies the
 * returned view count into the matching row.
 */
package com.selvito.videostatus2020.category;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selvito.videostatus2020.R;
import com.selvito.videostatus2020.TheVideoStatusApp;
import com.selvito.videostatus2020.category.adapter.VideoAdapter;
import com.selvito.videostatus2020.utils.LinearLayoutManagerWrapper;
import com.selvito.videostatus2020.utils.Loader;
import com.selvito.videostatus2020.videodetails.VideoDetailsActivity;
import com.selvito.videostatus2020.widget.ErrorView;

import java.util.ArrayList;

import unnamed.ApiClient;
import unnamed.ApiService;
import unnamed.EndlessScrollListener;
import unnamed.MainActivity2;
import unnamed.NetworkUtils;
import unnamed.PreferenceUtils;
import unnamed.SpacingItemDecoration;
import unnamed.VideoRequest;
import unnamed.VideoResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Needs a MainActivity2 host, since error messages cast getActivity() to it.
 */
public class HomeFragment extends Fragment {


    @BindView(R.id.f_home_rv_home_list)
    RecyclerView mFHomeRvHomeList;
    @BindView(R.id.f_home_srl_home_view)
    SwipeRefreshLayout mFHomeSrlHomeView;
    @BindView(R.id.error_view)
    ErrorView mErrorView;
    @BindView(R.id.l_loading_view)
    Loader mLoader;
    @BindView(R.id.f_home_rl_main_view)
    RelativeLayout mFHomeRlMainView;
    @BindView(R.id.a_video_list_fab_hide_show)
    FloatingActionButton mAVideoListFabHideShow;

    public HomeFragment() {

    }

    public ApiService apiClient;
    private Unbinder unbinder;
    ArrayList<VideoResponse.Video> videoList;
    VideoAdapter videoAdapter;
    VideoRequest videoRequest = new VideoRequest();
    /**
     * Index of the next page to request. It starts at 0 and rises by one only when a page with
     * videos arrives.
     */
    private int pageIndex;
    /**
     * True from the moment a request starts until an answer or error is handled; it is reported to
     * the scroll listener through isLoading.
     */
    private boolean loadingMore = false;
    /**
     * Reported to the scroll listener as isLastPage. It stays false within this class, so stopping
     * at the end rests on the size check in loadMore.
     */
    private boolean endReached = false;
    /**
     * Total count reported by the server in the last response; loadMore compares the list size
     * against it.
     */
    private int totalItems;
    private Call<VideoResponse> videoResponseCall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);


        apiClient = ApiClient.getService();

        videoList = new ArrayList<>();
        videoAdapter = new VideoAdapter(getActivity(), videoList, this, null);

        final LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(getActivity(), LinearLayoutManager.VERTICAL, false);
        mFHomeRvHomeList.setLayoutManager(linearLayoutManager);
        // divider drawable resource
        mFHomeRvHomeList.addItemDecoration(new SpacingItemDecoration(getActivity(), R.drawable.item_divider));
        mFHomeRvHomeList.setNestedScrollingEnabled(true);


        ((SimpleItemAnimator) mFHomeRvHomeList.getItemAnimator()).setSupportsChangeAnimations(false);
        mFHomeRvHomeList.setAdapter(videoAdapter);
        // The listener is given the callbacks below, which report this fragment's paging state and
        // show or hide the scroll-to-top button.
        mFHomeRvHomeList.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMore();
            }

            @Override
            public int getTotalCount() {
                return totalItems;
            }

            @Override
            public boolean isLastPage() {
                return endReached;
            }

            @Override
            public boolean isLoading() {
                return loadingMore;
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

        mFHomeSrlHomeView.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);

        mFHomeSrlHomeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh empties the list and restarts at page 0. Passing true skips the
                // full-screen loader because the swipe spinner already shows progress.
                if (mFHomeRvHomeList != null && videoAdapter != null) {
                    mFHomeRvHomeList.getRecycledViewPool().clear();
                    videoAdapter.notifyDataSetChanged();
                    mErrorView.setVisibility(View.GONE);
                    pageIndex = 0;
                    videoList.clear();
                    loadVideos(true);
                }
            }
        });

        mErrorView.setOnRetryListener(new ErrorView.OnRetryListener() {
            @Override
            public void onRetry() {
                mErrorView.setVisibility(View.GONE);
                mFHomeSrlHomeView.setRefreshing(false);
                // Passing false makes requestVideos show the full-screen loader, as on first load.
                loadVideos(false);
            }
        });

        loadVideos(false);

        return view;
    }

    /**
     * item_pos indexes videoList. The position is sent along so the result can name the row to
     * update.
     */
    public void openVideoDetails(int item_pos) {
        Intent i = new Intent(getActivity(), VideoDetailsActivity.class);

        i.putExtra("pass_video_data", videoList.get(item_pos));
        i.putExtra("VIDEO_POSITION", item_pos);

        startActivityForResult(i, 501);
    }

    /**
     * Always restarts from page 0 with the stored sort; false means the full-screen loader is
     * shown.
     */
    private void loadVideos(boolean isProgress) {
        loadingMore = true;
        pageIndex = 0;
        loadPage(PreferenceUtils.getInt(getActivity(), "video_details", "select_sort", 1), pageIndex, isProgress);
    }

    /**
     * The footer spinner is stopped first and restarted only if more videos remain. For example,
     * with two pages of 10 loaded and totalItems 45, pageIndex is 2 and page 2 is requested; once
     * 45 are loaded nothing is requested. Starting the footer is posted because the adapter may
     * not be changed inside a scroll callback.
     */
    private void loadMore() {
        videoAdapter.stopLoading();
        if (videoList != null && videoList.size() != totalItems) {
            loadingMore = true;
            mFHomeRvHomeList.post(new Runnable() {
                public void run() {
                    videoAdapter.startLoading();
                }
            });

            // Passing true keeps the full-screen loader hidden; the footer row shows progress
            // instead.
            loadPage(PreferenceUtils.getInt(getActivity(), "video_details", "select_sort", 1), pageIndex, true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.findItem(R.id.action_search).setVisible(true);
    }

    /**
     * The home list covers all videos, so category, language and filter are all -1, and only the
     * sort and page change between requests. The same request object is reused and overwritten on
     * each call.
     */
    private void loadPage(int mSortingEntry, int pageIndex, boolean isProgress) {
        videoRequest.setCategoryId(-1);
        videoRequest.setLanguageId(-1);
        videoRequest.setSortType(mSortingEntry);
        videoRequest.setFilterId(-1);
        videoRequest.setPage(pageIndex);
        requestVideos(videoRequest, isProgress);
    }

    /**
     * Restarts the list from page 0 with the given sort, emptying the rows at once rather than
     * waiting for the answer.
     */
    public void refresh(int mSortingEntry) {
        if (videoList != null) {
            videoList.clear();
            if (videoAdapter != null)
                videoAdapter.notifyDataSetChanged();
        } else {
            videoList = new ArrayList<>();
        }
        loadingMore = true;
        pageIndex = 0;
        loadPage(mSortingEntry, pageIndex, false);
    }


    /**
     * The loader is shown only when isProgress is false; callers passing true rely on the swipe
     * spinner or the footer row instead.
     */
    public void requestVideos(VideoRequest videoRequest, boolean isProgress) {
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            if (!isProgress)
                showLoader(R.string.progress_loading);
            // an answer to an earlier request would be taken for a page of this one
            if (videoResponseCall != null) videoResponseCall.cancel();
            videoResponseCall = apiClient.getVideos(videoRequest);
            videoResponseCall.enqueue(new Callback<VideoResponse>() {
                @Override
                public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                    if (response.body() != null) {
                        if (response.body().isSuccess()) {
                            showVideos(response.body());
                        } else {
                            showErrorMessage(102, response.body().getMessage());
                        }
                    } else {
                        showErrorMessage(102, getString(R.string.error_message));
                    }
                }

                @Override
                public void onFailure(Call<VideoResponse> call, Throwable t) {
                    // A call that was cancelled, either because a newer request replaced it or
                    // because the view was destroyed, reports no error.
                    if (!call.isCanceled())
                        showErrorMessage(102, TheVideoStatusApp.getInstance().getString(R.string.unable_to_connect_server));
                }
            });
        } else {
            showConnectionError();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this cancel, the callback's onFailure sees isCanceled and shows nothing once the
        // views are unbound.
        if (videoResponseCall != null) videoResponseCall.cancel();
        unbinder.unbind();
    }

    public void showLoader(int loadingMessage) {

        if (mLoader != null)
            mLoader.setVisibility(View.VISIBLE);
        if (mFHomeSrlHomeView != null)
            mFHomeSrlHomeView.setRefreshing(false);

    }

    /**
     * The null checks matter because this can run after unbind has cleared the view fields.
     */
    public void hideLoading() {
        if (mLoader != null)
            mLoader.setVisibility(View.GONE);
        if (mErrorView != null)
            mErrorView.setVisibility(View.GONE);
        if (mFHomeSrlHomeView != null)
            mFHomeSrlHomeView.setRefreshing(false);

    }

    /**
     * Resets paging and empties the list so a retry starts cleanly from page 0, then shows the
     * offline state with a retry button.
     */
    public void showConnectionError() {
        this.loadingMore = false;
        this.pageIndex = 0;
        hideLoading();

        videoList.clear();

        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setImage(R.drawable.ic_cloud_off_white);
        mErrorView.setTitle(R.string.connection_error);
        mErrorView.setSubtitle(getString(R.string.error_message_no_internet));
        mErrorView.setRetryButtonText(R.string.error_button_retry);
        mErrorView.showRetryButton(true);
        if (videoAdapter != null) videoAdapter.notifyDataSetChanged();
    }

    /**
     * loadingMore is cleared so scrolling can ask again. When pageIndex is above 0 a page was
     * being appended, so the footer spinner is stopped.
     */
    public void showErrorMessage(int typeVideos, String errorMessage) {
        this.loadingMore = false;
        hideLoading();

        if (getActivity() != null) {
            ((MainActivity2) getActivity()).showMessage(errorMessage);
        }

        if (this.pageIndex > 0) {
            videoAdapter.stopLoading();
        }
    }

    /**
     * pageIndex tells the two cases apart: at 0 the old rows are dropped before adding, and above
     * 0 the footer spinner is removed and rows are appended. A page with no videos leaves
     * pageIndex unchanged and shows the no-videos view with a retry button. For example, a first
     * answer with 10 videos and total 30 sets totalItems to 30 and pageIndex to 1.
     */
    public void showVideos(VideoResponse body) {
        hideLoading();
        loadingMore = false;

        totalItems = body.getTotalCount();

        if (this.pageIndex > 0) {
            videoAdapter.stopLoading();
        } else {
            this.videoList.clear();
        }

        if (body.getVideos() != null && body.getVideos().size() != 0) {
            videoAdapter.addVideos(body.getVideos());
            this.pageIndex++;
        } else {
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setImageVisibility(View.GONE);
            mErrorView.setTitle(getString(R.string.no_videos_found));
            mErrorView.setSubtitle("");
            mErrorView.showRetryButton(true);
        }
    }


    @OnClick(R.id.a_video_list_fab_hide_show)
    public void onViewClicked() {
        scrollToTop();
    }

    public void scrollToTop() {
        if (mFHomeRvHomeList != null) {
            mFHomeRvHomeList.smoothScrollToPosition(0);
        }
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
     * Only results for request 501 are handled, and the loop updates the row whose index equals
     * the returned POS. For example, POS 3 with 10 rows sets row 3's views to VIDEOPOS and redraws
     * it; a POS of -1 or beyond the list changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 501 && data != null && videoAdapter != null) {
            for (int i = 0; i < videoList.size(); i++) {
                if (data.getIntExtra("POS", -1) == i) {
                    videoList.get(i).setViews(data.getStringExtra("VIDEOPOS"));
                    videoAdapter.notifyItemChanged(data.getIntExtra("POS", -1));
                    break;
                }
            }
        }
    }
}
