/*
 * Runs one video download at a time on the IntentService worker thread and keeps static state that
 * the rest of the app can poll. A start request first marks the video as queued by its URL, on the
 * main thread. When its turn comes, the worker marks its id active, streams the response into a
 * partial file while broadcasting progress locally, then renames or deletes that file, clears both
 * marks, and broadcasts the final status. A static flag lets a caller stop the running download.
 */
package com.selvito.videostatus2020.videodetails.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.Formatter;

import com.selvito.videostatus2020.R;
import com.selvito.videostatus2020.TheVideoStatusApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import unnamed.VideoResponse;

/**
 * Downloads a video into external storage as {@code <app_name>/<title>_<id>.mp4} (see {@link #fileName}; a {@code .part}
 * file until it is complete), broadcasting
 * {@code message_progress}: the percent and size while it runs, then "Complete" or "Canceled".
 */
public class DownloadService extends IntentService {

    /** The ids of the videos being downloaded now. */
    public static final Set<String> activeDownloads = Collections.synchronizedSet(new HashSet<String>());
    /** The videos asked for and not finished yet, by their URL. */
    private static final Map<String, VideoResponse.Video> downloadMap = new ConcurrentHashMap<>();
    /**
     * Shared by all downloads and checked between chunks; volatile so that a cancel set from the
     * main thread is seen by the worker thread.
     */
    private static volatile boolean canceled;

    public DownloadService() {
        super("DownloadService");
    }

    public static boolean isDownloading(String videoId) {
        return activeDownloads.contains(videoId);
    }

    public static Map<String, VideoResponse.Video> getDownloadMap() {
        return downloadMap;
    }

    /**
     * Keyed by URL, so asking twice for the same video keeps one entry, the latest.
     */
    public static void updateQueue(VideoResponse.Video video) {
        downloadMap.put(urlOf(video), video);
    }

    public static boolean isQueued(VideoResponse.Video video) {
        return downloadMap.containsKey(urlOf(video));
    }

    public static void cancelDownload() {
        canceled = true;
    }

    /** The name a video is saved under in the app's folder: a slash in its title would name another folder. */
    public static String fileName(VideoResponse.Video video) {
        // For example, a title of "Love/Sad" with id 42 gives "Love_Sad_42.mp4"; a null title
        // becomes the text "null".
        return String.valueOf(video.getTitle()).replace('/', '_') + "_" + video.getId() + ".mp4";
    }

    private static String urlOf(VideoResponse.Video video) {
        return "http://statusclips.example" + video.getPath();
    }

    /**
     * Runs on the main thread as each request arrives, before its queued work, so isQueued is true
     * for a video while it waits behind other downloads.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getSerializableExtra("video_details") != null) {
            updateQueue((VideoResponse.Video) intent.getSerializableExtra("video_details"));
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || intent.getSerializableExtra("video_details") == null) {
            return;
        }
        VideoResponse.Video video = (VideoResponse.Video) intent.getSerializableExtra("video_details");
        String application = intent.getStringExtra("APPLICATION");
        String id = String.valueOf(video.getId());
        activeDownloads.add(id);
        // Reset for each download, so a cancel requested before this one started is forgotten and
        // the flag only stops the download running at the moment it is set.
        canceled = false;
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/" + getString(R.string.app_name));
        File file = new File(dir, fileName(video));
        // Data goes to a .part file first, so the final name appears only once the whole video has
        // been written.
        File part = new File(dir, file.getName() + ".part");
        String status = "Canceled";
        try {
            dir.mkdirs();
            status = download(video, part);
        } catch (IOException e) {
            // a failed download ends as a canceled one: the status stays "Canceled"
        } finally {
            // Any result but Complete, including a thrown exception, deletes the partial file;
            // both marks are cleared either way, so the video can be requested again.
            if (status.equals("Complete")) {
                part.renameTo(file);
            } else {
                part.delete();
            }
            activeDownloads.remove(id);
            downloadMap.remove(urlOf(video));
        }
        // The final broadcast carries the status and passes on the value of the request's
        // APPLICATION extra under the key Application.
        Intent done = progress(video, status);
        done.putExtra("Application", application);
        LocalBroadcastManager.getInstance(this).sendBroadcast(done);
    }

    /**
     * Returns Canceled, without throwing, for an unsuccessful HTTP status, a missing body or a
     * cancel seen between chunks; I/O errors propagate to onHandleIntent.
     */
    private String download(VideoResponse.Video video, File file) throws IOException {
        Request request = new Request.Builder().url(urlOf(video)).build();
        try (Response response = TheVideoStatusApp.getInstance().getHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return "Canceled";
            }
            long total = body.contentLength();
            // An unknown length (-1) is clamped to 0, so the size shown for such a response is
            // zero.
            String size = Formatter.formatFileSize(this, Math.max(total, 0));
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                // The cancel check comes before each chunk is written, so once a cancel is seen
                // nothing more reaches the partial file.
                for (int read; (read = in.read(buffer)) != -1; ) {
                    if (canceled) {
                        return "Canceled";
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    // For a 2,000,000-byte body the percent is 0 after 8,192 bytes and 1 once
                    // 20,000 bytes have arrived; with an unknown length it stays 0, so only one
                    // progress broadcast goes out.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // Broadcasts only when the whole percent changes, so a body matching its
                    // stated length sends at most 101 progress messages, however small the chunks.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        Intent progress = progress(video, "Downloading");
                        progress.putExtra("download", percent);
                        progress.putExtra("filesize", size);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(progress);
                    }
                }
            }
            return "Complete";
        }
    }

    /**
     * Every broadcast, progress or final, names the video by id and title, so a receiver can match
     * it to the video it shows.
     */
    private Intent progress(VideoResponse.Video video, String status) {
        Intent intent = new Intent("message_progress");
        intent.putExtra("v_id", video.getId());
        intent.putExtra("v_title", video.getTitle());
        intent.putExtra("status", status);
        return intent;
    }
}
