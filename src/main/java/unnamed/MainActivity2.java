/*
 * Gives each screen that extends it the backend API service and an analytics instance, both
 * fetched in onCreate. It also holds shared helpers: toolbar setup with a back arrow, snackbar and
 * toast messages, keyboard hiding, list fade-in, navigation, an installed-app check, image loading
 * through one app-wide Picasso, and sharing a video file through a FileProvider URI.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selvito.videostatus2020.R;
import com.selvito.videostatus2020.TheVideoStatusApp;
import com.squareup.picasso.Picasso;

import java.io.File;

/** The base of every screen: the API service, analytics, and the helpers the screens share. */
public class MainActivity2 extends AppCompatActivity {

    /**
     * Null until onCreate runs, so subclasses must call super.onCreate before using them.
     */
    public ApiService apiService;
    public FirebaseAnalytics analytics;

    /**
     * Created lazily on first use and shared by every screen and by notifications.
     */
    private static Picasso picasso;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiService = TheVideoStatusApp.getInstance().getApiService();
        analytics = FirebaseAnalytics.getInstance(this);
    }

    public void setupToolbar(Toolbar toolbar, String title) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and acts like the back button;
        // subclasses that override this method should fall back to it.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * android.R.id.content is the root of the activity's own layout, so the snackbar shows over
     * whatever the screen holds.
     */
    public void showMessage(String message) {
        showSnackbar(findViewById(android.R.id.content), message);
    }

    public void showMessage(int messageRes) {
        showMessage(getString(messageRes));
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int messageRes) {
        showToast(getString(messageRes));
    }

    public void showSnackbar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The fade-in is applied to the list's children at its next layout pass.
     */
    public void animateList(RecyclerView list) {
        list.setLayoutAnimation(new LayoutAnimationController(AnimationUtils.loadAnimation(this, android.R.anim.fade_in)));
        list.scheduleLayoutAnimation();
    }

    public void navigateTo(Class<?> screen) {
        startActivity(new Intent(this, screen));
    }

    public boolean isAppInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which is the only way false is returned.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Synchronized because it is also called from the notification worker thread; building on the
     * application context keeps the shared instance from holding any one activity.
     */
    static synchronized Picasso picasso(Context context) {
        if (picasso == null) {
            picasso = new Picasso.Builder(context.getApplicationContext()).build();
        }
        return picasso;
    }

    public static void loadImage(Context context, ImageView view, String url, int placeholder, int error) {
        picasso(context).load(url).placeholder(placeholder).error(error).into(view);
    }

    /**
     * If no app handles the intent for that package, the ActivityNotFoundException is caught and a
     * toast is shown instead.
     */
    public void sendToWhatsapp(String path) {
        Intent intent = shareIntent(new File(path));
        intent.setPackage("com.whatsapp");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast(R.string.whatsapp_error);
        }
    }

    public void shareFile(File file) {
        startActivity(Intent.createChooser(shareIntent(file), getString(R.string.share_video)));
    }

    private Intent shareIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.whatsapp_status_message));
        // The file is exposed as a content URI under the app's FileProvider authority rather than
        // as a path, and the read grant below lets the receiving app open it.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
