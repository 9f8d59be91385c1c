/*
 * Checks that UserBookmarksActivity lists the signed-in user's bookmarks page by page, shows a
 * toast when the server cannot be reached, and reloads when the screen is shown again. Twelve
 * jobs, ids 101 to 112, are bookmarked through the API, and the first page holds 11 of them.
 */
package com.talvatec.govjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.talvatec.govjob.api.WebApi;
import com.talvatec.govjob.host.Host;
import com.talvatec.govjob.ui.activities.UserBookmarksActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class BookmarksTest extends AppTestBase {

    @Test
    public void showsTheUsersBookmarksPageByPage() throws Exception {
        signIn();
        for (int id = 101; id <= 112; id++) {
            WebApi.getGateway().bookmark(id, WebApi.constructToken()).execute();
        }
        // With the server unreachable at launch, exactly one toast must appear.
        server.setReachable(false);
        Activity bookmarks = launch(UserBookmarksActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserBookmarksActivity.class));
        assertTrue(Host.idleUntil(() -> ShadowToast.shownToastCount() == 1));
        server.setReachable(true);
        // Coming back to the screen while the server is reachable loads the first page.
        leaveAndReturn(bookmarks);
        assertTrue(shows(bookmarks, "Bank officer 1"));
        RecyclerView rv = bookmarks.findViewById(R.id.rv);
        assertEquals(11, rv.getAdapter().getItemCount());

        server.setReachable(false);
        rv.scrollToPosition(10);
        // Scrolling to the last row asks for the next page; while the server is unreachable that
        // gives a second toast.
        assertTrue(Host.idleUntil(() -> ShadowToast.shownToastCount() == 2));
        server.setReachable(true);
        rv.scrollToPosition(0);
        // Scrolling back to the top and then down again retries the page load, bringing the list
        // to all 12 bookmarks.
        assertTrue(scrollUntil(rv, 12));
        assertTrue(shows(bookmarks, "Bank officer 12"));

        leaveAndReturn(bookmarks);
        // Returning to the screen once more starts over from the first page of 11.
        assertTrue(Host.idleUntil(() -> rv.getAdapter().getItemCount() == 11));
        assertTrue(shows(bookmarks, "Bank officer 1"));
    }
}
