/*
 * Checks the two in-app web screens. The more-apps screen, opened from the main menu, shows a
 * loader while a page loads and sends store links to the store app as market URIs. It loads other
 * links in its own WebView, and on back it goes back in the page history before closing. The
 * privacy screen, reached from a video's details menu, shows an error view while offline. Its
 * retry does nothing until the network returns, and then loads the policy page. The shadow WebView
 * loads nothing itself, so each test drives the page client's callbacks and the history by hand.
 */
package com.selvito.videostatus2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvito.videostatus2020.category.MainActivity;
import com.selvito.videostatus2020.videodetails.VideoDetailsActivity;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * The page the more-apps screen loads when it opens, and also the history entry that the first
     * back returns to.
     */
    private static final String MORE_APPS = "https://play.google.com/store/apps/developer?id=Sample+Studio";

    @Test
    public void moreAppsLoadsWithTheLoaderOpensPlayLinksInTheStoreAndBackGoesBackInThePageFirst() throws Exception {
        MainActivity main = AppHost.launch();
        shadowOf(main).clickMenuItem(R.id.action_more_apps);
        // Robolectric does not start activities by itself, so the intent the menu item started is
        // taken from the shadow and built into the screen.
        MoreAppActivity more = Robolectric.buildActivity(MoreAppActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        WebView web = more.findViewById(R.id.aMore_wvMoreApp);
        // setup ran the screen's start, which has already asked the WebView to load this page.
        assertEquals(MORE_APPS, shadowOf(web).getLastLoadedUrl());
        WebViewClient page = shadowOf(web).getWebViewClient();
        View loader = more.findViewById(R.id.loader);
        // The shadow WebView fires no page callbacks, so the screen's client is called here as a
        // real load would call it.
        page.onPageStarted(web, MORE_APPS, null);
        assertEquals(View.VISIBLE, loader.getVisibility());
        page.onPageFinished(web, MORE_APPS);
        // The shadow keeps no history of its own; pushing this entry makes it the page that back
        // returns to.
        shadowOf(web).pushEntryToHistory(MORE_APPS);
        assertEquals(View.GONE, loader.getVisibility());

        // true means the WebView does not load the link itself; for a store link the screen starts
        // a store intent instead.
        assertTrue(page.shouldOverrideUrlLoading(web, link("https://play.google.com/store/apps/details?id=com.sample.app")));
        Intent store = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The https store address becomes a market URI with the same id query.
        assertEquals("market://details?id=com.sample.app", store.getDataString());

        // Other links are also overridden, but they are loaded into the same WebView, as the last
        // loaded URL shows.
        assertTrue(page.shouldOverrideUrlLoading(web, link("https://sample.example/about")));
        assertEquals("https://sample.example/about", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory("https://sample.example/about");
        // With two history entries, the first back steps to the previous page and keeps the screen
        // open; the second, with nothing left to go back to, finishes it.
        pressBack(more);
        assertFalse(more.isFinishing());
        assertEquals(MORE_APPS, web.getUrl());
        pressBack(more);
        assertTrue(more.isFinishing());
    }

    @Test
    public void privacyFromTheDetailsMenuShowsTheErrorViewOfflineAndItsRetryLoadsOnceTheNetworkIsBack() throws Exception {
        MainActivity main = AppHost.launch();
        RecyclerView home = main.findViewById(R.id.f_home_rv_home_list);
        AppHost.idleUntil(() -> home.getAdapter().getItemCount() > 0);
        // Reading row 0 scrolls to it and lays it out, so its view holder exists for the click
        // below.
        AppHost.text(home, 0, R.id.i_video_txt_video_title);
        // The details open from the row's frame_vew_clicked view through a plain click, not
        // through AppHost.tap.
        home.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.frame_vew_clicked).performClick();
        VideoDetailsActivity details = Robolectric.buildActivity(VideoDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        details.findViewById(R.id.ivMenu).performClick();
        // The menu dialog appears once the looper runs; its item at position 1 starts the privacy
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);

        // The network goes offline before the privacy screen is built, so its first load already
        // finds no connection.
        NetworkInfo network = AppHost.setNetwork(null);
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        WebView web = privacy.findViewById(R.id.aPrivacy_wvPrivacy);
        View error = privacy.findViewById(R.id.errorView);
        assertEquals(View.VISIBLE, error.getVisibility());
        privacy.findViewById(R.id.error_retry).performClick();
        // A retry while still offline keeps the error view and loads nothing, as the null last URL
        // shows.
        assertEquals(View.VISIBLE, error.getVisibility());
        assertNull(shadowOf(web).getLastLoadedUrl());

        AppHost.setNetwork(network);
        privacy.findViewById(R.id.error_retry).performClick();
        // Once online, the retry hides the error view and loads the policy page.
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("https://sites.google.com/view/sample-studio/home", shadowOf(web).getLastLoadedUrl());
        // As on the more-apps screen, the page callbacks are called by hand so the loader's show
        // and hide can be checked.
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        assertEquals(View.VISIBLE, privacy.findViewById(R.id.loader).getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, privacy.findViewById(R.id.loader).getVisibility());
    }

    private static void pressBack(Activity activity) {
        // A full key press, down then up, as a hardware back key delivers it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    // a link the user follows in the page, as the WebView hands it to the screen's client
    private static WebResourceRequest link(final String url) {
        // Describes an ordinary main-frame GET that the user tapped, with no redirect and no extra
        // headers.
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
