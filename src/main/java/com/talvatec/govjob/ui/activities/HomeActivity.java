/*
 * Hosts the main screen, swapping a fresh fragment into R.id.frame on each bottom navigation pick.
 * While the online test is showing, back presses go through EventBus. The activity posts
 * ActivityBackPressEvent, and the test fragment steps back in its WebView. With no history left,
 * the fragment posts ActivityBackPressNotHandledEvent, which the activity answers with a normal
 * back. Both sides register in onStart and unregister in onStop, so the exchange works only while
 * they are started.
 */
package com.talvatec.govjob.ui.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.talvatec.govjob.App;
import com.talvatec.govjob.EventManager;
import com.talvatec.govjob.R;
import com.talvatec.govjob.databinding.ActivityHomeBinding;
import com.talvatec.govjob.etc.Events;
import com.talvatec.govjob.ui.fragments.FragmentAccountHolder;
import com.talvatec.govjob.ui.fragments.FragmentHome;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Main screen: the bottom navigation swaps home, account and online test in R.id.frame.
 */
public class HomeActivity extends AppCompatActivity {
    private ActivityHomeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // EventManager is set up here, before any tab click logs to it.
        EventManager.init(this);
        // Returning true from the handler marks the tapped item as selected.
        binding.botNav.setOnItemSelectedListener(this::onNavigationItemSelected);
        // On recreation the fragment manager restores the earlier fragment, so only a first launch
        // adds the home fragment.
        if (savedInstanceState == null) {
            setFragment(new FragmentHome());
        }
    }

    private boolean onNavigationItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_home) {
            // Only the home tab logs an event.
            EventManager.getInstance().log(EventManager.HOME_BUTTON_CLICK);
            setFragment(new FragmentHome());
        } else if (item.getItemId() == R.id.action_profile) {
            setFragment(new FragmentAccountHolder());
        } else if (item.getItemId() == R.id.action_test) {
            setFragment(new FragmentOnlineTest());
        }
        return true;
    }

    private void setFragment(Fragment fragment) {
        // replace drops whatever fragment is in the frame. Nothing goes on the back stack, so back
        // does not return to a previous tab.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration requires at least one @Subscribe method, which onEvent provides.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * The online test gets the first go at a back press, for its page history; any other screen
     * goes back as usual.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().findFragmentById(R.id.frame) instanceof FragmentOnlineTest) {
            EventBus.getDefault().post(new Events.ActivityBackPressEvent());
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Answers the test fragment's report that its WebView has no earlier page. It calls the
     * superclass so that the check in onBackPressed is not run again.
     */
    @Subscribe
    public void onEvent(Events.ActivityBackPressNotHandledEvent event) {
        super.onBackPressed();
    }

    /**
     * Empty marker classes that carry no data; only their type tells them apart.
     */
    public static class EventSignInSuccess {
    }

    public static class EventUserSignedOut {
    }

    public static class EventOnBoard1Complete {
    }

    public static class EventOnBoard2Complete {
    }

    /**
     * The web test center in a WebView; back steps through its pages before leaving it.
     */
    public static class FragmentOnlineTest extends Fragment {
        private WebView webView;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View root = inflater.inflate(R.layout.fragment_web_view, container, false);
            webView = root.findViewById(R.id.webView);
            // JavaScript is turned on for the test pages.
            webView.getSettings().setJavaScriptEnabled(true);
            // Links open inside the WebView, so they build its history.
            webView.setWebViewClient(new WebViewClient());
            // A fresh WebView starts at the test address each time the view is created.
            webView.loadUrl(App.WEB_TEST_URL);
            return root;
        }

        @Override
        public void onStart() {
            super.onStart();
            // Registered only while started, so a back event reaches it only then.
            EventBus.getDefault().register(this);
        }

        @Override
        public void onStop() {
            super.onStop();
            EventBus.getDefault().unregister(this);
        }

        @Subscribe
        public void onEvent(Events.ActivityBackPressEvent event) {
            // Each back press steps back one page; with none left, control returns to the activity
            // through the other event.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                EventBus.getDefault().post(new Events.ActivityBackPressNotHandledEvent());
            }
        }
    }
}
