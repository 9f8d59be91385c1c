/*
 * Loads one interstitial ad at a time and shows it before handing control back to a caller.
 * queueAdLoading starts an asynchronous load whose callback stores the ad and marks it available.
 * enqueueAdShow shows the stored ad when one exists and the device is online, or else goes
 * straight to onNextQueue. Executor displays a blocking progress dialog, pauses briefly off the
 * main thread, then shows the ad if the activity is still alive. The full-screen callback then
 * routes to onNextQueue, which may discard and reload the ad before calling the listener.
 */
package com.talvatec.govjob.etc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.talvatec.govjob.App;

import java.lang.ref.WeakReference;

public class AdManager {
    /**
     * Compile-time switch; when false, nothing is loaded and enqueueAdShow always goes straight to
     * the listener.
     */
    static final boolean isAdsEnabled = true;

    public InterstitialAd interstitialAd;

    public Context context;

    /**
     * Set only by the load callback and cleared by onNextQueue on reload, so interstitialAd is
     * used only after a successful load.
     */
    private boolean isAdAvailable = false;

    /**
     * When true, each finished show drops the used ad and starts loading a fresh one for the next
     * enqueueAdShow.
     */
    final boolean reloadRequested;

    public AdManager(Context context, boolean reloadRequested) {
        this.context = context;

        this.reloadRequested = reloadRequested;
    }

    public void queueAdLoading() {
        if (isAdsEnabled) {
            AdRequest adRequest = new AdRequest.Builder().build();

            // The load is asynchronous; a failed load leaves isAdAvailable false, so later show
            // requests skip straight to the listener.
            InterstitialAd.load(context, Constants.AM_INTERSTITIAL_ID, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    super.onAdLoaded(interstitialAd);

                    isAdAvailable = true;
                    AdManager.this.interstitialAd = interstitialAd;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                }
            });
        }
    }

    public void enqueueAdShow(final Activity activity, final OnQueueCompleterListener listener) {
        if (isAdsEnabled && isAdAvailable && App.isOnline()) {
            // Set on every show so that dismissal or a show failure calls back the listener passed
            // to this call.
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);

                    onNextQueue(listener);
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();

                    onNextQueue(listener);
                }
            });

            new Executor(activity, interstitialAd).execute();
        } else {
            onNextQueue(listener);
        }
    }

    /**
     * The reload starts before the listener runs, so the next ad is already loading when the
     * caller continues.
     */
    public void onNextQueue(final OnQueueCompleterListener listener) {
        if (reloadRequested) {
            isAdAvailable = false;
            interstitialAd = null;

            queueAdLoading();
        }

        listener.onQueueComplete();
    }

    // Get the activity context using WeakReference,
    // so reference will be garbage collected if the activity is finished.
    private static class Executor extends AsyncTask<Void, Void, Void> {
        final WeakReference<Activity> reference;
        final InterstitialAd interstitialAd;

        final ProgressDialog dialog;

        Executor(Activity activity, InterstitialAd interstitialAd) {
            this.reference = new WeakReference<>(activity);
            this.interstitialAd = interstitialAd;

            dialog = new ProgressDialog(activity);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // A fixed 500 ms pause while the dialog is visible, run off the main thread so the
                // UI stays responsive.
                Thread.sleep(500);
            }
            catch(Exception e){
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }

            final Activity activity = reference.get();
            // The ad is shown only into an activity that is still referenced and not finishing.
            if (activity != null && !activity.isFinishing()) {
                interstitialAd.show(activity);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog.setTitle("Showing Ads");
            dialog.setMessage("Please Wait...");
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Implemented by callers to continue once the ad step ends, whether an ad was shown, failed,
     * or skipped.
     */
    public interface OnQueueCompleterListener {
        void onQueueComplete();
    }
}
