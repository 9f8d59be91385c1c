/*
 * Drives LauncherActivity through startup, covering refreshing or dropping the stored user and
 * waiting for a network. It also covers stopping when the remote config lacks a key, sending the
 * user to the store for a newer version, and offering a retry on a wrong API key. startWith edits
 * a copy of the config JSON named by the govjob.remote-config property and points the property at
 * that copy. restoreConfig resets the property and fetches the config again after every test, so
 * later tests see the defaults. Dialogs are found through ShadowDialog and confirmed with their
 * positive button.
 */
package com.talvatec.govjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvatec.govjob.host.Host;
import com.talvatec.govjob.models.userdata.AppUser;
import com.talvatec.govjob.ui.activities.HomeActivity;
import com.talvatec.govjob.ui.activities.LauncherActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class StartUpTest extends AppTestBase {
    private static final String CONFIG = "govjob.remote-config";
    /**
     * JUnit makes a new instance for each test, so this holds the property as it stood before that
     * test; it is null if unset, and restoreConfig returns to exactly that.
     */
    private final String config = System.getProperty(CONFIG);

    @After
    public void restoreConfig() {
        if (config == null) System.clearProperty(CONFIG);
        else System.setProperty(CONFIG, config);
        // Fetching and activating again makes the restored file the active config, and the wait
        // lets that task complete.
        Task<Boolean> fetch = FirebaseRemoteConfig.getInstance().fetchAndActivate();
        Host.idleUntil(fetch::isComplete);
    }

    private LauncherActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        // Starting from the package's launch Intent also checks that the app's entry point is
        // LauncherActivity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LauncherActivity.class.getName(), intent.getComponent().getClassName());
        return launch(LauncherActivity.class, intent);
    }

    /** Starts with the default config, the key removed (null) or set to the value. */
    private LauncherActivity startWith(String key, String value) throws Exception {
        JsonObject json = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get(System.getProperty(CONFIG, "stubs/remote_config.json"))))).getAsJsonObject();
        if (value == null) json.remove(key);
        else json.addProperty(key, value);
        Path file = Files.createTempFile("config", ".json");
        // The temp file is deleted when the JVM exits.
        file.toFile().deleteOnExit();
        Files.write(file, json.toString().getBytes());
        System.setProperty(CONFIG, file.toString());
        return start();
    }

    private boolean reachesHome(LauncherActivity launcher) {
        // Home counts as reached only if the launcher finishes within Host.idleUntil's ten
        // seconds; the && keeps the started Intent from being read when it never does.
        return Host.idleUntil(launcher::isFinishing)
                && HomeActivity.class.getName().equals(shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    private AlertDialog dialog() {
        // Waits for a dialog that is actually showing, not merely the latest one created.
        assertTrue(Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void confirm() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One looper step lets the button's reaction run before the caller asserts on it.
        Host.idleUntil(() -> true);
    }

    @Test
    public void refreshesStoredUserKeepingTokenThenOpensHome() throws Exception {
        AppUser user = signIn();
        // Only the id, the token and a wrong email are stored; after startup the stored user
        // carries the server's email and the same token.
        AppUser stale = new AppUser();
        stale.setId(user.getId());
        stale.setToken(user.getToken());
        stale.setEmail("stale@example.com");
        App.save(stale);

        assertTrue(reachesHome(start()));
        AppUser refreshed = App.get(AppUser.class);
        assertEquals(user.getEmail(), refreshed.getEmail());
        assertEquals(user.getToken(), refreshed.getToken());
    }

    @Test
    public void refusedStoredUserIsDroppedAndHomeOpens() throws Exception {
        AppUser user = signIn();
        // A token the server refuses makes the launcher drop the stored user, and startup still
        // reaches home.
        user.setToken("wrong");
        App.save(user);

        assertTrue(reachesHome(start()));
        assertNull(App.get(AppUser.class));
    }

    @Test
    public void offlineAsksToRetryAndGoesOnOnceOnline() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the launcher shows a dialog and does not finish; restoring the
        // saved network info and confirming lets it go on to home.
        shadowOf(cm).setActiveNetworkInfo(null);
        LauncherActivity launcher = start();
        dialog();
        assertFalse(launcher.isFinishing());

        shadowOf(cm).setActiveNetworkInfo(online);
        confirm();
        assertTrue(reachesHome(launcher));
    }

    @Test
    public void missingConfigKeyStopsWithExit() throws Exception {
        // Without the subscription URL key, the launcher shows the message, and confirming
        // finishes it without starting any activity.
        LauncherActivity launcher = startWith(App.KEY_SUBSCRIPTION_URL, null);
        assertTrue(shows(launcher, "Could not start the app without configurations"));
        confirm();
        assertTrue(launcher.isFinishing());
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void newerVersionSendsToTheStore() throws Exception {
        LauncherActivity launcher = startWith(App.KEY_APP_VERSION, "69");
        confirm();
        assertEquals("market://details?id=com.talvatec.govjob",
                shadowOf(launcher).getNextStartedActivity().getDataString());
        assertTrue(launcher.isFinishing());
    }

    /**
     * The server refuses a wrong API key; a call without a body is the same failure to the
     * launcher as no connection, and WebApi keeps its first server for the whole JVM.
     */
    @Test
    public void serverFailureOffersTryAgain() throws Exception {
        LauncherActivity launcher = startWith(App.KEY_API_KEY, "wrong");
        assertTrue(shows(launcher, "Couldn't reach the server"));
        // Restoring the config before confirming means the retry runs with the right API key, so
        // Try again reaches home.
        restoreConfig();
        confirm();
        assertTrue(reachesHome(launcher));
    }
}
