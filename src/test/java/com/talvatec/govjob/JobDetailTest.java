/*
 * Checks JobDetailActivity against the server's jobs, covering the fields and prefixed lines it
 * shows and when Download and the bookmark item appear. It also covers how bookmarking reaches the
 * server's list, what happens offline and where Download sends an unsubscribed user. openJob opens
 * a job by its id. menu reads the toolbar's menu, and bookmarked queries the server's bookmark
 * list directly, so each test can check both the UI state and the server state.
 */
package com.talvatec.govjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.talvatec.govjob.api.WebApi;
import com.talvatec.govjob.host.Host;
import com.talvatec.govjob.models.JobCircular;
import com.talvatec.govjob.models.userdata.AppUser;
import com.talvatec.govjob.ui.activities.JobDetailActivity;
import com.talvatec.govjob.ui.activities.SubscriptionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

public class JobDetailTest extends AppTestBase {

    @Test
    public void showsTheServersJobAndOffersDownloadOnlyForFiles() throws Exception {
        JobDetailActivity pdf = openJob(130);
        assertTrue(shows(pdf, "Circular with PDF"));
        assertTrue(shows(pdf, "Railway Department"));
        assertTrue(shows(pdf, JobCircular.LAST_APPLICATION_DATE_PREFIX + " 2025-08-19"));
        assertTrue(shows(pdf, JobCircular.SOURCE_PREFIX + " Daily Gazette"));
        assertTrue(shows(pdf, JobCircular.LOCATION_PREFIX + " Dhaka"));
        assertEquals("Railway Department: Circular with PDF. Apply online before the deadline.",
                ((TextView) pdf.findViewById(R.id.detail)).getText().toString().trim());
        assertTrue(shows(pdf, "Download"));
        // The picture arrives asynchronously, so the check waits for a drawable instead of reading
        // it at once.
        ImageView picture = pdf.findViewById(R.id.job_img);
        assertTrue(Host.idleUntil(() -> picture.getDrawable() != null));
        // No user is signed in here, so the bookmark item is hidden; the bookmark test signs in
        // first and finds it visible.
        assertFalse(menu(pdf).findItem(R.id.bookmarks).isVisible());

        JobDetailActivity text = openJob(133);
        assertTrue(shows(text, "Text-only notice"));
        // A job without a file removes the Download button from the layout (GONE) rather than only
        // hiding it.
        assertEquals(View.GONE, text.findViewById(R.id.download).getVisibility());

        // recreated from its Intent alone, as after the process was killed
        assertTrue(shows(launch(JobDetailActivity.class, pdf.getIntent()), "Circular with PDF"));

        // With the server unreachable, the activity toasts the failure, stops its progress bar and
        // keeps Download gone.
        server.setReachable(false);
        JobDetailActivity offline = openJob(130);
        assertTrue(Host.idleUntil(() -> "Failed to receive job information".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, offline.findViewById(R.id.pb).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.download).getVisibility());
    }

    @Test
    public void bookmarkItemTogglesTheIconAndTheServersList() throws Exception {
        AppUser user = signIn();
        JobDetailActivity detail = openJob(127);
        Menu menu = menu(detail);
        assertTrue(menu.findItem(R.id.bookmarks).isVisible());

        // The icon switches at once to the filled bookmark, while the server side is polled until
        // job 127 shows up in the user's bookmarks; a second toggle reverses both.
        menu.performIdentifierAction(R.id.bookmarks, 0);
        assertEquals(R.drawable.ic_baseline_bookmark_24, shadowOf(menu.findItem(R.id.bookmarks).getIcon()).getCreatedFromResId());
        assertTrue(Host.idleUntil(() -> bookmarked(user, 127)));

        menu.performIdentifierAction(R.id.bookmarks, 0);
        assertEquals(R.drawable.ic_baseline_bookmark_border_24, shadowOf(menu.findItem(R.id.bookmarks).getIcon()).getCreatedFromResId());
        assertTrue(Host.idleUntil(() -> !bookmarked(user, 127)));
    }

    @Test
    public void downloadSendsAnUnsubscribedUserToTheSubscriptionPage() throws Exception {
        signIn();
        JobDetailActivity detail = openJob(130);
        // For a signed-in user without a subscription, Download starts SubscriptionActivity with
        // sub_page "download" and finishes the detail screen.
        click(detail, "Download");
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("download", intent.getStringExtra("sub_page"));
        assertTrue(detail.isFinishing());
    }

    private static Menu menu(Activity activity) {
        return ((Toolbar) activity.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
    }

    private static boolean bookmarked(AppUser user, int jobId) {
        try {
            // Only the first page of bookmarks (page 1) is read. The IOException is rethrown as an
            // AssertionError because this method is called inside BooleanSupplier lambdas, which
            // cannot throw checked exceptions.
            return WebApi.getGateway().getUserBookmarks(user.getId(), 1, WebApi.constructToken()).execute().body()
                    .getResults().stream().anyMatch(job -> job.getId() == jobId);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
