// Stand-in for OneSignal 3.x (com.onesignal:OneSignal): NotificationExtenderService, the service
// that lets the app handle a push. The push comes in the starting intent: extra "data" holds the
// payload as a JSON string.
package com.onesignal;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NotificationExtenderService extends IntentService {

    private static final String CHANNEL_ID = "push";
    private static final AtomicInteger nextNotificationId = new AtomicInteger(1);

    private OSNotificationReceivedResult current;

    public NotificationExtenderService() {
        super("NotificationExtenderService");
    }

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult result);

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || intent.getStringExtra("data") == null) {
            return;
        }
        OSNotificationReceivedResult result = new OSNotificationReceivedResult();
        try {
            result.payload.additionalData = new JSONObject(intent.getStringExtra("data"));
        } catch (JSONException e) {
            return;
        }
        current = result;
        // The return value is ignored; in OneSignal false makes the SDK show the notification
        // itself, while here only displayNotification shows one.
        onNotificationProcessing(result);
    }

    protected DisplayedResult displayNotification(OverrideSettings settings) {
        DisplayedResult displayed = new DisplayedResult();
        displayed.androidNotificationId = nextNotificationId.getAndIncrement();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info);
        JSONObject data = current != null ? current.payload.additionalData : null;
        if (data != null) {
            // Title and text are read from keys of the additional data, not from the push's own
            // title and body as in OneSignal.
            if (data.has("title")) {
                builder.setContentTitle(data.optString("title"));
            }
            if (data.has("message")) {
                builder.setContentText(data.optString("message"));
            }
        }
        if (settings.extender != null) {
            builder = settings.extender.extend(builder);
        }
        if (builder != null) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(
                        new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            }
            manager.notify(displayed.androidNotificationId, builder.build());
        }
        return displayed;
    }

    public static class OverrideSettings {
        public NotificationCompat.Extender extender;
    }

    public static class DisplayedResult {
        public int androidNotificationId;
    }
}
