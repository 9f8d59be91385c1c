/*
 * Robolectric tests of the account tab in HomeActivity: sign-in, the two onboarding steps, the
 * profile of subscribed and unsubscribed users, and logout. Each test drives the screens through
 * the AppTestBase helpers and checks the views as well as what App has stored or what the server
 * returns. The tab shows its current screen as a child fragment of the fragment in R.id.frame;
 * shown reads that child and child waits until it has the expected type.
 */
package com.talvatec.govjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;
import com.talvatec.govjob.api.WebApi;
import com.talvatec.govjob.host.Host;
import com.talvatec.govjob.models.dto.OnBoardRequest;
import com.talvatec.govjob.models.userdata.AppUser;
import com.talvatec.govjob.ui.SimpleAdapter;
import com.talvatec.govjob.ui.activities.HomeActivity;
import com.talvatec.govjob.ui.activities.OfflineFilesActivity;
import com.talvatec.govjob.ui.activities.UserBookmarksActivity;
import com.talvatec.govjob.ui.fragments.FragmentActualProfile;
import com.talvatec.govjob.ui.fragments.FragmentLogin;
import com.talvatec.govjob.ui.fragments.FragmentOnBoard1;
import com.talvatec.govjob.ui.fragments.FragmentOnBoard2;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.UUID;

public class AccountTest extends AppTestBase {

    private HomeActivity accountTab() {
        // Selecting the profile item in the bottom navigation brings up the account tab that every
        // test here works in.
        HomeActivity home = launch(HomeActivity.class, null);
        ((BottomNavigationView) home.findViewById(R.id.bot_nav)).setSelectedItemId(R.id.action_profile);
        return home;
    }

    private static Fragment child(HomeActivity home, Class<?> type) {
        // Fails the test if idleUntil reports that a fragment of the wanted type never became the
        // shown child.
        assertTrue(Host.idleUntil(() -> type.isInstance(shown(home))));
        return shown(home);
    }

    private static Fragment shown(HomeActivity home) {
        Fragment holder = home.getSupportFragmentManager().findFragmentById(R.id.frame);
        // Both the holder and its child sit in containers with id R.id.frame, so the lookup runs
        // twice: first in the activity's manager, then in the holder's child manager.
        return holder.getChildFragmentManager().findFragmentById(R.id.frame);
    }

    private static TextInputLayout field(Fragment f, int id) {
        // The field id names a container whose inner view with id text_input_layout is the
        // TextInputLayout, as in SimpleEditBox's layout.
        return f.requireView().findViewById(id).findViewById(R.id.text_input_layout);
    }

    private AppUser onBoarded(int subscribedDays) throws Exception {
        AppUser user = signIn();
        // Zero days marks the user unsubscribed; 30 marks them subscribed for 30 days, which the
        // profile test then looks for in R.id.rwd.
        server.setSubscribed(user.getEmail(), subscribedDays > 0, subscribedDays);
        // Saving an empty onboarding request makes the server reply with the user's current
        // onboarding and subscription state.
        AppUser reply = WebApi.getGateway().saveUserData(new OnBoardRequest(), user.getId(), WebApi.constructToken())
                .execute().body().getData();
        // The reply gets the sign-in token before it replaces the stored user.
        reply.setToken(user.getToken());
        App.save(reply);
        return reply;
    }

