package com.talvatec.govjob;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.talvatec.govjob.api.WebApi;
import com.talvatec.govjob.host.Host;
import com.talvatec.govjob.models.JobBookmarks;
import com.talvatec.govjob.models.JobCircular;
import com.talvatec.govjob.models.dto.GoogleSignInRequest;
import com.talvatec.govjob.models.dto.OnBoardRequest;
import com.talvatec.govjob.models.userdata.AppUser;
import com.talvatec.govjob.ui.activities.JobDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import jobportal.JobPortalServer;

/**
 * Each test starts as a new process would, against the job portal stand-in, and closes the
 * screens it opened.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected JobPortalServer server;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startProcess() throws Exception {
        server = Host.server();
        server.setReachable(true);
        // App's object cache is static, so it outlives Robolectric's reset of preferences.
        App.drop(new AppUser());
        App.drop(new JobBookmarks());
        App.drop(new OnBoardRequest());
        Task<Boolean> config = FirebaseRemoteConfig.getInstance().fetchAndActivate();
        Host.idleUntil(config::isComplete);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /**
     * Leaves the screen for another and comes back to it, as Android would.
     */
    protected void leaveAndReturn(Activity activity) {
        for (ActivityController<?> screen : screens) {
            if (screen.get() == activity) screen.pause().stop().restart().resume();
        }
        Host.idleUntil(() -> true);
    }

    /**
     * Opens the screen that the given one started last, as Android would.
     */
    protected Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /**
     * Opens the job's detail screen through JobDetailActivity.open, as the job list does.
     */
    protected JobDetailActivity openJob(int id) throws ClassNotFoundException {
        Activity from = launch(Activity.class, null);
        JobCircular circular = new JobCircular();
        circular.setId(id);
        JobDetailActivity.open(from, circular);
        return (JobDetailActivity) next(from);
    }

    protected boolean shows(Activity activity, String text) {
        return Host.idleUntil(() -> Host.screen(activity).contains(text));
    }

    /**
     * Clicks the nearest clickable view around the visible text.
     */
    protected void click(Activity activity, String text) {
        Host.idleUntil(() -> Host.screen(activity).contains(text));
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        Host.idleUntil(() -> true);
    }

    /**
     * Scrolls the list to its last row until it holds the given number of rows, as pages load.
     */
    protected static boolean scrollUntil(RecyclerView rv, int count) {
        return Host.idleUntil(() -> {
            int rows = rv.getAdapter().getItemCount();
            rv.scrollToPosition(rows - 1);
            return rows == count;
        });
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Signs a new user in through the app's own login call, as the sign-in screens do, and
     * stores it.
     */
    protected AppUser signIn() throws Exception {
        String email = "user-" + UUID.randomUUID() + "@example.com";
        GoogleSignIn.getClient(RuntimeEnvironment.getApplication(), GoogleSignInOptions.DEFAULT_SIGN_IN);
        String idToken = GoogleSignIn.getSignedInAccountFromIntent(new Intent().putExtra("email", email))
                .getResult().getIdToken();
        AppUser user = WebApi.getGateway().googleSignIn(new GoogleSignInRequest(idToken)).execute().body().getData();
        App.save(user);
        return user;
    }
}
