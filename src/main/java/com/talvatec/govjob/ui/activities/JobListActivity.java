/*
 * Lists the job circulars for one content tag page by page, and gates premium tags and items
 * behind sign-in and subscription. open serialises the tag to JSON, and onCreate parses it back
 * before anything reads it. bindJobList then fetches the current page, and onJobListReceived waits
 * for the internal ads before building the adapter with both. The adapter's load-more callback
 * drives onLoadMore, which shares page and totalPages with bindJobList. For a premium tag with no
 * stored user, onResume shows a locked view whose sign-in button runs Google sign-in, trades the
 * id token with the server, stores the result and binds the list again.
 */
package com.talvatec.govjob.ui.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.talvatec.govjob.App;
import com.talvatec.govjob.R;
import com.talvatec.govjob.api.WebApi;
import com.talvatec.govjob.databinding.ActivityJobListBinding;
import com.talvatec.govjob.models.ContentTag;
import com.talvatec.govjob.models.JobCircular;
import com.talvatec.govjob.models.JobCircularListResponse;
import com.talvatec.govjob.models.dto.GoogleSignInRequest;
import com.talvatec.govjob.models.dto.GoogleSignInResult;
import com.talvatec.govjob.models.dto.InternalAdResponse;
import com.talvatec.govjob.models.userdata.AppUser;
import com.talvatec.govjob.ui.SimpleAdapter;

