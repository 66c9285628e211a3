// Stand-in for OneSignal 3.x (com.onesignal:OneSignal): the OneSignal entry class. There is no push
// service: as the service would, init gives this install a user id (a random UUID, kept in the
// stand-in's own preferences for later starts), which idsAvailable reports.
package com.onesignal;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class OneSignal {

    private static Context context;
    private static String userId;

    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    public static Builder startInit(Context context) {
        OneSignal.context = context.getApplicationContext();
        return new Builder();
    }

    public static void idsAvailable(final IdsAvailableHandler handler) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The registration id is always null here; OneSignal passes the push token once
                // registered.
                handler.idsAvailable(userId, null);
            }
        });
    }

    public static void cancelNotification(int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(id);
    }

    public static class Builder {

        /**
         * These settings are ignored in this stub.
         */
        public Builder autoPromptLocation(boolean autoPromptLocation) {
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        public void init() {
            SharedPreferences preferences = context.getSharedPreferences("push_client", Context.MODE_PRIVATE);
            userId = preferences.getString("user_id", null);
            if (userId == null) {
                userId = UUID.randomUUID().toString();
                preferences.edit().putString("user_id", userId).apply();
            }
        }
    }
}
