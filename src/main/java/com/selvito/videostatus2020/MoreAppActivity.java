/*
 * Shows a developer's app listing in a WebView under a toolbar, with a loader overlay and an error
 * view that offers retry. onCreate binds the views, turns on JavaScript and installs
 * MoreAppWebViewClient. It then loads the page when a network is available and otherwise shows the
 * error view; the retry listener repeats the same check. The client shows the loader when a page
 * starts and hides it when the page finishes. It hands store links to an external app through a
 * market URI and keeps other links in the WebView, and Back walks the WebView history before
 * leaving.
 */
package com.selvito.videostatus2020;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvito.videostatus2020.utils.Loader;
import com.selvito.videostatus2020.widget.ErrorView;

import unnamed.MainActivity2;
import unnamed.NetworkUtils;

public class MoreAppActivity extends MainActivity2 {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.aMore_wvMoreApp)
    WebView mAMoreWvMoreApp;

    @BindView(R.id.errorView)
    ErrorView mErrorView;

    @BindView(R.id.loader)
    Loader mLoader;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);

        // Must follow setContentView, because binding looks the fields up in the inflated layout
        // and fails if a required view is absent.
        ButterKnife.bind(this);

        setupToolbar(mToolbar, getString(R.string.title_more_apps));

        WebSettings webSettings = mAMoreWvMoreApp.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // Installed before any load so the first page already toggles the loader and has its links
        // routed through the client.
        mAMoreWvMoreApp.setWebViewClient(new MoreAppWebViewClient());

        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            loadWebUrl("https://play.google.com/store/apps/developer?id=Sample+Studio");
        } else {
            showError();
        }

        mErrorView.setOnRetryListener(new ErrorView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Hidden before the check; if the device is still offline, showError makes it
                // visible again.
                mErrorView.setVisibility(View.GONE);
                if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
                    loadWebUrl("https://play.google.com/store/apps/developer?id=Sample+Studio");
                } else {
                    showError();
                }
            }
        });
    }

    private void loadWebUrl(String aURL) {
        mAMoreWvMoreApp.loadUrl(aURL);

        // Overview mode with a wide viewport scales the page to the screen width, and zoom
        // controls stay off.
        mAMoreWvMoreApp.getSettings().setLoadWithOverviewMode(true);
        mAMoreWvMoreApp.getSettings().setUseWideViewPort(true);
        mAMoreWvMoreApp.getSettings().setBuiltInZoomControls(false);
        mAMoreWvMoreApp.getSettings().setDisplayZoomControls(false);
        mAMoreWvMoreApp.setScrollbarFadingEnabled(true);
    }

    //Show error view
    public void showError() {
        // Hides the loader first so a spinner started by an earlier page load does not sit over
        // the error view.
        hideLoader();

        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setImage(R.drawable.default_photo);
        mErrorView.setTitle(R.string.something_went_wrong);
        mErrorView.setSubtitle(getString(R.string.error_msg_no_internet));
        mErrorView.setRetryButtonText(getString(R.string.btn_retry));
        mErrorView.showRetryButton(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through pages visited in the WebView; only when none remain does the default
        // handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && mAMoreWvMoreApp.canGoBack()) {
            mAMoreWvMoreApp.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showLoader(int theTxtRes) {
        mLoader.setVisibility(View.VISIBLE);
    }

    public void hideLoader() {
        mLoader.setVisibility(View.GONE);
    }

    public class MoreAppWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoader(R.string.msg_loading);
        }

        /**
         * The base implementation forwards to the String overload below, so newer devices get the
         * same routing.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (url.contains("play.google.com") && url.lastIndexOf("?") >= 0) {
                try {
                    String p = url.substring(url.lastIndexOf("?"));
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details" + p));
                    startActivity(intent);
                    return true;
                } catch (android.content.ActivityNotFoundException anfe) {
                    mAMoreWvMoreApp.loadUrl(url);
                    return false;
                }
            } else {
                // Any other link is loaded into this same view, and returning true stops the
                // platform from also handling it, so browsing stays in the activity.
                view.loadUrl(url);
            }

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            hideLoader();
            super.onPageFinished(view, url);
        }
    }
}
