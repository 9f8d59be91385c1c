/*
 * Hosts login, on-boarding and profile child fragments in R.id.frame and picks one from the
 * AppUser and OnBoardRequest held by App. It listens on EventBus only between onStart and onStop.
 * Each sign-in, sign-out or on-boarding-complete event reruns defineLayout. The options menu shows
 * logout only when a user is stored. Logout drops the user and posts EventUserSignedOut, which
 * this fragment also receives, so it swaps itself to the login screen.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talvatec.govjob.App;
import com.talvatec.govjob.R;
import com.talvatec.govjob.databinding.FragmentAccountHolderBinding;
import com.talvatec.govjob.models.dto.OnBoardRequest;
import com.talvatec.govjob.models.userdata.AppUser;
import com.talvatec.govjob.ui.activities.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentAccountHolder extends Fragment {
    private static final String TAG = FragmentAccountHolder.class.getSimpleName();
    private FragmentAccountHolderBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentAccountHolderBinding.inflate(inflater);
        // Without this, the onCreateOptionsMenu and onOptionsItemSelected callbacks below are not
        // called for this fragment.
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.app_menu, menu);

        // Visibility reflects the stored user at the moment the menu is built.
        boolean hasUser = App.get(AppUser.class) != null;

        MenuItem item = menu.findItem(R.id.logout);
        // If the inflated menu has no logout item, this step is skipped.
        if (item != null) item.setVisible(hasUser);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        AppUser user = App.get(AppUser.class);

        if (item.getItemId() == R.id.logout) {
            // Dropping the user first means that defineLayout, run by the event posted next, finds
            // no AppUser and shows FragmentLogin.
            App.drop(user);
            EventBus.getDefault().post(new HomeActivity.EventUserSignedOut());
            return true;
        } else {
            item.getItemId();
        }

        // Returning true for every item, logout or not, marks all selections as handled here.
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the registration in onStart. Events posted while the fragment is stopped are
        // missed, which is why onStart calls defineLayout again to catch up with the stored state.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        defineLayout();
    }

    @Subscribe
    public void onEvent(HomeActivity.EventSignInSuccess event) {
        defineLayout();
    }

    @Subscribe
    public void onEvent(HomeActivity.EventUserSignedOut event) {
        defineLayout();
    }

    @Subscribe
    public void onEvent(HomeActivity.EventOnBoard1Complete event) {
        defineLayout();
    }

    @Subscribe
    public void onEvent(HomeActivity.EventOnBoard2Complete event) {
        Log.e(TAG, "Handing: " + event.getClass().getSimpleName());
        defineLayout();
    }

    // Picks login, on-boarding step or profile depending on the stored user state
    public void defineLayout() {
        // A stored OnBoardRequest marks step one as done. For example, a user who is not on board
        // and has no request gets FragmentOnBoard1; with a request, the user gets
        // FragmentOnBoard2.
        AppUser appUser = App.get(AppUser.class);
        if (appUser == null) {
            setFragment(new FragmentLogin());
        } else if (!appUser.isOnBoard()) {
            OnBoardRequest onBoardRequest = App.get(OnBoardRequest.class);
            if (onBoardRequest == null) setFragment(new FragmentOnBoard1());
            else setFragment(new FragmentOnBoard2());
        } else {
            setFragment(new FragmentActualProfile());
        }
    }

    protected void setFragment(Fragment fragment) {
        // Every call puts a fresh fragment instance in the frame. commitAllowingStateLoss lets
        // this run from event callbacks even after state has been saved, but such a change may not
        // survive state restoration.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.frame, fragment)
                .commitAllowingStateLoss();
    }
}
