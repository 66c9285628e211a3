package com.selvito.videostatus2020.category;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selvito.videostatus2020.AppHost;
import com.selvito.videostatus2020.R;

import java.lang.reflect.Field;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** What a user does to the feeds in these tests: taps, scrolls, pulls, and going off and on line. */
final class FeedUser {

    private FeedUser() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row with a finger, as the lists that listen to touches need. */
    static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Clicks a view of a row. */
    static void click(RecyclerView list, int position, int viewId) {
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        idle();
    }

    /** Scrolls to the last row; true if the list then shows the loading row at its end before the next page comes. */
    static boolean scrollToEndShowsLoadingRow(RecyclerView list) {
        int count = list.getAdapter().getItemCount();
        list.scrollToPosition(count - 1);
        // the loading row is posted before the page is asked for: stop as soon as the list grows
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == count; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        int last = list.getAdapter().getItemCount() - 1;
        return last == count && list.getAdapter().getItemViewType(last) == 1;
    }

    /** Scrolls on until the list holds all its videos and no loading row. */
    static void scrollToTotal(RecyclerView list, int total) {
        AppHost.idleUntil(() -> {
            int count = list.getAdapter().getItemCount();
            list.scrollToPosition(count - 1);
            return count == total && list.getAdapter().getItemViewType(count - 1) == 0;
        });
    }

    /** Pulls to refresh: the layout's spinner animation does not run here, so its listener is called as it would be. */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        idle();
    }

    static List<String> titles(RecyclerView list) {
        return AppHost.rows(list, R.id.i_video_txt_video_title);
    }

    static String title(RecyclerView list, int position) {
        return AppHost.text(list, position, R.id.i_video_txt_video_title);
    }

    static String categoryAndViews(RecyclerView list, int position) {
        return AppHost.text(list, position, R.id.i_video_txt_category_and_view_count);
    }

    static int views(RecyclerView list, int position) {
        String text = categoryAndViews(list, position);
        return Integer.parseInt(text.substring(text.indexOf("• ") + 2, text.indexOf(" views")));
    }

    static String errorTitle(View errorView) {
        return errorView.getVisibility() == View.VISIBLE ? ((TextView) errorView.findViewById(R.id.error_title)).getText().toString() : null;
    }

    static NetworkInfo setNetwork(NetworkInfo network) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo before = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(network);
        return before;
    }
}
