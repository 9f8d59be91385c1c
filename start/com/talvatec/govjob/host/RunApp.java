package com.talvatec.govjob.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The start command: App, then the manifest's launcher activity, with the main looper running;
 * follows each screen that starts the next and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        System.out.println("Job portal server stand-in at " + Host.server().url());
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        while (intent != null) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            List<String> shown = Host.screen(activity);
            // A screen is settled once it shows the same for a second or starts the next one.
            long settledSince = System.currentTimeMillis();
            while (System.currentTimeMillis() - settledSince < 1000) {
                Host.idleUntil(() -> true);
                Intent next = shadowOf(activity).peekNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    break;
                }
                List<String> now = Host.screen(activity);
                if (!now.equals(shown)) {
                    shown = now;
                    settledSince = System.currentTimeMillis();
                }
            }
            System.out.println("---- " + screen.getSimpleName());
            shown.forEach(line -> System.out.println("  " + line));
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }
}
