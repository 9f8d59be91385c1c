package com.talvatec.govjob.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import jobportal.JobPortalServer;

/**
 * Runs the app in Robolectric as Android would, against the job portal stand-in on this machine.
 * Shared by the start command (RunApp) and the tests.
 */
public class Host {
    private static JobPortalServer server;

    /**
     * Starts the job portal stand-in once per JVM and points WebApi at it. Retrofit hands its
     * callbacks to the main looper only on Android, which it tells by java.vm.name.
     */
    public static JobPortalServer server() throws IOException {
        System.setProperty("java.vm.name", "Dalvik");
        if (server == null) {
            server = JobPortalServer.start();
        }
        System.setProperty("govjob.server", server.url());
        return server;
    }

    /**
     * Runs the main looper, in steps of clock time, until the condition holds; false after about
     * ten seconds of real time.
     */
    public static boolean idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * What a user sees: the title, the texts of the visible views in screen order, and the
     * dialog on top, if one shows.
     */
    public static List<String> screen(Activity activity) {
        List<String> lines = new ArrayList<>();
        lines.add("[" + activity.getTitle() + "]");
        texts(activity.getWindow().getDecorView(), lines);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            lines.add("dialog:");
            if (dialog instanceof AlertDialog) {
                lines.add(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()));
                lines.add(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()));
            }
            texts(dialog.getWindow().getDecorView(), lines);
        }
        return lines;
    }

    private static void texts(View view, List<String> lines) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            lines.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), lines);
            }
        }
    }
}
