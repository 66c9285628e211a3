/*
 * Replaces OneSignal's default notification with one built from the payload's additional data.
 * onNotificationProcessing installs an extender that runs handleDataMessage while
 * displayNotification builds, then cancels the notification OneSignal displayed and returns true.
 * handleDataMessage picks the tap target by the type field: 2 opens the video details screen with
 * a video object built from the payload, 3 opens the payload's URL, and an absent or zero type
 * opens the main screen. showNotification then hands the result to NotificationUtils.
 */
package com.selvito.videostatus2020;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.selvito.videostatus2020.category.MainActivity;
import com.selvito.videostatus2020.videodetails.VideoDetailsActivity;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;
import com.onesignal.OneSignal;

import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NotificationUtils;
import unnamed.VideoResponse;

public class NotificationCustomize extends NotificationExtenderService {

    private static final String TAG = NotificationCustomize.class.getSimpleName();

    /**
     * Image URL of the message handled last; it is overwritten by each message of type 2 or 3.
     */
    String imageUrl;

    @Override
    public boolean onNotificationProcessing(OSNotificationReceivedResult osNotificationReceivedResult) {

        final JSONObject data = osNotificationReceivedResult.payload.additionalData;

        NotificationExtenderService.OverrideSettings overrideSettings = new NotificationExtenderService.OverrideSettings();
        overrideSettings.extender = new NotificationCompat.Extender() {
            @Override
            public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
                try {
                    // Exceptions are also caught here so a bad payload cannot break the
                    // notification build step.
                    handleDataMessage(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
        // Takes the id of the notification that OneSignal just displayed and cancels it, since
        // handleDataMessage posts its own.
        OneSignal.cancelNotification(displayNotification(overrideSettings).androidNotificationId);
        return true;
    }

    //This method handles the data message payload delivered from OneSignal
    private void handleDataMessage(JSONObject data) {
        // Stays 0 when the payload has no type key, which selects the main screen branch.
        int type = 0;
        Intent intent = null;

        try {

            if (data.has("type")) {
                type = data.getInt("type");
            }

            if (type != 0) {

                // Nonzero types other than 2 and 3 match no case, so no notification is shown.
                switch (type) {

                    // Every v_ key and image must be present: getString throws JSONException for a
                    // missing key, which is logged below, and then no notification is shown.
                    case 2:
                        intent = new Intent(getApplicationContext(), VideoDetailsActivity.class);
                        VideoResponse.Video video = new VideoResponse.Video();
                        video.setId(data.getInt("v_id"));
                        video.setViews(data.getString("v_view"));
                        video.setThumbnail(data.getString("v_thumbnail"));
                        video.setPath(data.getString("v_path"));
                        video.setCategory(data.getString("v_category"));
                        video.setTitle(data.getString("v_title"));
                        video.setSize(data.getString("v_size"));
                        imageUrl = data.getString("image");
                        intent.putExtra("noti_video_data", video);
                        showNotification(getApplicationContext(), data.getString("title"), data.getString("message"), "", imageUrl, data.getString("v_icon"), data.getString("v_image"), intent);
                        break;

                    case 3:
                        // Opens the URL with whatever app handles it; unlike type 2 the image key
                        // is optional, and optString does not throw when it is absent.
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(data.getString("url")));
                        imageUrl = data.optString("image");
                        showNotification(getApplicationContext(), data.getString("title"), data.getString("message"), "", imageUrl, data.getString("v_icon"), data.getString("v_image"), intent);
                        break;
                }

            } else {
                // Also reached when the type key is absent; title and message are still required.
                intent = new Intent(getApplicationContext(), MainActivity.class);
                showNotification(getApplicationContext(), data.getString("title"), data.getString("message"), "", "", "", "", intent);
            }


        } catch (JSONException e) {
            Log.d(TAG, "handleDataMessage: " + e.getMessage());
        } catch (Exception ex) {
            Log.d(TAG, "handleDataMessage: " + ex.getMessage());
        }
    }

    private void showNotification(Context con, String title, String message, String timeStamp, String imageUrl, String video_icon, String video_image, Intent intent) throws ExecutionException, InterruptedException {

        NotificationUtils config = new NotificationUtils(con);

        // SINGLE_TOP reuses the target if it is already on top, and CLEAR_TOP removes activities
        // above an existing instance instead of stacking a duplicate.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        config.showNotificationMessage(title, message, timeStamp, intent, imageUrl, video_icon, video_image);
    }
}
