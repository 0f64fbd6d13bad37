package evvebex.com.phapp;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class phapp extends Application {
    public static ApiInterface apiService;
    public static SharedPreferences mSharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        // The same file that Utils caches into.
        mSharedPreferences = getSharedPreferences("ph", Context.MODE_PRIVATE);
        apiService = new Retrofit.Builder()
                .baseUrl(System.getProperty("phapp.api.url", getString(R.string.api_base_url)))
                .addConverterFactory(GsonConverterFactory.create())
                // Answers reach the screens on the main thread, on any VM.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(ApiInterface.class);
        // No library manifest is merged, so the SDKs' own init providers never run.
        if (FirebaseApp.getApps(this).isEmpty())
            FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                    .setApplicationId(getString(R.string.google_app_id))
                    .setApiKey(getString(R.string.google_api_key))
                    .setProjectId(getString(R.string.project_id))
                    .build());
        FacebookSdk.sdkInitialize(this);
    }
}
