/*
 * Checks app rules without driving a screen. It covers how App keeps saved objects in memory and
 * in its preferences, how a job file path maps to a FileType, that the launcher needs every one of
 * six remote-config keys, and where SimpleAdapter places the internal ad row. adSlot builds a real
 * adapter over a given number of placeholder strings and finds the row whose view type differs
 * from row 0.
 */
package com.talvatec.govjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.talvatec.govjob.models.InternalAd;
import com.talvatec.govjob.models.JobCircular;
import com.talvatec.govjob.models.JobCircular.FileType;
import com.talvatec.govjob.models.userdata.AppUser;
import com.talvatec.govjob.ui.SimpleAdapter;
import com.talvatec.govjob.ui.activities.LauncherActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RulesTest extends AppTestBase {

    @Test
    public void savedObjectComesBackFromCacheAndPreferencesUntilDropped() {
        AppUser user = new AppUser();
        user.setEmail("a@example.com");
        App.save(user);
        // Right after save, get returns the very same instance, served from memory.
        assertSame(user, App.get(AppUser.class));

        // The saved JSON is kept before dropping so that it can later be written back, as a new
        // process would find it.
        String json = App.getPreferences().getString(AppUser.class.getName(), null);
        // After drop, get returns null; the two-argument get returns the given default without
        // storing it, so a plain get is still null.
        App.drop(user);
        assertNull(App.get(AppUser.class));
        AppUser other = new AppUser();
        assertSame(other, App.get(AppUser.class, other));
        assertNull(App.get(AppUser.class));

        // as a new process finds it: only in preferences
        App.getPreferences().edit().putString(AppUser.class.getName(), json).commit();
        // With only the preference entry present, get parses a new object that is equal but not
        // the same; that object is then held, so get with a default returns it instead of the
        // default.
        AppUser read = App.get(AppUser.class);
        assertNotSame(user, read);
        assertEquals(user, read);
        assertSame(read, App.get(AppUser.class, other));
    }

    @Test
    public void fileTypeFollowsTheSuffix() {
        // Matching is case-sensitive and on the string's very end: "a.PDF" and "a.pdf?x=1" fall to
        // TEXT, as does the empty path.
        String[] paths = {"a.pdf", "a.zip", "a.jpeg", "a.jpg", "a.png", "a.PDF", "a.pdf?x=1", "a.txt", ""};
        FileType[] types = {FileType.PDF, FileType.ZIP, FileType.IMAGE, FileType.IMAGE, FileType.IMAGE,
                FileType.TEXT, FileType.TEXT, FileType.TEXT, FileType.TEXT};
        for (int i = 0; i < paths.length; i++) {
            assertEquals(paths[i], types[i], JobCircular.Companion.getFileType(paths[i]));
        }
    }

    @Test
    public void configNeedsEachOfTheSixKeys() {
        Map<String, FirebaseRemoteConfigValue> six = FirebaseRemoteConfig.getInstance().getAll();
        // Keeps only the six required keys of the active config; removing each one in turn must
        // make isAllConfigAvailable fail, so none of them is optional.
        six.keySet().retainAll(Arrays.asList(App.KEY_API_KEY, App.KEY_APP_VERSION, App.KEY_REWARD_AMOUNT,
                App.KEY_REWARD_COST, App.KEY_INTERSTITIAL_AD_ID, App.KEY_SUBSCRIPTION_URL));
        assertEquals(6, six.size());
        assertTrue(LauncherActivity.isAllConfigAvailable(six));
        for (String key : six.keySet()) {
            Map<String, FirebaseRemoteConfigValue> five = new HashMap<>(six);
            five.remove(key);
            assertFalse(key, LauncherActivity.isAllConfigAvailable(five));
        }
    }

    /** Index of the internal ad among the rows, or -1; also checks the row count. */
    private static int adSlot(int items, InternalAd ad) {
        SimpleAdapter<String> adapter = new SimpleAdapter<String>(new RecyclerView(RuntimeEnvironment.getApplication()))
                .setDataset(Collections.nCopies(items, "job")).setDataClassType(String.class).verticalLayout();
        adapter.attachWithInternalAd(ad);
        int slot = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // The last row whose type differs from row 0 is taken as the ad; in every case below,
            // row 0 is a job.
            if (adapter.getItemViewType(i) != adapter.getItemViewType(0)) slot = i;
        }
        // Ties count and slot together: there is exactly one extra row when an ad slot was found,
        // and none otherwise.
        assertEquals(items + (slot < 0 ? 0 : 1), adapter.getItemCount());
        return slot;
    }

    @Test
    public void internalAdTakesThirdRowOrTheOneBeforeTheLast() {
        InternalAd ad = new InternalAd();
        // One job gets no ad; two jobs put it at 1, before the last; ten jobs put it at 2, the
        // third row; a null ad adds nothing.
        assertEquals(-1, adSlot(1, ad));
        assertEquals(1, adSlot(2, ad));
        assertEquals(2, adSlot(10, ad));
        assertEquals(-1, adSlot(10, null));
    }
}
