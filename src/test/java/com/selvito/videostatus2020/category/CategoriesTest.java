/*
 * Checks the main screen's categories tab and the video list screen it opens. openCategoriesTab
 * launches the app, selects the third tab and waits for the backend's categories. tapAndOpen taps
 * a row with a real touch, builds the screen that tap started and waits for its first page. The
 * tests cover the lists' contents, the list screen's sort toggles and search box, paging, pull to
 * refresh, and the offline error view with its retry. Titles are read with FeedsTest.title, and
 * paging and failing pages use FeedsTest's helpers.
 */
package com.selvito.videostatus2020.category;

import static com.selvito.videostatus2020.category.FeedsTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.selvito.videostatus2020.AppHost;
import com.selvito.videostatus2020.R;
import com.selvito.videostatus2020.search.SearchVideoActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.SearchResponse;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    /**
     * Set by openCategoriesTab, which each test calls first, and read by tapAndOpen to find the
     * started intent.
     */
    private MainActivity main;
    private RecyclerView languages;
    private RecyclerView categories;

    private void openCategoriesTab() throws Exception {
        main = AppHost.launch();
        ((TabLayout) main.findViewById(R.id.a_main_tabs)).getTabAt(2).select();
        // Tab 2 is the third tab; its two lists are looked up only after it has been selected.
        languages = main.findViewById(R.id.f_category_rv_language);
        categories = main.findViewById(R.id.f_category_rv_category);
        AppHost.idleUntil(() -> categories.getAdapter().getItemCount() > 0);
    }

    private VideoListActivity tapAndOpen(RecyclerView list, int position) {
        // These rows open through touch handling, so a touch is sent rather than a performClick.
        AppHost.tap(list, position);
        // The intent is read from the main screen, since that activity started the list screen.
        Intent intent = shadowOf(main).getNextStartedActivity();
        VideoListActivity screen = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        RecyclerView videos = screen.findViewById(R.id.a_videolist_rv_videoList);
        // Returns only once the first page is shown, so callers can count rows or read titles
        // straight away.
        AppHost.idleUntil(() -> videos.getAdapter().getItemCount() > 0);
        return screen;
    }

    @Test
    public void categoriesShowLanguagesAndCategoriesAndOpenTheVideosOfOneTapped() throws Exception {
        openCategoriesTab();
        // With a single text id, each entry of rows is just that row's title.
        assertEquals(List.of("Hindi", "English", "Tamil"), AppHost.rows(languages, R.id.i_language_txt_title));
        assertEquals(List.of("Love", "Friendship", "Birthday", "Motivation"), AppHost.rows(categories, R.id.i_category_txt_category_title));

        // Position 1 is Friendship; the tapped name becomes the list screen's title, and the
        // category has 5 videos.
        VideoListActivity friendship = tapAndOpen(categories, 1);
        assertEquals("Friendship", friendship.getSupportActionBar().getTitle());
        assertEquals(5, count(friendship));
        // Tapping a language opens the same list screen filtered by that language instead: Tamil,
        // at position 2, has 6 videos.
        VideoListActivity tamil = tapAndOpen(languages, 2);
        assertEquals("Tamil", tamil.getSupportActionBar().getTitle());
        assertEquals(6, count(tamil));
    }

    private static int count(VideoListActivity screen) {
        // Counts the items the adapter holds now, not any total reported by the backend.
        return ((RecyclerView) screen.findViewById(R.id.a_videolist_rv_videoList)).getAdapter().getItemCount();
    }

    @Test
    public void videoListTogglesReloadItInTheirOrderAndItsSearchBoxOpensTheSearch() throws Exception {
        openCategoriesTab();
        VideoListActivity love = tapAndOpen(categories, 0);
        RecyclerView list = love.findViewById(R.id.a_videolist_rv_videoList);
        // The list opens newest first; assertFirst also checks the toast that each order change
        // shows.
        assertFirst(list, "Newest", "Love in the Rain", "Sad Breakup Moments");

        // The new/old toggle switches to oldest and flips its arrow upside down, to a scaleY of
        // -1.
        love.findViewById(R.id.layoutSortByNewAndOld).performClick();
        assertFirst(list, "Oldest", "Love Promise", "Sad Love Whatsapp Status");
        assertEquals(-1f, love.findViewById(R.id.imgArrowNewAndOld).getScaleY(), 0f);

        // The download toggle first picks most downloaded with its arrow upright; a second press
        // switches to least downloaded and flips the arrow.
        love.findViewById(R.id.layoutSortByDownload).performClick();
        assertFirst(list, "Most downloaded", "First Love Feelings", "Love Forever Romantic");
        assertEquals(1f, love.findViewById(R.id.imgArrowDownload).getScaleY(), 0f);
        love.findViewById(R.id.layoutSortByDownload).performClick();
        assertFirst(list, "Least downloaded", "Sad Breakup Moments", "Love Promise");
        assertEquals(-1f, love.findViewById(R.id.imgArrowDownload).getScaleY(), 0f);

        // toggled twice before the backend answers: only the last order shows
        AppHost.serverWaits(() -> {
            // While the backend lock is held, neither request is answered until the step ends; the
            // last press leaves the order at oldest.
            love.findViewById(R.id.layoutSortByNewAndOld).performClick();
            // Idling between the presses lets the first press's request start, so two requests are
            // in flight at once.
            shadowOf(Looper.getMainLooper()).idle();
            love.findViewById(R.id.layoutSortByNewAndOld).performClick();
        });
        assertFirst(list, "Oldest", "Love Promise", "Sad Love Whatsapp Status");
        // settle waits for both answers; the stale one must neither add rows, leaving 10, nor show
        // an error snackbar.
        AppHost.settle();
        assertEquals(10, list.getAdapter().getItemCount());
        assertNull(love.findViewById(android.support.design.R.id.snackbar_text));

        ((Toolbar) love.findViewById(R.id.videoListActivity_toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        // The search view's first child is taken as its text box, and the IME search action
        // submits it.
        EditText box = (EditText) ((ViewGroup) love.findViewById(R.id.searchView)).getChildAt(0);
        box.setText("rain");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent opened = shadowOf(love).getNextStartedActivity();
        assertEquals(SearchVideoActivity.class.getName(), opened.getComponent().getClassName());
        // The keyword reaches the search screen inside the search_data extra, as a SearchResult.
        assertEquals("rain", ((SearchResponse.SearchResult) opened.getSerializableExtra("search_data")).getKeyword());
    }

    private static void assertFirst(RecyclerView list, String toast, String first, String second) {
        // The toast is checked first, then the wait for exactly one page of 10, then the first two
        // titles.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        AppHost.idleUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(List.of(first, second), List.of(title(list, 0), title(list, 1)));
    }

    @Test
    public void videoListPagesRefreshesAndOfflineShowsItsErrorViewWithARetry() throws Exception {
        openCategoriesTab();
        VideoListActivity love = tapAndOpen(categories, 0);
        RecyclerView list = love.findViewById(R.id.a_videolist_rv_videoList);
        // The list is paged until it holds all 12 of the category's videos; in newest-first order
        // the last one is Love Promise, which comes first in oldest order.
        FeedsTest.pageToTotal(list, 12);
        assertEquals("Love Promise", title(list, 11));

        // A pull to refresh drops the loaded pages and reloads page one, back to 10 rows with the
        // newest first.
        AppHost.pull(love.findViewById(R.id.a_videoList_srl_videoView));
        AppHost.idleUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("Love in the Rain", title(list, 0));
        // Paging is checked again on the refreshed list, this time with the next page failing.
        FeedsTest.failNextPage(love, list, 12);

        View error = love.findViewById(R.id.errorView);
        NetworkInfo online = AppHost.setNetwork(null);
        // Refreshing while offline shows the error view in place of the list.
        AppHost.pull(love.findViewById(R.id.a_videoList_srl_videoView));
        assertEquals(View.VISIBLE, error.getVisibility());
        AppHost.setNetwork(online);
        // With the network back, the retry reloads the first page and hides the error view.
        error.findViewById(R.id.error_retry).performClick();
        AppHost.idleUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void onePageListShowsAllItsVideosAfterOfflineAndRetry() throws Exception {
        openCategoriesTab();
        // English, at position 1, has 8 videos, fewer than one page of 10.
        VideoListActivity english = tapAndOpen(languages, 1);
        RecyclerView list = english.findViewById(R.id.a_videolist_rv_videoList);
        NetworkInfo online = AppHost.setNetwork(null);
        // The offline pull shows the error view; its retry, once online, has to load all 8 rather
        // than wait for a full page.
        AppHost.pull(english.findViewById(R.id.a_videoList_srl_videoView));
        AppHost.setNetwork(online);
        english.findViewById(R.id.error_retry).performClick();
        AppHost.idleUntil(() -> list.getAdapter().getItemCount() == 8);
        // The eighth and last row is Love Promise, which shows the whole single page arrived.
        assertEquals("Love Promise", title(list, 7));
    }
}
