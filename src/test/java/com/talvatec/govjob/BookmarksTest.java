package com.talvatec.govjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.talvatec.govjob.api.WebApi;
import com.talvatec.govjob.ui.activities.UserBookmarksActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BookmarksTest extends AppTestBase {

    @Test
    public void showsTheUsersBookmarksPageByPage() throws Exception {
        signIn();
        for (int id = 101; id <= 112; id++) {
            WebApi.getGateway().bookmark(id, WebApi.constructToken()).execute();
        }
        Activity bookmarks = launch(UserBookmarksActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserBookmarksActivity.class));
        assertTrue(shows(bookmarks, "Bank officer 1"));
        RecyclerView rv = bookmarks.findViewById(R.id.rv);
        assertEquals(11, rv.getAdapter().getItemCount());

        assertTrue(scrollUntil(rv, 12));
        assertTrue(shows(bookmarks, "Bank officer 12"));
    }
}
