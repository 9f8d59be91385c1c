/*
 * Shows the signed-in user's profile. onStart refetches the user from the server by id and token;
 * on success it saves the result and binds the email, remaining days and buttons, and on failure
 * it drops the user and posts a sign-out event. The files and bookmarks buttons show an ad to
 * unsubscribed users before opening their screen. The rewards button opens the subscription screen
 * directly. The chosen target travels through the activityIntent field to loadActivity.
 */
package com.talvatec.govjob.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talvatec.govjob.App;
import com.talvatec.govjob.EventManager;
import com.talvatec.govjob.api.WebApi;
import com.talvatec.govjob.databinding.FragmentActualProfileBinding;
import com.talvatec.govjob.etc.AdManager;
import com.talvatec.govjob.models.dto.UserDetailResponse;
import com.talvatec.govjob.models.userdata.AppUser;
import com.talvatec.govjob.ui.activities.HomeActivity;
import com.talvatec.govjob.ui.activities.OfflineFilesActivity;
import com.talvatec.govjob.ui.activities.SubscriptionActivity;
import com.talvatec.govjob.ui.activities.UserBookmarksActivity;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class FragmentActualProfile extends Fragment {
    private FragmentActualProfileBinding binding;
    private AdManager adManager;
    private Intent activityIntent;
    public Context context;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentActualProfileBinding.inflate(inflater, container, false);
        // The same AdManager later shows an ad in deduceRewardAndOpenJobList, so ads are queued as
        // soon as the view is created.
        adManager = new AdManager(requireContext(), true);
        adManager.queueAdLoading();
        // init runs before getInstance on every view creation.
        EventManager.init(getContext());
        EventManager.getInstance().log(EventManager.PROFILE_VIEW);

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        AppUser appUser = App.get(AppUser.class);
        if (appUser == null) {
            // With no stored user, no request is made; the sign-out event lets the holder switch
            // to login.
            EventBus.getDefault().post(new HomeActivity.EventUserSignedOut());
        } else {
            WebApi.getGateway().getUser(appUser.getId(), WebApi.constructToken())
                    .enqueue(new WebApi.SimpleCallbackAdapter<>((response, throwable) -> {
                        if (throwable != null) {
                            // Any throwable from the callback drops the stored user and signs out.
                            App.drop(appUser);
                            EventBus.getDefault().post(new HomeActivity.EventUserSignedOut());
                        } else {
                            AppUser newAppUser = ((UserDetailResponse) response.body()).getData();
                            // The stored token is copied onto the fetched user before saving, so
                            // the saved user still carries it for later requests.
                            newAppUser.setToken(appUser.getToken());
                            App.save(newAppUser);
                            // The email, remaining days and click listeners are bound only here,
                            // after a successful fetch.
                            reBindInterface();
                        }
                    }));
        }

        // This reads the stored user synchronously, so it sees the user saved before the request
        // above returns.
        AppUser user = App.get(AppUser.class);
        if (user != null && user.isSubscribe()){
            binding.rewards.setEnabled(false);
            binding.subText.setText("\u0986\u09aa\u09a8\u09be\u0995\u09c7 \u09b8\u09cd\u09ac\u09be\u0997\u09a4\u09ae");
            binding.subStatus.setText("\u09aa\u09cd\u09b0\u09bf\u09ae\u09bf\u09af\u09bc\u09be\u09ae \u0997\u09cd\u09b0\u09be\u09b9\u0995");
        }

    }

    public void reBindInterface() {
        AppUser user = App.get(AppUser.class);

        binding.email.setText(user.getEmail());
        updateRewardUI();
        binding.files.setOnClickListener(view -> {
            // activityIntent carries the target from the click to loadActivity, which may run
            // later from the ad callback; each click overwrites it.
            activityIntent = new Intent(view.getContext(), OfflineFilesActivity.class);
            deduceRewardAndOpenJobList();
        });
        binding.bookmarks.setOnClickListener(view -> {
            activityIntent = new Intent(view.getContext(), UserBookmarksActivity.class);
            deduceRewardAndOpenJobList();
        });
        binding.rewards.setOnClickListener(view -> {
            activityIntent = new Intent(view.getContext(), SubscriptionActivity.class);
            loadActivity();
        });
    }

    private void deduceRewardAndOpenJobList() {
        AppUser appUser = App.get(AppUser.class);
        // Subscribed users open the screen at once; for the rest, loadActivity runs as the
        // callback once the ad flow completes.
        if (appUser != null && appUser.isSubscribe()) loadActivity();
        else adManager.enqueueAdShow(requireActivity(),
                this::loadActivity);
    }

    public void updateRewardUI() {

        // For example, 5 remaining days is inserted through %d, formatted with the default locale.
        int rewardDay = App.get(AppUser.class).getRemaining_days();
        binding.rwd.setText(String.format(Locale.getDefault(), "\u09b8\u09be\u09ac\u09b8\u09cd\u0995\u09cd\u09b0\u09bf\u09aa\u09b6\u09a8 \u09ac\u09be\u0995\u09bf \u0986\u099b\u09c7: %d \u09a6\u09bf\u09a8", rewardDay));
    }


    public void loadActivity() {
        // This starts whatever activityIntent the most recent click stored.
        startActivity(activityIntent);
    }

}
