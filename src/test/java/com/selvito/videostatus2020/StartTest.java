/*
 * Launches the app and checks that the main screen's home list holds ten videos, with the three
 * newest titles first and in order.
 */
package com.selvito.videostatus2020;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.selvito.videostatus2020.category.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashHandsOverToTheMainScreenWhoseHomeListShowsTheNewestVideos() throws Exception {
        MainActivity main = AppHost.launch();
        RecyclerView home = main.findViewById(R.id.f_home_rv_home_list);
        // The list fills when the backend answers on another thread, so the looper runs until the
        // adapter has items before they are counted.
        AppHost.idleUntil(() -> home.getAdapter().getItemCount() > 0);

        assertEquals(10, home.getAdapter().getItemCount());
        // AppHost.text scrolls to each row first, so the same call could also read rows beyond the
        // screen.
        assertEquals("Birthday Wishes for Mom", AppHost.text(home, 0, R.id.i_video_txt_video_title));
        assertEquals("Love in the Rain", AppHost.text(home, 1, R.id.i_video_txt_video_title));
        assertEquals("Sad Friendship Ending", AppHost.text(home, 2, R.id.i_video_txt_video_title));
    }
}
