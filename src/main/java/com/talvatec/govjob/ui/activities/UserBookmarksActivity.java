/*
 * Shows the stored user's bookmarked job circulars in pages fetched from the web API, next to a
 * banner ad. Each resume reloads the first page and builds a new adapter. When the server reports
 * more than one page, scrolling triggers onLoadMore, which fetches the next page and appends it.
 * The page and totalPages fields are shared by these callbacks: they track the last page requested
 * and the page count from the first response.
 */
package com.talvatec.govjob.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.talvatec.govjob.App;
import com.talvatec.govjob.R;
import com.talvatec.govjob.api.WebApi;
import com.talvatec.govjob.databinding.LayoutRvAdsBotBinding;
import com.talvatec.govjob.models.JobCircular;
import com.talvatec.govjob.models.dto.JobBookmarkResponse;
import com.talvatec.govjob.models.userdata.AppUser;
import com.talvatec.govjob.ui.SimpleAdapter;

import retrofit2.Call;

public class UserBookmarksActivity extends AppCompatActivity {
    /**
     * Replaced on each resume; onLoadMore always works on whichever adapter is current.
     */
    private SimpleAdapter<JobCircular> adapter;
    /**
     * Number of the last page requested, reset to 1 on each resume.
     */
    private int page = 1;
    /**
     * Stays -1 until a first-page response arrives, and onLoadMore requests nothing while it is
     * -1.
     */
    private int totalPages = -1;

    private LayoutRvAdsBotBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LayoutRvAdsBotBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The banner ad is requested once per creation, not on each resume.
        binding.adv2.loadAd(new AdRequest.Builder().build());

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle("Bookmarks");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This requires a stored user, since getId is called on the result without a null check.
        // The list starts again from the first page.
        page = 1;
        Call<JobBookmarkResponse> call = WebApi.getGateway().getUserBookmarks(App.get(AppUser.class).getId(), page, WebApi.constructToken());
        call.enqueue(new WebApi.SimpleCallbackAdapter<>((response, t) -> {
            if (t != null) {
                Toast.makeText(this, "API Error: " + t.getMessage(), Toast.LENGTH_LONG).show();
                return;
            }
            // A new adapter is built from the first page's results on every resume, replacing
            // any earlier one.
            adapter = new SimpleAdapter<JobCircular>(binding.rv)
                    .verticalLayout()
                    .setDataset(response.body().getResults())
                    .setItemLayout(R.layout.item_job_summary)
                    .setDataClassType(JobCircular.class)
                    .setBindListener(consumable -> JobListActivity.bind(consumable.holder, consumable.data));
            // For example, with totalPages 3, load-more is attached; scrolling requests page 2 and
            // then page 3, and a further scroll with page equal to 3 reports no more items. With 1
            // page, no load-more listener is set.
            totalPages = response.body().getTotalPages();
            if (totalPages > 1) {
                adapter.setOnLoadMoreListener(this::onLoadMore);
            }
            adapter.attach();
        }));
    }

    private void onLoadMore() {
        if (totalPages != -1 && page < totalPages) {
            // The pre-increment moves page forward before the request, so page already names the
            // page being fetched.
            Call<JobBookmarkResponse> call = WebApi.getGateway().getUserBookmarks(App.get(AppUser.class).getId(), ++page, WebApi.constructToken());
            call.enqueue(new WebApi.SimpleCallbackAdapter<>((response, t) -> {
                if (t != null) {
                    // The page is given back, so the next scroll asks for it again.
                    page--;
                    // Load completion is reported on failure too, so the adapter can fire
                    // load-more again.
                    adapter.notifyLoadCompleted();
                    Toast.makeText(this, "API Error: " + t.getMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
                // New results are appended after those already shown.
                adapter.addDataset(response.body().getResults());
                adapter.notifyLoadCompleted();
            }));
        } else {
            // Reached once the last page has been requested, or before any page count is known.
            adapter.notifyNoMoreItemsAvailable();
        }
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow closes the screen instead of navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
