/*
 * Shows one job circular fetched by its id, and lets the user bookmark it or download its attached
 * file. open puts the id into the Intent, and onCreate reads it, loads ads for unsubscribed users
 * and requests the job; the callback stores circular and fills the views in onJobRetrieved.
 * onResume and execDownload both look up the local download record for the id, and that record
 * decides whether the button downloads the file or opens saved files. Bookmarks are kept in the
 * App store as a JobBookmarks collection and sent to the server on each toggle, and
 * onCreateOptionsMenu must have run before the icon can be refreshed.
 */
package com.talvatec.govjob.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talvatec.govjob.App;
import com.talvatec.govjob.EventManager;
import com.talvatec.govjob.R;
import com.talvatec.govjob.api.WebApi;
import com.talvatec.govjob.databinding.ActivityJobDetailBinding;
import com.talvatec.govjob.db.DownloadDb;
import com.talvatec.govjob.db.DownloadRecord;
import com.talvatec.govjob.etc.AdManager;
import com.talvatec.govjob.models.JobBookmarks;
import com.talvatec.govjob.models.JobCircular;
import com.talvatec.govjob.models.JobCircularResponse;
import com.talvatec.govjob.models.userdata.AppUser;

public class JobDetailActivity extends AppCompatActivity {

    private static final String TAG = JobDetailActivity.class.getSimpleName();

    /**
     * One key is used both to write the id in open and to read it back in onCreate.
     */
    private static final String KEY_JOB_ID = "job-id";

    /**
     * Read from the Intent extra in onCreate, so a screen recreated from its Intent keeps its job;
     * used by setupDownloadButton and the bookmark methods.
     */
    private int jobId;
    private ActivityJobDetailBinding binding;
    /**
     * Both icons are loaded once in onCreate, and invalidateBookmarkMenu swaps between them
     * without reloading.
     */
    private Drawable bookmarked, unBookmarked;
    /**
     * Kept from onCreateOptionsMenu so that invalidateBookmarkMenu can reach the bookmark item
     * later.
     */
    private Menu activityMenu;

    /**
     * Refreshed by setupDownloadButton; null means this job has no stored download.
     */
    private DownloadRecord downloadRecord;

    /**
     * Null until the detail request succeeds; execDownload hands it to DownloadActivity.
     */
    private JobCircular circular;

    private AdManager adManager;


