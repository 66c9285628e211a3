/*
 * Shows a search screen that fetches trending videos and then search-term suggestions through
 * apiService. It lists the trends under a label and swaps to a filtered suggestion list while the
 * user types. Typing feeds SearchAdapter.filter, which calls back into toggleResultsView to choose
 * which list is visible. Tapping a suggestion, or pressing the keyboard search action with a
 * keyword, opens SearchVideoActivity with a SearchTerm under "search_data". Tapping a trend opens
 * VideoDetailsActivity with the video under "pass_video_data", but only when a network is
 * available. Both lists belong to this activity and are shared by reference with the adapters, so
 * they are refilled in place and the adapters are then notified.
 */
package com.selvito.videostatus2020.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selvito.videostatus2020.R;
import com.selvito.videostatus2020.TheVideoStatusApp;
import com.selvito.videostatus2020.search.adapter.SearchAdapter;
import com.selvito.videostatus2020.search.adapter.TrendAdapter;
import com.selvito.videostatus2020.utils.Loader;
import com.selvito.videostatus2020.videodetails.VideoDetailsActivity;
import com.selvito.videostatus2020.widget.ErrorView;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.MainActivity2;
import unnamed.NetworkUtils;
import unnamed.RecyclerItemClickListener;
import unnamed.SearchTermResponse;
import unnamed.SpacingItemDecoration;
import unnamed.VideoResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on MainActivity2 for apiService, showMessage and isEmpty. ButterKnife injects the bound
 * fields, so they must stay non-private.
 */
