/*
 * Full-screen launch screen that opens the main screen and, along the way, fetches ad unit ids and
 * registers the device with the backend. onCreate starts fetchAdIds. If storage write permission
 * is already granted, it waits three seconds before opening MainActivity; otherwise it requests
 * the permission and opens MainActivity from onRequestPermissionsResult once granted. onResume
 * asks OneSignal for the user id, saves it in preferences and sends it with ANDROID_ID through
 * registerDevice. Failures show an indefinite snackbar whose retry action depends on the code: 112
 * refetches ad ids and anything else re-registers.
 */
package com.selvito.videostatus2020;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvito.videostatus2020.category.MainActivity;
import com.onesignal.OneSignal;

import unnamed.AdIdsResponse;
import retrofit2.Call;
import retrofit2.Callback;
import unnamed.MainActivity2;
import unnamed.NetworkUtils;
import unnamed.PreferenceUtils;
import unnamed.RegisterRequest;
import unnamed.RegisterResponse;
import retrofit2.Response;

public class SplashActivity extends MainActivity2 {

    @BindView(R.id.aSplash_rlMainView)
    RelativeLayout mASplashRlMainView;

    /**
     * OneSignal user id from the latest idsAvailable callback.
     */
    private String registerId;
    /**
     * Created while the activity is constructed on the main thread, so the delayed navigation runs
     * there.
     */
    private final Handler handler = new Handler();

    /**
     * These defaults stay until fetchAdIds succeeds, and each one is replaced only if the response
     * has an entry with the matching name.
     */
    public static String bannerId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String interstitialId = "";
    public static String videoId = "";

    @Override
    @SuppressLint("HardwareIds")
    public void onCreate(Bundle savedInstanceState) {
        // The title feature must be requested before content is added, so this call precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        ButterKnife.bind(this);

        // Asynchronous; the navigation below does not wait for it.
        fetchAdIds();

        if (hasStoragePermission()) {
            handler.postDelayed(new Runnable() {
                public void run() {
                    Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                    // finish removes the splash screen, so Back from the main screen does not
                    // return to it.
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mainIntent);
                    finish();
                }
            }, 3000);
        } else {
            requestStoragePermission();
        }
    }

    public void fetchAdIds() {
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            apiService.getAdIds().enqueue(new Callback<AdIdsResponse>() {
                @Override
                public void onResponse(Call<AdIdsResponse> call, Response<AdIdsResponse> response) {

                    // Retrofit leaves the body null for non-2xx responses, which are reported as a
                    // server error.
                    if (response.body() != null) {
                        if (response.body().isSuccess()) {
                            // Entries with unknown names are ignored, and if a name repeats, the
                            // last entry wins.
                            for (int i = 0; i < response.body().getData().size(); i++) {
                                if (response.body().getData().get(i).getName().equals("banner_id"))
                                    bannerId = response.body().getData().get(i).getValue();
                                else if (response.body().getData().get(i).getName().equals("interstitial_id"))
                                    interstitialId = response.body().getData().get(i).getValue();
                                else if (response.body().getData().get(i).getName().equals("video_id"))
                                    videoId = response.body().getData().get(i).getValue();
                            }
                        } else {
                            // Code 112 makes the snackbar's retry call fetchAdIds again.
                            showErrorSnackbar(112, response.body().getMessage());
                        }
                    } else {
                        showErrorSnackbar(112, getString(R.string.server_error));
                    }
                }

                @Override
                public void onFailure(Call<AdIdsResponse> call, Throwable t) {
                    showErrorSnackbar(112, TheVideoStatusApp.getInstance().getString(R.string.error_msg_list_ad));
                }
            });
        } else {
            // When offline, the generic snackbar's retry re-registers the device rather than
            // refetching ad ids.
            showRetrySnackbar();
        }
    }

    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    // Request storage permission
    private void requestStoragePermission() {
        // Request code 50 must match the check in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 50);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 50) {
            // grantResults is empty when the request is interrupted; that case and denial both
            // leave the user on the splash screen with a message. A grant opens MainActivity at
            // once, without the three-second delay.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);
                finish();
            } else {
                showMessage(getString(R.string.no_storage_permission));
            }
        }
    }

    /**
     * Sends the OneSignal id and the device's ANDROID_ID; success is silent, and every failure
     * uses code 111 so that retry repeats the registration.
     */
    public void registerDevice(RegisterRequest aData) {
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            apiService.registerDevice(aData).enqueue(new Callback<RegisterResponse>() {
                @Override
                public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                    if (response.body() != null) {
                        if (!response.body().isSuccess())
                            showErrorSnackbar(111, response.body().getMessage());
                    } else {
                        showErrorSnackbar(111, getString(R.string.server_error));
                    }
                }

                @Override
                public void onFailure(Call<RegisterResponse> call, Throwable t) {
                    showErrorSnackbar(111, TheVideoStatusApp.getInstance().getString(R.string.error_msg_list_ad));
                }
            });
        } else {
            showRetrySnackbar();
        }
    }

    public void showRetrySnackbar() {
        Snackbar snackbar = Snackbar.make(mASplashRlMainView, R.string.something_went_wrong, Snackbar.LENGTH_INDEFINITE)
                .setAction("RETRY", new View.OnClickListener() {
                    @SuppressLint("HardwareIds")
                    @Override
                    public void onClick(View view) {
                        // Reads the id that onResume saved, or the supplied default when none has
                        // been saved yet.
                        registerDevice(new RegisterRequest(PreferenceUtils.getString(getApplicationContext(), "register_id", "register_fid", ""),
                                Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)));
                    }
                });
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.show();
    }

    public void showErrorSnackbar(final int type, String msg) {
        Snackbar snackbar = Snackbar.make(mASplashRlMainView, msg, Snackbar.LENGTH_INDEFINITE)
                .setAction("RETRY", new View.OnClickListener() {
                    @SuppressLint("HardwareIds")
                    @Override
                    public void onClick(View view) {
                        // Only 112 refetches ad ids; 111 and any other code re-register.
                        if (type == 112) {
                            fetchAdIds();
                        } else {
                            registerDevice(new RegisterRequest(PreferenceUtils.getString(getApplicationContext(), "register_id", "register_fid", ""),
                                    Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)));
                        }
                    }
                });
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.show();
    }

    @Override
    @SuppressLint("HardwareIds")
    public void onResume() {
        super.onResume();
        // Runs on every resume, including after the permission dialog closes, so registration may
        // be sent more than once.
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                // Without a user id, nothing is saved or sent.
                if (userId != null) {
                    registerId = userId;
                    PreferenceUtils.setString(getApplicationContext(), "register_id", "register_fid", userId);
                    // Only a non-empty id is registered.
                    if (!registerId.equals("") && registerId != null) {

                        registerDevice(new RegisterRequest(registerId,
                                Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)));
                    }
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        // the main screen opens from the splash, not after it was left
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
