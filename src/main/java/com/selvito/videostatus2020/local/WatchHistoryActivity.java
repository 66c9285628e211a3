/*
 * Lists the videos recorded in the history table and lets the user remove them. loadHistory is the
 * one path that fills the list: it reads DatabaseHelper.getHistory, interleaves banner ad rows,
 * refreshes WatchHistoryAdapter and shows either the list or an empty-state ErrorView. It runs on
 * every onResume, on a swipe-to-refresh and after onLanguageTitleClick deletes a video, so items
 * is rebuilt from the database each time rather than edited in place.
 */
package com.selvito.videostatus2020.local;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.selvito.videostatus2020.R;
import com.selvito.videostatus2020.SplashActivity;
import com.selvito.videostatus2020.utils.Loader;
import com.selvito.videostatus2020.widget.ErrorView;

import java.util.ArrayList;

import unnamed.DatabaseHelper;
import unnamed.MainActivity2;
import unnamed.SpacingItemDecoration;
import unnamed.VideoResponse;

public class WatchHistoryActivity extends MainActivity2 {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.a_video_list_rv_video_list)
    RecyclerView mAVideoListRvVideoList;
    @BindView(R.id.a_video_list_srl_video_view)
    SwipeRefreshLayout mAVideoListSrlVideoView;
    @BindView(R.id.error_view)
    ErrorView mErrorView;
    @BindView(R.id.loader)
    Loader mLoader;
    @BindView(R.id.a_video_main_view)
    FrameLayout mAVideoMainView;

    private DatabaseHelper dbHelper;
    /**
     * Final and handed to the adapter once in onCreate, so loadHistory refills this same list in
     * place and then calls notifyDataSetChanged.
     */
    private final ArrayList<Object> items = new ArrayList<>();
    private WatchHistoryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_history);
        // Binding has to come before setupToolbar and the list setup, which read the bound fields.
        ButterKnife.bind(this);

        setupToolbar(mToolbar, getString(R.string.title_watch_history));
        dbHelper = new DatabaseHelper(this);

        adapter = new WatchHistoryAdapter(this, items);
        mAVideoListRvVideoList.setLayoutManager(new LinearLayoutManager(this));
        mAVideoListRvVideoList.addItemDecoration(new SpacingItemDecoration(this, R.drawable.item_divider));
        mAVideoListRvVideoList.setAdapter(adapter);

        mAVideoListSrlVideoView.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
        mAVideoListSrlVideoView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadHistory();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        loadHistory();
    }

    // the played videos, latest first, with an ad row at every position % 4 == 0
    private void loadHistory() {
        // Example: five history videos give seven rows, ad, v1, v2, v3, ad, v4, v5; an empty
        // history adds no ad row, so items is empty only when there are no videos.
        items.clear();
        for (VideoResponse.Video video : dbHelper.getHistory()) {
            if (items.size() % 4 == 0) {
                // When SplashActivity.bannerId is empty, newAdView returns null and this slot
                // holds null.
                items.add(newAdView());
            }
            items.add(video);
        }
        adapter.notifyDataSetChanged();
        // The reload runs synchronously, so the swipe spinner can be stopped right away.
        mAVideoListSrlVideoView.setRefreshing(false);

        if (items.isEmpty()) {
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setImageVisibility(View.GONE);
            mErrorView.setTitle(R.string.no_history);
            mErrorView.setSubtitle(getString(R.string.no_history_hint));
            mErrorView.showRetryButton(false);
        } else {
            mErrorView.setVisibility(View.GONE);
            animateList(mAVideoListRvVideoList);
        }
    }

    private AdView newAdView() {
        if (SplashActivity.bannerId.equals("")) {
            return null;
        }
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(SplashActivity.bannerId);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    public void onLanguageTitleClick(VideoResponse.Video video) {
        // Deletes every history row with this video's id, then rebuilds the list.
        dbHelper.removeFromHistory(video);
        loadHistory();
    }
}