    /**
     * The activity must be started through this method, because the id is handed over in the
     * Intent extra that it sets.
     */
    public static void open(Context context, JobCircular circular) {
        context.startActivity(new Intent(context, JobDetailActivity.class).putExtra(KEY_JOB_ID, circular.getId()));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the extra is missing the id falls back to 0, which is then used for the request,
        // the download lookup and the bookmarks.
        jobId = getIntent().getIntExtra(KEY_JOB_ID, 0);

        binding = ActivityJobDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Must run before onDownloadAction calls EventManager.getInstance.
        EventManager.init(this);

        // Ads are requested only for unsubscribed users; for subscribers both ad views are hidden
        // instead.
        if (!App.isUserSubscribed()) {
            AdView mAdView = findViewById(R.id.detail_bottom_ad);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

            AdView mAdView2 = findViewById(R.id.detail_large_ad);
            AdRequest adRequest2 = new AdRequest.Builder().build();
            mAdView2.loadAd(adRequest2);
        }
        if (App.isUserSubscribed()){
            binding.detailBottomAd.setVisibility(View.GONE);
            binding.detailLargeAd.setVisibility(View.GONE);
        }

        adManager = new AdManager(this, true);
        adManager.queueAdLoading();

        setTitle(R.string.job_detail);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        bookmarked = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_baseline_bookmark_24, getTheme());
        unBookmarked = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_baseline_bookmark_border_24, getTheme());

        // The request runs asynchronously, so the views stay empty behind the progress bar until
        // the callback fills them.
        WebApi.getGateway().getJobDetail(jobId).enqueue(new WebApi.SimpleCallbackAdapter<>((response, error) -> {
            if (error == null) {
                // A reply that arrives without error but carries no result is treated as a failure
                // and only shows a toast.
                if (response.body().getResult()!= null) {
                    circular = response.body().getResult();
                    onJobRetrieved();
                }
                else {
                    Toast.makeText(this, "Failed to receive job information", Toast.LENGTH_SHORT).show();
                }
            } else {
                // A failed request stops the progress bar and shows the same toast.
                binding.pb.setVisibility(View.GONE);
                Toast.makeText(this, "Failed to receive job information", Toast.LENGTH_SHORT).show();
            }
        }));

    }

    @Override
    protected void onResume() {
        super.onResume();

        setupDownloadButton();
    }

    private void onJobRetrieved() {
        binding.pb.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title)).setText(circular.getTitle());
        ((TextView) findViewById(R.id.sub_title)).setText(circular.getOrganization());
        ((TextView) findViewById(R.id.bottom_line)).setText(circular.getReadableDeadline());
        ((TextView) findViewById(R.id.source)).setText(circular.getReadableSource());
        ((TextView) findViewById(R.id.location)).setText(circular.getReadableLocation());
        TextView detail = findViewById(R.id.detail);
        // The description is HTML, and the movement method set next is what makes its links
        // respond to taps.
        detail.setText(Html.fromHtml(circular.getDescription()));

        detail.setMovementMethod(LinkMovementMethod.getInstance());
        // The deadline and location lines are shown only for the categories "private_job" and
        // "gov_job"; every other category hides them.
        if (circular.getCategory().equals("private_job") || circular.getCategory().equals("gov_job")){
            binding.bottomLine.setVisibility(View.VISIBLE);
            binding.location.setVisibility(View.VISIBLE);
        }
        else{
            binding.bottomLine.setVisibility(View.GONE);
            binding.location.setVisibility(View.GONE);
        }
        // An empty description hides the whole card rather than leaving an empty box.
        if (circular.getDescription().length()==0){
            binding.detailCard.setVisibility(View.GONE);
        }
        Log.e(TAG, "jobFile: " + circular.getFileUrl());
        // TEXT files get no download button. IMAGE files are shown from their URL, with the
        // loading drawable as a thumbnail until the image arrives. Any other type shows the
        // download_below drawable.
        if (circular.getFileType() == JobCircular.FileType.TEXT) {
            binding.download.setVisibility(View.GONE);
        } else {
            binding.download.setVisibility(View.VISIBLE);
            if (circular.getFileType() == JobCircular.FileType.IMAGE) {
                Glide
                        .with(this)
                        .load(circular.getFileUrl())
                        .thumbnail(
                                Glide
                                        .with(this)
                                        .load(R.drawable.progress_loading_bar)) // preloader shown while the image loads
                        .fitCenter()
                        .into(binding.jobImg);
            } else {
                Glide
                        .with(this)
                        .load(R.drawable.download_below)
                        .into(binding.jobImg);
            }

        }
    }

    /**
     * Called from onResume, so the label is correct again after returning from a download;
     * execDownload calls it too, to get a fresh record.
     */
    private void setupDownloadButton() {
        // A record found for the id makes the button read "Open", and no record makes it read
        // "Download".
        downloadRecord = DownloadDb.getDao().getByJobId(jobId);
        if (downloadRecord != null) {
            binding.download.setText("Open");
        } else {
            binding.download.setText("Download");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bookmark_menu, menu);
        this.activityMenu = menu;
        // The bookmark item is visible only when an AppUser is stored, but its icon is still set
        // for the saved state.
        boolean isUserLoggedIn = App.get(AppUser.class) != null;
        menu.findItem(R.id.bookmarks).setVisible(isUserLoggedIn);
        invalidateBookmarkMenu();
        return true;
    }

    public boolean isJobBookmarked() {
        // When nothing is stored, an empty JobBookmarks is used, so the answer is false.
        JobBookmarks bookmarks = App.get(JobBookmarks.class, new JobBookmarks());
        return bookmarks.contains(jobId);
    }

    public synchronized void toggleBookmark() {
        JobBookmarks bookmarks = App.get(JobBookmarks.class, new JobBookmarks());
        // The id is boxed so that remove(Object) matches it as a value, rather than any
        // remove(int) overload treating it as a position.
        if (bookmarks.contains(jobId)) {
            bookmarks.remove(Integer.valueOf(jobId));
        } else {
            bookmarks.add(jobId);
        }
        // The change is saved locally before the menu and the server are updated, so the icon
        // reflects the stored state.
        App.save(bookmarks);
        invalidateBookmarkMenu();

        // Reading the saved state again decides the server call: if the id is now present,
        // bookmark is sent, otherwise unBookmark. Both responses are ignored.
        if (isJobBookmarked()) {
            WebApi.getGateway().bookmark(jobId, WebApi.constructToken()).enqueue(new WebApi.SimpleCallbackAdapter<>((response, error) -> {
            }));
        } else {
            WebApi.getGateway().unBookmark(jobId, WebApi.constructToken()).enqueue(new WebApi.SimpleCallbackAdapter<>((response, error) -> {
            }));
        }

    }

    private void invalidateBookmarkMenu() {
        // Uses activityMenu, so this may only run after onCreateOptionsMenu has stored the menu.
        Drawable targetIcon = isJobBookmarked() ? bookmarked : unBookmarked;
        activityMenu.findItem(R.id.bookmarks).setIcon(targetIcon);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow enabled in onCreate.
        if (item.getItemId() == android.R.id.home) {
            //allows back button
            finish();
            return true;
        } else if (item.getItemId() == R.id.bookmarks) {
            toggleBookmark();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * The Intent is tagged with sub_page set to "download", and this screen is finished, so back
     * from the subscription page does not return here.
     */
    private void redirectToSubscription() {
        Intent intent = new Intent(this, SubscriptionActivity.class);
        intent.putExtra("sub_page", "download");
        startActivity(intent);
        finish();
    }

    /**
     * Takes a View so it can serve as a click handler. Only a stored user who is subscribed
     * reaches execDownload; everyone else is sent to the subscription page.
     */
    public void onDownloadAction(View view) {
        EventManager.getInstance().log(EventManager.FILE_DOWNLOAD);
        AppUser user = App.get(AppUser.class);
        if (user == null || !user.isSubscribe()) {
            redirectToSubscription();
        } else {
            execDownload();
        }

    }

    public void execDownload() {
        // The record is read again here because a download may have finished since onResume.
        setupDownloadButton();
        // No record starts DownloadActivity for the circular; an existing record opens
        // OfflineFilesActivity instead.
        if (downloadRecord == null) {
            DownloadActivity.start(this, circular);
        } else {
            Intent intent = new Intent(this, OfflineFilesActivity.class);
            startActivity(intent);
        }
    }
}
