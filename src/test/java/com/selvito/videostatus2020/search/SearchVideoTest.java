/*
 * Robolectric tests of the search results screen, reached from the trend screen, from its own
 * keyword box, from a tapped keyword suggestion and from a video list's search box. follow builds
 * SearchVideoActivity from whatever intent was started and returns once its results list has an
 * adapter; search types a word and sends the keyboard's search action. tap checks the class of the
 * next started activity with a peek, leaving that intent for the test to take afterwards, and
 * snackbar reads the snackbar text from the window's decor view.
 */
package com.selvito.videostatus2020.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.selvito.videostatus2020.AppHost;
import com.selvito.videostatus2020.R;
import com.selvito.videostatus2020.category.MainActivity;
import com.selvito.videostatus2020.category.VideoListActivity;
import com.selvito.videostatus2020.videodetails.VideoDetailsActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.VideoResponse;

@RunWith(RobolectricTestRunner.class)
public class SearchVideoTest {

    private static SearchVideoActivity follow(Intent search) {
        SearchVideoActivity results = Robolectric.buildActivity(SearchVideoActivity.class, search).setup().get();
        RecyclerView videos = results.findViewById(R.id.a_search_rv_video_list);
        // The condition is an adapter being set rather than a row count, so a search with no
        // match, as for "Zombie", also returns from here.
        AppHost.idleUntil(() -> videos.getAdapter() != null);
        return results;
    }

    private static SearchVideoActivity searchFromTrendScreen(String word) throws Exception {
        TrendSearchActivity trend = TrendSearchTest.openTrendScreen();
        EditText keyword = trend.findViewById(R.id.a_search_edt_search_keyword);
        keyword.setText(word);
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return follow(shadowOf(trend).getNextStartedActivity());
    }

    private static void search(SearchVideoActivity results, String word) {
        EditText keyword = results.findViewById(R.id.a_search_edt_search_keyword);
        keyword.setText(word);
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static String snackbar(SearchVideoActivity results) {
        return ((TextView) results.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    private static void tap(RecyclerView list, int position, SearchVideoActivity results, Class<?> opens) {
        AppHost.tap(list, position);
        // peekNextStartedActivity leaves the intent queued; the callers then take it with
        // getNextStartedActivity to read its extras or build the next screen.
        assertEquals(opens.getName(), shadowOf(results).peekNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchShowsMatchingVideosFiltersKeywordsAndSearchesAgain() throws Exception {
        SearchVideoActivity results = searchFromTrendScreen("Birthday");
        EditText keyword = results.findViewById(R.id.a_search_edt_search_keyword);
        RecyclerView videos = results.findViewById(R.id.a_search_rv_video_list);
        RecyclerView keywords = results.findViewById(R.id.a_search_rv_search_list);
        assertEquals("Birthday", keyword.getText().toString());
        // Four videos match "Birthday", in this order; the tap below takes the second one.
        assertEquals(Arrays.asList("Birthday Wishes for Mom", "Happy Birthday Wishes", "Birthday Party Dance", "Birthday Surprise for Best Friend"),
                AppHost.rows(videos, R.id.i_video_txt_video_title));
        tap(videos, 1, results, VideoDetailsActivity.class);
        assertEquals("Happy Birthday Wishes", ((VideoResponse.Video) shadowOf(results).getNextStartedActivity().getSerializableExtra("pass_video_data")).getTitle());

        // Typing swaps the results list for the suggestion list; lower-case "ro" finds "Romantic".
        keyword.setText("ro");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, keywords.getVisibility());
        assertEquals(View.GONE, videos.getVisibility());
        assertEquals(Arrays.asList("Romantic"), AppHost.rows(keywords, R.id.search_txt_search_name));
        // A tapped suggestion starts a new SearchVideoActivity whose keyword box is already filled
        // with that suggestion.
        tap(keywords, 0, results, SearchVideoActivity.class);
        SearchVideoActivity romantic = follow(shadowOf(results).getNextStartedActivity());
        assertEquals("Romantic", ((EditText) romantic.findViewById(R.id.a_search_edt_search_keyword)).getText().toString());

        // Clearing the box hides the suggestions and shows the earlier results again.
        keyword.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, keywords.getVisibility());
        assertEquals(View.VISIBLE, videos.getVisibility());

        // A second search on the same screen replaces the results; a count of 2 shows that the new
        // answer is bound.
        search(results, "rain");
        AppHost.idleUntil(() -> videos.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Love in the Rain", "Romantic Rain Duet"), AppHost.rows(videos, R.id.i_video_txt_video_title));
    }

    @Test
    public void eachReturnReloadsTheResultsWithTheirOneDivider() throws Exception {
        TrendSearchActivity trend = TrendSearchTest.openTrendScreen();
        EditText keyword = trend.findViewById(R.id.a_search_edt_search_keyword);
        keyword.setText("Love");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ActivityController<SearchVideoActivity> screen = Robolectric.buildActivity(SearchVideoActivity.class, shadowOf(trend).getNextStartedActivity()).setup();
        RecyclerView videos = screen.get().findViewById(R.id.a_search_rv_video_list);
        RecyclerView keywords = screen.get().findViewById(R.id.a_search_rv_search_list);
        // Each of three rounds requires exactly one divider on each list, then sends the activity
        // through pause, stop, restart, start and resume; a divider added again on return would
        // make the count 2 in the next round.
        for (int i = 0; i < 3; i++) {
            AppHost.settle();
            assertEquals(Arrays.asList(1, 1), Arrays.asList(videos.getItemDecorationCount(), keywords.getItemDecorationCount()));
            screen.pause().stop().restart().start().resume();
        }
    }

    @Test
    public void noMatchSaysNoDataFoundAndOfflineSaysNoConnection() throws Exception {
        // "Zombie" matches nothing: the list is empty and the snackbar says so.
        SearchVideoActivity results = searchFromTrendScreen("Zombie");
        RecyclerView videos = results.findViewById(R.id.a_search_rv_video_list);
        assertEquals(0, videos.getAdapter().getItemCount());
        assertEquals("No data found", snackbar(results));

        // The network is dropped after the first results are in, so the next search reports the
        // connection error instead of loading.
        AppHost.setNetwork(null);
        search(results, "Love");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(results.getString(R.string.internet_error_msg_txt), snackbar(results));
    }

    @Test
    public void videoListSearchBoxOpensTheSearch() throws Exception {
        MainActivity main = AppHost.launch();
        ((ViewPager) main.findViewById(R.id.a_main_view_pager)).setCurrentItem(2);
        // Pager page 2, set just above, holds the category list; its first row opens a
        // VideoListActivity with the search box.
        RecyclerView categories = main.findViewById(R.id.f_category_rv_category);
        AppHost.idleUntil(() -> categories.getAdapter().getItemCount() > 0);
        AppHost.tap(categories, 0);
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        MaterialSearchView box = list.findViewById(R.id.searchView);
        box.showSearch();
        // After showSearch, the query field is taken as the first child of the MaterialSearchView.
        EditText query = (EditText) box.getChildAt(0);
        query.setText("Sad");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchVideoActivity results = follow(shadowOf(list).getNextStartedActivity());
        assertEquals("Sad", ((EditText) results.findViewById(R.id.a_search_edt_search_keyword)).getText().toString());
        // The search from the video list leads to the same results screen; "Sad" gives five
        // videos.
        assertEquals(5, ((RecyclerView) results.findViewById(R.id.a_search_rv_video_list)).getAdapter().getItemCount());
    }
}
