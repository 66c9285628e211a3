/*
 * Checks how the push service turns a payload into a notification. Each test launches the app,
 * sends JSON payloads through push, then reads every posted notification from the shadow
 * NotificationManager and follows each one's tap intent. A type 2 video payload gives a
 * notification with a large icon and a big picture, and tapping it opens that video's details. A
 * type 3 payload opens its URL. A payload with no type opens the main screen. A type 2 payload
 * that lacks its video fields posts nothing.
 */
package com.selvito.videostatus2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.selvito.videostatus2020.category.MainActivity;
import com.selvito.videostatus2020.videodetails.VideoDetailsActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void aVideoPushShowsANotificationWithItsPicturesWhoseTapOpensThatVideosDetails() throws Exception {
        AppHost.launch();
        // v_icon and v_image hold the pictures that the assertions below expect as the large icon
        // and the big picture.
        push("{\"type\":2,\"title\":\"New status\",\"message\":\"Watch it now\",\"v_id\":7,\"v_view\":\"42\",\"v_thumbnail\":\"/uploads/thumbs/7.jpg\","
                + "\"v_path\":\"/uploads/videos/7.mp4\",\"v_category\":\"Love\",\"v_title\":\"Love in the Rain\",\"v_size\":\"2 MB\",\"image\":\"\","
                + "\"v_icon\":\"http://statusclips.example/uploads/thumbs/7.jpg\",\"v_image\":\"http://statusclips.example/uploads/thumbs/7.jpg\"}");

        // push returns only after the service has stopped itself, so every notification it posts
        // is already listed here.
        List<Notification> shown = notifications();
        assertEquals(1, shown.size());
        assertNotNull(shown.get(0).getLargeIcon());
        assertNotNull(shown.get(0).extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals("New status", shadowOf(shown.get(0)).getContentTitle());
        assertEquals("Watch it now", shadowOf(shown.get(0)).getContentText());
        // The saved intent is what the PendingIntent would fire, so building the details screen
        // from it matches the user tapping the notification.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        VideoDetailsActivity details = Robolectric.buildActivity(VideoDetailsActivity.class, tap).setup().get();
        assertEquals("Love in the Rain", ((TextView) details.findViewById(R.id.txt_video_title)).getText().toString());
        // The view count from v_view, 42, is shown with its suffix as "42 views".
        assertEquals("42 views", ((TextView) details.findViewById(R.id.txt_category_and_view_count)).getText().toString());
    }

    @Test
    public void aLinkPushOpensItsUrlWithoutAPictureThatFailsOneWithoutTypeOpensTheMainScreenAndOneMissingAFieldShowsNothing() throws Exception {
        AppHost.launch();
        // v_image names a file the backend does not have, so the picture fails and the
        // notification is posted without one.
        push("{\"type\":3,\"title\":\"Offer\",\"message\":\"Open\",\"url\":\"https://sample.example/offer\",\"v_icon\":\"\","
                + "\"v_image\":\"http://statusclips.example/missing.jpg\"}");
        push("{\"title\":\"Hello\",\"message\":\"New videos\"}");
        push("{\"type\":2,\"title\":\"New status\",\"message\":\"Watch it now\",\"v_id\":7}");

        List<Notification> shown = notifications();
        // Three pushes give only two notifications, because the type 2 payload carrying nothing
        // but v_id posts none; index 0 is the link and index 1 the untyped one.
        assertEquals(2, shown.size());
        Intent link = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertNull(shown.get(0).extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals("https://sample.example/offer", link.getDataString());
        assertEquals(MainActivity.class.getName(), shadowOf(shown.get(1).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    // a push as it arrives: the push service is started with the payload in its intent and handles it on its worker thread
    private static void push(String payload) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationCustomize.class).putExtra("data", payload);
        // startCommand calls onStartCommand with start id 1; the service's work then runs off the
        // main thread, so the looper has to be run until it finishes.
        NotificationCustomize service = Robolectric.buildService(NotificationCustomize.class, intent).create().startCommand(0, 1).get();
        // Waiting for stopSelf rather than for a notification also ends the wait for payloads that
        // post none.
        AppHost.idleUntil(() -> shadowOf(service).isStoppedBySelf());
    }

    private static List<Notification> notifications() {
        // The shadow keeps every notification posted in this test's application, so earlier pushes
        // in the same test stay in the list.
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }
}
