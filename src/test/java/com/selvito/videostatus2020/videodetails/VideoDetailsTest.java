/*
 * Robolectric tests of the video details screen: play counting and the view count returned to the
 * home list, related videos and their retry, the report and privacy menu, the one-time guide and
 * the rate prompt, notification intents, and downloads and sharing through DownloadService. open()
 * builds the screen from a tapped home row and registers a receiver that adds every
 * "message_progress" broadcast to the shared broadcasts list. download() clears that list, starts
 * the service with the intent the screen sent and returns once the last entry is no longer
 * "Downloading". click() performs a click, idles and returns the next started activity, or null.
 */
package com.selvito.videostatus2020.videodetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import backend.StatusClipsServer;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.selvito.videostatus2020.AppHost;
import com.selvito.videostatus2020.R;
import com.selvito.videostatus2020.SplashActivity;
import com.selvito.videostatus2020.category.MainActivity;
import com.selvito.videostatus2020.videodetails.service.DownloadService;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import me.toptas.fancyshowcase.FancyShowCaseView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import unnamed.DatabaseHelper;
import unnamed.VideoResponse;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailsTest {

    /**
     * Downloaded files are opened and shared under this content URI prefix; the folder's space is
     * escaped, and the tests append escaped names such as "Love%20in%20the%20Rain_11.mp4".
     */
    private static final String FILES = "content://com.selvito.videostatus2020.fileprovider/videos/Video%20Status/";
    /**
     * Each entry is one broadcast flattened into a string; a copy-on-write list lets conditions
     * read it while new entries are being added.
     */
    private final List<String> broadcasts = new CopyOnWriteArrayList<>();

    /** Taps a row of the home list: the intent the app starts the details screen with. */
    static Intent tap(MainActivity main, int row) {
        RecyclerView home = main.findViewById(R.id.f_home_rv_home_list);
        // The condition needs more than row rows, so position row exists before its view holder is
        // used.
        AppHost.idleUntil(() -> home.getAdapter().getItemCount() > row);
        AppHost.text(home, row, R.id.i_video_txt_video_title);
        home.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.frame_vew_clicked).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Follows the user into the details of a home row, hearing the download broadcasts as the screen does. */
    private VideoDetailsActivity open(MainActivity main, int row) throws Exception {
        VideoDetailsActivity details = Robolectric.buildActivity(VideoDetailsActivity.class, tap(main, row)).setup().get();
        LocalBroadcastManager.getInstance(details).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Fields are joined with spaces; a missing int shows as -1 and a missing string as
                // "null", so the final "Complete" entry reads "Complete -1 null " with no
                // progress.
                broadcasts.add(intent.getStringExtra("status") + " " + intent.getIntExtra("download", -1) + " "
                        + intent.getStringExtra("filesize") + " " + intent.getStringExtra("Application"));
            }
        }, new IntentFilter("message_progress"));
        return details;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean keepsScreenOn(Activity screen) {
        // Tests only the FLAG_KEEP_SCREEN_ON bit among the window's flags.
        return (screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    /** Lets the video's time run, 50 ms at a time, until the player is in the state. */
    private static void playUntil(JZVideoPlayer player, int state) {
        AppHost.idleUntil(() -> {
            // Each check first advances 50 ms of main-looper time, so the player's state moves on
            // between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return player.currentState == state;
        });
    }

    @Test
    public void playingCountsAViewPlaysToTheEndAndBackReturnsItToTheList() throws Exception {
        MainActivity main = AppHost.launch();
        VideoDetailsActivity details = open(main, 0);
        assertEquals("Birthday Wishes for Mom", text(details, R.id.txt_video_title));
        String url = "http://statusclips.example/uploads/videos/21.mp4";
        assertEquals(url, ((JZVideoPlayer) details.findViewById(R.id.videoplayer)).getCurrentUrl());
        // On this screen the count reads "N views", with no category in front, unlike the home
        // row.
        int views = Integer.parseInt(text(details, R.id.txt_category_and_view_count).replace(" views", ""));
        // a 2 s video whose first frame is drawn after 1 ms, as a device's MediaPlayer reports it
        ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(2000, 0);
        // The info event at 1 ms is what marks the first frame as drawn for the player.
        media.scheduleEventAtOffset(1, (mp, shadow) -> shadow.invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), media);

        // A view is counted, and a history entry written, when start is pressed, before the
        // surface exists and playback begins.
        JZVideoPlayer player = AppHost.pressStart(details);
        AppHost.idleUntil(() -> text(details, R.id.txt_category_and_view_count).equals((views + 1) + " views"));
        assertEquals(1, new DatabaseHelper(details).getHistory().size());
        // the player's texture view gets its surface, as on a device: the engine prepares the video and plays it
        JZMediaManager.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        playUntil(player, JZVideoPlayer.CURRENT_STATE_PLAYING);
        // Pausing clears the keep-screen-on flag and resuming sets it again; both are checked in
        // one string so a failure shows the state and the flag together.
        player.startButton.performClick();
        assertEquals(JZVideoPlayer.CURRENT_STATE_PAUSE + " false", player.currentState + " " + keepsScreenOn(details));
        player.startButton.performClick();
        assertEquals(JZVideoPlayer.CURRENT_STATE_PLAYING + " true", player.currentState + " " + keepsScreenOn(details));
        // The 2000 ms clip runs to completion in 50 ms steps.
        playUntil(player, JZVideoPlayer.CURRENT_STATE_AUTO_COMPLETE);
        // AppHost.field reads the screen's rewardedVideoAd field so its ad unit can be compared
        // with SplashActivity.videoId.
        assertEquals(SplashActivity.videoId,
                ((RewardedVideoAd) AppHost.field(VideoDetailsActivity.class, "rewardedVideoAd").get(details)).getAdUnitId());

        details.onBackPressed();
        // The back press's result code and intent are handed to the main screen as the system
        // would, so row 0 then shows the new count: 12 views becomes "Birthday • 13 views".
        shadowOf(main).receiveResult(details.getIntent(), shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        assertEquals("Birthday • " + (views + 1) + " views",
                AppHost.text(main.findViewById(R.id.f_home_rv_home_list), 0, R.id.i_video_txt_category_and_view_count));
    }

    @Test
    public void relatedVideosOpenTheirDetailsAndRetryReloadsThem() throws Exception {
        MainActivity main = AppHost.launch();
        Intent tapped = tap(main, 0);
        // The network is dropped after the tap but before the screen is built, so its first
        // related-videos load fails and shows the retry view.
        NetworkInfo network = AppHost.setNetwork(null);
        VideoDetailsActivity details = Robolectric.buildActivity(VideoDetailsActivity.class, tapped).setup().get();
        View retry = details.findViewById(R.id.errorRetry);
        assertEquals(View.VISIBLE, retry.getVisibility());

        AppHost.setNetwork(network);
        retry.performClick();
        RecyclerView related = details.findViewById(R.id.rv_related_list);
        AppHost.idleUntil(() -> related.getAdapter() != null);
        assertEquals(View.GONE, retry.getVisibility());
        // The related list is the other three videos whose titles share "Birthday", with the one
        // shown left out.
        assertEquals(Arrays.asList("Happy Birthday Wishes", "Birthday Party Dance", "Birthday Surprise for Best Friend"),
                AppHost.rows(related, R.id.i_video_txt_video_title));

        AppHost.tap(related, 1);
        assertEquals("Birthday Party Dance", ((VideoResponse.Video) shadowOf(details).getNextStartedActivity()
                .getSerializableExtra("pass_video_data")).getTitle());
    }

    @Test
    public void reportIsCheckedThenSentAndPrivacyOpens() throws Exception {
        VideoDetailsActivity details = open(AppHost.launch(), 1);
        // Menu item 0 is the report dialog.
        menu(details, 0);
        MaterialDialog report = (MaterialDialog) ShadowDialog.getLatestDialog();
        RadioGroup reasons = report.getCustomView().findViewById(R.id.radio_group);
        EditText message = report.getCustomView().findViewById(R.id.reason_other);
        View ok = report.getActionButton(DialogAction.POSITIVE);

        // With no reason chosen, OK only shows a snackbar.
        ok.performClick();
        idle();
        assertEquals("Please choose a reason", text(details, android.support.design.R.id.snackbar_text));
        // The third reason (index 2) also needs a message; OK without one sets an error on the
        // message field.
        reasons.check(reasons.getChildAt(2).getId());
        ok.performClick();
        assertEquals("Please tell us more", message.getError().toString());
        message.setText("not a status");
        // The number of reports before sending is kept, so get(sent) picks out this report even
        // when earlier tests sent others.
        int sent = StatusClipsServer.reports().size();
        ok.performClick();
        AppHost.idleUntil(() -> "Thank you, your report has been sent.".equals(ShadowToast.getTextOfLatestToast()));
        // Row 1's video has id 11, and the reason text is the label of the third radio button.
        assertEquals("{\"videoId\":11,\"reason\":\"Hateful or abusive content\",\"message\":\"not a status\"}",
                StatusClipsServer.reports().get(sent).toString());

        // Menu item 1 opens the privacy policy screen.
        menu(details, 1);
        assertEquals("com.selvito.videostatus2020.PrivacyPolicyActivity",
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    private static void menu(VideoDetailsActivity details, int item) {
        // The menu icon opens an AlertDialog list; clicking an item through the shadow and idling
        // runs whatever that item posts.
        click(details, R.id.ivMenu);
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(item);
        idle();
    }

    @Test
    public void guideOnceAndRateDialogEveryTenthUntilRated() throws Exception {
        MainActivity main = AppHost.launch();
        ViewGroup decor = (ViewGroup) open(main, 0).getWindow().getDecorView();
        // The guide shows three steps, each added as the decor view's last child and dismissed by
        // a click; afterwards the decor view has only its one child.
        for (String step : new String[]{"Download Video", "Set WhatsApp Status", "Share Social Media"}) {
            FancyShowCaseView guide = (FancyShowCaseView) decor.getChildAt(decor.getChildCount() - 1);
            assertEquals(step, guide.getTitle());
            guide.performClick();
        }
        assertEquals(1, decor.getChildCount());

        // Openings 2 to 20 of the same row show no guide; ShadowDialog.reset means a null dialog
        // stands for none shown this time. Only opening 10 shows the rate dialog, and its positive
        // button is clicked, so opening 20 checks that rating stops further prompts.
        for (int opening = 2; opening <= 20; opening++) {
            ShadowDialog.reset();
            assertEquals(1, ((ViewGroup) open(main, 0).getWindow().getDecorView()).getChildCount());
            MaterialDialog rate = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertEquals(opening == 10, rate != null && rate.isShowing());
            if (opening == 10) {
                rate.getActionButton(DialogAction.POSITIVE).performClick();
            }
        }
    }

    @Test
    public void notificationOpensItsVideo() throws Exception {
        MainActivity main = AppHost.launch();
        // A notification intent carries its video as "noti_video_data"; newIntent with id 10
        // replaces the shown video, its count and its player URL.
        ActivityController<VideoDetailsActivity> screen = Robolectric.buildActivity(VideoDetailsActivity.class, notification(main, 5)).setup();
        assertEquals("5 views", text(screen.get(), R.id.txt_category_and_view_count));
        screen.newIntent(notification(main, 10));
        assertEquals("10 views", text(screen.get(), R.id.txt_category_and_view_count));
        assertEquals("http://statusclips.example/10.mp4", ((JZVideoPlayer) screen.get().findViewById(R.id.videoplayer)).getCurrentUrl());
    }

    private static Intent notification(Context context, int id) {
        // Everything is derived from id: id 10 gives views "10" and path "/10.mp4", which the
        // player joins to the server's base address.
        VideoResponse.Video video = new VideoResponse.Video();
        video.setId(id);
        video.setViews(String.valueOf(id));
        video.setPath("/" + id + ".mp4");
        return new Intent(context, VideoDetailsActivity.class).putExtra("noti_video_data", video);
    }

    /** Starts DownloadService with the intent the screen sent, as Android would. */
    private void startService(VideoDetailsActivity details) {
        // startCommand is called with flags 0 and start id 1.
        Robolectric.buildService(DownloadService.class, shadowOf(details).getNextStartedService()).create().startCommand(0, 1);
    }

    private void download(VideoDetailsActivity details) {
        broadcasts.clear();
        startService(details);
        // Waits until some broadcast arrived and the latest is past "Downloading"; the idle after
        // it lets the screen's main-thread handling of that broadcast finish.
        AppHost.idleUntil(() -> !broadcasts.isEmpty() && !broadcasts.get(broadcasts.size() - 1).startsWith("Downloading"));
        idle();
    }

    private static Intent click(VideoDetailsActivity details, int id) {
        details.findViewById(id).performClick();
        idle();
        return shadowOf(details).getNextStartedActivity();
    }

    private static String shared(Intent intent) {
        // Joins the target package and the shared stream URI, so one string checks both.
        return intent.getPackage() + " " + intent.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void downloadSavesRecordsAndOpensTheVideo() throws Exception {
        VideoDetailsActivity details = open(AppHost.launch(), 1);
        // The first click on the download icon starts no activity and only shows the progress bar.
        assertNull(click(details, R.id.iv_download_video));
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_progress).getVisibility());
        download(details);

        // The file is 200 × 1024 = 204,800 bytes, which the progress broadcast reports as "205 kB"
        // at 100.
        assertTrue(broadcasts.contains("Downloading 100 205 kB null"));
        assertEquals("Complete -1 null ", broadcasts.get(broadcasts.size() - 1));
        assertEquals(View.GONE, details.findViewById(R.id.ll_progress).getVisibility());
        assertEquals(R.drawable.ic_downloaded_video,
                shadowOf(((ImageView) details.findViewById(R.id.iv_download_video)).getDrawable()).getCreatedFromResId());
        // The saved name is title, underscore, id and ".mp4" in the "Video Status" folder.
        assertEquals(200 * 1024, new File(Environment.getExternalStorageDirectory(), "Video Status/Love in the Rain_11.mp4").length());
        assertTrue(new DatabaseHelper(details).isInDownloads("11", "Love", "Love in the Rain"));
        // Once downloaded, the same icon opens the saved file with ACTION_VIEW.
        Intent view = click(details, R.id.iv_download_video);
        assertEquals(Intent.ACTION_VIEW + " " + FILES + "Love%20in%20the%20Rain_11.mp4", view.getAction() + " " + view.getData());

        // a title with a slash: saved in the app's folder, where the screen opens it
        VideoResponse.Video slashed = new VideoResponse.Video();
        slashed.setId(40);
        // The slash in the title becomes an underscore in the file name: "Love/Hate" with id 40
        // gives "Love_Hate_40.mp4".
        slashed.setTitle("Love/Hate");
        slashed.setPath("/uploads/videos/40.mp4");
        VideoDetailsActivity other = Robolectric.buildActivity(VideoDetailsActivity.class,
                new Intent(details, VideoDetailsActivity.class).putExtra("noti_video_data", slashed)).setup().get();
        click(other, R.id.iv_download_video);
        download(other);
        assertEquals(200 * 1024, new File(Environment.getExternalStorageDirectory(), "Video Status/Love_Hate_40.mp4").length());
        assertEquals(FILES + "Love_Hate_40.mp4", click(other, R.id.iv_download_video).getData().toString());
    }

    @Test
    public void downloadAsksForStoragePermission() throws Exception {
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        VideoDetailsActivity details = open(AppHost.launch(), 0);
        // Permission is denied after the screen opens, so the download click asks for storage and
        // starts no service.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
        click(details, R.id.iv_download_video);
        assertEquals(storage[0], shadowOf(details).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(shadowOf(details).getNextStartedService());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // Request code 1 with result 0 (granted) makes the screen start the download service.
        details.onRequestPermissionsResult(1, storage, new int[]{0});
        assertEquals(DownloadService.class.getName(), shadowOf(details).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void cancelStopsTheDownloadAndASecondIsRefused() throws Exception {
        MainActivity main = AppHost.launch();
        VideoDetailsActivity details = open(main, 3);
        click(details, R.id.iv_download_video);
        // Hold the download at its first broadcast: its thread waits for LocalBroadcastManager's lock.
        synchronized (AppHost.field(LocalBroadcastManager.class, "mReceivers").get(LocalBroadcastManager.getInstance(details))) {
            startService(details);
            // Waits until some thread's stack shows sendBroadcast, which means the download
            // reached that broadcast and is now blocked.
            AppHost.idleUntil(() -> Arrays.deepToString(Thread.getAllStackTraces().values().toArray())
                    .contains("LocalBroadcastManager.sendBroadcast"));
            // Row 3 opened again while it downloads still shows the plain download icon.
            assertEquals(R.drawable.ic_download_video, shadowOf(((ImageView) open(main, 3)
                    .findViewById(R.id.iv_download_video)).getDrawable()).getCreatedFromResId());
            // A second download, from row 0, is refused with a toast and starts no service.
            VideoDetailsActivity second = open(main, 0);
            click(second, R.id.iv_download_video);
            assertEquals(details.getString(R.string.only_one_download), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(second).getNextStartedService());
            click(details, R.id.click_cancel);
        }
        // Cancel is clicked while the broadcast is blocked; once it is released the download ends
        // as "Canceled", hides the progress bar and leaves no file for video 7.
        AppHost.idleUntil(() -> broadcasts.contains("Canceled -1 null "));
        assertEquals(View.GONE, details.findViewById(R.id.ll_progress).getVisibility());
        assertEquals(0, new File(Environment.getExternalStorageDirectory(), "Video Status")
                .list((dir, name) -> name.startsWith("Sad Breakup Moments_7")).length);
    }

    @Test
    public void appsGetTheFileDownloadedFirstWhenNeeded() throws Exception {
        MainActivity main = AppHost.launch();
        VideoDetailsActivity details = open(main, 2);
        // Before any download, "share to others" asks for one first, and the messaging button
        // reports its app missing.
        click(details, R.id.iv_share_others);
        assertEquals(details.getString(R.string.plz_download), ShadowToast.getTextOfLatestToast());
        click(details, R.id.iv_share_whatsapp);
        assertEquals(details.getString(R.string.whatsapp_error), ShadowToast.getTextOfLatestToast());

        // These five packages are installed so that each share button has an app to send to.
        for (String app : new String[]{"com.whatsapp", "com.facebook.katana", "com.facebook.orca", "com.instagram.android", "com.bsb.hike"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(details.getPackageManager()).installPackage(info);
        }
        // With the app installed, the click starts only a download; when it finishes, that app is
        // started with the file.
        assertNull(click(details, R.id.iv_share_whatsapp));
        download(details);
        String file = FILES + "Sad%20Friendship%20Ending_25.mp4";
        assertEquals("com.whatsapp " + file, shared(shadowOf(details).getNextStartedActivity()));
        // Later clicks share the saved file at once, each button to its own package.
        assertEquals("com.whatsapp " + file, shared(click(details, R.id.iv_share_whatsapp)));
        assertEquals("com.facebook.katana " + file, shared(click(details, R.id.iv_share_facebook)));
        assertEquals("com.facebook.orca " + file, shared(click(details, R.id.iv_share_messenger)));
        assertEquals("com.instagram.android " + file, shared(click(details, R.id.iv_share_instagram)));
        assertEquals("com.bsb.hike " + file, shared(click(details, R.id.iv_share_hike)));
        // "Others" wraps a share intent with no package in a chooser.
        Intent chooser = click(details, R.id.iv_share_others);
        assertEquals(Intent.ACTION_CHOOSER + " null " + file, chooser.getAction() + " " + shared(chooser.getParcelableExtra(Intent.EXTRA_INTENT)));

        // Row 4's first button click, for a different app, also downloads first and then shares
        // with that app.
        VideoDetailsActivity other = open(main, 4);
        assertNull(click(other, R.id.iv_share_instagram));
        download(other);
        assertEquals("com.instagram.android " + FILES + "Monday%20Motivation%20Speech_16.mp4",
                shared(shadowOf(other).getNextStartedActivity()));

        // a screen left before its download ends shares nothing
        ActivityController<VideoDetailsActivity> left = Robolectric.buildActivity(VideoDetailsActivity.class, tap(main, 5)).setup();
        assertNull(click(left.get(), R.id.iv_share_whatsapp));
        // The screen is destroyed before its download runs, so no share activity may start once
        // the download finishes.
        left.pause().stop().destroy();
        download(left.get());
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }
}
