/*
 * Shows one status video with a player, its title and view count, a list of related videos, and
 * buttons to download it or share it to other apps. The video arrives as a serializable intent
 * extra. onCreate wires up the player, the ads, the progress receiver and the related-video
 * request, and onResume rescans the download folder to decide whether the file already exists.
 * Downloads run in DownloadService, which reports progress through local broadcasts;
 * progressReceiver accepts only those whose id and title match the shown video. Most download and
 * share actions wait behind an interstitial ad and continue from its loaded, failed or closed
 * callbacks.
 */
package com.selvito.videostatus2020.videodetails;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUserAction;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.selvito.videostatus2020.PrivacyPolicyActivity;
import com.selvito.videostatus2020.R;
import com.selvito.videostatus2020.SplashActivity;
import com.selvito.videostatus2020.TheVideoStatusApp;
import com.selvito.videostatus2020.category.MainActivity;
import com.selvito.videostatus2020.search.adapter.SearchVideoAdapter;
import com.selvito.videostatus2020.utils.Loader;
import com.selvito.videostatus2020.videodetails.service.DownloadService;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.toptas.fancyshowcase.FancyShowCaseQueue;
import me.toptas.fancyshowcase.FancyShowCaseView;
import me.toptas.fancyshowcase.FocusShape;

import unnamed.BaseResponse;
import unnamed.CustomMediaInterface;
import unnamed.DatabaseHelper;
import unnamed.MainActivity2;
import unnamed.MenuItemListener;
import unnamed.NetworkUtils;
import unnamed.PopupMenuDialog;
import unnamed.RecyclerItemClickListener;
import unnamed.RelatedVideosRequest;
import unnamed.ReportRequest;
import unnamed.ViewRequest;
import unnamed.VideoResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own rewarded-ad listener, so the ad requested by onVideoCompleted() is shown
 * from onRewardedVideoAdLoaded(). That is the only listener method here with a body.
 */
public class VideoDetailsActivity extends MainActivity2 implements RewardedVideoAdListener {

    /**
     * The video on screen. It is replaced from intent extras in onCreate and onNewIntent, and the
     * receiver, history, download and report code all identify it by its id, title and category.
     */
    VideoResponse.Video video;

    /**
     * Activity-private preferences that hold the launch counter ("counter"), the rate flag
     * ("rateus") and the guide flag ("guide"). The single shared editor is always committed with
     * apply().
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private InterstitialAd interstitialAd;
    /**
     * Counts how many times this screen has been created since the last rate prompt, mirrored
     * under "counter".
     */
    private int counter;
    /**
     * Read from "rateus" in onCreate; once true, the rate prompt is skipped on every later launch.
     */
    private boolean rated = false;

    /**
     * Local store for the watch history and the downloads list, both checked for an existing row
     * before adding.
     */
    DatabaseHelper dbHelper;

    /**
     * One request object reused for the banner, interstitial and rewarded ad loads.
     */
    AdRequest adRequest;

    /**
     * Shows the rewarded ad as soon as it finishes loading. Its only load is requested in
     * onVideoCompleted(), so in practice this runs after playback ends. A NullPointerException is
     * swallowed so that a missing ad object does not crash the screen.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        try {
            if (rewardedVideoAd.isLoaded())
                rewardedVideoAd.show();
        } catch (NullPointerException e) {
            //ignore
        }
    }

    /**
     * Receives user actions from the player library. It is installed through the static
     * JZVideoPlayer.setJzUserAction, so one instance hears every player. It keeps the
     * keep-screen-on window flag in step with playback and records a view each time playback is
     * started.
     */
    class VideoPlayerListener implements JZUserAction {
        @SuppressLint({"NewApi", "HardwareIds"})
        @Override
        public void onEvent(int type, Object url, int screen, Object... objects) {
            switch (type) {
                // Starting playback counts a view on the server and stores the video in local
                // history, but only when the device is online and the video has both a category
                // and a title. Otherwise a toast says why. Each start click sends another view
                // request.
                case JZUserAction.ON_CLICK_START_ICON:
                    new CustomMediaInterface().init();
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    if (NetworkUtils.isConnected(TheVideoStatusApp.getInstance())) {
                        if (video != null) {
                            if (!isEmpty(video.getCategory()) && !isEmpty(video.getTitle())) {
                                ViewRequest request = new ViewRequest();
                                // The device's ANDROID_ID is sent as the viewer's device id in the
                                // view request.
                                request.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                                request.setType("view");
                                request.setVideoId(video.getId());
                                sendViewCount(request);

                                // History rows are matched on id, category and title together, so
                                // replaying the same video does not add a second row.
                                if (!dbHelper.isInHistory(String.valueOf(video.getId()), video.getCategory(), video.getTitle())) {
                                    dbHelper.addToHistory(video);
                                }

                            } else {
                                showToast(getString(R.string.error));
                            }
                        }
                    } else {
                        showToast(getString(R.string.no_internet));
                    }
                    break;
                // A retry after a playback error takes the same path as a first start, after first
                // clearing the flag. A retry therefore also counts another view and may add a
                // history row.
                case JZUserAction.ON_CLICK_START_ERROR:
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    new CustomMediaInterface().init();
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    if (NetworkUtils.isConnected(TheVideoStatusApp.getInstance())) {
                        if (video != null) {
                            if (!isEmpty(video.getCategory()) && !isEmpty(video.getTitle())) {
                                ViewRequest request = new ViewRequest();
                                request.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                                request.setType("view");
                                request.setVideoId(video.getId());
                                sendViewCount(request);

                                if (!dbHelper.isInHistory(String.valueOf(video.getId()), video.getCategory(), video.getTitle())) {
                                    dbHelper.addToHistory(video);
                                }

                            } else {
                                showToast(getString(R.string.error));
                            }
                        }
                    } else {
                        showToast(getString(R.string.no_internet));
                    }
                    break;
                // Pause and resume only toggle the keep-screen-on flag, so the display is allowed
                // to sleep while the video is paused.
                case JZUserAction.ON_CLICK_PAUSE:
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    break;
                case JZUserAction.ON_CLICK_RESUME:
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    break;
                // When playback completes, the screen may sleep again and a rewarded ad load is
                // requested.
                case JZUserAction.ON_AUTO_COMPLETE:
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    onVideoCompleted();
                    break;
                default:
                    break;
            }
        }
    }

