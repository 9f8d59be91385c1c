/*
 * Builds one shared Retrofit client for the job server and exposes its HTTP endpoints through the
 * Gateway interface. The first call to getGateway creates the WebApi singleton. That singleton
 * builds the OkHttp client, with timeouts, body logging and an API-key header on every request,
 * and then builds Retrofit over the root URL. The resulting Gateway proxy is cached in a static
 * field. Endpoints that take an Authorization header are meant to receive constructToken's value,
 * and SimpleCallbackAdapter folds Retrofit's two callbacks into one ISimpleCallback call that
 * carries either a response with a body or an error.
 */
package com.talvatec.govjob.api;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvatec.govjob.App;
import com.talvatec.govjob.models.JobCircularListResponse;
import com.talvatec.govjob.models.JobCircularResponse;
import com.talvatec.govjob.models.MicroCategoryResponse;
import com.talvatec.govjob.models.dto.ExamCategoryListResponse;
import com.talvatec.govjob.models.dto.GoogleSignInRequest;
import com.talvatec.govjob.models.dto.GoogleSignInResult;
import com.talvatec.govjob.models.dto.InternalAdResponse;
import com.talvatec.govjob.models.dto.JobBookmarkResponse;
import com.talvatec.govjob.models.dto.JobQualificationListResponse;
import com.talvatec.govjob.models.dto.OnBoardRequest;
import com.talvatec.govjob.models.dto.OnBoardResponse;
import com.talvatec.govjob.models.dto.RewardPointUpdateRequest;
import com.talvatec.govjob.models.dto.UserDetailResponse;
import com.talvatec.govjob.models.userdata.AppUser;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class WebApi {
    /**
     * Both statics are filled on first use and then kept for the life of the process, so every
     * caller shares the same client and the same Gateway proxy.
     */
    private static WebApi instance;
    private static Gateway gateway;
    /**
     * Built at most once per WebApi instance, so anything read while building it, such as the root
     * URL, only matters on the first build.
     */
    private Retrofit retrofit;
    private OkHttpClient okHttpClient;
    /**
     * In seconds, applied separately to connect, read and write, so one slow request can take
     * longer than 60 seconds in total.
     */
    private static final int REQUEST_TIMEOUT = 60;

    /**
     * App.getApiKey() is called for each request rather than once, so a key that changes takes
     * effect on the next call.
     */
    public Interceptor getCustomInterceptor() {
        return chain -> {
            Request request = chain.request().newBuilder().addHeader(App.KEY_API_KEY_HEADER, App.getApiKey()).build();
            return chain.proceed(request);
        };
    }

    public static WebApi getInstance() {
        if (instance == null) instance = new WebApi();
        return instance;
    }

    /**
     * The OkHttp client must exist first because Retrofit is handed it here; JSON request and
     * response bodies are mapped with Gson.
     */
    public Retrofit getRetrofitInstance() {
        if (okHttpClient == null) initOkHttp();
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(getRootUrl())
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    private void initOkHttp() {
        OkHttpClient.Builder httpClient = new OkHttpClient().newBuilder()
                .connectTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS);

        // BODY level writes full headers and bodies to the log, with the Authorization value
        // masked; interceptors run in the order they were added, so the logger sees each request
        // before the API-key header is attached.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        interceptor.redactHeader("Authorization");
        httpClient.addInterceptor(interceptor);
        Interceptor customInterceptor = getCustomInterceptor();
        if (customInterceptor != null) {
            httpClient.addInterceptor(customInterceptor);
        }
        okHttpClient = httpClient.build();
    }

    public static String constructToken() {
        String token = null;
        AppUser user = App.get(AppUser.class);
        if (user != null) token = String.format("Token %s", user.getToken());
        return token;
    }

    private static final String TAG = WebApi.class.getSimpleName();

    /**
     * Adapts a Retrofit Callback so that the listener receives exactly one non-null argument,
     * either the response or the error.
     */
    public static class SimpleCallbackAdapter<T> implements Callback<T> {
        public final ISimpleCallback<T> listener;

        public SimpleCallbackAdapter(ISimpleCallback<T> listener) {
            this.listener = listener;
        }

        @Override
        public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
            Log.e(TAG, "response received: " + call.request().url());
            // Retrofit gives a null body for non-2xx responses and for empty ones, so those reach
            // the listener as a NullPointerException instead of a response.
            if (response.body() == null) {
                listener.onResponse(null, new NullPointerException("response.body is invalid"));
            } else {
                listener.onResponse(response, null);
            }

        }

        @Override
        public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
            // Reached for network errors and for bodies that Gson cannot convert; the throwable is
            // passed on unchanged.
            Log.e(TAG, "response failed: " + call.request().url());
            listener.onResponse(null, t);
        }
    }

    public interface ISimpleCallback<T> {
        void onResponse(@Nullable Response<T> response, @Nullable Throwable t);
    }

    /**
     * The first call triggers the whole chain: singleton, OkHttp client, Retrofit, then the proxy.
     */
    public static Gateway getGateway() {
        if (gateway == null) gateway = getInstance().getRetrofitInstance().create(Gateway.class);
        return gateway;
    }

    /**
     * The "govjob.server" system property overrides App.BASE_URL, but it is read only when
     * Retrofit is first built.
     */
    public String getRootUrl() {
        return System.getProperty("govjob.server", App.BASE_URL);
    }

    public interface Gateway {
        @GET("/")
        Call<ResponseBody> index();

        @GET("/api/jobs/v2/micro-category")
        Call<MicroCategoryResponse> getCategories();

        @GET("/api/jobs/v2/job-qualification")
        Call<JobQualificationListResponse> getJobQualifications();

        /**
         * For example, getJobs("a", "b", 3, 2) requests /api/jobs/v2/content/a/b/3?next_page=2.
         */
        @GET("/api/jobs/v2/content/{type}/{slug}/{id}")
        Call<JobCircularListResponse> getJobs(@Path("type") String type, @Path("slug") String slug, @Path("id") int id, @Query("next_page") int nextPage);

        @GET("/api/jobs/v2/jobs/{id}")
        Call<JobCircularResponse> getJobDetail(@Path("id") int id);

        @PUT("/accounts/reward-point/{userId}")
        Call<ResponseBody> changeUserRewardPoint(@Body RewardPointUpdateRequest request, @Path("userId") int id, @Header("Authorization") String token);

        @GET("/accounts/user-detail/{userId}")
        Call<UserDetailResponse> getUser(@Path("userId") int userId, @Header("Authorization") String token);

        @GET("/api/jobs/v2/exam-category")
        Call<ExamCategoryListResponse> getExamCategories();

        @GET("/api/jobs/v2/user-bookmark-list/{userId}")
        Call<JobBookmarkResponse> getUserBookmarks(@Path("userId") int userId, @Query("next_page") int page, @Header("Authorization") String token);

        @PUT("/accounts/user-on-board/{id}")
        Call<OnBoardResponse> saveUserData(@Body OnBoardRequest request, @Path("id") int id, @Header("Authorization") String token);

        @GET("/api/jobs/v2/internal-ad")
        Call<InternalAdResponse> getInternalAds();

        @GET("/api/jobs/v2/job-download-counter/{id}")
        Call<ResponseBody> jobDownloadCounter(@Path("id") int id);

        @POST("/accounts/google-login")
        Call<GoogleSignInResult> googleSignIn(@Body GoogleSignInRequest request);

        /**
         * bookmark and unBookmark use the same path and differ only in the HTTP method, POST
         * versus DELETE.
         */
        @POST("/api/jobs/v2/bookmark-job/{jobId}")
        Call<ResponseBody> bookmark(@Path("jobId") int jobId, @Header("Authorization") String token);

        @DELETE("/api/jobs/v2/bookmark-job/{jobId}")
        Call<ResponseBody> unBookmark(@Path("jobId") int jobId, @Header("Authorization") String token);
    }
}
