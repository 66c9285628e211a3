/*
 * Robolectric tests of the main screen's feeds: the home and popular video lists, the menu's sort
 * dialog and its links to other screens, leaving the screen while the server's answers are
 * pending, and each feed's offline error view. Both list tests run feed(), which takes a list from
 * its first page of 10 rows through paging to 25, checks the ad row at every fifth position,
 * scrolls up with the button, pulls to refresh and then runs failNextPage(). The paging helpers
 * pageToTotal and scrollToTotal are shared with the sort test, and title and views read one row's
 * text through AppHost.text.
 */
package com.selvito.videostatus2020.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selvito.videostatus2020.AppHost;
import com.selvito.videostatus2020.MoreAppActivity;
import com.selvito.videostatus2020.R;
import com.selvito.videostatus2020.local.WatchHistoryActivity;
import com.selvito.videostatus2020.search.TrendSearchActivity;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PreferenceUtils;
import unnamed.VideoResponse;

@RunWith(RobolectricTestRunner.class)
public class FeedsTest {

    /**
     * Under the default order the first home row is "Birthday Wishes for Mom"; the sort test
     * expects this same title at position 24 once the list is sorted by its second choice.
     */
    @Test
    public void homePagesToTheTotalScrollsUpRefreshesAndOpensAVideoWhoseViewsComeBack() throws Exception {
        MainActivity main = AppHost.launch();
        RecyclerView home = main.findViewById(R.id.f_home_rv_home_list);
        feed(main, home, R.id.a_video_list_fab_hide_show, R.id.f_home_srl_home_view);
        assertEquals("Birthday Wishes for Mom", title(home, 0));
        opensDetailsAndShowsTheViewsItAnswers(main, home);
    }

    @Test
    public void popularShowsMostViewedFirstWithTheSamePagingRefreshTopButtonAndDetails() throws Exception {
        MainActivity main = AppHost.launch();
        ((TabLayout) main.findViewById(R.id.a_main_tabs)).getTabAt(1).select();
        // Popular is the second tab (index 1), selected just above so that its fragment's list is
        // attached before it is looked up.
        RecyclerView popular = main.findViewById(R.id.f_popular_rv_popular_list);
        feed(main, popular, R.id.a_popular_fab_hide_show, R.id.f_popular_sr_popular_view);
        // Compares each adjacent pair among positions 0 to 9, the whole first page, so views must
        // never rise going down the list; equal counts pass.
        for (int i = 1; i < 10; i++) {
            assertTrue(views(popular, i - 1) >= views(popular, i));
        }
        opensDetailsAndShowsTheViewsItAnswers(main, popular);
    }

