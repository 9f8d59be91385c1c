package com.talvatec.govjob.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.talvatec.govjob.databinding.ActivityImageViewerBinding;

/**
 * Shows a downloaded image in a zoomable TouchImageView.
 */
public class ImageViewerActivity extends FileViewerActivity {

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
        binding.tiv.setImageBitmap(BitmapFactory.decodeFile(path));
    }

    /**
     * Only a ".png" suffix counts as PNG; everything else is sent as JPEG.
     */
    @Override
    protected String getMimeType() {
        return path.endsWith(".png") ? "image/png" : "image/jpeg";
    }
}
