/*
 * Starts the home menu's outside actions: the subscription screen, store and social pages, a
 * feedback email, and a share sheet with the store link. Each method builds one Intent and starts
 * it from the given Context. view covers the plain link cases with ACTION_VIEW.
 */
package com.talvatec.govjob.etc;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.talvatec.govjob.ui.activities.SubscriptionActivity;

/**
 * The home menu's actions, each an ordinary Android intent.
 */
public class UserMenu {
    public static final String DEVELOPER_PAGE = "https://play.google.com/store/apps/developer?id=Talvatec";
    public static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.talvatec.govjob";
    /**
     * A market: URI, meant to be handled by a store app rather than a web page.
     */
    public static final String RATING_PAGE = "market://details?id=com.talvatec.govjob";
    public static final String SUPPORT_EMAIL = "support@jobportal.example";
    public static final String FACEBOOK_PAGE = "https://www.facebook.com/jobportal.example";

    public static void subPage(Context context) {
        context.startActivity(new Intent(context, SubscriptionActivity.class));
    }

    public static void moreApps(Context context) {
        view(context, DEVELOPER_PAGE);
    }

    public static void giveRating(Context context) {
        view(context, RATING_PAGE);
    }

    public static void contactUs(Context context) {
        // ACTION_SENDTO with a mailto URI limits the choice to email apps, and the subject is
        // preset to Feedback.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + SUPPORT_EMAIL));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
        context.startActivity(intent);
    }

    public static void fbPage(Context context) {
        view(context, FACEBOOK_PAGE);
    }

    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, STORE_PAGE);
        // The chooser lets the user pick, each time, any app that accepts plain text.
        context.startActivity(Intent.createChooser(intent, "Share the app"));
    }

    private static void view(Context context, String url) {
        // startActivity throws ActivityNotFoundException when no installed app handles the URI.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
