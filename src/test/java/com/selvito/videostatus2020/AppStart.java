/*
 * Starts the app as the launcher does and waits for the home list to fill. It then prints each
 * home row's title, category-and-view-count and language texts, followed by the device
 * registrations the backend received. It asserts nothing, so it fails only by throwing or timing
 * out.
 */
package com.selvito.videostatus2020;

import android.support.v7.widget.RecyclerView;

import backend.StatusClipsServer;

import com.selvito.videostatus2020.category.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start, with Robolectric as its host: run with {@code mvn -q test -Dtest=AppStart}. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        MainActivity main = AppHost.launch();
        final RecyclerView home = main.findViewById(R.id.f_home_rv_home_list);
        AppHost.idleUntil(() -> home.getAdapter().getItemCount() > 0);
        System.out.println(main.getTitle() + ": " + main.getClass().getSimpleName() + ", home list:");
        for (String row : AppHost.rows(home, R.id.i_video_txt_video_title, R.id.i_video_txt_category_and_view_count, R.id.i_video_txt_language_title)) {
            System.out.println("  " + row);
        }
        // Registration reaches the backend on another thread and may land after the home list
        // fills, so the print waits for it.
        AppHost.idleUntil(() -> !StatusClipsServer.registrations().isEmpty());
        System.out.println("backend, device registrations: " + StatusClipsServer.registrations());
    }
}
