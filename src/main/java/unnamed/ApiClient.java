/*
 * Supplies the Retrofit ApiService used for backend calls. getService returns the one
 * TheVideoStatusApp hands out, while Builder.build creates one on BASE_URL with the app's OkHttp
 * client and Gson for JSON bodies, so TheVideoStatusApp must already exist when either is called.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.selvito.videostatus2020.TheVideoStatusApp;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Builds the app's one Retrofit service on the backend's base URL. */
public class ApiClient {

    public static final String BASE_URL = "http://statusclips.example/";

    public static ApiService getService() {
        return TheVideoStatusApp.getInstance().getApiService();
    }

    public static class Builder {

        public ApiService build() {
            return new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(TheVideoStatusApp.getInstance().getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        // answers reach the screens on the main thread
                        private final Handler handler = new Handler(Looper.getMainLooper());

                        @Override
                        public void execute(Runnable command) {
                            // Posting queues the callback behind the main thread's pending work,
                            // even when the call was made from the main thread.
                            handler.post(command);
                        }
                    })
                    .build()
                    .create(ApiService.class);
        }
    }
}
