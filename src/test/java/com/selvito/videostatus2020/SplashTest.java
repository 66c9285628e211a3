/*
 * Checks the launcher's splash screen against the backend. The first test checks that the splash
 * fetches the three ad unit ids and asks for storage permission, and that it hands over to the
 * main screen only once permission is granted. The second checks that the start registers the
 * saved push id once. It also checks that, offline, a second splash shows an error snackbar whose
 * action registers again once the network is back. Registrations are counted on the server,
 * filtered by the id read from preferences.
 */
package com.selvito.videostatus2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import backend.StatusClipsServer;

import com.selvito.videostatus2020.category.MainActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import unnamed.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void theSplashFetchesTheAdIdsAndWithoutStoragePermissionAsksAndGoesOnOnlyWhenGranted() throws Exception {
        StatusClipsServer.start();
        AppHost.newProcess();
        // The ids are static and may still hold values from an earlier test in this JVM, so they
        // are blanked and the wait below ends only when this splash has fetched them.
        SplashActivity.bannerId = SplashActivity.interstitialId = SplashActivity.videoId = "";
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Only videoId is polled; the assertion that follows expects the other two ids to be set
        // by then as well.
        AppHost.idleUntil(() -> !SplashActivity.videoId.isEmpty());
        assertEquals(List.of("ca-app-pub-3940256099942544/6300978111", "ca-app-pub-3940256099942544/1033173712", "ca-app-pub-3940256099942544/5224354917"),
                List.of(SplashActivity.bannerId, SplashActivity.interstitialId, SplashActivity.videoId));

        // Unlike AppHost.launch, this start grants no storage permission, so the splash has to
        // request it.
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.WRITE_EXTERNAL_STORAGE), List.of(asked.requestedPermissions));
        // Four seconds of looper time passes, more than the three AppHost gives the splash before
        // taking the next screen, so a handover made without permission would show up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        shadowOf(splash).getNextStartedActivity(); // the system's permission dialog

        // A denial shows the no_storage_permission snackbar and starts no screen.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(splash.getString(R.string.no_storage_permission), snackbarText(splash));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // No idle follows, so the start and finish checks pass only if the grant hands over within
        // this call.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theStartRegistersThePushIdItSavedAndOfflineTheSnackbarsRetryRegistersAgain() throws Exception {
        AppHost.launch();
        // The id is read through PreferenceUtils with an empty default, so a missing id fails the
        // length check.
        String id = PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "register_id", "register_fid", "");
        assertEquals(36, id.length());
        // Registration is answered off the main thread, so the count is polled until this launch's
        // single registration arrives.
        AppHost.idleUntil(() -> registrations(id) == 1);

        // Going offline returns the connected network, which is put back before the retry.
        NetworkInfo online = AppHost.setNetwork(null);
        // A second splash in the same run starts offline, so its start fails and shows
        // something_went_wrong.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(splash.getString(R.string.something_went_wrong), snackbarText(splash));

        AppHost.setNetwork(online);
        // The snackbar's action is the retry; with the network back it registers the same id a
        // second time.
        splash.findViewById(android.support.design.R.id.snackbar_action).performClick();
        AppHost.idleUntil(() -> registrations(id) == 2);
    }

    private static long registrations(String registerId) {
        // Only registrations carrying this id are counted, so those with other ids do not disturb
        // the expected counts of 1 and 2.
        return StatusClipsServer.registrations().stream().filter(r -> r.get("registerId").getAsString().equals(registerId)).count();
    }

    private static String snackbarText(SplashActivity splash) {
        // Null when no snackbar is showing, so a caller can compare the result with null.
        TextView text = splash.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
