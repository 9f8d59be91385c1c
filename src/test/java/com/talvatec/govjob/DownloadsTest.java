/*
 * Tests of circular downloads and offline files: a download from the job detail screen by a
 * subscribed user, opening saved PDF, image and ZIP files from the offline list, a failed
 * download, and DownloadDb lookups by job id. Saved files live under "downloads" in the app's
 * files dir, and assertHandsOn checks that viewers pass them on as chooser intents carrying
 * content URIs.
 */
package com.talvatec.govjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import com.talvatec.govjob.api.WebApi;
import com.talvatec.govjob.db.DownloadDb;
import com.talvatec.govjob.db.DownloadRecord;
import com.talvatec.govjob.host.Host;
import com.talvatec.govjob.models.JobCircular;
import com.talvatec.govjob.models.userdata.AppUser;
import com.talvatec.govjob.ui.activities.DownloadActivity;
import com.talvatec.govjob.ui.activities.ImageViewerActivity;
import com.talvatec.govjob.ui.activities.JobDetailActivity;
import com.talvatec.govjob.ui.activities.OfflineFilesActivity;
import com.talvatec.govjob.ui.activities.PdfViewerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DownloadsTest extends AppTestBase {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void downloadFromDetailRecordsTheFileCountsItAndOffersOpen() throws Exception {
        AppUser user = signIn();
        // The user is marked subscribed on the server, then fetched again so that the stored
        // AppUser carries the subscription, with the sign-in token copied onto it.
        server.setSubscribed(user.getEmail(), true, 30);
        AppUser fresh = WebApi.getGateway().getUser(user.getId(), WebApi.constructToken()).execute().body().getData();
        fresh.setToken(user.getToken());
        App.save(fresh);
        // The job's download count is read from the server first, so the download must raise it by
        // exactly one.
        int before = count(130);

        JobDetailActivity detail = openJob(130);
        assertTrue(shows(detail, "Circular with PDF"));
        click(detail, "Download");
        Activity download = next(detail);
        assertEquals(DownloadActivity.class, download.getClass());
        assertTrue(shows(download, "Open"));
        DownloadRecord record = DownloadDb.getDao().getByJobId(130);
        // The saved file must be the same size in bytes as the source file.
        assertEquals(Files.size(Paths.get("stubs/jobportal/files/circular.pdf")),
                new File(record.getCachedFileLocation()).length());
        // The count rises only after the download finishes, so the test waits for it.
        assertTrue(Host.idleUntil(() -> count(130) == before + 1));

        download.finish();
        // Pausing and resuming the detail screen, as when the download screen closes, lets it
        // offer Open for the saved file.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(detail);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(detail);
        click(detail, "Open");
        assertEquals(OfflineFilesActivity.class, next(detail).getClass());
    }

    @Test
    public void offlineListOpensEachFileTypeAndViewersHandTheFileOn() throws Exception {
        File dir = new File(app.getFilesDir(), "downloads");
        dir.mkdirs();
        for (String name : new String[]{"circular.pdf", "circular.png", "circular.zip"}) {
            File file = new File(dir, name);
            Files.copy(Paths.get("stubs/jobportal/files", name), file.toPath());
            // The insert arguments are title, job id, source URL and local path, in that order.
            DownloadDb.getDao().insert("Saved " + name, 1, server.url() + "/files/" + name, file.getPath());
        }
        OfflineFilesActivity list = launch(OfflineFilesActivity.class, null);

        click(list, "Saved circular.pdf");
        Activity pdf = next(list);
        assertEquals(PdfViewerActivity.class, pdf.getClass());
        // At least one rendered page must be in the viewer's container.
        assertTrue(((ViewGroup) pdf.findViewById(R.id.pdv)).getChildCount() > 0);
        shadowOf(pdf).clickMenuItem(R.id.share);
        // Sharing sends the PDF with ACTION_SEND and its MIME type.
        assertHandsOn(pdf, Intent.ACTION_SEND, "circular.pdf", "application/pdf");

        click(list, "Saved circular.png");
        Activity image = next(list);
        assertEquals(ImageViewerActivity.class, image.getClass());
        shadowOf(image).clickMenuItem(R.id.open);
        assertHandsOn(image, Intent.ACTION_VIEW, "circular.png", "image/png");

        click(list, "Saved circular.zip");
        // No viewer screen opens for the ZIP; the list hands it on directly through a chooser.
        assertHandsOn(list, Intent.ACTION_VIEW, "circular.zip", "application/x-zip-compressed");
    }

    @Test
    public void failedDownloadSaysSoAndSavesNothing() throws Exception {
        JobCircular circular = new JobCircular();
        circular.setId(130);
        circular.setFileUrl(server.url() + "/files/missing.pdf");
        Activity from = launch(Activity.class, null);
        DownloadActivity.start(from, circular);
        Activity download = next(from);

        assertTrue(Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        // A 404 from the server must give this exact toast.
        assertEquals("Download failed: HTTP 404", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, download.findViewById(R.id.file_open).getVisibility());
        assertTrue(DownloadDb.getDao().getAll().isEmpty());
        // A failed download leaves the open button hidden, no record in the database and no
        // partial file on disk.
        assertFalse(new File(app.getFilesDir(), "downloads/missing.pdf").exists());
    }

    @Test
    public void lookupByJobIdGivesTheJobsRecordOrNull() {
        DownloadDb.getDao().insert("Circular with ZIP", 132, "z.zip", "/d/circular.zip");
        DownloadDb.getDao().insert("Circular with image", 131, "i.png", "/d/circular.png");
        assertEquals("/d/circular.png", DownloadDb.getDao().getByJobId(131).getCachedFileLocation());
        // Job 130 has no record, so the lookup gives null.
        assertNull(DownloadDb.getDao().getByJobId(130));
    }

    private static int count(int jobId) {
        try {
            return WebApi.getGateway().getJobDetail(jobId).execute().body().getResult().getCount();
        } catch (IOException e) {
            // The IOException is turned into an AssertionError so that count can be called inside
            // an idleUntil lambda, which cannot throw checked exceptions.
            throw new AssertionError(e);
        }
    }

    private static void assertHandsOn(Activity from, String action, String name, String type) {
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real intent in EXTRA_INTENT.
        Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, intent.getAction());
        assertEquals(type, intent.getType());
        // ACTION_SEND carries the URI in EXTRA_STREAM, while ACTION_VIEW carries it as the intent
        // data.
        Object uri = action.equals(Intent.ACTION_SEND) ? intent.getParcelableExtra(Intent.EXTRA_STREAM) : intent.getData();
        assertEquals("content://com.talvatec.govjob.provider/downloads/" + name, String.valueOf(uri));
    }
}
