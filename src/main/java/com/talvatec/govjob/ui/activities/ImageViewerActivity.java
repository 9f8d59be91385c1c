package com.talvatec.govjob.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.talvatec.govjob.App;
import com.talvatec.govjob.R;
import com.talvatec.govjob.databinding.ActivityImageViewerBinding;

import java.io.File;

/**
 * Shows a downloaded image in a zoomable TouchImageView.
 */
public class ImageViewerActivity extends AppCompatActivity {
    private static final String KEY_PATH = "path";

    private String path;

    public static void openImage(Context context, String path) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.putExtra(KEY_PATH, path);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityImageViewerBinding binding = ActivityImageViewerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        path = getIntent().getStringExtra(KEY_PATH);
        setTitle(new File(path).getName());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        binding.tiv.setImageBitmap(BitmapFactory.decodeFile(path));
    }

    /**
     * Only a ".png" suffix counts as PNG; everything else is sent as JPEG.
     */
    private String getMimeType() {
        return path.endsWith(".png") ? "image/png" : "image/jpeg";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.share) {
            App.shareFile(this, path, getMimeType());
            return true;
        } else if (item.getItemId() == R.id.open) {
            App.openFile(this, path, getMimeType());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
