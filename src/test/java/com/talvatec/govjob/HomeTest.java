package com.talvatec.govjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talvatec.govjob.ui.activities.HomeActivity;
import com.talvatec.govjob.ui.activities.JobListActivity;

import org.junit.Test;

public class HomeTest extends AppTestBase {

    @Test
    public void homeShowsTheServersCategoriesAndOpensATagsJobList() throws Exception {
        HomeActivity home = launch(HomeActivity.class, null);
        assertTrue(shows(home, "Government jobs"));
        assertTrue(shows(home, "Circular files"));

        click(home, "Bank jobs");
        Activity list = next(home);
        assertEquals(JobListActivity.class, list.getClass());
        assertEquals("Bank jobs", list.getTitle().toString());
        assertTrue(shows(list, "Bank officer 1"));
    }
}
