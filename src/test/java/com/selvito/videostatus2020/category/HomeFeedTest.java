package com.selvito.videostatus2020.category;

import static com.selvito.videostatus2020.category.FeedUser.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selvito.videostatus2020.AppHost;
import com.selvito.videostatus2020.MoreAppActivity;
import com.selvito.videostatus2020.R;
import com.selvito.videostatus2020.local.WatchHistoryActivity;
import com.selvito.videostatus2020.search.TrendSearchActivity;
import com.selvito.videostatus2020.videodetails.VideoDetailsActivity;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PreferenceUtils;
import unnamed.VideoResponse;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Test
    public void homePagesToTheTotalScrollsBackToTopAndOpensAVideoWhoseViewsComeBack() throws Exception {
        MainActivity main = AppHost.launch();
        RecyclerView home = main.findViewById(R.id.f_home_rv_home_list);
        AppHost.idleUntil(() -> home.getAdapter().getItemCount() == 10);

        assertTrue(FeedUser.scrollToEndShowsLoadingRow(home));
        AppHost.idleUntil(() -> home.getAdapter().getItemCount() == 20);
        assertEquals("Sad Love Story", FeedUser.title(home, 19));
        FeedUser.scrollToTotal(home, 25);
        assertEquals("Dosti Friendship Day Special", FeedUser.title(home, 24));

        main.findViewById(R.id.a_video_list_fab_hide_show).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, ((LinearLayoutManager) home.getLayoutManager()).findFirstVisibleItemPosition());

        FeedUser.click(home, 2, R.id.frame_vew_clicked);
        ShadowActivity.IntentForResult details = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(VideoDetailsActivity.class.getName(), details.intent.getComponent().getClassName());
        assertEquals("Sad Friendship Ending", ((VideoResponse.Video) details.intent.getSerializableExtra("pass_video_data")).getTitle());
        // back from the details, as VideoDetailsActivity answers after one more view
        String views = String.valueOf(FeedUser.views(home, 2) + 1);
        shadowOf(main).receiveResult(details.intent, 2, new Intent().putExtra("VIDEOPOS", views).putExtra("POS", details.intent.getIntExtra("VIDEO_POSITION", -1)));
        idle();
        assertEquals("Friendship • " + views + " views", FeedUser.categoryAndViews(home, 2));
    }

    @Test
    public void pullToRefreshReloadsFromTheFirstPage() throws Exception {
        MainActivity main = AppHost.launch();
        RecyclerView home = main.findViewById(R.id.f_home_rv_home_list);
        AppHost.idleUntil(() -> home.getAdapter().getItemCount() == 10);
        FeedUser.scrollToTotal(home, 25);

        home.scrollToPosition(0);
        idle();
        FeedUser.pull(main.findViewById(R.id.f_home_srl_home_view));
        AppHost.idleUntil(() -> home.getAdapter().getItemCount() == 10);
        assertEquals("Birthday Wishes for Mom", FeedUser.title(home, 0));
    }

    @Test
    public void theMenuSortsTheHomeListSavesTheChoiceAndOpensTheOtherScreens() throws Exception {
        MainActivity main = AppHost.launch();
        RecyclerView home = main.findViewById(R.id.f_home_rv_home_list);
        AppHost.idleUntil(() -> home.getAdapter().getItemCount() == 10);

        shadowOf(main).clickMenuItem(R.id.action_menu_change_layout);
        RecyclerView orders = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        assertEquals(List.of("Newest first", "Oldest first", "Most downloaded", "Least downloaded"), AppHost.rows(orders, R.id.md_title));
        orders.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(2, PreferenceUtils.getInt(main, "video_details", "select_sort", 1));
        AppHost.idleUntil(() -> "Dosti Friendship Day Special".equals(FeedUser.title(home, 0)));
        FeedUser.scrollToTotal(home, 25);
        List<String> titles = FeedUser.titles(home);
        assertEquals(25, new HashSet<>(titles).size());
        assertEquals(List.of("Dosti Friendship Day Special", "Love Promise", "Sad Love Whatsapp Status"), titles.subList(0, 3));
        assertEquals("Birthday Wishes for Mom", titles.get(24));

        Class<?>[] screens = {TrendSearchActivity.class, WatchHistoryActivity.class, MoreAppActivity.class};
        int[] items = {R.id.action_search, R.id.action_watch_history, R.id.action_more_apps};
        for (int i = 0; i < items.length; i++) {
            shadowOf(main).clickMenuItem(items[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
