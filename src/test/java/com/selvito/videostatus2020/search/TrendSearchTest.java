/*
 * Robolectric test of the trend search screen, which is opened from the main menu. keyword()
 * checks that an intent targets SearchVideoActivity and returns the keyword of the
 * SearchResponse.SearchResult it carries as "search_data". openTrendScreen launches the app,
 * clicks the search item, builds the started TrendSearchActivity and returns once its term list
 * has an adapter.
 */
package com.selvito.videostatus2020.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.selvito.videostatus2020.AppHost;
import com.selvito.videostatus2020.R;
import com.selvito.videostatus2020.category.MainActivity;
import com.selvito.videostatus2020.videodetails.VideoDetailsActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.SearchResponse;
import unnamed.VideoResponse;

@RunWith(RobolectricTestRunner.class)
public class TrendSearchTest {

    static String keyword(Intent search) {
        assertEquals(SearchVideoActivity.class.getName(), search.getComponent().getClassName());
        return ((SearchResponse.SearchResult) search.getSerializableExtra("search_data")).getKeyword();
    }

    static TrendSearchActivity openTrendScreen() throws Exception {
        MainActivity main = AppHost.launch();
        shadowOf(main).clickMenuItem(R.id.action_search);
        TrendSearchActivity trend = Robolectric.buildActivity(TrendSearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView terms = trend.findViewById(R.id.a_search_rv_search_list);
        AppHost.idleUntil(() -> terms.getAdapter() != null);
        return trend;
    }

    @Test
    public void trendScreenListsTrendsFiltersTermsAndOpensSearchesAndDetails() throws Exception {
        TrendSearchActivity trend = openTrendScreen();
        RecyclerView trends = trend.findViewById(R.id.a_search_rv_trend_list);
        RecyclerView terms = trend.findViewById(R.id.a_search_rv_search_list);
        EditText keyword = trend.findViewById(R.id.a_search_edt_search_keyword);
        // The trend list starts with ten rows and is visible while the box is empty.
        assertEquals(10, trends.getAdapter().getItemCount());

        // Upper-case "ROM" still finds "Romantic", so matching terms ignores case.
        keyword.setText("ROM");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, terms.getVisibility());
        assertEquals(View.GONE, trends.getVisibility());
        assertEquals(Arrays.asList("Romantic"), AppHost.rows(terms, R.id.search_txt_search_name));
        AppHost.tap(terms, 0);
        assertEquals("Romantic", keyword(shadowOf(trend).getNextStartedActivity()));

        keyword.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, terms.getVisibility());
        assertEquals(View.VISIBLE, trends.getVisibility());
        // A trend row opens a video's details, not a search; the name it shows must equal the
        // title of the video passed as "pass_video_data".
        String shown = AppHost.text(trends, 3, R.id.search_txt_search_name);
        AppHost.tap(trends, 3);
        Intent details = shadowOf(trend).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(shown, ((VideoResponse.Video) details.getSerializableExtra("pass_video_data")).getTitle());

        // A keyword of spaces starts nothing, and " Rain " is searched as "Rain", so the box's
        // text is trimmed before it is used or rejected.
        keyword.setText("   ");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(trend).getNextStartedActivity());
        keyword.setText(" Rain ");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Rain", keyword(shadowOf(trend).getNextStartedActivity()));

        // The back icon ends the screen.
        trend.findViewById(R.id.a_search_iv_back).performClick();
        assertTrue(trend.isFinishing());
    }
}
