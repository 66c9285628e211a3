/*
 * Robolectric tests of the watch-history screen. Videos are played from the home list with play(),
 * which opens a row's details and presses its player's start button through AppHost.pressStart;
 * the history screen is then opened from the main menu by openHistory, which builds the activity
 * from the started intent. row() scrolls a position into view and idles before reading it, because
 * a view holder exists only for rows that have been bound.
 */
package com.selvito.videostatus2020.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.selvito.videostatus2020.AppHost;
import com.selvito.videostatus2020.R;
import com.selvito.videostatus2020.category.MainActivity;
import com.selvito.videostatus2020.videodetails.VideoDetailsActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WatchHistoryTest {

    @Test
    public void playedVideosShowLatestFirstBetweenAdRowsOpenTheirDetailsAndTheLabelRemovesThem() throws Exception {
        MainActivity main = AppHost.launch();
        RecyclerView home = main.findViewById(R.id.f_home_rv_home_list);
        AppHost.idleUntil(() -> home.getAdapter().getItemCount() > 0);
        // Rows 0 to 3 are played in order, so played[3] is the most recent.
        String[] played = new String[4];
        for (int i = 0; i < 4; i++) {
            played[i] = play(main, home, i);
        }

        WatchHistoryActivity history = openHistory(main);
        RecyclerView list = history.findViewById(R.id.a_video_list_rv_video_list);
        // Empty strings are rows without a title text: the row before the videos and the row at 4,
        // which is an AdView. The videos run newest first: 3, 2 and 1, then 0 after that ad row.
        assertEquals(Arrays.asList("", played[3], played[2], played[1], "", played[0]), AppHost.rows(list, R.id.i_video_txt_video_title));
        assertTrue(((ViewGroup) row(list, 4)).getChildAt(0) instanceof AdView);

        // Row 1 holds the latest video; clicking its thumbnail starts the details screen, which is
        // built from that intent to check its title.
        row(list, 1).findViewById(R.id.i_video_fl_video_thumb_img_holder).performClick();
        VideoDetailsActivity details = Robolectric.buildActivity(VideoDetailsActivity.class, shadowOf(history).getNextStartedActivity()).setup().get();
        assertEquals(played[3], ((TextView) details.findViewById(R.id.txt_video_title)).getText().toString());

        // Row 2 holds played[2]; clicking its language label removes it. Once the list is rebuilt
        // it has one ad row and three videos, with no second ad row.
        row(list, 2).findViewById(R.id.i_video_txt_language_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("", played[3], played[1], played[0]), AppHost.rows(list, R.id.i_video_txt_video_title));
    }

    @Test
    public void anEmptyHistoryShowsTheErrorViewAndPullToRefreshShowsWhatWasPlayedSince() throws Exception {
        MainActivity main = AppHost.launch();
        RecyclerView home = main.findViewById(R.id.f_home_rv_home_list);
        AppHost.idleUntil(() -> home.getAdapter().getItemCount() > 0);
        // The history is opened before anything is played, so it starts empty and shows its error
        // view.
        WatchHistoryActivity history = openHistory(main);
        assertEquals(View.VISIBLE, history.findViewById(R.id.error_view).getVisibility());

        String title = play(main, home, 0);
        SwipeRefreshLayout layout = history.findViewById(R.id.a_video_list_srl_video_view);
        // Refreshing is set to true first, so the final isRefreshing() false shows that handling
        // the pull turned it off.
        layout.setRefreshing(true);
        AppHost.pull(layout);
        // The video played after the screen opened appears only after the pull, behind one ad row.
        assertEquals(Arrays.asList("", title), AppHost.rows(history.findViewById(R.id.a_video_list_rv_video_list), R.id.i_video_txt_video_title));
        assertEquals(View.GONE, history.findViewById(R.id.error_view).getVisibility());
        assertFalse(layout.isRefreshing());
    }

    private static WatchHistoryActivity openHistory(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_watch_history);
        return Robolectric.buildActivity(WatchHistoryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // opens a home row's details and presses its player's start button
    private static String play(MainActivity main, RecyclerView home, int position) throws Exception {
        String title = AppHost.text(home, position, R.id.i_video_txt_video_title);
        home.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.frame_vew_clicked).performClick();
        AppHost.pressStart(Robolectric.buildActivity(VideoDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get());
        return title;
    }
}
