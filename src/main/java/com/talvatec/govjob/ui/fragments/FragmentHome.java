/*
 * The home screen fetches the category list and shows it as a vertical list, and each row holds a
 * horizontal list of that category's content tags. Tapping a tag opens JobListActivity. When the
 * tag requires an ad and the user is not subscribed, an ad is shown first. The job-solution button
 * replaces the activity's frame with the online-test fragment and adds it to the back stack. The
 * options menu forwards each item to a UserMenu helper.
 */
package com.talvatec.govjob.ui.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talvatec.govjob.App;
import com.talvatec.govjob.EventManager;
import com.talvatec.govjob.R;
import com.talvatec.govjob.api.WebApi;
import com.talvatec.govjob.databinding.LayoutRvBinding;
import com.talvatec.govjob.etc.AdManager;
import com.talvatec.govjob.etc.UserMenu;
import com.talvatec.govjob.models.ContentTag;
import com.talvatec.govjob.models.MicroCategory;
import com.talvatec.govjob.ui.SimpleAdapter;
import com.talvatec.govjob.ui.activities.HomeActivity;
import com.talvatec.govjob.ui.activities.JobListActivity;

import java.util.List;

public class FragmentHome extends Fragment {
    private static final String TAG = FragmentHome.class.getSimpleName();
    private LayoutRvBinding binding;
    private AdManager adManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = LayoutRvBinding.inflate(inflater);
        adManager = new AdManager(requireActivity(), true);
        // Ads are queued at view creation so deduceRewardAndOpenJobList can show one on a later
        // tap.
        adManager.queueAdLoading();
        setHasOptionsMenu(true);
        EventManager.init(getContext());
        binding.jobSolutionButton.setOnClickListener(view -> {EventManager.getInstance().log(EventManager.JOB_SOLUTION_CLICK);
            HomeActivity.FragmentOnlineTest onlineTest = new HomeActivity.FragmentOnlineTest();
            // This uses the activity's fragment manager, not the child manager, so the online test
            // replaces this whole fragment in R.id.frame.
            FragmentManager manager = requireActivity().getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();

            transaction.replace(R.id.frame, onlineTest);
            // Adding to the back stack makes Back return to the home screen.
            transaction.addToBackStack(null);
            transaction.commit();});
        // The request starts on every onCreateView, so recreating the view fetches the categories
        // again.
        bindMicroCategories();
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.home_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.subscription_page) {
            EventManager.getInstance().log(EventManager.HOME_PREMIUM_CLICK);
            UserMenu.subPage(requireContext());
        } else if (item.getItemId() == R.id.action_more_apps) {
            UserMenu.moreApps(requireContext());
        } else if (item.getItemId() == R.id.action_rate_app) {
            UserMenu.giveRating(requireContext());
        } else if (item.getItemId() == R.id.action_feedback) {
            UserMenu.contactUs(requireContext());
        } else if (item.getItemId() == R.id.fbpage) {
            UserMenu.fbPage(requireContext());
        } else if (item.getItemId() == R.id.share_app) {
            UserMenu.shareApp(requireContext());
        }
        // Every item, matched or not, is reported as handled.
        return true;
    }


    private void bindMicroCategories() {
        // The progress bar stays visible until the callback runs, whether it succeeds or fails.
        binding.pb.setVisibility(View.VISIBLE);
        WebApi.getGateway().getCategories()
                .enqueue(new WebApi.SimpleCallbackAdapter<>((response, throwable) -> {
                    binding.pb.setVisibility(View.GONE);
                    // A failure only shows a toast with the throwable's message; on success the
                    // results are bound.
                    if (throwable != null)
                        Toast.makeText(requireContext(), "API Error: " + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    else onCategoriesReceived(response.body().getResults());
                }));
    }


    private void onCategoriesReceived(List<MicroCategory> microCategoryList) {
        Log.e(TAG, "onCategoriesReceived");
        // Each category row is bound through bind(Holder, MicroCategory).
        new SimpleAdapter<MicroCategory>(binding.rv)
                .setDataset(microCategoryList)
                .verticalLayout()
                .setItemLayout(R.layout.item_category_row)
                .setDataClassType(MicroCategory.class)
                .setBindListener(consumable -> bind(consumable.holder, consumable.data))
                .attach();
    }

    private void bind(SimpleAdapter.Holder holder, MicroCategory microCategory) {
        TextView titleTv = holder.itemView.findViewById(R.id.title);

        titleTv.setText(microCategory.getName());

        // A new nested adapter is built each time a row binds, so a recycled row gets a fresh
        // adapter for its new category.
        RecyclerView recyclerView = holder.itemView.findViewById(R.id.rv);
        new SimpleAdapter<ContentTag>(recyclerView)
                .setDataset(microCategory.getContentTags())
                .horizontalLayout()
                .setItemLayout(R.layout.item_content_tag_row)
                .setDataClassType(ContentTag.class)
                .setBindListener(consumable -> bind(consumable.holder, consumable.data))
                .attach();
    }

    /**
     * The overload is chosen by the adapter's type argument in the bind listener, so the data class
     * type and the type argument must agree.
     */
    private void bind(SimpleAdapter.Holder holder, ContentTag contentTag) {
        TextView titleTv = holder.itemView.findViewById(R.id.title);
        titleTv.setText(contentTag.getName());

        ImageView imageView = holder.itemView.findViewById(R.id.iv);
        // Glide.with(View) ties the image load to the row view's lifecycle.
        Glide.with(holder.itemView)
                .load(contentTag.getImageUrl())
                .into(imageView);

        holder.itemView.findViewById(R.id.card)
                .setOnClickListener(view -> {
                    // Only tags flagged as needing an ad go through the subscription check; all
                    // others open directly.
                    if (contentTag.isAdRequired())
                        deduceRewardAndOpenJobList(contentTag);
                    else openJobList(contentTag);
                });
    }

    private void deduceRewardAndOpenJobList(ContentTag contentTag) {
        // Subscription is checked through App at tap time. Unsubscribed users reach openJobList
        // only through the ad callback.
        if (App.isUserSubscribed()) openJobList(contentTag);
        else adManager.enqueueAdShow(requireActivity(),
                () -> openJobList(contentTag));
    }

    private void openJobList(ContentTag contentTag) {
        // The tapped tag is passed to JobListActivity.open, which starts the list screen.
        JobListActivity.open(requireContext(), contentTag);
    }
}