    // pages through the loading row to the backend's 25 videos, each fifth with one banner, scrolls up by the button,
    // pulls to refresh: page 0 again, also when pulled while the next page is asked for; then pages past a failed page
    private static void feed(MainActivity main, RecyclerView list, int topButton, int refresh) throws Exception {
        // The condition is met only once the first page of 10 rows is bound, so paging starts from
        // a known count.
        AppHost.idleUntil(() -> list.getAdapter().getItemCount() == 10);
        pageToTotal(list, 25);
        // A title repeated across pages would shrink the HashSet below 25, so this catches a page
        // appended twice.
        assertEquals(25, new HashSet<>(AppHost.rows(list, R.id.i_video_txt_video_title)).size());
        // Visits positions 4, 9, 14, 19 and 24, five rows in all; each one is scrolled into view
        // and idled so its view holder exists before its ad container is required to hold exactly
        // one child.
        for (int i = 4; i < 25; i += 5) {
            list.scrollToPosition(i);
            idle();
            assertEquals(1, ((ViewGroup) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.adMobView)).getChildCount());
        }
        main.findViewById(topButton).performClick();
        // Three seconds of main-looper time let the scroll to the top finish before the first
        // visible position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        AppHost.pull(main.findViewById(refresh));
        // After the pull the list holds page 0 alone again: 10 rows instead of 25.
        AppHost.idleUntil(() -> list.getAdapter().getItemCount() == 10);
        // pulled again while the next page is asked for: page 0 alone
        AppHost.serverWaits(() -> {
            // Row 9 is the last row of page 0, so scrolling to it asks for the next page before
            // the refresh is pulled.
            list.scrollToPosition(9);
            idle();
            AppHost.pull(main.findViewById(refresh));
        });
        AppHost.settle();
        // Still 10 rows means the next page's late answer was not appended after the refresh, and
        // the absent snackbar means it was not reported as an error either.
        assertEquals(10, list.getAdapter().getItemCount());
        assertNull(main.findViewById(android.support.design.R.id.snackbar_text));
        // This starts from the refreshed 10-row page and must again reach all 25 rows.
        failNextPage(main, list, 25);
    }

    // the server fails the next page: scrolled up and back to its end, the list asks for it again and pages to the total
    static void failNextPage(Activity screen, RecyclerView list, int total) throws Exception {
        // A latch created with a count of 0 is already open, unlike the count-1 gate in the
        // leaving test.
        AppHost.serverFails(new CountDownLatch(0), () -> {
            // The list goes to the top first and then to its last row, so it reaches its end again
            // and asks for the next page; the snackbar shows the failure was reported.
            list.scrollToPosition(0);
            idle();
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            AppHost.idleUntil(() -> screen.findViewById(android.support.design.R.id.snackbar_text) != null);
        });
        // Once the failure block ends, the list goes up and back down; scrollToTotal scrolls to
        // the last row on every check, which asks for the failed page again.
        list.scrollToPosition(0);
        idle();
        scrollToTotal(list, total);
    }

    /**
     * Taps row 2, checks that the started intent carries that row's video, then hands back the
     * result the details screen would send: code 2, "VIDEOPOS" holding the new count as a string,
     * and "POS" copied from "VIDEO_POSITION". For example, a row showing 7 views gets "8" back and
     * must then show 8.
     */
    private static void opensDetailsAndShowsTheViewsItAnswers(MainActivity main, RecyclerView list) {
        String title = title(list, 2);
        AppHost.tap(list, 2);
        ShadowActivity.IntentForResult details = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(title, ((VideoResponse.Video) details.intent.getSerializableExtra("pass_video_data")).getTitle());
        // back from VideoDetailsActivity, with its extras, after one more view
        int views = views(list, 2) + 1;
        shadowOf(main).receiveResult(details.intent, 2, new Intent().putExtra("VIDEOPOS", "" + views).putExtra("POS", details.intent.getIntExtra("VIDEO_POSITION", -1)));
        assertEquals(views, views(list, 2));
    }

    @Test
    public void theMenuSortsTheHomeListOnceSavesTheChoiceAndOpensTheOtherScreens() throws Exception {
        MainActivity main = AppHost.launch();
        RecyclerView home = main.findViewById(R.id.f_home_rv_home_list);
        AppHost.idleUntil(() -> home.getAdapter().getItemCount() == 10);

        // The sort choices appear as a MaterialDialog list, and its rows are read by their title
        // view.
        shadowOf(main).clickMenuItem(R.id.action_menu_change_layout);
        RecyclerView orders = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        assertEquals(List.of("Newest first", "Oldest first", "Most downloaded", "Least downloaded"), AppHost.rows(orders, R.id.md_title));
        // Row 1, "Oldest first", is saved as 2 under "select_sort", so the stored value is the row
        // index plus one; the 1 passed to getInt is returned only when nothing was saved.
        orders.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(2, PreferenceUtils.getInt(main, "video_details", "select_sort", 1));
        // The list reloads in the new order: a different first title, and after paging the former
        // first title is last, at position 24.
        AppHost.idleUntil(() -> "Dosti Friendship Day Special".equals(title(home, 0)));
        pageToTotal(home, 25);
        List<String> titles = AppHost.rows(home, R.id.i_video_txt_video_title);
        assertEquals(25, new HashSet<>(titles).size());
        assertEquals("Birthday Wishes for Mom", titles.get(24));

        // Menu items and expected screens are paired by index, so both arrays must keep the same
        // order.
        Class<?>[] screens = {TrendSearchActivity.class, WatchHistoryActivity.class, MoreAppActivity.class};
        int[] items = {R.id.action_search, R.id.action_watch_history, R.id.action_more_apps};
        for (int i = 0; i < 3; i++) {
            shadowOf(main).clickMenuItem(items[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void leavingTheMainScreenBeforeTheServerAnswersWithErrorsLeavesTheAnswersUnused() throws Exception {
        // The latch is counted down only after the activity is destroyed, so the failing answers
        // arrive after pause, stop and destroy; the test passes if settling afterwards throws
        // nothing.
        CountDownLatch gate = new CountDownLatch(1);
        AppHost.serverFails(gate, () -> {
            ActivityController<MainActivity> main = AppHost.start();
            main.pause().stop().destroy();
            gate.countDown();
            AppHost.settle();
        });
    }

    @Test
    public void offlineEachFeedShowsItsErrorViewWhoseRetryLoadsItOnceOnline() throws Exception {
        // setNetwork returns the previous NetworkInfo, which is restored right after launch, so
        // only the first load of each feed sees no network.
        NetworkInfo online = AppHost.setNetwork(null);
        MainActivity main = AppHost.launch();
        // The list ids follow the same order as the fragment manager's fragments, so index i
        // selects both the error view and its list.
        int[] lists = {R.id.f_home_rv_home_list, R.id.f_popular_rv_popular_list, R.id.f_category_rv_category};
        AppHost.setNetwork(online);
        for (int i = 0; i < 3; i++) {
            View error = main.getSupportFragmentManager().getFragments().get(i).getView().findViewById(R.id.error_view);
            RecyclerView list = main.findViewById(lists[i]);
            assertEquals(View.VISIBLE, error.getVisibility());
            error.findViewById(R.id.error_retry).performClick();
            // The retry succeeds because the network is back; at least one row means the feed
            // loaded, and the error view must then be gone.
            AppHost.idleUntil(() -> list.getAdapter().getItemCount() > 0);
            assertEquals(View.GONE, error.getVisibility());
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // scrolled to its end, the list shows the loading row (posted before the page is asked for), then pages to the total
    static void pageToTotal(RecyclerView list, int total) {
        int count = list.getAdapter().getItemCount();
        list.scrollToPosition(count - 1);
        // Runs main-looper tasks one at a time, at most 100, and stops as soon as the count
        // changes, so the loading row is caught before the page's rows replace it.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == count; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Position count is the row just added; type 1 is the loading row, while video rows are
        // type 0, as scrollToTotal checks.
        assertEquals(1, list.getAdapter().getItemViewType(count));
        scrollToTotal(list, total);
    }

    /**
     * The condition scrolls to the current last row on every check, so each new page is requested
     * in turn; it holds once the total is reached and the last row is a video (type 0) rather than
     * the loading row.
     */
    static void scrollToTotal(RecyclerView list, int total) {
        AppHost.idleUntil(() -> {
            int rows = list.getAdapter().getItemCount();
            list.scrollToPosition(rows - 1);
            return rows == total && list.getAdapter().getItemViewType(rows - 1) == 0;
        });
    }

    static String title(RecyclerView list, int position) {
        return AppHost.text(list, position, R.id.i_video_txt_video_title);
    }

    /**
     * The regex keeps only the number before " views", so "Birthday • 12 views" gives 12; a text
     * of any other shape makes parseInt throw.
     */
    static int views(RecyclerView list, int position) {
        String text = AppHost.text(list, position, R.id.i_video_txt_category_and_view_count);
        return Integer.parseInt(text.replaceAll(".*• (\\d+) views", "$1"));
    }

}
