/*
 * Keeps app-wide state. onCreate stores the application context and initialises DownloadDb, and
 * the static helpers need both. Objects are saved per class as Gson JSON in one private
 * SharedPreferences file, with a HashMap in front so a class is parsed once per process until it
 * is dropped. The login and subscription checks read the stored AppUser through that cache, the
 * getters read FirebaseRemoteConfig values under the KEY_ constants, and two helpers pass a local
 * file to other apps.
 */
package com.talvatec.govjob;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.talvatec.govjob.db.DownloadDb;
import com.talvatec.govjob.models.userdata.AppUser;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class App extends Application {
    public static final String KEY_API_KEY_HEADER = "bdalljob";
    public static final String KEY_API_KEY = "bdalljob_api_key";
    public static final String KEY_APP_VERSION = "bdalljob_app_version";
    public static final String KEY_REWARD_AMOUNT = "bdalljob_reward_point";
    public static final String KEY_REWARD_COST = "bdalljob_decline_point";
    public static final String KEY_INTERSTITIAL_AD_ID = "interstitial_ad_id";
    public static final String KEY_SUBSCRIPTION_URL = "bdalljob_subscription_url";
    public static final String KEY_DOWNLOAD_PAYWALL_URL = "bdalljob_download_paywall_url";
    public static final String BASE_URL = "https://jobportal.example";
    public static final String WEB_TEST_URL = BASE_URL+"/test-center";
    /**
     * Set in onCreate, so helpers that use preferences or system services throw a
     * NullPointerException if called before it.
     */
    private static Context appContext;
    /**
     * Maps a class name to its last saved or loaded instance. Callers get the same reference, so
     * changing a returned object changes what later get calls see, even without save.
     */
    private static Map<String, Object> cache = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        DownloadDb.init(getApplicationContext());
    }
    /**
     * Uses the runtime class name as the key, so a saved subclass instance is not found by get
     * with its parent class. apply writes to disk asynchronously.
     */
    public static <T> void save(T object){
        cache.put(object.getClass().getName(), object);
        getPreferences().edit().putString(object.getClass().getName(), new Gson().toJson(object)).apply();
    }
    public static <T> void drop(T object){
        cache.remove(object.getClass().getName());
        getPreferences().edit().remove(object.getClass().getName()).apply();
    }
    /**
     * Tries the cache first, then parses the stored JSON and caches the result. Returns null when
     * nothing was saved for that class or it was dropped.
     */
    public static <T> T get(Class<T> clz){
        T object = (T)cache.get(clz.getName());
        if(object == null){
            String jsonData = getPreferences().getString(clz.getName(),null);
            if(jsonData == null){
                return null;
            }
            object = new Gson().fromJson(jsonData, clz);
            cache.put(clz.getName(), object);
        }
        return object;
    }
    public static <T> T get(Class<T> clz, T defaultObject){
        T object = get(clz);
        if (object == null){
            return defaultObject;
        }
        return object;
    }
    /**
     * True only when a stored AppUser exists and reports a subscription.
     */
    public static boolean isUserSubscribed(){
        AppUser user = App.get(AppUser.class);
        return (user != null && user.isSubscribe());
    }

    public static boolean hasLoggedInUser() {
        return App.get(AppUser.class)!=null;
    }

    public static SharedPreferences getPreferences() {
        return appContext.getSharedPreferences(App.class.getName(), Context.MODE_PRIVATE);
    }

    public static String getApiKey() {
        return FirebaseRemoteConfig.getInstance().getString(KEY_API_KEY);
    }
    /**
     * The remote long is narrowed to int, so values outside the int range wrap.
     */
    public static int getAppVersion(){
        return (int) FirebaseRemoteConfig.getInstance().getLong(KEY_APP_VERSION);
    }
    public static int getRewardAmount(){
        return (int) FirebaseRemoteConfig.getInstance().getLong(KEY_REWARD_AMOUNT);
    }
    public static int getRewardCost(){
        return (int) FirebaseRemoteConfig.getInstance().getLong(KEY_REWARD_COST);
    }
    public static String getInterstitialAdId(){
        return FirebaseRemoteConfig.getInstance().getString(KEY_INTERSTITIAL_AD_ID);
    }

    public static String getSubUrl(){
        return FirebaseRemoteConfig.getInstance().getString(KEY_SUBSCRIPTION_URL);
    }
    public static String getDownloadPaywallUrl(){
        return FirebaseRemoteConfig.getInstance().getString(KEY_DOWNLOAD_PAYWALL_URL);
    }

    /**
     * Returns false both when there is no active network and when it is not connected.
     */
    public static boolean isOnline() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * From Android N a content URI comes from the FileProvider with authority package name plus
     * ".provider", and read permission is granted. Older versions pass the plain file URI.
     */
    public static void openFile(Context context, String urlPath, String type) {
        File file = new File(urlPath);
        Uri uri = Uri.fromFile(file);
        Intent openIntent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
            openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            openIntent.setDataAndType(contentUri, type);
        } else {
            openIntent.setDataAndType(uri, type);
        }
        context.startActivity(Intent.createChooser(openIntent, "Share the file"));
    }
    /**
     * Makes the same URI choice as openFile, but puts the file in EXTRA_STREAM of a send intent
     * with the given MIME type.
     */
    public static void shareFile(Context context, String urlPath, String type) {
        File file = new File(urlPath);
        Uri uri = Uri.fromFile(file);
        Intent shareFileIntent = new Intent(Intent.ACTION_SEND);
        shareFileIntent.setType(type);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
            shareFileIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            shareFileIntent.putExtra(Intent.EXTRA_STREAM, uri);
        }

        context.startActivity(Intent.createChooser(shareFileIntent, "Share the file"));
    }
}