public class TrendSearchActivity extends MainActivity2 {
    @BindView(R.id.a_search_iv_back)
    ImageView mASearchIvBack;
    @BindView(R.id.a_search_edt_search_keyword)
    EditText mASearchEdtSearchKeyword;
    @BindView(R.id.a_search_lbl_trending)
    TextView mASearchLblTrending;
    @BindView(R.id.a_search_rv_search_list)
    RecyclerView mASearchRvSearchList;
    @BindView(R.id.a_search_rv_trend_list)
    RecyclerView mASearchRvTrendList;
    @BindView(R.id.a_search_ll_search_view)
    RelativeLayout mASearchLlSearchView;
    @BindView(R.id.error_view)
    ErrorView mErrorView;
    @BindView(R.id.loader)
    Loader mLoader;
    private Unbinder unbinder;
    /**
     * Backing list for trendAdapter. The adapter holds this same instance, so onTrendVideosLoaded
     * clears and refills it rather than replacing it.
     */
    ArrayList<VideoResponse.Video> trendVideos;
    /**
     * Backing list for searchAdapter and the source for suggestion clicks. SearchAdapter.filter
     * rewrites this same list, so a clicked position indexes the filtered entries actually on
     * screen.
     */
    ArrayList<SearchTermResponse.SearchTerm> searchTerms;
    /**
     * Stays null until onSearchTermsLoaded runs, which is why the text watcher checks it before
     * filtering.
     */
    SearchAdapter searchAdapter;
    TrendAdapter trendAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_trend_search);
        // Must follow setContentView, because binding looks the views up in the inflated layout;
        // every @BindView field is null before this.
        this.unbinder = ButterKnife.bind(this);
        this.trendVideos = new ArrayList<>();
        this.searchTerms = new ArrayList<>();
        // Only enqueues the request, so its callback runs later and needs trendAdapter, which is
        // assigned further down. A successful load chains into loadSearchTerms.
        this.loadTrendVideos();
        this.mASearchLblTrending.setVisibility(View.GONE);
        this.mASearchRvSearchList.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
        this.mASearchRvSearchList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(final View view, final int position) {
                final Intent intent = new Intent(TrendSearchActivity.this, SearchVideoActivity.class);
                intent.putExtra("search_data", searchTerms.get(position));
                TrendSearchActivity.this.startActivity(intent);
            }
        }));
        // The label ends visible, so the trending section is what the user sees first.
        this.mASearchLblTrending.setVisibility(View.VISIBLE);
        this.mASearchRvTrendList.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
        this.trendAdapter = new TrendAdapter(this, this.trendVideos);
        this.mASearchRvTrendList.setAdapter(this.trendAdapter);
        // Adds a divider drawable between trend rows.
        this.mASearchRvTrendList.addItemDecoration(new SpacingItemDecoration(this, R.drawable.item_divider));
        this.trendAdapter.notifyDataSetChanged();
        this.mASearchRvTrendList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(final View view, final int position) {
                // The network is checked at tap time, so the details screen opens only while
                // connected; otherwise a no-internet message is shown.
                if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
                    final Intent intent = new Intent(TrendSearchActivity.this, VideoDetailsActivity.class);
                    intent.putExtra("pass_video_data", trendVideos.get(position));
                    TrendSearchActivity.this.startActivity(intent);
                } else {
                    TrendSearchActivity.this.showMessage(TrendSearchActivity.this.getString(R.string.error_no_internet));
                }
            }
        }));
        this.mASearchEdtSearchKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing before the suggestions arrive does nothing, because no adapter exists
                // yet.
                if (searchAdapter != null) {
                    searchAdapter.filter(s.toString().toLowerCase(Locale.getDefault()));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        this.mASearchEdtSearchKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is consumed; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    final Intent intent = new Intent(TrendSearchActivity.this, SearchVideoActivity.class);
                    final SearchTermResponse.SearchTerm term = new SearchTermResponse.SearchTerm();
                    // Works on the trimmed keyword. When MainActivity2.isEmpty rejects it, no
                    // screen opens, yet true is still returned, so the action counts as handled.
                    if (!MainActivity2.isEmpty(mASearchEdtSearchKeyword.getText().toString().trim())) {
                        term.setKeyword(mASearchEdtSearchKeyword.getText().toString().trim());
                        intent.putExtra("search_data", term);
                        TrendSearchActivity.this.startActivity(intent);
                    }

                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Picks the visible section from a match count. Any nonzero count, for example 3, shows the
     * suggestion list and hides the trend list and its label; a count of 0 restores the trending
     * view. SearchAdapter.filter calls this through its context.
     */
    public void toggleResultsView(int results) {
        if (results != 0) {
            this.mASearchLblTrending.setVisibility(View.GONE);
            this.mASearchRvSearchList.setVisibility(View.VISIBLE);
            this.mASearchRvTrendList.setVisibility(View.GONE);
        } else {
            this.mASearchLblTrending.setVisibility(View.VISIBLE);
            this.mASearchRvSearchList.setVisibility(View.GONE);
            this.mASearchRvTrendList.setVisibility(View.VISIBLE);
        }

    }

    /**
     * With no network it only shows a message, and the chain stops there. Otherwise it shows the
     * loader and enqueues the request; each outcome hides the loader again through
     * onTrendVideosLoaded or showError.
     */
    public void loadTrendVideos() {
        if (!NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            this.showNoInternet();
        } else {
            this.showLoader(R.string.please_wait);
            apiService.getTrendVideos().enqueue(new Callback<VideoResponse>() {
                @Override
                public void onResponse(final Call<VideoResponse> call, final Response<VideoResponse> response) {
                    // In Retrofit, body() is null for a non-2xx response as well as for a missing
                    // body. Both cases end in the wrong-params message, while a body flagged
                    // unsuccessful shows the server's own message.
                    if (response.body() != null) {
                        if (response.body().isSuccess()) {
                            onTrendVideosLoaded(response.body());
                        } else {
                            showError(107, response.body().getMessage());
                        }
                    } else {
                        showError(107, getString(R.string.error_wrong_params));
                    }

                }

                @Override
                public void onFailure(final Call<VideoResponse> call, final Throwable t) {
                    // A transport failure, such as a timeout, shows the generic error string.
                    showError(107, TheVideoStatusApp.getInstance().getString(R.string.error_message));
                }
            });
        }

    }

    /**
     * Follows the same flow as loadTrendVideos for the suggestions endpoint. It only starts after
     * trend videos loaded successfully, so a failure there leaves searchAdapter null and filtering
     * disabled.
     */
    public void loadSearchTerms() {
        if (!NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            this.showNoInternet();
        } else {
            this.showLoader(R.string.please_wait);
            apiService.getSearchTerms().enqueue(new Callback<SearchTermResponse>() {
                @Override
                public void onResponse(final Call<SearchTermResponse> call, final Response<SearchTermResponse> response) {
                    if (response.body() != null) {
                        if (response.body().isSuccess()) {
                            onSearchTermsLoaded(response.body());
                        } else {
                            showError(105, response.body().getMessage());
                        }
                    } else {
                        showError(105, getString(R.string.error_wrong_params));
                    }

                }

                @Override
                public void onFailure(final Call<SearchTermResponse> call, final Throwable t) {
                    showError(105, TheVideoStatusApp.getInstance().getString(R.string.error_message));
                }
            });
        }
    }

    /**
     * Bound to the back image through TrendSearchActivity_ViewBinding, which debounces the clicks.
     */
    @OnClick({R.id.a_search_iv_back})
    public void backClick(View view) {
        this.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void showLoader(int msgId) {
        this.mLoader.setVisibility(View.VISIBLE);
    }

    /**
     * Tolerates a null mLoader, as happens before binding or after unbinding; showLoader has no
     * such guard.
     */
    public void hideLoader() {
        if (this.mLoader != null) {
            this.mLoader.setVisibility(View.GONE);
        }

    }

    public void showNoInternet() {
        this.hideLoader();
        this.showMessage(this.getString(R.string.error_no_internet));
    }

    /**
     * Hides the loader before showing the message, so an error never leaves the spinner up.
     */
    public void showError(int API, String error) {
        this.hideLoader();
        this.showMessage(error);
    }

    /**
     * Clears first, so a null or empty video list leaves the trend list empty rather than stale.
     * It then notifies trendAdapter and starts the suggestions request, so the two requests run
     * one after the other, never at the same time.
     */
    public void onTrendVideosLoaded(VideoResponse response) {
        this.hideLoader();
        this.trendVideos.clear();
        if (response != null && response.getVideos() != null && response.getVideos().size() != 0) {
            this.trendVideos.addAll(response.getVideos());
        }

        this.trendAdapter.notifyDataSetChanged();
        this.loadSearchTerms();
    }

    /**
     * Builds a new SearchAdapter each time, because SearchAdapter copies its full term set only at
     * construction. That copy must be taken after searchTerms is refilled, or filtering would
     * search old terms.
     */
    public void onSearchTermsLoaded(SearchTermResponse response) {
        this.hideLoader();
        this.searchTerms.clear();
        if (response != null && response.getData() != null && response.getData().size() != 0) {
            this.searchTerms.addAll(response.getData());
        }

        this.searchAdapter = new SearchAdapter(this, this.searchTerms);
        this.mASearchRvSearchList.setAdapter(this.searchAdapter);
        this.mASearchRvSearchList.addItemDecoration(new SpacingItemDecoration(this, R.drawable.item_divider));
        this.searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
