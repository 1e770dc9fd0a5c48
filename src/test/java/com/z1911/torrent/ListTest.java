package com.z1911.torrent;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;

import com.z1911.torrent.activities.AircraftListActivity;
import com.z1911.torrent.api.Client;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import stubs.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class ListTest extends AppTest {

    @Test
    public void showsTheAircraftInNameOrderWithTheirFirstImage() {
        AircraftListActivity activity = list();

        assertEquals("Aircraft", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // Sorted by name, whatever order the backend sends.
        assertEquals(Arrays.asList("Airbus A380", "Antonov An-225", "Boeing 747", "Cessna 172", "Concorde"), names(activity));
        RecyclerView list = activity.findViewById(R.id.torrent_list);
        assertNotNull(image(list, 0));
        // Row 3, Cessna 172, has no images, so its drawable is a BitmapDrawable with no bitmap; a
        // missing drawable would instead throw in image().
        assertNull(image(list, 3));
    }

    @Test
    public void searchKeepsNamesContainingTheTextInAnyCase() {
        AircraftListActivity activity = list();
        MenuItem item = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        item.expandActionView();
        SearchView search = (SearchView) item.getActionView();

        // An upper-case query still matches Boeing 747, so matching ignores case.
        search.setQuery("BOEING", false);
        Start.settle();
        assertEquals(Collections.singletonList("Boeing 747"), names(activity));
        // "a" matches anywhere in the name: Airbus, Antonov and Cessna, but not Boeing 747 or
        // Concorde, which contain no a.
        search.setQuery("a", false);
        Start.settle();
        assertEquals(Arrays.asList("Airbus A380", "Antonov An-225", "Cessna 172"), names(activity));
        search.setQuery("", false);
        Start.settle();
        assertEquals(5, names(activity).size());
    }

    @Test
    public void anAnswerOtherThan200LeavesTheListEmpty() throws Exception {
        System.setProperty("backend.url", failingServer());

        AircraftListActivity activity = list();

        assertEquals(Collections.emptyList(), names(activity));
        // The failed request neither closes the screen nor adds rows.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aSecondLaunchShowsTheCachedListWithoutARequest() throws Exception {
        list();
        // After the first launch fills the static list, the backend is switched to a 404 server
        // and the client field cleared. Five names can then only come from that list.
        System.setProperty("backend.url", failingServer());
        setStatic(Client.class, "internal", null);

        assertEquals(5, names(list()).size());
    }

    private static Object image(RecyclerView list, int row) {
        // getChildAt takes the laid-out index, which equals the adapter position only while the
        // list is unscrolled.
        ImageView image = list.getChildAt(row).findViewById(R.id.aircraftImage);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }
}