    // Scans a single downloaded file into the media store
    class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        /**
         * One connection per instance; it is opened in the constructor and closed after the single
         * scan finishes.
         */
        private final MediaScannerConnection connection;
        private final File file;

        /**
         * Connects at once, but the scan is only issued from the connection callback. The
         * connection is closed when that one file's scan completes, so each instance handles
         * exactly one file.
         */
        MediaScanner(Context context, File file) {
            this.file = file;
            connection = new MediaScannerConnection(context, this);
            connection.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            // A null MIME type lets the scanner infer the type from the file extension.
            connection.scanFile(file.getAbsolutePath(), null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            connection.disconnect();
        }
    }

    /**
     * Accelerometer listener from the player library that switches into and out of fullscreen as
     * the device rotates. It is registered in onResume and removed in onPause.
     */
    JZVideoPlayer.JZAutoFullscreenListener sensorListener;
    SensorManager sensorManager;
    JZVideoPlayerStandard videoPlayer;
    /**
     * downloadDir is the app-named folder on external storage where
     * DownloadService.fileName(video) is looked up. downloadedFile is only assigned when a
     * download completes on API 19 or later.
     */
    File downloadDir, downloadedFile;
    Intent downloadIntent;
    /**
     * Drives the download button: false starts a download, true opens the file. It is set in
     * onResume from the folder listing and by the receiver when a download completes.
     */
    boolean isDownloaded;
    /**
     * Counts completed downloads that carry a target app. The post-download share fires when the
     * counter reaches 2, and the counter then restarts at 0. Starting from 1, the first such
     * completion shares (1 becomes 2), the second does not (0 becomes 1), and the third shares
     * again (1 becomes 2).
     */
    int interstitialCounter = 1;
    /**
     * Fetched in onCreate and paused in onPause; loaded only from onVideoCompleted().
     */
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Backing list for relatedAdapter. It is cleared and refilled in place by loadRelatedVideos(),
     * and item clicks index into it.
     */
    ArrayList<VideoResponse.Video> relatedVideos;
    SearchVideoAdapter relatedAdapter;
    Typeface quicksandFont;
    /**
     * Package set by the last direct-share button pressed. onRequestPermissionsResult reuses it to
     * resume the download once storage permission is granted.
     */
    String selectedPackage;

    @BindView(R.id.errorRetry)
    Button mBtnErrorRetry;

    @BindView(R.id.loader)
    Loader mLoader;

    @BindView(R.id.scroll_container)
    ScrollView mADetailsScrollContainer;

    @BindView(R.id.ll_main_view)
    RelativeLayout mADetailsLlMainView;

    @BindView(R.id.ll_menu_view)
    LinearLayout mADetailsLlMenuView;

    @BindView(R.id.ll_scroll_container)
    LinearLayout mADetailsLlScrollContainer;

    @BindView(R.id.iv_share_whatsapp)
    ImageView mADetailsIvShareWhatsapp;

    @BindView(R.id.rv_related_list)
    RecyclerView mADetailsRvRelatedList;

    @BindView(R.id.ll_progress)
    LinearLayout mADetailsLlProgress;

    @BindView(R.id.progress_bar)
    NumberProgressBar mProgressBarDownloadNumber;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBarRelated;

    @BindView(R.id.ll_download)
    LinearLayout mADetailsLlDownloadView;

    @BindView(R.id.iv_download_video)
    ImageView mADetailsIvDownloadVideoDetails;

    @BindView(R.id.txt_video_title)
    TextView mADetailsTxtVideoTitleDetails;

    @BindView(R.id.txt_category_and_view_count)
    TextView mADetailsTxtCategoryAndViewCountDetails;

    @BindView(R.id.txt_downloading)
    TextView mADetailsTxtDownloadingTextDetails;

    /**
     * Whole share row, used as the third target of the first-run guide.
     */
    @BindView(R.id.ll_share)
    LinearLayout mLayoutShare;

    /**
     * Runs when an existing instance is brought forward with a new intent, and only the
     * notification extra is read. Title, view count, download text, player source and thumbnail
     * are replaced. The related list is not reloaded, and the download icon is only recomputed in
     * the following onResume.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getSerializableExtra("noti_video_data") != null) {
            video = (VideoResponse.Video) intent.getSerializableExtra("noti_video_data");

            mADetailsTxtVideoTitleDetails.setText(video.getTitle());
            mADetailsTxtCategoryAndViewCountDetails.setText(String.format("%s views", video.getViews()));
            mADetailsTxtDownloadingTextDetails.setText(String.format("%s %s", getString(R.string.downloading_video), video.getSize()));
            videoPlayer.setUp("http://statusclips.example" + video.getPath(), JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
            loadImage(this, videoPlayer.thumbImageView, "http://statusclips.example" + video.getThumbnail(), R.drawable.ic_image_placeholder, R.drawable.ic_image_placeholder);
        }
    }

    /**
     * The order of steps matters. ButterKnife.bind must come before any bound view is used. prefs
     * must be assigned before showGuide() reads it. downloadedNames must exist before onResume
     * clears it. video must be filled before the player, the receiver check and the related
     * request use its path and id.
     */
    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the status bar color needs API 21, so older devices keep their default color.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();