    @Test
    public void signInStoresServerUserAndStartsOnBoarding() {
        HomeActivity home = accountTab();
        assertTrue(shows(home, "Sign in to get more from GovJob"));
        assertTrue(shows(home, "Take online tests"));

        click(home, "Sign in with Google");
        Intent signIn = shadowOf(home).getNextStartedActivity();
        // A cancelled sign-in result must give the status code 12501 in the toast and leave no
        // user stored.
        shadowOf(home).receiveResult(signIn, Activity.RESULT_CANCELED, new Intent());
        assertEquals("Sign in Failed. Code 12501", ShadowToast.getTextOfLatestToast());
        assertNull(App.get(AppUser.class));

        click(home, "Sign in with Google");
        signIn = shadowOf(home).getNextStartedActivity();
        String email = "login-" + UUID.randomUUID() + "@example.com";
        // The random address makes the server see a new user on every run, and the test expects
        // the stored user to carry this address.
        shadowOf(home).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("email", email));
        // A new user goes straight to the first onboarding step.
        child(home, FragmentOnBoard1.class);
        AppUser user = App.get(AppUser.class);
        assertEquals(email, user.getEmail());
        assertFalse(user.getToken().isEmpty());
    }

    @Test
    public void onBoardStepOneRequiresFieldsAndStoresTheRequest() throws Exception {
        signIn();
        HomeActivity home = accountTab();
        Fragment step = child(home, FragmentOnBoard1.class);
        TextView submit = step.requireView().findViewById(R.id.submit);
        assertTrue(Host.idleUntil(submit::isEnabled));
        AutoCompleteTextView qualification = (AutoCompleteTextView) field(step, R.id.qualification).getEditText();
        // The qualification dropdown must offer three choices before the form is filled.
        assertEquals(3, qualification.getAdapter().getCount());

        field(step, R.id.full_name).getEditText().setText("Rahim");
        field(step, R.id.phone).getEditText().setText("01700000000");
        submit.performClick();
        // Location is left empty, so submitting must mark it "Required" and save no request.
        assertEquals("Required", field(step, R.id.location).getError().toString());
        assertNull(App.get(OnBoardRequest.class));

        field(step, R.id.location).getEditText().setText("Dhaka");
        // Picking adapter item 1 without filtering sets the text directly; the request must then
        // hold qualification 2, one more than the index.
        qualification.setText((String) qualification.getAdapter().getItem(1), false);
        submit.performClick();
        OnBoardRequest ob = App.get(OnBoardRequest.class);
        assertEquals(Arrays.asList("Rahim", "01700000000", "Dhaka", 2),
                Arrays.asList(ob.getFullName(), ob.getPhone(), ob.getLocation(), ob.getQualification()));
        child(home, FragmentOnBoard2.class);
    }

    @Test
    public void onBoardStepTwoSendsCheckedCategoriesAndShowsProfile() throws Exception {
        AppUser user = signIn();
        // A stored step-one request makes the tab open straight at the second step.
        App.save(new OnBoardRequest("Rahim", "01700000000", "Dhaka", 2, null));
        HomeActivity home = accountTab();
        Fragment step = child(home, FragmentOnBoard2.class);
        RecyclerView rv = step.requireView().findViewById(R.id.rv);
        assertTrue(Host.idleUntil(() -> rv.getChildCount() == 4));
        for (int i = 0; i < 4; i++) {
            MaterialCheckBox box = rv.getChildAt(i).findViewById(R.id.mcb);
            // Only the BCS and NTRCA rows are checked.
            if (box.getText().equals("BCS") || box.getText().equals("NTRCA")) box.performClick();
        }
        // each row rebound to another category, as when the list scrolls
        SimpleAdapter<?> adapter = (SimpleAdapter<?>) rv.getAdapter();
        // Rebinding row i to position (i + 1) % 4 moves every checkbox view to another category,
        // so row 3 now shows position 0; the result must still be the ids 1 and 4 of the checked
        // categories, whatever rows they moved to.
        for (int i = 0; i < 4; i++) adapter.bindViewHolder((SimpleAdapter.Holder) rv.getChildViewHolder(rv.getChildAt(i)), (i + 1) % 4);

        click(home, "Submit");
        child(home, FragmentActualProfile.class);
        assertTrue(shows(home, user.getEmail()));
        assertTrue(App.get(AppUser.class).isOnBoard());
        // Onboarding must be recorded both in the stored user and on the server.
        assertTrue(WebApi.getGateway().getUser(user.getId(), WebApi.constructToken()).execute().body().getData().isOnBoard());
        assertEquals(new HashSet<>(Arrays.asList(1, 4)),
                new HashSet<>(App.get(OnBoardRequest.class).getInterestedExamCategories()));
    }

    @Test
    public void profileShowsSubscribedUserAndOpensFilesAtOnce() throws Exception {
        AppUser user = onBoarded(30);
        HomeActivity home = accountTab();
        assertTrue(shows(home, user.getEmail()));
        Fragment profile = child(home, FragmentActualProfile.class);
        // The 30 subscribed days show in R.id.rwd, and the rewards button is disabled for a
        // subscribed user.
        assertTrue(((TextView) profile.requireView().findViewById(R.id.rwd)).getText().toString().contains("30"));
        assertTrue(((TextView) profile.requireView().findViewById(R.id.sub_text)).length() > 0);
        assertTrue(((TextView) profile.requireView().findViewById(R.id.sub_status)).length() > 0);
        assertFalse(profile.requireView().findViewById(R.id.rewards).isEnabled());

        // For a subscribed user the downloaded files screen starts at once on the click.
        click(home, "Downloaded files");
        assertEquals(OfflineFilesActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unsubscribedProfileOpensBookmarksAfterTheAd() throws Exception {
        AppUser user = onBoarded(0);
        HomeActivity home = accountTab();
        assertTrue(shows(home, user.getEmail()));
        Fragment profile = child(home, FragmentActualProfile.class);
        assertEquals(0, ((TextView) profile.requireView().findViewById(R.id.sub_text)).length());

        click(home, "Bookmarks");
        // For an unsubscribed user nothing starts on the click itself; the bookmarks screen
        // appears only after the pending work is run.
        assertNull(shadowOf(home).peekNextStartedActivity());
        assertTrue(Host.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null));
        assertEquals(UserBookmarksActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutDropsTheUserAndShowsLogin() throws Exception {
        AppUser user = onBoarded(0);
        HomeActivity home = accountTab();
        assertTrue(shows(home, user.getEmail()));

        // Logout must remove the stored user and bring the login fragment back into the tab.
        shadowOf(home).clickMenuItem(R.id.logout);
        assertNull(App.get(AppUser.class));
        child(home, FragmentLogin.class);
        assertTrue(shows(home, "Sign in to get more from GovJob"));
    }
}