import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class JobListActivity extends AppCompatActivity {
    private static final String KEY_CONTENT_TAG = "content-tag";
    private static final String TAG = JobListActivity.class.getSimpleName();

    private ContentTag contentTag;
    private ActivityJobListBinding binding;
    /**
     * Page numbers start at 1; onLoadMore raises the page before each request and lowers it again
     * if the request fails.
     */
    private int page = 1;
    /**
     * -1 means no page has been received yet; bindJobList replaces it with the server's total.
     */
    private int totalPages = -1;
    private SimpleAdapter<JobCircular> adapter;

    /**
     * The tag travels as a JSON string extra, and extractIntent turns it back into a ContentTag.
     */
    public static void open(Context context, ContentTag contentTag) {
        String json = new Gson().toJson(contentTag);
        Intent intent = new Intent(context, JobListActivity.class);
        intent.putExtra(KEY_CONTENT_TAG, json);
        context.startActivity(intent);
    }

    /**
     * Fills one list row and is static so the adapter's bind listener can call it; the stored user
     * is read once per row and may be null.
     */
    public static void bind(SimpleAdapter.Holder holder, JobCircular consumable) {
        AppUser user = App.get(AppUser.class);

        holder.setTitle(consumable.getTitle());
        holder.setSubTitle(consumable.getOrganization());
        holder.setBottomLine(consumable.getReadableDeadline());
        // As on the detail screen, the deadline line shows only for "private_job" and "gov_job".
        if (consumable.getCategory().equals("private_job") || consumable.getCategory().equals("gov_job"))
            holder.itemView.findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);
        else
            holder.itemView.findViewById(R.id.bottom_line).setVisibility(View.GONE);

        ((TextView) holder.itemView.findViewById(R.id.subscene)).setText(String.format(Locale.getDefault(), "মোট ভিউঃ %d", consumable.getCount()));

        holder.itemView.findViewById(R.id.card).setOnClickListener(
                v -> {
                    JobDetailActivity.open(v.getContext(), consumable);
                }
        );

        // A premium item opens the detail screen only for a stored, subscribed user; a premium
        // item with no user or no subscription opens SubscriptionActivity. A non-premium item
        // always opens the detail screen.
        holder.itemView.findViewById(R.id.card).setOnClickListener(v -> {
            if (consumable.isPremium() && user != null) {
                if (user.isSubscribe()) {
                    JobDetailActivity.open(v.getContext(), consumable);
                } else {
                    Intent intent = new Intent(v.getContext(), SubscriptionActivity.class);
                    v.getContext().startActivity(intent);
                }
            } else if (consumable.isPremium() && user == null) {
                Intent intent = new Intent(v.getContext(), SubscriptionActivity.class);
                v.getContext().startActivity(intent);
            } else {
                JobDetailActivity.open(v.getContext(), consumable);
            }
        });
        ImageView premiumIndicator = holder.itemView.findViewById(R.id.premium_indicator);
        // The indicator is shown only on premium items, and for subscribed users its image is then
        // switched to the open lock.
        premiumIndicator.setVisibility(consumable.isPremium() ? View.VISIBLE : View.GONE);

        if (consumable.isPremium() && user != null && user.isSubscribe()) {
            premiumIndicator.setImageResource(R.drawable.ic_baseline_lock_open_24);
        }
        attachFileTypeImage(holder, consumable.getFileType(), consumable.getFileUrl());
    }

    /**
     * Picks the row icon from the file type. For IMAGE, only a URL ending in lowercase ".png" gets
     * the png icon, so "a.PNG" or "a.jpeg" gets the jpg icon. TEXT and any unlisted type get the
     * txt icon.
     */
    public static void attachFileTypeImage(SimpleAdapter.Holder holder, JobCircular.FileType fileType, String fileUrl) {
        switch (fileType) {
            case PDF:
                holder.setImage(R.drawable.pdf);
                break;

            case ZIP:
                holder.setImage(R.drawable.zip);
                break;

            case IMAGE:
                if (fileUrl.endsWith(".png"))
                    holder.setImage(R.drawable.png);
                else
                    holder.setImage(R.drawable.jpg);
                break;

            case TEXT:
            default:
                holder.setImage(R.drawable.txt);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The tag must be parsed before setTitle reads its name and bindJobList reads its type,
        // slug and id.
        extractIntent();
        binding = ActivityJobListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The banner loads only for unsubscribed users; subscribers have it hidden.
        if (!App.isUserSubscribed()) {
            AdView mAdView = binding.listBanner;
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        if (App.isUserSubscribed()){
            binding.listBanner.setVisibility(View.GONE);
        }
        setTitle(contentTag.getName());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The first page is requested even for a locked premium tag, and onResume decides whether
        // the list is shown.
        bindJobList();
    }

    private void extractIntent() {
        String json = getIntent().getStringExtra(KEY_CONTENT_TAG);
        if (TextUtils.isEmpty(json)) {
            Toast.makeText(this, "Internal error", Toast.LENGTH_SHORT).show();
            finish();
        }

        contentTag = new Gson().fromJson(json, ContentTag.class);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A premium tag with no stored user hides the list and shows the locked layout with its
        // sign-in button; otherwise the list is shown and the lock hidden.
        binding.signInButton.setOnClickListener(this::onActionSignIn);

        if (contentTag.isPremium() && App.get(AppUser.class) == null) {
            binding.rv.setVisibility(View.INVISIBLE);
            binding.layoutLocked.setVisibility(View.VISIBLE);
            binding.premiumText.setVisibility(View.VISIBLE);
            binding.pb.setVisibility(View.GONE);
        } else {
            binding.layoutLocked.setVisibility(View.GONE);
            binding.rv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restores the locked view after a failed sign-in so the user can try again.
     */
    public void onSignInFailed() {
        binding.rv.setVisibility(View.GONE);
        binding.pb.setVisibility(View.GONE);
        binding.layoutLocked.setVisibility(View.VISIBLE);
        binding.premiumText.setVisibility(View.VISIBLE);
    }


    /**
     * Hides the lock and shows progress while signing in. An id token is requested with the web
     * client id, and a previously signed-in account that already has a token skips the sign-in
     * screen. Otherwise the sign-in intent is launched with request code 903, which
     * onActivityResult handles.
     */
    public void onActionSignIn(View v) {
        binding.layoutLocked.setVisibility(View.GONE);
        binding.premiumText.setVisibility(View.GONE);
        binding.pb.setVisibility(View.VISIBLE);
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .requestProfile()
                .build();
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account != null && !StringUtils.isEmpty(account.getIdToken())) {
            onIdTokenRetrieved(account.getIdToken());
        } else {
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, 903);
        }
    }

    /**
     * Sends the Google id token to the server and saves the returned data with App.save. The list
     * is then shown and fetched again. On error, a dialog that cannot be cancelled offers one
     * button, which closes this screen.
     */
    private void onIdTokenRetrieved(String idToken) {
        WebApi.getGateway().googleSignIn(new GoogleSignInRequest(idToken)).enqueue(new WebApi.SimpleCallbackAdapter<>((response, error) -> {
            if (error == null) {
                GoogleSignInResult signInResult = response.body();
                App.save(signInResult.getData());
                binding.layoutLocked.setVisibility(View.GONE);
                binding.rv.setVisibility(View.VISIBLE);
                bindJobList();
            } else {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle("Error during signing in")
                        .setMessage("Error: " + error.getMessage())
                        .setPositiveButton("Try Later", (dialog, which) -> {
                            dialog.dismiss();
                            finish();
                        })
                        .setCancelable(false)
                        .show();
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Google sign-in intent
        if (requestCode == 903) {
            // getResult throws ApiException when sign-in was cancelled or failed, and its status
            // code is shown in the toast.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Google Sign In was successful
                GoogleSignInAccount account = task.getResult(ApiException.class);

                // A successful sign-in that still lacks an id token is handled like a failure.
                if (StringUtils.isEmpty(account.getIdToken())) {
                    Toast.makeText(this, "Sign in with Google Failed", Toast.LENGTH_LONG).show();
                    onSignInFailed();
                } else {
                    onIdTokenRetrieved(account.getIdToken());

                }


            } catch (ApiException e) {
                // Google Sign In failed, update UI appropriately
                Log.e(TAG, "signInResult: failed code = " + e.getStatusCode());
                Toast.makeText(this, "Sign in Failed. Code " + e.getStatusCode(), Toast.LENGTH_SHORT).show();
                onSignInFailed();

            }
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            //allows back button
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void bindJobList() {
        // pb2 stays visible until the response arrives, whether it succeeds or fails.
        binding.pb2.setVisibility(View.VISIBLE);
        String jobType = contentTag.getTagType();
        String slug = contentTag.getSlug();
        int id = contentTag.getId();
        WebApi.getGateway().getJobs(jobType, slug, id, page).enqueue(new WebApi.SimpleCallbackAdapter<>((response, error) -> {
            binding.pb2.setVisibility(View.GONE);
            if (error != null) {
                Toast.makeText(this, "API Error: " + error.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                // totalPages is recorded here so that onLoadMore knows when to stop.
                totalPages = response.body().getTotalPages();
                onJobListReceived(response.body().getResults());
            }

        }));
    }

    /**
     * The adapter is built only inside the internal-ads callback, so the list appears only after
     * that request succeeds, and each call creates a new adapter over the given circulars.
     */
    void onJobListReceived(List<JobCircular> jobCirculars) {
        WebApi.getGateway().getInternalAds().enqueue(new WebApi.SimpleCallbackAdapter<>((response, error) -> {
            if (error != null) {
                Toast.makeText(JobListActivity.this, "API Error: " + error.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                Log.e(TAG, "internalAd Received");
                adapter = new SimpleAdapter<JobCircular>(binding.rv)
                        .setDataset(jobCirculars)
                        .setItemLayout(R.layout.item_job_summary)
                        .setBindListener(h -> bind(h.holder, h.data))
                        .verticalLayout()
                        .setDataClassType(JobCircular.class);
                adapter.setOnLoadMoreListener(this::onLoadMore);
                // The ads returned by the server are handed to the adapter along with the job
                // dataset.
                adapter.attachWithInternalAd(response.body().getResults());
            }
        }));

    }

    /**
     * Synchronized so that overlapping load-more callbacks cannot both raise page. With totalPages
     * 3: at page 3, or before any page has arrived, the adapter is told there is nothing more; at
     * page 1, page becomes 2 and page 2 is requested.
     */
    synchronized void onLoadMore() {
        if (totalPages == -1 || page >= totalPages) {
            adapter.notifyNoMoreItemsAvailable();
            return;
        }
        page += 1;

        WebApi.getGateway().getJobs(contentTag.getTagType(), contentTag.getSlug(), contentTag.getId(), page).enqueue(new WebApi.SimpleCallbackAdapter<>((response, error) -> {
            if (error != null) {
                // The page is given back, so the next scroll asks for it again.
                page -= 1;
                adapter.notifyLoadCompleted();
                Toast.makeText(this, "API Error: " + error.getMessage(), Toast.LENGTH_LONG).show();
                return;
            }
            // New results are appended to the existing rows, then the adapter is told the load
            // finished so it can ask again.
            adapter.addDataset(response.body().getResults());
            adapter.notifyLoadCompleted();

        }));
    }

}