            // change the status bar color
            window.setStatusBarColor(ContextCompat.getColor(VideoDetailsActivity.this, android.R.color.background_dark));
        }
        setContentView(R.layout.activity_video_details);
        ButterKnife.bind(this);
        downloadIntent = new Intent(VideoDetailsActivity.this, DownloadService.class);
        dbHelper = new DatabaseHelper(VideoDetailsActivity.this);
        quicksandFont = Typeface.createFromAsset(getAssets(), "quicksand.otf");

        analytics.setCurrentScreen(this, getResources().getString(R.string.static_screen_name_video), null);

        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        interstitialAd = new InterstitialAd(this);

        prefs = getPreferences(MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // Rate prompt schedule: each creation adds one to the stored counter. When the counter
        // reaches 10 it is reset to 0 and the dialog is shown. So with a fresh counter, the 10th
        // opening prompts, and the next prompt comes 10 openings later, until RATE is chosen.
        rated = prefs.getBoolean("rateus", false);
        counter = prefs.getInt("counter", 0);
        counter += 1;

        prefsEditor.putInt("counter", counter);
        prefsEditor.apply();

        if (!rated) {
            if (counter == 10) {
                prefsEditor.putInt("counter", 0);
                counter = 0;
                prefsEditor.apply();

                // The dialog is not cancelable, so it can only be left through RATE or LATER.
                final MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                        .customView(R.layout.dialog_rate_us, true)
                        .cancelable(false)
                        .positiveText("RATE")
                        .negativeText("LATER");
                final MaterialDialog dialog = builder.build();

                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction dialogAction) {
                        // Tapping RATE counts as having rated. The flag is stored before the store
                        // opens, so the prompt never comes back even if the store page cannot be
                        // shown.
                        prefsEditor.putBoolean("rateus", true);
                        prefsEditor.apply();
                        dialog.cancel();
                        // Tries the store app's market scheme first and falls back to the web
                        // listing in a browser when no activity handles it.
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        // NO_HISTORY keeps the store page off the back stack, and MULTIPLE_TASK
                        // with NEW_DOCUMENT opens it as a separate document task.
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                    }
                });

                builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction dialogAction) {
                        dialog.cancel();
                    }
                });
            }
        }

        // Must run after prefs and prefsEditor are assigned, since it reads and writes the guide
        // flag.
        showGuide();

        // Created here because onResume calls clear() on it and the receiver appends to it.
        downloadedNames = new ArrayList<>();

        // Starts from an empty video so the code below always has an object, even when neither
        // extra is present. The list-item extra takes priority over the notification extra.
        video = new VideoResponse.Video();
        if (getIntent().getSerializableExtra("pass_video_data") != null) {
            video = (VideoResponse.Video) getIntent().getSerializableExtra("pass_video_data");
        } else if (getIntent().getSerializableExtra("noti_video_data") != null) {
            video = (VideoResponse.Video) getIntent().getSerializableExtra("noti_video_data");
        }

        // The download folder is named after the app's name string and is created here if it does
        // not exist yet.
        downloadDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/" + getResources().getString(R.string.app_name));

        if (!downloadDir.exists()) {
            if (!downloadDir.isDirectory()) {
                downloadDir.mkdir();
            }
        }

        // Resets the related list to its top for the newly shown video.
        mADetailsRvRelatedList.smoothScrollToPosition(0);

        adRequest = new AdRequest.Builder().build();

        videoPlayer = findViewById(R.id.videoplayer);

        mADetailsTxtVideoTitleDetails.setText(video.getTitle());
        mADetailsTxtCategoryAndViewCountDetails.setText(String.format("%s views", video.getViews()));

        // The player streams from the server host joined with the video's relative path, in normal
        // (inline) screen mode. The thumbnail uses the same host.
        videoPlayer.setUp("http://statusclips.example" + video.getPath(), JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
        loadImage(this, videoPlayer.thumbImageView, "http://statusclips.example" + video.getThumbnail(), R.drawable.ic_image_placeholder, R.drawable.ic_image_placeholder);

        // Static setting: the listener applies to every player in the process, including any
        // player inside a related-list row.
        JZVideoPlayer.setJzUserAction(new VideoPlayerListener());
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        // Created once here; onResume and onPause register and unregister it with the sensor
        // service.
        sensorListener = new JZVideoPlayer.JZAutoFullscreenListener();

        // Registered up front so that progress from a download started earlier, or from another
        // screen, appears here.
        registerProgressReceiver();

        // If the service is already downloading this video, for example after leaving and
        // returning, the progress row is shown immediately.
        if (DownloadService.isDownloading(String.valueOf(video.getId())))
            mADetailsLlProgress.setVisibility(View.VISIBLE);

        relatedVideos = new ArrayList<>();

        // The request is queued before the adapter exists. This is harmless because the Retrofit
        // callback runs later on the main thread and only then attaches the adapter in
        // loadRelatedVideos().
        fetchRelatedVideos(new RelatedVideosRequest(video.getId()));
        relatedAdapter = new SearchVideoAdapter(this, relatedVideos);

        // Opening a related video finishes this screen and starts a fresh instance with the chosen
        // video, rather than reusing this one through onNewIntent. With no connection, only a
        // toast is shown.
        mADetailsRvRelatedList.addOnItemTouchListener(new RecyclerItemClickListener(VideoDetailsActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (NetworkUtils.isConnected(TheVideoStatusApp.getInstance())) {
                    Intent i = new Intent(VideoDetailsActivity.this, VideoDetailsActivity.class);
                    i.putExtra("pass_video_data", relatedVideos.get(position));
                    i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    finish();
                    startActivity(i);
                } else {
                    showToast(getString(R.string.no_internet));
                }
            }
        }));

        mADetailsRvRelatedList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                JZVideoPlayer player = view.findViewById(R.id.videoplayer);
                if (player == null) {
                    return;
                }
                if (JZUtils.dataSourceObjectsContainsUri(player.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                    JZVideoPlayer currentPlayer = JZVideoPlayerManager.getCurrentJzvd();
                    if (currentPlayer != null && currentPlayer.currentScreen != JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
                        JZVideoPlayer.releaseAllVideos();
                    }
                }
            }
        });

        // The banner is built in code and added to its container only when SplashActivity.bannerId
        // is non-empty.
        if (!SplashActivity.bannerId.equals("")) {
            RelativeLayout adView = findViewById(R.id.ll_add_view_banner);
            AdView adViewBanner = new AdView(this);
            adViewBanner.setAdSize(AdSize.BANNER);
            adViewBanner.setAdUnitId(SplashActivity.bannerId);
            adView.addView(adViewBanner);
            adViewBanner.loadAd(adRequest);
        }

        // The rewarded ad is obtained here but not loaded until a video completes.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);

        // Portrait shows the details, list and menu below the player. Landscape hides them and
        // stretches the player to fill the screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mADetailsLlScrollContainer.setVisibility(View.VISIBLE);
            mADetailsScrollContainer.setVisibility(View.VISIBLE);
            mADetailsLlMenuView.setVisibility(View.VISIBLE);
            JZVideoPlayer.goOnPlayOnResume();
        } else {
            mADetailsLlScrollContainer.setVisibility(View.GONE);
            mADetailsScrollContainer.setVisibility(View.GONE);
            mADetailsLlMenuView.setVisibility(View.GONE);

            JZVideoPlayer.goOnPlayOnResume();
            videoPlayer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            videoPlayer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoPlayer.requestLayout();
        }
    }

    /**
     * Runs a three-step highlight tour over the download button, the status-share button and the
     * share row, but only while "guide" is 0. The flag is set to 1 right after the queue is shown,
     * so the tour never reappears, even if it is dismissed early.
     */
    public void showGuide() {
        if (prefs.getInt("guide", 0) == 0) {
            FancyShowCaseView download = new FancyShowCaseView.Builder(this)
                    .title("Download Video")
                    .focusBorderColor(getResources().getColor(R.color.white))
                    .focusBorderSize(5)
                    .focusOn(mADetailsIvDownloadVideoDetails)
                    .build();

            FancyShowCaseView social = new FancyShowCaseView.Builder(this)
                    .title("Set WhatsApp Status")
                    .focusBorderColor(getResources().getColor(R.color.white))
                    .focusBorderSize(5)
                    .focusOn(mADetailsIvShareWhatsapp)
                    .build();

            FancyShowCaseView chanelRequest = new FancyShowCaseView.Builder(this)
                    .title("Share Social Media")
                    .focusBorderColor(getResources().getColor(R.color.white))
                    .focusBorderSize(5)
                    .focusShape(FocusShape.ROUNDED_RECTANGLE)
                    .focusOn(mLayoutShare)
                    .build();

            new FancyShowCaseQueue().add(download).add(social).add(chanelRequest).show();
            prefsEditor.putInt("guide", 1);
            prefsEditor.apply();
        }
    }

    /**
     * Hands the current video to DownloadService. Only one download may run at a time: an active
     * download, or this video already downloading, ends the call with a toast. packageName is
     * passed to the service as "APPLICATION". The receiver shares the finished file when the
     * progress broadcast carries a non-empty "Application" value.
     */
    private void startDownload(String packageName) {
        if (NetworkUtils.isConnected(TheVideoStatusApp.getInstance())) {
            if (DownloadService.activeDownloads.size() != 0) {
                showToast(getString(R.string.only_one_download));
                return;
            }
            // The progress row is shown before the per-video check, so it stays visible when that
            // check returns early.
            mADetailsLlProgress.setVisibility(View.VISIBLE);

            if (DownloadService.isDownloading(String.valueOf(video.getId()))) {
                showToast(getString(R.string.only_one_download));
                return;
            }

            // currentFile is pointed at the target path before the file exists. The share and open
            // paths later compare its name with DownloadService.fileName(video).
            currentFile = new File(downloadDir, DownloadService.fileName(video));

            // When the service map already has entries: if it holds this video's URL and two or
            // more downloads, the queue is updated and a limit toast is shown; if not, a queued
            // video only shows the progress row and the toast. In every case the service is still
            // started below.
            if (DownloadService.getDownloadMap() != null && DownloadService.getDownloadMap().size() > 0) {
                if (DownloadService.getDownloadMap().containsKey("http://statusclips.example" + video.getPath())) {
                    if (DownloadService.getDownloadMap().size() >= 2) {
                        DownloadService.updateQueue(video);
                        showToast(getString(R.string.only_two_videos));
                    }
                } else {
                    if (DownloadService.isQueued(video)) {
                        mADetailsLlProgress.setVisibility(View.VISIBLE);
                        showToast(getString(R.string.only_two_videos));
                    }
                }
            }

            // A video without a path cannot be downloaded, so a toast is shown instead of starting
            // the service.
            if (!isEmpty(video.getPath())) {
                downloadIntent.putExtra("video_details", video);
                downloadIntent.putExtra("APPLICATION", packageName);
                startService(downloadIntent);
                // Re-registered after starting the service; the receiver is unregistered first, so
                // it never hears a broadcast twice.
                registerProgressReceiver();
            } else {
                showToast(getString(R.string.error));
            }

        } else {
            showToast(getString(R.string.no_internet));
        }
    }

    private void registerProgressReceiver() {
        // registered once: a second registration would hear each broadcast twice
        LocalBroadcastManager.getInstance(this).unregisterReceiver(progressReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver((progressReceiver), new IntentFilter("message_progress"));
    }

    /**
     * Names of the files in the download folder. The list is rebuilt in onResume and extended by
     * the receiver on completion, and the status-share button checks currentFile against it.
     */
    private List<String> downloadedNames;

    /**
     * Handles "message_progress" broadcasts. Any broadcast with an id of 0, a missing title, or a
     * title and id that do not both match the shown video is ignored, so progress for other videos
     * never touches this screen. The "status" extra chooses the outcome: "Complete", "Canceled",
     * or anything else as an in-progress update.
     */
    private BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra("v_id", 0) != 0 && (intent.getStringExtra("v_title") != null)) {
                if (video != null) {
                    if (video.getTitle().equals(intent.getStringExtra("v_title")) && video.getId() == intent.getIntExtra("v_id", 0)) {
                        if (intent.getAction() != null && intent.getAction().equals("message_progress")) {
                            if (intent.getStringExtra("status").equals("Complete")) {
                                // On completion the video is marked downloaded and the icon
                                // swapped. The new file is made visible to gallery apps: on API 19
                                // and later by scanning that file plus a scan broadcast for the
                                // folder, and on older versions with a media-mounted broadcast for
                                // the folder.
                                mADetailsLlProgress.setVisibility(View.GONE);
                                mADetailsLlDownloadView.setVisibility(View.VISIBLE);
                                mADetailsIvDownloadVideoDetails.setImageResource(R.drawable.ic_downloaded_video);
                                isDownloaded = true;
                                downloadDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/" + getResources().getString(R.string.app_name));
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                                    downloadedFile = new File(downloadDir, DownloadService.fileName(video));
                                    new MediaScanner(getApplicationContext(), downloadedFile);
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name))));
                                } else {
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name))));
                                }
                                // The list is recreated if missing so the status-share check can
                                // find the new name.
                                if (downloadedNames != null) {
                                    downloadedNames.add(DownloadService.fileName(video));
                                } else {
                                    downloadedNames = new ArrayList<>();
                                    downloadedNames.add(DownloadService.fileName(video));
                                }

                                if (video != null) {
                                    if (!isEmpty(video.getCategory()) && !isEmpty(video.getTitle())) {
                                        // The downloads table is matched on id, category and
                                        // title, so a repeated download adds no second row.
                                        if (!dbHelper.isInDownloads(String.valueOf(video.getId()), video.getCategory(), video.getTitle())) {
                                            dbHelper.addToDownloads(video);
                                        }
                                    }
                                }

                                // Only downloads started for a target app trigger the share, and
                                // then only on every other such completion, as traced at
                                // interstitialCounter.
                                if (!isEmpty(intent.getStringExtra("Application"))) {
                                    interstitialCounter++;
                                    if (interstitialCounter == 2) {
                                        interstitialCounter = 0;
                                        shareToApp(intent.getStringExtra("Application"));
                                    }
                                }
                            } else if (intent.getStringExtra("status").equals("Canceled")) {
                                currentFile = new File("", "");
                                mADetailsLlProgress.setVisibility(View.GONE);
                                mADetailsLlDownloadView.setVisibility(View.VISIBLE);
                                mProgressBarDownloadNumber.setProgress(0);
                            } else {
                                mADetailsLlProgress.setVisibility(View.VISIBLE);
                                mADetailsLlDownloadView.setVisibility(View.GONE);
                                mProgressBarDownloadNumber.setProgress(intent.getIntExtra("download", 0));
                                mADetailsTxtDownloadingTextDetails.setText(String.format("%s %s", getString(R.string.downloading_video), intent.getStringExtra("filesize")));
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Storage permission is needed because the download folder is on external storage.
     */
    private boolean hasWritePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Request code 1 is the only code onRequestPermissionsResult handles.
     */
    private void requestWritePermission() {
        ActivityCompat.requestPermissions(VideoDetailsActivity.this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // On grant, the download resumes with selectedPackage, the package of the last
        // direct-share button pressed. A denial or cancelled request (empty results) shows a
        // snackbar instead.
        switch (requestCode) {
            case 1:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(selectedPackage);
                } else {
                    showSnackbar(mADetailsLlMainView, getString(R.string.permission_error));
                }
                break;
        }
    }

    /**
     * If the player consumes the press, for example to leave fullscreen, nothing else happens.
     * Otherwise result code 2 returns the current view count string and the caller's list
     * position, so the previous screen can update that row.
     */
    @Override
    public void onBackPressed() {
        if (JZVideoPlayer.backPress()) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("VIDEOPOS", video.getViews());
        intent.putExtra("POS", getIntent().getIntExtra("VIDEO_POSITION", 0));
        setResult(2, intent);
        finish();
        super.onBackPressed();
    }

    /**
     * Pauses the rewarded ad, stops listening to the accelerometer and releases every player, so
     * playback stops whenever the screen leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        rewardedVideoAd.pause(this);
        sensorManager.unregisterListener(sensorListener);
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * One handler for all bound buttons. The four direct-share buttons record a target package and
     * go through shareToApp(). The status-share, download, other-share and cancel buttons work
     * from currentFile, isDownloaded and DownloadService state.
     */
    @SuppressLint("NewApi")
    @OnClick({R.id.iv_share_whatsapp, R.id.iv_download_video, R.id.click, R.id.txt_more_videos, R.id.iv_share_facebook, R.id.click_cancel,
            R.id.iv_share_messenger, R.id.iv_share_hike, R.id.iv_share_instagram, R.id.iv_share_others, R.id.errorRetry,
            R.id.ivMenu, R.id.details_header})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_share_instagram:
                selectedPackage = "com.instagram.android";
                shareToApp(selectedPackage);
                break;

            case R.id.iv_share_hike:
                selectedPackage = "com.bsb.hike";
                shareToApp(selectedPackage);
                break;

            case R.id.iv_share_messenger:
                selectedPackage = "com.facebook.orca";
                shareToApp(selectedPackage);
                break;
            case R.id.click:
                finish();
                break;
            // Goes to the category list and removes this screen from the back stack.
            case R.id.txt_more_videos:
                navigateTo(MainActivity.class);
                finish();
                break;
            case R.id.iv_share_facebook:
                selectedPackage = "com.facebook.katana";
                shareToApp(selectedPackage);
                break;
            // Status-share button. When the video is downloaded and currentFile matches a listed
            // name, the file is sent, after an interstitial if an id is configured or directly
            // otherwise; the loop stops at the first match. When nothing is downloaded yet, a
            // download is started with an ad, after asking for storage permission if needed.
            case R.id.iv_share_whatsapp:
                if (isAppInstalled(getApplicationContext(), "com.whatsapp")) {
                    if (isDownloaded) {
                        for (int i = 0; i < downloadedNames.size(); i++) {
                            if (currentFile != null) {
                                if (currentFile.getName().equals(downloadedNames.get(i))) {

                                    if (!SplashActivity.interstitialId.equals("")) {
                                        // An InterstitialAd accepts its ad unit id only once, so
                                        // the id is set on first use and later calls only load
                                        // again.
                                        if (interstitialAd.getAdUnitId() == null) {
                                            interstitialAd.setAdUnitId(SplashActivity.interstitialId);
                                            interstitialAd.loadAd(adRequest);
                                            showWhatsappAd();
                                        } else {
                                            interstitialAd.loadAd(adRequest);
                                            showWhatsappAd();
                                        }
                                    } else {
                                        sendToWhatsapp(currentFile.getAbsolutePath());
                                    }

                                    break;
                                }
                            } else {
                                if (hasWritePermission()) {
                                    downloadWithAd("com.whatsapp");
                                } else {
                                    requestWritePermission();
                                }
                            }
                        }
                    } else {
                        if (hasWritePermission()) {
                            downloadWithAd("com.whatsapp");
                        } else {
                            requestWritePermission();
                        }
                    }
                } else {
                    showToast(getString(R.string.whatsapp_error));
                }
                break;

            case R.id.iv_share_others:
                // Acts only when no download is running. It shares currentFile through the
                // inherited share helper when its name is this video's file name, and asks the
                // user to download first when currentFile is null. Any other name does nothing.
                if (DownloadService.activeDownloads.size() == 0) {
                    if (currentFile != null) {
                        if (DownloadService.fileName(video).equals(currentFile.getName())) {
                            shareFile(currentFile);
                        }
                    } else {
                        showToast(R.string.plz_download);
                    }
                }
                break;
            // Retries the related-video request for the same video id.
            case R.id.errorRetry:
                fetchRelatedVideos(new RelatedVideosRequest(video.getId()));
                break;
            // Before the file exists, a download starts with an empty package, so the finished
            // file is not shared anywhere. After that, the file opens in a video viewer through a
            // content URI from the FileProvider.
            case R.id.iv_download_video:
                if (!isDownloaded) {
                    if (hasWritePermission()) {
                        downloadWithAd("");
                    } else {
                        requestWritePermission();
                    }
                } else {
                    if (currentFile != null) {
                        Uri outputFileUri = FileProvider.getUriForFile(VideoDetailsActivity.this, getPackageName() + ".fileprovider", currentFile);
                        Intent intent = new Intent(Intent.ACTION_VIEW, outputFileUri);
                        // The read grant lets the viewer app open the content URI without storage
                        // permission of its own.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(outputFileUri, "video/mp4");
                        startActivity(intent);
                    } else {
                        showToast(getString(R.string.error));
                    }
                }
                break;
            case R.id.click_cancel:
                // Stops the service and then cancels through its static method; the progress row
                // stays as it is until a Canceled broadcast arrives.
                stopService(downloadIntent);
                DownloadService.cancelDownload();
                break;
            case R.id.ivMenu:
                showMenu();
                break;
        }
    }

    /**
     * Attaches the listener for an interstitial whose load was just requested. The ad is shown as
     * soon as it loads and the file is sent after it closes; if the load fails, the file is sent
     * right away. Each ad cycle therefore ends in exactly one send.
     */
    private void showWhatsappAd() {
        AdListener listener = new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                sendToWhatsapp(currentFile.getAbsolutePath());
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdClosed() {
                sendToWhatsapp(currentFile.getAbsolutePath());
            }
        };

        interstitialAd.setAdListener(listener);
    }

    /**
     * The same ad gate as the status share, but the next step is startDownload(packageName).
     * Without an interstitial id the download starts at once. The two inner branches differ only
     * in whether the ad unit id must be set first.
     */
    private void downloadWithAd(String packageName) {
        if (!SplashActivity.interstitialId.equals("")) {
            if (interstitialAd.getAdUnitId() == null) {
                interstitialAd.setAdUnitId(SplashActivity.interstitialId);
                interstitialAd.loadAd(adRequest);

                AdListener listener = new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        startDownload(packageName);
                        super.onAdFailedToLoad(i);
                    }

                    @Override
                    public void onAdClosed() {
                        startDownload(packageName);
                    }
                };

                interstitialAd.setAdListener(listener);
            } else {
                interstitialAd.loadAd(adRequest);

                AdListener listener = new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        startDownload(packageName);
                        super.onAdFailedToLoad(i);
                    }

                    @Override
                    public void onAdClosed() {
                        startDownload(packageName);
                    }
                };

                interstitialAd.setAdListener(listener);
            }
        } else {
            startDownload(packageName);
        }
    }

    /**
     * Shares the current video to the given package, which must be installed, and only while no
     * download is running. When currentFile has a name, the file is shared behind an interstitial,
     * or directly if no id is configured. Otherwise a download is started for that package, and
     * the receiver may call back here once it completes (see interstitialCounter).
     */
    public void shareToApp(String packageName) {
        if (isPackageInstalled(packageName)) {

            if (DownloadService.activeDownloads.size() != 0) {
                showToast(R.string.only_one_download);
                return;
            }

            if (currentFile != null && !currentFile.getName().equals("")) {
                if (!SplashActivity.interstitialId.equals("")) {
                    if (interstitialAd.getAdUnitId() == null) {
                        interstitialAd.setAdUnitId(SplashActivity.interstitialId);
                        interstitialAd.loadAd(adRequest);

                        AdListener listener = new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                }
                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                                shareVideoFile(packageName);
                                super.onAdFailedToLoad(i);
                            }

                            @Override
                            public void onAdClosed() {
                                shareVideoFile(packageName);
                            }
                        };

                        interstitialAd.setAdListener(listener);
                    } else {
                        interstitialAd.loadAd(adRequest);

                        AdListener listener = new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                }
                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                                shareVideoFile(packageName);
                                super.onAdFailedToLoad(i);
                            }

                            @Override
                            public void onAdClosed() {
                                shareVideoFile(packageName);
                            }
                        };

                        interstitialAd.setAdListener(listener);
                    }
                } else {
                    shareVideoFile(packageName);
                }
            } else {
                // Starting the download for this package lets the completed broadcast carry the
                // package, so sharing can follow automatically.
                if (hasWritePermission()) {
                    downloadWithAd(packageName);
                } else {
                    requestWritePermission();
                }
            }

        } else {
            showToast(R.string.whatsapp_error);
        }
    }

    /**
     * Shares only when currentFile is this video's file; if the names differ, nothing happens. The
     * content URI comes from the FileProvider authority in resources. setPackage limits resolution
     * to that one app, so a missing handler ends in ActivityNotFoundException and a toast.
     */
    private void shareVideoFile(String packageName) {
        if (DownloadService.fileName(video).equals(currentFile.getName())) {
            Intent sharingIntent = new Intent();
            sharingIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.setType("video/*");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.whatsapp_status_message));
            sharingIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(VideoDetailsActivity.this, getString(R.string.file_provider_authority), currentFile));
            sharingIntent.setPackage(packageName);
            try {
                startActivity(sharingIntent);
            } catch (ActivityNotFoundException ex) {
                showToast("No App Found, Please install it.");
            }
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which
     * becomes false.
     */
    public boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Shows the related-list spinner and hides the retry button while a request is in flight.
     */
    public void showLoader(int msg) {
        if (mProgressBarRelated != null)
            mProgressBarRelated.setVisibility(View.VISIBLE);
        mBtnErrorRetry.setVisibility(View.GONE);
    }

    public void hideLoader() {
        if (mProgressBarRelated != null)
            mProgressBarRelated.setVisibility(View.GONE);
    }

    /**
     * Used when offline: clears both spinners, reveals the related-list retry button and shows a
     * toast.
     */
    public void showError() {
        hideLoader();
        if (mLoader != null)
            mLoader.setVisibility(View.GONE);
        mBtnErrorRetry.setVisibility(View.VISIBLE);
        showToast(getString(R.string.no_connection));
    }

    /**
     * Clears both spinners and shows the message in a snackbar on the main layout.
     */
    public void showErrorMessage(int requestCode, String message) {
        hideLoader();
        if (mLoader != null)
            mLoader.setVisibility(View.GONE);
        showSnackbar(mADetailsLlMainView, message);
    }

    /**
     * Replaces the list contents with the response's videos. A null response, a null list or an
     * empty list leaves the list empty and shows the retry button. The layout manager and adapter
     * are set on every call, so a retry rebinds the same adapter and list object.
     */
    public void loadRelatedVideos(VideoResponse response) {
        hideLoader();
        mBtnErrorRetry.setVisibility(View.GONE);
        relatedVideos.clear();
        if (response != null) {
            if (response.getVideos() != null) {
                if (response.getVideos().size() != 0) {
                    relatedVideos.addAll(response.getVideos());
                } else {
                    mBtnErrorRetry.setVisibility(View.VISIBLE);
                }
            } else {
                mBtnErrorRetry.setVisibility(View.VISIBLE);
            }
        } else
            mBtnErrorRetry.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mADetailsRvRelatedList.setLayoutManager(layoutManager);
        mADetailsRvRelatedList.setNestedScrollingEnabled(false);

        // Change animations are turned off so updated rows are redrawn in place instead of
        // cross-fading. The cast expects the default animator.
        RecyclerView.ItemAnimator animator = mADetailsRvRelatedList.getItemAnimator();
        ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);

        mADetailsRvRelatedList.setAdapter(relatedAdapter);
        animateList(mADetailsRvRelatedList);
    }

    /**
     * Hides the full-screen loader shown by sendReport() and shows the server's message.
     */
    public void onReportResponse(BaseResponse response) {
        if (mLoader != null)
            mLoader.setVisibility(View.GONE);
        showToast(response.getMessage());
    }

    /**
     * Adds one to the shown and stored view count. For example, views "41" becomes the text "42
     * views" and the value "42". A non-numeric count fails at the first parse, so neither the text
     * nor the value changes.
     */
    public void onViewCountResponse(BaseResponse response) {
        try {
            mADetailsTxtCategoryAndViewCountDetails.setText(String.format("%d views", Integer.parseInt(video.getViews()) + 1));
            video.setViews(String.valueOf(Integer.parseInt(video.getViews()) + 1));
        } catch (NumberFormatException ex) {
            //ignore
        }
    }

    /**
     * Offline, shows the retry button and a toast without calling the server. Online, a successful
     * body fills the list. An unsuccessful body, a missing body or a transport failure ends in a
     * snackbar with the spinner hidden.
     */
    public void fetchRelatedVideos(RelatedVideosRequest request) {
        if (NetworkUtils.isConnected(TheVideoStatusApp.getInstance())) {
            showLoader(R.string.loading_msg);
            apiService.getRelatedVideos(request).enqueue(new Callback<VideoResponse>() {
                @Override
                public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                    if (response.body() != null) {
                        if (response.body().isSuccess()) {
                            loadRelatedVideos(response.body());
                        } else {
                            showErrorMessage(108, response.body().getMessage());
                        }
                    } else {
                        showErrorMessage(108, getString(R.string.error));
                    }
                }

                @Override
                public void onFailure(Call<VideoResponse> call, Throwable t) {
                    showErrorMessage(108, TheVideoStatusApp.getInstance().getString(R.string.service_error));
                }
            });
        } else {
            showError();
        }
    }

    /**
     * Shows the full-screen loader, which the success path and each error path hide again.
     * Offline, it falls back to showError().
     */
    public void sendReport(ReportRequest request) {
        if (NetworkUtils.isConnected(TheVideoStatusApp.getInstance())) {
            mLoader.setVisibility(View.VISIBLE);
            apiService.reportVideo(request).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    if (response.body() != null) {
                        if (response.body().isSuccess()) {
                            onReportResponse(response.body());
                        } else {
                            VideoDetailsActivity.this.showErrorMessage(109, response.body().getMessage());
                        }
                    } else {
                        VideoDetailsActivity.this.showErrorMessage(109, VideoDetailsActivity.this.getString(R.string.error));
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    showErrorMessage(109, TheVideoStatusApp.getInstance().getString(R.string.service_error));
                }
            });
        } else {
            showError();
        }
    }

    /**
     * Only a successful body raises the shown count; an unsuccessful body is dropped silently.
     * Offline, showError() is called, which also reveals the related-list retry button.
     */
    public void sendViewCount(ViewRequest request) {
        if (NetworkUtils.isConnected(TheVideoStatusApp.getInstance())) {
            apiService.postViewCount(request).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    if (response.body() != null) {
                        if (response.body().isSuccess()) {
                            onViewCountResponse(response.body());
                        }
                    } else {
                        showErrorMessage(110, getString(R.string.error));
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    showErrorMessage(110, TheVideoStatusApp.getInstance().getString(R.string.service_error));
                }
            });
        } else {
            showError();
        }
    }

    /**
     * Popup menu with item 1 for Report and item 2 for the privacy policy; the switch below
     * matches on these ids.
     */
    private void showMenu() {
        Menu menu = new MenuBuilder(this);
        menu.add(0, 1, 0, getString(R.string.report)).setIcon(R.drawable.ic_report);
        menu.add(0, 2, 0, getString(R.string.privacy)).setIcon(R.drawable.ic_privacy);
        new PopupMenuDialog.Builder(this)
                .setMenu(menu)
                .setListener(new MenuItemListener() {
                    @Override
                    public void onMenuItemSelected(PopupMenuDialog menuDialog, MenuItem item, Object token) {
                        switch (item.getItemId()) {
                            case 1:
                                // The reason array must hold at least three entries, because the
                                // loop below reads indexes 0 to 2.
                                String[] reasons = getResources().getStringArray(R.array.reason_array);
                                final MaterialDialog.Builder builder = new MaterialDialog.Builder(VideoDetailsActivity.this)
                                        .title("Report")
                                        .customView(R.layout.dialog_report_layout, true)
                                        .cancelable(false)
                                        .positiveText("OK")
                                        .negativeText("Cancel");
                                final MaterialDialog dialog = builder.build();
                                View view = dialog.getCustomView();

                                RadioGroup group = view.findViewById(R.id.radio_group);
                                final EditText reasonInput = view.findViewById(R.id.reason_other);

                                // Adds three radio buttons with ids 0, 1 and 2, using the same
                                // font as the rest of the screen.
                                for (int i = 0; i <= 2; i++) {
                                    RadioButton radioButton = new RadioButton(VideoDetailsActivity.this);
                                    radioButton.setId(i);
                                    radioButton.setTypeface(quicksandFont);
                                    radioButton.setText(reasons[i]);
                                    group.addView(radioButton);
                                }

                                dialog.show();

                                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction dialogActionPositive) {
                                        // The report needs both a chosen reason and non-blank
                                        // text. A missing choice shows a snackbar, and empty text
                                        // marks the field with an error, leaving the dialog open.
                                        int checkedRadioButtonId = group.getCheckedRadioButtonId();
                                        int videoId = video.getId();
                                        if (checkedRadioButtonId == -1) {
                                            showSnackbar(mADetailsLlMainView, getString(R.string.reason_error));
                                        } else if (isEmpty(reasonInput.getText().toString().trim())) {
                                            reasonInput.requestFocus();
                                            reasonInput.setError(getString(R.string.entry_error));
                                        } else {
                                            dialog.cancel();
                                            ReportRequest request = new ReportRequest();
                                            request.setMessage(reasonInput.getText().toString().trim());
                                            // The reason is sent as the checked button's label,
                                            // found through its index in the group.
                                            if (group.getCheckedRadioButtonId() != -1) {
                                                int id = group.getCheckedRadioButtonId();
                                                View radioButton = group.findViewById(id);
                                                int radioId = group.indexOfChild(radioButton);
                                                RadioButton btn = (RadioButton) group.getChildAt(radioId);
                                                String selection = (String) btn.getText();
                                                request.setReason(selection);
                                            }
                                            request.setVideoId(videoId);
                                            VideoDetailsActivity.this.sendReport(request);
                                        }
                                    }
                                });

                                builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction dialogAction) {
                                        dialog.cancel();
                                    }
                                });
                                break;
                            // Opens the privacy policy screen on top of this one.
                            case 2:
                                navigateTo(PrivacyPolicyActivity.class);
                                break;
                        }
                    }

                    @Override
                    public void onMenuOpened(PopupMenuDialog dialog, Object token) {

                    }

                    @Override
                    public void onMenuClosed(PopupMenuDialog dialog, Object token, int position) {

                    }
                })
                .show();
    }

    /**
     * Installs the media interface and the rotation listener. It then rebuilds downloadedNames
     * from the folder listing and points currentFile at this video's file if it is there.
     * super.onResume() comes last, after that state is rebuilt.
     */
    @Override
    public void onResume() {
        JZVideoPlayerStandard.setMediaInterface(new CustomMediaInterface());
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        downloadedNames.clear();
        if (downloadDir != null) {
            if (downloadDir.listFiles() != null) {
                File[] files = downloadDir.listFiles();
                for (int i = 0; i < files.length; i++) {
                    downloadedNames.add(files[i].getName());
                    if (DownloadService.fileName(video).equals(files[i].getName())) {
                        currentFile = new File(downloadDir, files[i].getName());
                    }
                }
            }
            // Sets the icon and flag from the listing. For example, with names [a, b, x] and
            // currentFile named x, a and b set the plain icon and x sets the downloaded icon and
            // stops. If x is absent, the last result is not-downloaded. An empty folder or a null
            // currentFile leaves both unchanged.
            for (int i = 0; i < downloadedNames.size(); i++) {
                if (currentFile != null && mADetailsIvDownloadVideoDetails != null) {
                    if (currentFile.getName().equals(downloadedNames.get(i))) {
                        mADetailsIvDownloadVideoDetails.setImageResource(R.drawable.ic_downloaded_video);
                        isDownloaded = true;
                        break;
                    } else {
                        mADetailsIvDownloadVideoDetails.setImageResource(R.drawable.ic_download_video);
                        isDownloaded = false;
                    }
                }
            }
        }
        super.onResume();
    }

    /**
     * Removes the progress receiver so it stops updating this screen's views after it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(progressReceiver);
    }

    /**
     * The file for the current video. It is set to the target path when a download starts and to
     * the found file in onResume, and every share and open action reads it. It stays null until
     * one of those assigns it.
     */
    private File currentFile;

    // the video ended: load the rewarded ad, shown by onRewardedVideoAdLoaded()
    public void onVideoCompleted() {
        // SplashActivity.videoId is passed as the rewarded ad unit id; the load is skipped when it
        // is empty.
        if (!SplashActivity.videoId.equals("")) {
            rewardedVideoAd.loadAd(SplashActivity.videoId, adRequest);
        }
    }

    /**
     * The other rewarded-ad callbacks are empty: no reward is granted and load failures are
     * silent.
     */
    @Override
    public void onRewarded(RewardItem reward) {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
