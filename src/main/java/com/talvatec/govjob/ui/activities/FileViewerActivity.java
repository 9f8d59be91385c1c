/*
 * Base for screens that show one downloaded file. Subclasses set their own content and supply
 * getMimeType. This class reads the path extra, titles the screen with the file name and handles
 * the action bar. Share and open both hand the path and MIME type to App.
 */
package com.talvatec.govjob.ui.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.talvatec.govjob.App;
import com.talvatec.govjob.R;

import java.io.File;

/**
 * A viewer of one downloaded file, named by the "path" extra, whose action bar shares the file or
 * opens it in another app.
 */
public abstract class FileViewerActivity extends AppCompatActivity {
    protected static final String KEY_PATH = "path";

    /**
     * Set in onCreate before control returns to a subclass's onCreate, so subclasses can read it
     * right after their super call.
     */
    protected String path;

    /**
     * Called on each share or open tap.
     */
    protected abstract String getMimeType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path = getIntent().getStringExtra(KEY_PATH);
        setTitle(new File(path).getName());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // share_menu supplies the share and open items handled below.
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
