/*
 * Exercises the home screen end to end: each test starts HomeActivity, SubscriptionActivity or
 * LauncherActivity and acts as a user would, through tag clicks, bottom-navigation selections,
 * back presses and options-menu items. It then checks the fragment, WebView URL, dialog or started
 * Intent that results. Host.idleUntil drives the main looper between steps so that posted and
 * asynchronous work settles before each assertion. The private helpers at the end read which
 * fragment fills R.id.frame, fetch the online-test WebView, read the URL a WebView last loaded,
 * and take the Intent an options-menu item starts.
 */
package com.talvatec.govjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talvatec.govjob.etc.UserMenu;
import com.talvatec.govjob.host.Host;
import com.talvatec.govjob.models.userdata.AppUser;
import com.talvatec.govjob.ui.activities.HomeActivity;
import com.talvatec.govjob.ui.activities.JobListActivity;
import com.talvatec.govjob.ui.activities.LauncherActivity;
import com.talvatec.govjob.ui.activities.SubscriptionActivity;
import com.talvatec.govjob.ui.fragments.FragmentAccountHolder;
import com.talvatec.govjob.ui.fragments.FragmentHome;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class HomeTest extends AppTestBase {

    @Test
    public void homeShowsTheServersCategoriesAndOpensATagsJobList() throws Exception {
        HomeActivity home = launch(HomeActivity.class, null);
        assertTrue(shows(home, "Government jobs"));
        assertTrue(shows(home, "Circular files"));

        // A tag click must start JobListActivity titled with the tag, and that list must show the
        // tag's first job.
        click(home, "Bank jobs");
        Activity list = next(home);
        assertEquals(JobListActivity.class, list.getClass());
        assertEquals("Bank jobs", list.getTitle().toString());
        assertTrue(shows(list, "Bank officer 1"));
    }

    @Test
    public void bottomNavSwapsOnlineTestProfileAndHome() {
        HomeActivity home = launch(HomeActivity.class, null);
        BottomNavigationView nav = home.findViewById(R.id.bot_nav);
        nav.setSelectedItemId(R.id.action_test);
        // onlineTest asserts that the shown fragment is FragmentOnlineTest before returning its
        // WebView, so it also checks that selecting action_test swapped the fragment.
        WebView web = onlineTest(home);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals(App.WEB_TEST_URL, shadowOf(web).getLastLoadedUrl());

        nav.setSelectedItemId(R.id.action_profile);
        assertTrue(shown(home) instanceof FragmentAccountHolder);
        nav.setSelectedItemId(R.id.action_home);
        assertTrue(shown(home) instanceof FragmentHome);
    }

    @Test
    public void backGoesThroughTheTestsHistoryThenHomeThenLeaves() {
        HomeActivity home = launch(HomeActivity.class, null);
        home.findViewById(R.id.jobSolutionButton).performClick();
        WebView web = onlineTest(home);
        // With history available, one back press goes back inside the WebView once and keeps the
        // online test shown, which the onlineTest call after the assertion checks.
        shadowOf(web).setCanGoBack(true);
        home.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        onlineTest(home);

        // Without history, the first back press returns to FragmentHome and leaves the activity
        // running; only a second back press from home finishes it.
        shadowOf(web).setCanGoBack(false);
        home.onBackPressed();
        assertTrue(shown(home) instanceof FragmentHome);
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void subscriptionLoadsTheSubOrDownloadPageAndUpCloses() {
        SubscriptionActivity sub = launch(SubscriptionActivity.class, null);
        assertEquals(App.getSubUrl(), loaded(sub));
        // A "sub_page" extra of "download" selects the download paywall URL instead of the
        // subscription URL.
        SubscriptionActivity paywall = launch(SubscriptionActivity.class,
                new Intent().putExtra("sub_page", "download"));
        assertEquals(App.getDownloadPaywallUrl(), loaded(paywall));

        // The Up item, android.R.id.home, finishes the activity.
        shadowOf(sub).clickMenuItem(android.R.id.home);
        assertTrue(sub.isFinishing());
    }

    @Test
    public void homeMenuItemsStartTheirIntents() {
        HomeActivity home = launch(HomeActivity.class, null);
        // The condition is true at once, so this runs exactly one 50 ms looper step, which lets
        // pending main-thread work run before the options menu is used.
        Host.idleUntil(() -> true);
        assertEquals(SubscriptionActivity.class.getName(),
                pick(home, R.id.subscription_page).getComponent().getClassName());
        // describe joins action and data, so a VIEW item yields for example
        // "android.intent.action.VIEW " followed by its page.
        assertEquals("android.intent.action.VIEW " + UserMenu.DEVELOPER_PAGE, describe(pick(home, R.id.action_more_apps)));
        assertEquals("android.intent.action.VIEW " + UserMenu.RATING_PAGE, describe(pick(home, R.id.action_rate_app)));
        assertEquals("android.intent.action.SENDTO mailto:" + UserMenu.SUPPORT_EMAIL, describe(pick(home, R.id.action_feedback)));
        assertEquals("android.intent.action.VIEW " + UserMenu.FACEBOOK_PAGE, describe(pick(home, R.id.fbpage)));
        // Sharing goes through a chooser: the Intent in EXTRA_INTENT is the real share, and it
        // carries the store page as its text.
        Intent share = pick(home, R.id.share_app).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(UserMenu.STORE_PAGE, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void adTagShowsTheAdThenOpensTheJobList() throws Exception {
        // AsyncTask work is queued here instead of run, so the ad dialog stays up and no activity
        // starts until the queued Runnables are run by hand.
        List<Runnable> adWait = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(adWait::add);
        HomeActivity home = launch(HomeActivity.class, null);
        click(home, "Ad tag");
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(Host.screen(home).contains("Showing Ads"));
        assertNull(shadowOf(home).peekNextStartedActivity());

        // Running the queued work lets the ad step finish; within Host.idleUntil's ten seconds the
        // list must start, and by then the dialog is gone.
        adWait.forEach(Runnable::run);
        assertTrue(Host.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null));
        assertFalse(ad.isShowing());
        assertEquals("Ad tag", next(home).getTitle().toString());
    }

    @Test
    public void subscribedUserSkipsTheAd() throws Exception {
        // The user is marked subscribed and the app is entered through LauncherActivity, so the
        // launcher's startup runs before home opens; for this user, a click on the ad tag opens
        // the list with no dialog.
        AppUser user = signIn();
        server.setSubscribed(user.getEmail(), true, 30);
        LauncherActivity launcher = launch(LauncherActivity.class, null);
        Host.idleUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        Activity home = next(launcher);

        click(home, "Ad tag");
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Ad tag", next(home).getTitle().toString());
    }

    /**
     * Runs one looper step first so that fragment transactions posted by navigation or back
     * presses are committed before R.id.frame is read.
     */
    private Fragment shown(HomeActivity home) {
        Host.idleUntil(() -> true);
        return home.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    private WebView onlineTest(HomeActivity home) {
        Fragment test = shown(home);
        assertTrue(test instanceof HomeActivity.FragmentOnlineTest);
        return test.requireView().findViewById(R.id.webView);
    }

    private static String loaded(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private static Intent pick(HomeActivity home, int item) {
        // The menu must report the item as handled; getNextStartedActivity then removes the Intent
        // from the shadow's queue, so each pick sees only its own Intent.
        assertTrue(shadowOf(home).getOptionsMenu().performIdentifierAction(item, 0));
        return shadowOf(home).getNextStartedActivity();
    }

    private static String describe(Intent intent) {
        return intent.getAction() + " " + intent.getData();
    }
}
