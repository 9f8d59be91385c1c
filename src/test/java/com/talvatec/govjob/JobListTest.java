/*
 * Tests JobListActivity's RecyclerView, covering paging through a tag's jobs with an internal ad
 * row and the per-file-type icons. It also covers the premium tag's sign-in lock and the
 * subscription check before a premium job opens. open reaches a list the way a user does, from
 * home through a tag click. row scrolls a position into view and waits for its ViewHolder, because
 * RecyclerView binds only rows near the screen; clickRow uses row so that the title to click is
 * bound first.
 */
package com.talvatec.govjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvatec.govjob.api.WebApi;
import com.talvatec.govjob.host.Host;
import com.talvatec.govjob.models.userdata.AppUser;
import com.talvatec.govjob.ui.activities.HomeActivity;
import com.talvatec.govjob.ui.activities.JobDetailActivity;
import com.talvatec.govjob.ui.activities.SubscriptionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class JobListTest extends AppTestBase {

    private Activity open(String tag) throws Exception {
        HomeActivity home = launch(HomeActivity.class, null);
        click(home, tag);
        return next(home);
    }

    private static View row(RecyclerView rv, int position) {
        // scrollToPosition only requests a layout, so the holder appears only after the looper
        // runs; if it never binds, the second lookup returns null and the test fails on itemView.
        rv.scrollToPosition(position);
        Host.idleUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Scrolls the list to the row, as a user does, and clicks the title.
     */
    private void clickRow(Activity list, int position, String title) {
        RecyclerView rv = list.findViewById(R.id.rv);
        // The adapter is set only once the list's data arrives, so clicks would find nothing
        // before then.
        assertTrue(Host.idleUntil(() -> rv.getAdapter() != null));
        row(rv, position);
        click(list, title);
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }

    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.img)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pagesJobsWithTheInternalAdAndEndsOnTheLastJob() throws Exception {
        Activity list = open("Bank jobs");
        RecyclerView rv = list.findViewById(R.id.rv);
        assertTrue(Host.idleUntil(() -> rv.getAdapter() != null));
        assertEquals(12, rv.getAdapter().getItemCount());
        assertEquals("Bank officer 2", title(row(rv, 1)));
        // Position 2 has no title view because it is the internal ad row, so the third job sits at
        // position 3.
        assertNull(row(rv, 2).findViewById(R.id.title));
        assertEquals("Bank officer 3", title(row(rv, 3)));

        List<String> recycled = new ArrayList<>();
        // Records the title of each recycled row, with "" for the title-less ad row, so the end of
        // the test can check that the last job was never recycled.
        rv.addRecyclerListener(h -> {
            TextView title = h.itemView.findViewById(R.id.title);
            recycled.add(title == null ? "" : title.getText().toString());
        });
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, row(rv, 3).getLayoutParams().width);

        // With the server unreachable, scrolling to the end asks for the next page, and the
        // failure shows as a toast starting with "API Error".
        server.setReachable(false);
        rv.scrollToPosition(11);
        assertTrue(Host.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("API Error")));
        server.setReachable(true);
        rv.scrollToPosition(0);
        // After the server is back, scrolling must still reach 22 and then 24 rows, so one failed
        // page does not stop paging.
        assertTrue(scrollUntil(rv, 22));
        assertTrue(scrollUntil(rv, 24));
        Host.idleUntil(() -> !rv.isAnimating());
        View last = rv.getChildAt(rv.getChildCount() - 1);
        // Twenty-four rows hold 23 jobs plus the ad at position 2, so every position from 3 on
        // holds the job of the same number: the final row is position 23, "Bank officer 23", and
        // paging ends there.
        assertEquals(23, rv.getChildAdapterPosition(last));
        assertEquals("Bank officer 23", title(last));
        assertFalse(recycled.contains("Bank officer 23"));
    }

    @Test
    public void showsTheFileTypeIcons() throws Exception {
        RecyclerView rv = open("Circular files").findViewById(R.id.rv);
        assertTrue(Host.idleUntil(() -> rv.getAdapter() != null));
        // Position 2 is skipped because it holds the ad row rather than a file.
        assertEquals(R.drawable.pdf, icon(row(rv, 0)));
        assertEquals(R.drawable.png, icon(row(rv, 1)));
        assertEquals(R.drawable.zip, icon(row(rv, 3)));
        assertEquals(R.drawable.txt, icon(row(rv, 4)));
    }

    @Test
    public void premiumTagIsLockedUntilGoogleSignIn() throws Exception {
        Activity list = open("Premium jobs");
        RecyclerView rv = list.findViewById(R.id.rv);
        // While locked, the overlay is visible and the adapter still gets set, but no premium
        // title appears on screen.
        assertTrue(shows(list, "Sign in to see premium circulars"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.layout_locked).getVisibility());
        assertTrue(Host.idleUntil(() -> rv.getAdapter() != null));
        assertFalse(Host.screen(list).contains("Senior engineer"));

        click(list, "Sign in with Google");
        // A random address means each run signs in with an email not used before; the result of
        // the sign-in activity is faked as RESULT_OK carrying that email.
        String email = "premium-" + UUID.randomUUID() + "@example.com";
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("email", email));
        // After the result, the premium jobs show, the stored AppUser has the new email and the
        // lock overlay is gone.
        assertTrue(shows(list, "Senior engineer"));
        assertEquals(email, App.get(AppUser.class).getEmail());
        assertEquals(View.GONE, list.findViewById(R.id.layout_locked).getVisibility());
    }

    @Test
    public void premiumJobOpensOnlyForASubscriber() throws Exception {
        AppUser user = signIn();
        Activity list = open("Premium jobs");
        clickRow(list, 3, "Premium officer post");
        assertEquals(SubscriptionActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // The server-side subscription reaches the app this way: the user is fetched again, given
        // the signed-in user's token and saved, and then the list is reopened from home.
        server.setSubscribed(user.getEmail(), true, 30);
        AppUser fresh = WebApi.getGateway().getUser(user.getId(), WebApi.constructToken()).execute().body().getData();
        fresh.setToken(user.getToken());
        App.save(fresh);
        list = open("Premium jobs");
        clickRow(list, 3, "Premium officer post");
        assertEquals(JobDetailActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
