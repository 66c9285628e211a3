package com.selvito.videostatus2020;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import backend.StatusClipsServer;

import butterknife.internal.DebouncingOnClickListener;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;

import com.selvito.videostatus2020.category.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Runs the app in Robolectric against the backend stand-in, the way a user starts it from the launcher. */
public final class AppHost {

    private AppHost() {
    }

    /** Runs the main looper until the condition holds: the backend answers on other threads. */
    public static void idleUntil(BooleanSupplier condition) {
        // Gives up after 15 s. The 10 ms sleep between passes gives the backend's threads time to
        // answer.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs the work posted to the main thread, such as the callbacks that carry the
            // backend's answers.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the backend, launches the launcher activity with storage permission granted, and returns the screen the splash hands over to. */
    public static MainActivity launch() throws Exception {
        return start().get();
    }

    /** As {@link #launch()}, for a test that takes the main screen through its lifecycle. */
    public static ActivityController<MainActivity> start() throws Exception {
        StatusClipsServer.start();
        // Resets the static state before launching, so nothing from an earlier test reaches this
        // one.
        newProcess();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the splash starts, so the app does not ask for it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The splash is whichever activity the manifest names as the launcher.
        Class<? extends Activity> splash = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(splash, launcher).setup();
        // Advances the main looper's clock by 3 s, so messages the splash posts with a delay in
        // that time run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Robolectric does not start the next activity itself, so the main screen is built from
        // the intent the splash started.
        Intent next = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    /** Runs the main looper until the app's API calls are all answered, and their answers handled. */
    public static void settle() {
        // Waits until OkHttp's dispatcher has no call running. The idle after it handles the
        // callbacks those calls posted.
        idleUntil(() -> TheVideoStatusApp.getInstance().getHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the step with the app's hosts pointed at a server that answers each request with an HTTP 500 error once the gate is open. */
    public static void serverFails(CountDownLatch gate, Step step) throws Exception {
        // Port 0 lets the system pick a free port.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            try {
                // Each request waits here for the gate, so the test decides when the failures are
                // answered.
                gate.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // A length of -1 sends the 500 response with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        StatusClipsServer.start();
        String backend = System.getProperty("http.proxyPort");
        // The app's requests go to the proxy port named by this property, so this sends them all
        // to the failing server.
        System.setProperty("http.proxyPort", String.valueOf(failing.getAddress().getPort()));
        try {
            step.run();
        } finally {
            // Restored in finally, so later tests talk to the backend again even when the step
            // fails.
            System.setProperty("http.proxyPort", backend);
            failing.stop(0);
        }
    }

    public interface Step {
        void run() throws Exception;
    }

    /** Holds the backend's answers while the step runs: what the app asks meanwhile is answered after it. */
    public static void serverWaits(Step step) throws Exception {
        // Holding the server's LOCK makes requests that reach the server wait until the step
        // returns.
        synchronized (field(StatusClipsServer.class, "LOCK").get(null)) {
            step.run();
        }
    }

    /** The libraries' static state starts over, as in a new process of the app: earlier tests share this JVM. */
    public static void newProcess() throws Exception {
        // A test that ended between a click and the listener's posted reset would otherwise leave
        // clicks disabled.
        field(DebouncingOnClickListener.class, "enabled").set(null, true);
        // The snackbar manager singleton could still hold the snackbars of an earlier test.
        field(Class.forName("android.support.design.widget.SnackbarManager"), "sSnackbarManager").set(null, null);
        ((Map<?, ?>) field(FileProvider.class, "sCache").get(null)).clear();
        // The LocalBroadcastManager singleton would otherwise keep the receivers and the
        // application of an earlier test.
        field(LocalBroadcastManager.class, "mInstance").set(null, null);
        JZMediaManager.jzMediaManager = null;
        JZMediaManager.savedSurfaceTexture = null;
    }

    public static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Taps a row the way a finger does: a down/up pair at its centre (the lists open rows through a GestureDetector). */
    public static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The row's coordinates are relative to the list, which is where the events are
        // dispatched.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down, well inside the long-press timeout, so it
        // counts as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A pull to refresh: the spinner's animation does not run here, so its listener is called as the layout would. */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        ((SwipeRefreshLayout.OnRefreshListener) field(SwipeRefreshLayout.class, "mListener").get(layout)).onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the device's active network (null: offline) and returns the one before. */
    public static NetworkInfo setNetwork(NetworkInfo network) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo before = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(network);
        return before;
    }

    /** Presses the player's start button on Wi-Fi (on mobile data the player asks first) and returns the player. */
    public static JZVideoPlayer pressStart(Activity screen) {
        // On Wi-Fi the player starts without asking about mobile data.
        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        JZVideoPlayer player = screen.findViewById(R.id.videoplayer);
        player.startButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    /** The texts of each row of a list, as the list shows it when scrolled to that row. */
    public static List<String> rows(RecyclerView list, int... textIds) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : textIds) {
                // Each row is scrolled into view so it is bound. Hidden views are left out, and
                // the rest are joined as "title | count".
                String text = text(list, i, id);
                if (text != null) {
                    row.append(row.length() == 0 ? "" : " | ").append(text);
                }
            }
            rows.add(row.toString());
        }
        return rows;
    }

    /** The text a list shows in one view of a row, scrolled to that row; null where the view is not shown. */
    public static String text(RecyclerView list, int position, int textId) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // holder is null when the row was not bound.
        View text = holder == null ? null : holder.itemView.findViewById(textId);
        if (text instanceof TextView && text.getVisibility() == View.VISIBLE) {
            return ((TextView) text).getText().toString();
        }
        return null;
    }
}
