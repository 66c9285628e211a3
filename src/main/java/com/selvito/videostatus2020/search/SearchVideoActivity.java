/*
 * Shows search results for a keyword passed in through the "search_data" intent extra, using two
 * stacked lists: keyword suggestions and matching videos. Each onResume requests the suggestion
 * list, and when it arrives onSearchListLoaded fills it and starts a video search for the original
 * keyword, whose result onVideoListLoaded shows. Typing filters the suggestions, the keyboard's
 * search key runs a new video search, and tapping a suggestion opens a fresh copy of this screen
 * for it. Both requests are sent only when connected, and failures end in a snackbar with the
 * loader hidden.
 */
package com.selvito.videostatus2020.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selvito.videostatus2020.R;
import com.selvito.videostatus2020.TheVideoStatusApp;
import com.selvito.videostatus2020.search.adapter.SearchVideoAdapter;
import com.selvito.videostatus2020.search.adapter.VideoSearchAdapter;
import com.selvito.videostatus2020.utils.Loader;
import com.selvito.videostatus2020.videodetails.VideoDetailsActivity;
import com.selvito.videostatus2020.widget.CustomEditText;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import unnamed.MainActivity2;
import unnamed.NetworkUtils;
import unnamed.RecyclerItemClickListener;
import retrofit2.Response;
import unnamed.SearchRequest;
import unnamed.SearchResponse;
import unnamed.SpacingItemDecoration;
import unnamed.VideoResponse;

public class SearchVideoActivity extends MainActivity2 {

    @BindView(R.id.a_search_edt_search_keyword)
    CustomEditText mASearchEdtSearchKeyword;

    @BindView(R.id.a_search_iv_back)
    ImageView mASearchIvBack;

    @BindView(R.id.a_search_ll_search_view)
    RelativeLayout mASearchLlSearchView;

    @BindView(R.id.a_search_rv_search_list)
    RecyclerView mASearchRvSearchList;

    @BindView(R.id.a_search_rv_video_list)
    RecyclerView mASearchRvVideoList;


    @BindView(R.id.loader)
    Loader mLoader;

    /**
     * Backs the video list; each video search clears and refills this same list, which
     * searchAdapter wraps, so clearing it empties the rows on screen.
     */
    ArrayList<VideoResponse.Video> videoList;
    /**
     * Backs the suggestion list and supplies the item passed on when a suggestion is tapped; it is
     * refilled on every successful suggestion load.
     */
    ArrayList<SearchResponse.SearchResult> searchList;
    /**
     * Null until the first suggestion list loads, so text and focus changes do no filtering before
     * then.
     */
    VideoSearchAdapter videoAdapter;
    SearchVideoAdapter searchAdapter;
    /**
     * Its keyword is the one searched after every suggestion load, even if the user has typed
     * something else since.
     */
    SearchResponse.SearchResult searchData;

