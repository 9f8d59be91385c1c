/*
 * start puts the circular into the intent as JSON, and onCreate parses it back and shows a loading
 * image. It then starts a plain Thread that fetches the file URL with OkHttp. Success and failure
 * both return through runOnUiThread. Success calls the API's jobDownloadCounter, stores a
 * DownloadDb row and swaps the loading image for an open button. Failure hides the image and shows
 * a toast.
 */
package com.talvatec.govjob.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.gson.Gson;
import com.talvatec.govjob.App;
import com.talvatec.govjob.R;
import com.talvatec.govjob.api.WebApi;
import com.talvatec.govjob.databinding.ActivityDownloadBinding;
import com.talvatec.govjob.db.DownloadDb;
import com.talvatec.govjob.models.JobCircular;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Downloads a circular's file into filesDir/downloads on a background thread, records it in
 * DownloadDb and then offers to open it.
 */
public class DownloadActivity extends AppCompatActivity {
    private static final String KEY_CIRCULAR = "circular";
    private static final String TAG = DownloadActivity.class.getSimpleName();

    private ActivityDownloadBinding binding;
    private JobCircular circular;

    /**
     * The circular travels as Gson JSON in an extra.
     */
    public static void start(Context context, JobCircular circular) {
        Intent intent = new Intent(context, DownloadActivity.class);
        intent.putExtra(KEY_CIRCULAR, new Gson().toJson(circular));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDownloadBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Subscribers see no ad, and GONE removes the view from the layout.
        if (!App.isUserSubscribed()) {
            binding.adv2.loadAd(new AdRequest.Builder().build());
        } else {
            binding.adv2.setVisibility(View.GONE);
        }

        setTitle("Download");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Gson rebuilds the JobCircular from the JSON written by start.
        circular = new Gson().fromJson(getIntent().getStringExtra(KEY_CIRCULAR), JobCircular.class);
        binding.download.setImageResource(R.drawable.loading_download);
        // The file name is the URL's last path segment. A URL ending in /files/notice.pdf becomes
        // filesDir/downloads/notice.pdf.
        File file = new File(new File(getFilesDir(), "downloads"), Uri.parse(circular.getFileUrl()).getLastPathSegment());
        new Thread(() -> download(circular.getFileUrl(), file)).start();
    }

    /**
     * Runs on the background thread and posts the outcome to the main thread. A failed download
     * leaves no partial file behind.
     */
    private void download(String url, File file) {
        try {
            // Creates the downloads directory on first use. Its boolean result is not checked;
            // opening the sink below fails if the directory is still absent.
            file.getParentFile().mkdirs();
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                // A non-2xx status becomes an IOException, so it takes the same failure path as a
                // network error.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                // Okio streams the response body into the file. The nested try blocks close both
                // the sink and the response before success is reported.
                try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                    sink.writeAll(response.body().source());
                }
            }
            runOnUiThread(() -> onDownloaded(file));
        } catch (Exception e) {
            Log.e(TAG, "download failed: " + url, e);
            file.delete();
            runOnUiThread(() -> onDownloadFailed(e));
        }
    }

    private void onDownloaded(File file) {
        // The counter call's outcome is discarded: the empty callback drops both response and
        // error.
        WebApi.getGateway().jobDownloadCounter(circular.getId()).enqueue(new WebApi.SimpleCallbackAdapter<>((response, error) -> {
        }));
        // The local row is added only after the file has been fully written.
        DownloadDb.getDao().insert(circular.getTitle(), circular.getId(), circular.getFileUrl(), file.getAbsolutePath());
        binding.download.setVisibility(View.GONE);
        binding.fileOpen.setVisibility(View.VISIBLE);
        // The record is looked up again by job ID at click time, so the oldest saved row for that
        // job is the one opened.
        binding.fileOpen.setOnClickListener(v -> OfflineFilesActivity.open(this, DownloadDb.getDao().getByJobId(circular.getId())));
    }

    private void onDownloadFailed(Exception e) {
        binding.download.setVisibility(View.GONE);
        Toast.makeText(this, "Download failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
