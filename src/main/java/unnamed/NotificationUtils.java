/*
 * Builds and posts a notification for each push message. It fetches the message's images
 * synchronously through the shared Picasso before posting, so it must run off the main thread.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.selvito.videostatus2020.R;

import java.io.IOException;

/**
 * Shows a push message as a notification that opens the given intent when tapped, with the icon and
 * the picture (the image, or else the video's image) that load. Runs on the push's worker thread.
 */
public class NotificationUtils {

    private static final String CHANNEL_ID = "video_status";
    /**
     * Incremented for every notification, so each one is posted under a new id and none replaces
     * an earlier one; it starts again at 100 whenever the process starts.
     */
    private static int notificationId = 100;

    private final Context context;

    public NotificationUtils(Context context) {
        this.context = context;
    }

    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent,
                                        String imageUrl, String iconUrl, String videoImage) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0 on; creating the same id again is harmless, so
        // doing it on every call is enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = notificationId++;
        // The notification id doubles as the request code, which keeps each tap intent separate;
        // with a shared code, FLAG_UPDATE_CURRENT would overwrite the extras of earlier
        // notifications.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        Bitmap icon = load(iconUrl);
        if (icon != null) {
            builder.setLargeIcon(icon);
        }
        // The message's own image is preferred; the video image is tried only when that one is
        // missing or fails to load.
        Bitmap picture = load(imageUrl);
        if (picture == null) {
            picture = load(videoImage);
        }
        if (picture != null) {
            // A picture replaces the long-text style set above, and the message moves to the
            // summary line.
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(picture).setSummaryText(message));
        }
        manager.notify(id, builder.build());
    }

    /**
     * Returns null for a missing URL or a failed load, so the notification is still posted without
     * that image.
     */
    private Bitmap load(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        try {
            return MainActivity2.picasso(context).load(url).get();
        } catch (IOException e) {
            return null;
        }
    }
}