    private Unbinder unbinder;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_video);
        unbinder = ButterKnife.bind(this);

        // The extra is required: without it searchData is null and getKeyword throws.
        searchData = (SearchResponse.SearchResult) getIntent().getSerializableExtra("search_data");
        mASearchEdtSearchKeyword.setText(searchData.getKeyword());

        videoList = new ArrayList<>();
        searchList = new ArrayList<>();

        analytics.setCurrentScreen(this, getResources().getString(R.string.screen_name_search), null);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mASearchRvSearchList.setLayoutManager(layoutManager);
        // Opening a new SearchVideoActivity with the tapped suggestion restarts the whole load
        // sequence for that keyword, and the no-animation flag stops the switch from playing a
        // transition.
        mASearchRvSearchList.addOnItemTouchListener(new RecyclerItemClickListener(SearchVideoActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (NetworkUtils.isConnected(TheVideoStatusApp.getInstance())) {
                    Intent mIntent = new Intent(SearchVideoActivity.this, SearchVideoActivity.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    mIntent.putExtra("search_data", searchList.get(position));
                    startActivity(mIntent);
                } else {
                    showMessage(getString(R.string.internet_error_msg_txt));
                }
            }
        }));

        /*Video Details*/
        LinearLayoutManager videoLayoutManager = new LinearLayoutManager(getApplicationContext());
        mASearchRvVideoList.setLayoutManager(videoLayoutManager);
        // Same connectivity check as for suggestions, but opens VideoDetailsActivity with the
        // tapped video under "pass_video_data".
        mASearchRvVideoList.addOnItemTouchListener(new RecyclerItemClickListener(SearchVideoActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (NetworkUtils.isConnected(TheVideoStatusApp.getInstance())) {
                    Intent mIntent = new Intent(SearchVideoActivity.this, VideoDetailsActivity.class);
                    mIntent.putExtra("pass_video_data", videoList.get(position));
                    startActivity(mIntent);
                } else {
                    showMessage(getString(R.string.internet_error_msg_txt));
                }
            }
        }));

        //Search Keyword
        mASearchEdtSearchKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (videoAdapter != null) {
                    // The text is lowercased with the default locale before filtering, so typing
                    // "Love" filters with "love".
                    videoAdapter.filter(s.toString().toLowerCase(Locale.getDefault()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mASearchEdtSearchKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled, and it is consumed by returning true even
                // when nothing is sent.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SearchRequest searchRequest = new SearchRequest();
                    //call search api
                    if (!isEmpty(mASearchEdtSearchKeyword.getText().toString().trim())) {
                        searchRequest.setKeyword(mASearchEdtSearchKeyword.getText().toString().trim());
                        searchVideos(searchRequest);
                        hideKeyboard(mASearchEdtSearchKeyword);
                    }
                    return true;
                }
                return false;
            }
        });

        //On focus enabled
        mASearchEdtSearchKeyword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Gaining focus forces the soft keyboard open and reapplies the current text
                    // as a filter; losing focus switches back to the video list.
                    getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

                    if (videoAdapter != null) {
                        videoAdapter.filter(mASearchEdtSearchKeyword.getText().toString().toLowerCase(Locale.getDefault()));
                    }
                } else {
                    mASearchRvSearchList.setVisibility(View.GONE);
                    mASearchRvVideoList.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Called from onResume, so every return to the screen reloads the suggestions and, through
     * onSearchListLoaded, runs the video search again.
     */
    private void refreshSearchData() {
        //initialize search api call
        loadSearchList();
        hideKeyboard(mASearchEdtSearchKeyword);
    }

    /**
     * Offline it sends nothing and goes straight to showNoData; online it shows the loader, and
     * each callback path hides it again through onVideoListLoaded or showError.
     */
    public void searchVideos(SearchRequest searchRequest) {
        if (NetworkUtils.isConnected(TheVideoStatusApp.getInstance())) {
            showLoader(R.string.progress_dialog_txt);
            apiService.searchVideos(searchRequest)
                    .enqueue(new Callback<VideoResponse>() {
                        @Override
                        public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {

                            if (response.body() != null) {
                                if (response.body().isSuccess()) {
                                    onVideoListLoaded(response.body());
                                } else {
                                    // 106 tags errors from the video search and 105 errors from
                                    // the suggestion list; showError ignores the tag and only
                                    // hides the loader and shows the message.
                                    showError(106, response.body().getMessage());
                                }
                            } else {
                                showError(106, getString(R.string.retrofit_error_msg_txt));
                            }
                        }

                        @Override
                        public void onFailure(Call<VideoResponse> call, Throwable t) {
                            showError(106, TheVideoStatusApp.getInstance().getString(R.string.retrofit_failure_error_msg_txt));
                        }
                    });
        } else {
            showNoData();
        }
    }


    /**
     * A successful response goes to onSearchListLoaded, which chains the video search.
     */
    public void loadSearchList() {
        if (NetworkUtils.isConnected(TheVideoStatusApp.getInstance())) {
            showLoader(R.string.progress_dialog_txt);
            apiService.loadSearchList()
                    .enqueue(new Callback<SearchResponse>() {
                        @Override
                        public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {

                            if (response.body() != null) {
                                if (response.body().isSuccess()) {
                                    onSearchListLoaded(response.body());
                                } else {
                                    showError(105, response.body().getMessage());
                                }
                            } else {
                                showError(105, getString(R.string.retrofit_error_msg_txt));
                            }
                        }

                        @Override
                        public void onFailure(Call<SearchResponse> call, Throwable t) {
                            showError(105, TheVideoStatusApp.getInstance().getString(R.string.retrofit_failure_error_msg_txt));
                        }
                    });
        } else {
            showNoData();
        }
    }

    /**
     * Type 0 shows the video list and hides the suggestions; any other value does the opposite.
     */
    public void showListForType(int requestType) {
        switch (requestType) {
            case 0:
                mASearchRvSearchList.setVisibility(View.GONE);
                mASearchRvVideoList.setVisibility(View.VISIBLE);
                break;
            default:
                mASearchRvSearchList.setVisibility(View.VISIBLE);
                mASearchRvVideoList.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick(R.id.a_search_iv_back)
    public void backClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The argument is not used; the loader is only made visible.
     */
    public void showLoader(int requestType) {
        mLoader.setVisibility(View.VISIBLE);
    }

    public void hideLoader() {
        // The null check lets a late callback run without failing when the loader field is null.
        if (mLoader != null)
            mLoader.setVisibility(View.GONE);
    }

    /**
     * Hides the loader, empties videoList, shows the no-internet message and refreshes
     * searchAdapter, whose rows come from videoList, so any earlier results disappear.
     */
    public void showNoData() {
        hideLoader();

        videoList.clear();

        showMessage(R.string.internet_error_msg_txt);

        if (searchAdapter != null)
            searchAdapter.notifyDataSetChanged();
    }

    public void showError(int requestType, String errorMessage) {
        hideLoader();

        showSnackbar(mASearchLlSearchView, errorMessage);
    }

    /**
     * The loader is hidden here and shown again by searchVideos, so it stays up until the video
     * search finishes.
     */
    public void onSearchListLoaded(SearchResponse searchResponse) {
        hideLoader();

        SearchRequest searchRequest = new SearchRequest();
        searchRequest.setKeyword(searchData.getKeyword());
        hideKeyboard(mASearchEdtSearchKeyword);
        searchVideos(searchRequest);

        searchList.clear();
        // A null response, null results or an empty list all leave searchList empty instead of
        // failing.
        if (searchResponse != null && searchResponse.getResults() != null && searchResponse.getResults().size() != 0) {
            searchList.addAll(searchResponse.getResults());
        }

        // Each load replaces the previous VideoSearchAdapter over searchList, and this is the
        // adapter the text watcher and focus listener filter.
        videoAdapter = new VideoSearchAdapter(SearchVideoActivity.this, searchList);
        mASearchRvSearchList.setAdapter(videoAdapter);
        // Checking the count keeps a divider from being added again on every resume, which would
        // widen the spacing each time.
        if (mASearchRvSearchList.getItemDecorationCount() == 0)
            mASearchRvSearchList.addItemDecoration(new SpacingItemDecoration(SearchVideoActivity.this, R.drawable.item_divider));
        videoAdapter.notifyDataSetChanged();
    }

    public void onVideoListLoaded(VideoResponse videoResponse) {
        hideLoader();

        videoList.clear();
        // With no videos the message is shown but the adapter is still replaced, so an earlier
        // result list is cleared from view.
        if (videoResponse != null && videoResponse.getVideos() != null && videoResponse.getVideos().size() != 0) {
            mASearchRvSearchList.setVisibility(View.GONE);
            mASearchRvVideoList.setVisibility(View.VISIBLE);
            videoList.addAll(videoResponse.getVideos());
        } else {
            showMessage("No data found");
        }

        searchAdapter = new SearchVideoAdapter(SearchVideoActivity.this, videoList);
        ((SimpleItemAnimator) mASearchRvVideoList.getItemAnimator()).setSupportsChangeAnimations(false);
        mASearchRvVideoList.setAdapter(searchAdapter);
        if (mASearchRvVideoList.getItemDecorationCount() == 0)
            mASearchRvVideoList.addItemDecoration(new SpacingItemDecoration(SearchVideoActivity.this, R.drawable.item_divider));
        animateList(mASearchRvVideoList);
    }

    @Override
    public void onResume() {
        // refreshSearchData runs before super.onResume, so both requests start on every resume,
        // including the first one after onCreate.
        refreshSearchData();
        super.onResume();
    }
}
