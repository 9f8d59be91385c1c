/*
 * Lists the files recorded in the download database and opens a tapped file in a viewer chosen by
 * its type. onCreate reads every record through the DAO and builds the list, bind fills each row,
 * and a click on a row's card passes its record to the static open, which needs only a Context and
 * a record. The up button closes the screen.
 */
package com.talvatec.govjob.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talvatec.govjob.App;
import com.talvatec.govjob.R;
import com.talvatec.govjob.db.DownloadDb;
import com.talvatec.govjob.db.DownloadRecord;
import com.talvatec.govjob.models.JobCircular;
import com.talvatec.govjob.ui.SimpleAdapter;

public class OfflineFilesActivity extends AppCompatActivity {
    private static final String TAG = "OfflineFilesActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_rv);
        setTitle("Downloaded Files");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        RecyclerView rv = findViewById(R.id.rv);
        // Each record is logged before the list is built; the records are then read from the DAO
        // again for the adapter.
        for (DownloadRecord record : DownloadDb.getDao().getAll()) {
            Log.e(TAG, "Record: " + record);
        }

        new SimpleAdapter<DownloadRecord>(rv).setDataset(DownloadDb.getDao().getAll())
                .setItemLayout(R.layout.item_cached_file)
                .setBindListener(consumable -> bind(consumable.holder, consumable.data))
                .verticalLayout()
                .setDataClassType(DownloadRecord.class)
                .attach();
    }

    private void bind(SimpleAdapter.Holder holder, DownloadRecord data) {
        holder.setTitle(data.getTitle());
        // The row icon is chosen from both the stored file type and the source URL.
        JobListActivity.attachFileTypeImage(holder, data.getFileType(), data.getSourceUrl());
        holder.itemView.findViewById(R.id.card).setOnClickListener(view -> open(this, data));
    }

    /**
     * Opens the downloaded file in the viewer that its type calls for.
     */
    public static void open(Context context, DownloadRecord data) {
        // The viewer is chosen from the source URL, not from the stored file type used for the row
        // icon, and the cached local location is what gets opened.
        JobCircular.FileType fileType = JobCircular.Companion.getFileType(data.getSourceUrl());
        // A type with no matching case falls out of the switch, and nothing is opened.
        switch (fileType) {
            case PDF: {
                PdfViewerActivity.open(context, data.getCachedFileLocation());
                break;
            }
            case IMAGE: {
                ImageViewerActivity.openImage(context, data.getCachedFileLocation());
                break;
            }
            case ZIP: {
                App.openFile(context, data.getCachedFileLocation(), "application/x-zip-compressed");
                break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow closes the screen instead of navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
