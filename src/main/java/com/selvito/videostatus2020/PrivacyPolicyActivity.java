/*
 * Shows the privacy policy page in a WebView under a toolbar, with a loader overlay and an error
 * view that offers retry. onCreate binds the views, enables JavaScript and installs
 * PrivacyPolicyWebViewClient before loading. It shows the error view instead when no network is
 * available, and retry repeats that check. The client toggles the loader on page start and finish
 * and keeps every link inside the WebView, and Back walks its history before leaving.
 */
package com.selvito.videostatus2020;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvito.videostatus2020.utils.Loader;
import com.selvito.videostatus2020.widget.ErrorView;

import unnamed.MainActivity2;
import unnamed.NetworkUtils;

public class PrivacyPolicyActivity extends MainActivity2 {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.aPrivacy_wvPrivacy)
    WebView mAPrivacyWvPrivacy;

    @BindView(R.id.errorView)
    ErrorView mErrorView;

    @BindView(R.id.loader)
    Loader mLoader;

    @Override
    public void onCreate(Bundle savedInstanteState) {

        super.onCreate(savedInstanteState);

        setContentView(R.layout.activity_privacy_policy);

        // Requires the layout set just above; the bound fields are null until this call.
        ButterKnife.bind(this);

        setupToolbar(mToolbar, getString(R.string.title_privacy_policy));

        WebSettings webSettings = mAPrivacyWvPrivacy.getSettings();
        webSettings.setJavaScriptEnabled(true);

        mAPrivacyWvPrivacy.setWebViewClient(new PrivacyPolicyWebViewClient());

        // getInstance is set in the application's onCreate, which runs before any activity is
        // created.
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            loadWebUrl("https://sites.google.com/view/sample-studio/home");
        } else {
            showError();
        }

        mErrorView.setOnRetryListener(new ErrorView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Hidden first; showError shows it again if the device is still offline.
                mErrorView.setVisibility(View.GONE);

                if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
                    loadWebUrl("https://sites.google.com/view/sample-studio/home");
                } else {
                    showError();
                }
            }
        });
    }

    private void loadWebUrl(String aURL) {
        mAPrivacyWvPrivacy.loadUrl(aURL);

        // Fits the page to the screen width with no zoom buttons.
        mAPrivacyWvPrivacy.getSettings().setLoadWithOverviewMode(true);
        mAPrivacyWvPrivacy.getSettings().setUseWideViewPort(true);
        mAPrivacyWvPrivacy.getSettings().setBuiltInZoomControls(false);
        mAPrivacyWvPrivacy.getSettings().setDisplayZoomControls(false);
        mAPrivacyWvPrivacy.setScrollbarFadingEnabled(true);
    }

    //Show error view
    public void showError() {
        // The loader goes away first so it never covers the error.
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
        // Back goes to the previous page while WebView history exists; otherwise the default
        // action runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && mAPrivacyWvPrivacy.canGoBack()) {
            mAPrivacyWvPrivacy.goBack();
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

    public class PrivacyPolicyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoader(R.string.msg_loading);
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link loads in this view and true is returned, so no external browser opens;
            // unlike MoreAppActivity, no link is handed to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            hideLoader();
            super.onPageFinished(view, url);
        }
    }
}
