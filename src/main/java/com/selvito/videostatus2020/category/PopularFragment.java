/*
 * Shows a scrolling list of videos fetched page by page from the API service, with
 * pull-to-refresh, loading more near the end of the list, an error view with retry and a button
 * that scrolls back to the top. Each load goes through requestVideos, which sends one request at a
 * time and routes the result to handleResponse, showError or showEmptyState. The page, totalCount
 * and loading fields are shared between these methods and the scroll listener, which reads them to
 * decide when to call loadMore. Opening a row starts the details screen, and its result updates
 * that row's view count.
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
import android.view.MenuItem;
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
import retrofit2.Call;
import retrofit2.Callback;
import unnamed.EndlessScrollListener;
import unnamed.MainActivity2;
import unnamed.NetworkUtils;
import retrofit2.Response;
import unnamed.SpacingItemDecoration;
import unnamed.VideoRequest;
import unnamed.VideoResponse;

public class PopularFragment extends Fragment {
    private Unbinder unbinder;
    private ApiService service;
    @BindView(R.id.f_popular_rv_popular_list)
    RecyclerView mFPopularRvPopularList;
    @BindView(R.id.f_popular_sr_popular_view)
    SwipeRefreshLayout mFPopularSrlPopularView;
    @BindView(R.id.error_view)
    ErrorView mErrorView;
    @BindView(R.id.loader)
    Loader mLoader;
    @BindView(R.id.f_popular_rl_main_view)
    RelativeLayout mFPopularRlMainView;
    @BindView(R.id.a_popular_fab_hide_show)
    FloatingActionButton mAPopularFabHideShow;
    VideoAdapter adapter;
    /**
     * Index of the next page to request, not an item offset; it is reset to 0 on every first-page
     * load and advanced only after a non-empty successful response.
     */
    private int page;
    /**
     * Total reported by the server on the last response, read by the scroll listener and by
     * loadMore's stop check.
     */
    private int totalCount;
    /**
     * True while a request is pending, so the scroll listener does not start a second load; each
     * response, error or offline path sets it back to false.
     */
    private boolean loading = false;
    private boolean lastPage = false;
    ArrayList<VideoResponse.Video> videos;
    /**
     * The pending request, kept so a newer request or onDestroyView can cancel it.
     */
    private Call<VideoResponse> videoCall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_popular, container, false);
        unbinder = ButterKnife.bind(this, view);

        service = ApiClient.getService();
        videos = new ArrayList<>();

        if (getActivity() != null) {
            ((MainActivity2) getActivity()).analytics.setCurrentScreen(getActivity(), getActivity().getResources().getString(R.string.main_toolbar_text), null);
        }

        adapter = new VideoAdapter(getActivity(), videos, null, this);

        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getActivity(), LinearLayoutManager.VERTICAL, false);

        mFPopularRvPopularList.setLayoutManager(layoutManager);
        // divider drawable between list items
        mFPopularRvPopularList.addItemDecoration(new SpacingItemDecoration(getActivity(), R.drawable.item_divider));
        mFPopularRvPopularList.setNestedScrollingEnabled(true);

        ((SimpleItemAnimator) mFPopularRvPopularList.getItemAnimator()).setSupportsChangeAnimations(false);

        mFPopularRvPopularList.setAdapter(adapter);

        // The listener reads loading, totalCount and lastPage through these callbacks to decide
        // when to call onLoadMore, and also shows or hides the scroll-to-top button.
        mFPopularRvPopularList.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMore();
            }

            @Override
            public int getTotalCount() {
                return totalCount;
            }

            @Override
            public boolean isLastPage() {
                return lastPage;
            }

            @Override
            public boolean isLoading() {
                return loading;
            }

            @Override
            public void showFab() {
                // The button field is null after unbind, so scroll callbacks must check it.
                if (mAPopularFabHideShow != null) {
                    mAPopularFabHideShow.show();
                }
            }

            @Override
            public void hideFab() {
                if (mAPopularFabHideShow != null) {
                    mAPopularFabHideShow.hide();
                }
            }
        });
        mFPopularSrlPopularView.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
        mFPopularSrlPopularView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Drops cached row views and the list, then reloads silently because the swipe
                // spinner already shows progress.
                if (mFPopularRvPopularList != null && adapter != null) {
                    mFPopularRvPopularList.getRecycledViewPool().clear();
                    adapter.notifyDataSetChanged();
                    mErrorView.setVisibility(View.GONE);
                    page = 0;
                    videos.clear();
                    loadFirstPage(true);
                }
            }
        });
        mErrorView.setOnRetryListener(new ErrorView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retry is not silent, so the full-screen loader shows instead of the swipe
                // spinner.
                mErrorView.setVisibility(View.GONE);
                mFPopularSrlPopularView.setRefreshing(false);
                loadFirstPage(false);
            }
        });

        // load first page of videos
        loadFirstPage(false);

        return view;
    }

    /**
     * The position indexes videos and is returned in the result under request code 501, which
     * onActivityResult matches.
     */
    public void openVideoDetails(int position) {
        Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
        intent.putExtra("pass_video_data", videos.get(position));
        intent.putExtra("VIDEO_POSITION", position);
        startActivityForResult(intent, 501);
    }

    private void loadFirstPage(boolean isSilent) {
        loading = true;
        page = 0;
        loadPage(page, isSilent);
    }

    private void loadMore() {
        // The footer spinner is stopped before the end check so it is not left running once every
        // item is loaded.
        adapter.stopLoading();

        if (videos == null || videos.size() == totalCount)
            return;

        loading = true;
        // Posting defers the footer insertion until after the current scroll callback, since
        // RecyclerView does not allow adapter changes during one.
        mFPopularRvPopularList.post(new Runnable() {
            @Override
            public void run() {
                adapter.startLoading();
            }
        });
        loadPage(page, true);
    }

    /**
     * With page 2, the request asks for page 2, the third page counting from 0.
     */
    private void loadPage(int offset, boolean isSilent) {
        VideoRequest videoRequest = new VideoRequest();
        videoRequest.setPage(offset);

        requestVideos(videoRequest, isSilent);
    }

    public void requestVideos(VideoRequest videoRequest, final boolean isSilent) {
        // When offline no request is sent; the no-internet view is shown instead.
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            if (!isSilent) {
                showLoading(R.string.loading);
            }
            // an answer to an earlier request would be taken for a page of this one
            if (videoCall != null) videoCall.cancel();
            videoCall = service.fetchVideos(videoRequest);
            videoCall.enqueue(new Callback<VideoResponse>() {
                @Override
                public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                    // Retrofit leaves the body null for non-2xx responses, so those get the
                    // generic error message.
                    if (response.body() != null) {
                        if (response.body().isSuccess()) {
                            // Handle response
                            handleResponse(response.body());
                        } else {
                            // Error occurred
                            showError(104, response.body().getMessage());
                        }
                    } else {
                        showError(104, getString(R.string.lbl_error_message));
                    }
                }

                @Override
                public void onFailure(Call<VideoResponse> call, Throwable t) {
                    // A cancelled call, from a newer request or from onDestroyView, reports no
                    // error.
                    if (!call.isCanceled())
                        showError(104, TheVideoStatusApp.getInstance().getString(R.string.err_send_request));
                }
            });
        } else {
            showEmptyState();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling before unbind keeps a late response from reaching views whose fields are
        // being nulled.
        if (videoCall != null) videoCall.cancel();
        unbinder.unbind();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onPrepareOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem menuItem = menu.findItem(R.id.action_menu_change_layout);
        menuItem.setVisible(true);
    }

    /**
     * A first-page response (page 0) replaces the list, while a later page only removes the footer
     * spinner before its items are appended.
     */
    public void handleResponse(VideoResponse videoResponse) {
        hideLoading();
        loading = false;
        totalCount = videoResponse.getTotalCount();

        if (page > 0) {
            adapter.stopLoading();
        } else {
            videos.clear();
        }

        // On an empty result page is not advanced, and the error view offers a retry of the first
        // page.
        if (videoResponse.getVideos() == null ||videoResponse.getVideos().size() == 0) {
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setImageVisibility(View.GONE);
            mErrorView.setTitle(getString(R.string.title_no_items));
            mErrorView.setSubtitle("");
            mErrorView.showRetryButton(true);
            return;
        } else {

            adapter.addVideos(videoResponse.getVideos());

            // After the first page arrives page goes from 0 to 1, so the next loadMore requests
            // page 1.
            ++page;
        }
    }

    /**
     * Only the full-screen loader shows; the swipe spinner is stopped so the two indicators do not
     * appear together.
     */
    public void showLoading(int message) {
        if (mLoader != null) {
            mLoader.setVisibility(View.VISIBLE);
        }
        if (mFPopularSrlPopularView != null)
            mFPopularSrlPopularView.setRefreshing(false);
    }

    /**
     * Also hides the error view, so a successful response clears any earlier error.
     */
    public void hideLoading() {
        if (mLoader != null) {
            mLoader.setVisibility(View.GONE);
        }
        if (mErrorView != null)
            mErrorView.setVisibility(View.GONE);
        if (mFPopularSrlPopularView != null)
            mFPopularSrlPopularView.setRefreshing(false);
    }

    /**
     * Resets paging and the list so the next load starts again from page 0.
     */
    public void showEmptyState() {
        loading = false;
        page = 0;
        hideLoading();
        videos.clear();
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setImage(R.drawable.img_no_internet);
        mErrorView.setTitle(R.string.msg_no_internet);
        mErrorView.setSubtitle(getString(R.string.please_turn_on_mobile_data));
        mErrorView.setRetryButtonText(R.string.lbl_retry);
        mErrorView.showRetryButton(true);
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * The list is kept as is; only the footer spinner is removed, and only for later pages, since
     * first-page loads do not use it.
     */
    public void showError(int code, String message) {
        loading = false;
        hideLoading();
        if (getActivity()!=null)
            ((MainActivity2)getActivity()).showMessage(message);
        if (page > 0) {
            adapter.stopLoading();
        }
    }

    @OnClick(R.id.a_popular_fab_hide_show)
    public void onViewClicked() {
        scrollToTop();
    }

    /**
     * Move the RecyclerView to top-most position.
     */
    public void scrollToTop() {
        // The list field is null after unbind.
        if (mFPopularRvPopularList != null)
            mFPopularRvPopularList.smoothScrollToPosition(0);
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
     * With a result carrying POS 3 and a list of 10 videos, the loop stops at index 3, sets that
     * video's views from VIDEOPOS and refreshes only that row; a missing POS gives -1 and nothing
     * changes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 501 && data != null) {
            if (adapter != null) {
                for (int i = 0; i < videos.size(); i++) {
                    if (data.getIntExtra("POS", -1) == i) {
                        videos.get(i).setViews(data.getStringExtra("VIDEOPOS"));
                        adapter.notifyItemChanged(data.getIntExtra("POS", -1));
                        break;
                    }
                }
            }
        }
    }
}
