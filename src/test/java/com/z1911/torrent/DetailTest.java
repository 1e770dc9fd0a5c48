package com.z1911.torrent;

import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.z1911.torrent.activities.AircraftDetailActivity;
import com.z1911.torrent.activities.AircraftListActivity;
import com.z1911.torrent.fragments.DetailFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.Start;
import stubs.UpNavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailTest extends AppTest {

    @Test
    public void showsTheTappedAircraftWithItsFiguresGalleryAndWikipediaIntro() {
        AircraftDetailActivity activity = detail(0);

        assertEquals("Airbus A380", ((CollapsingToolbarLayout) activity.findViewById(R.id.toolbar_layout)).getTitle());
        assertNotNull(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.backdrop)).getDrawable()).getBitmap());
        // The expected strings match kg × 2.2, km × 0.6 and m3 × 35.31 in double arithmetic.
        // Rounding leaves the trailing digits, for example 84000 × 2.2 = 184800.00000000003, while
        // 15200 × 0.6 = 9120.0 and 1134 × 35.31 = 40041.54.
        assertEquals(List.of("84000 kg / 184800.00000000003 lb", "PAYLOAD", "15200 km / 9120.0 mi", "RANGE",
                "1134 m3 / 40041.54 ft3", "VOLUME"), info(activity));
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
        // The first line is the aircraft's own description; the lines after it are the intro
        // fetched for its title.
        assertEquals("Double-deck wide-body airliner, the largest passenger aircraft built.\n"
                        + "The Airbus A380 is a large wide-body airliner with two full-length passenger decks.\n"
                        + "It is often called the \"Superjumbo\".",
                ((TextView) activity.findViewById(R.id.description)).getText().toString());
    }

    @Test
    public void showsOnlyThePresentFiguresNoGalleryWithoutImagesAndNoIntroForAMissingPage() {
        // Row 3 is Cessna 172 in name order. It has no volume, so only two figure rows appear (400
        // × 2.2 = 880.0000000000001, 1289 × 0.6 = 773.4), and no intro is added to its
        // description.
        AircraftDetailActivity activity = detail(3);

        assertEquals(List.of("400 kg / 880.0000000000001 lb", "PAYLOAD", "1289 km / 773.4 mi", "RANGE"), info(activity));
        // Without images, no view with this id exists at all, rather than an empty pager.
        assertNull(activity.findViewById(R.id.viewPager));
        assertEquals("Four-seat single-engine light aircraft.", ((TextView) activity.findViewById(R.id.description)).getText().toString());
    }

    /**
     * w900dp selects the wide layout, where tapping a row shows the detail in a pane of the same
     * activity.
     */
    @Test
    @Config(qualifiers = "w900dp")
    public void theWideLayoutShowsOneDetailFragmentInTheSidePane() {
        AircraftListActivity activity = list();
        RecyclerView list = activity.findViewById(R.id.torrent_list);
        // The second tap comes before the first aircraft's intro arrives.
        for (int row : new int[] {0, 2}) {
            list.findViewHolderForAdapterPosition(row).itemView.performClick();
            // Commits each fragment change at once while the intro requests stay unanswered until
            // settle.
            activity.getSupportFragmentManager().executePendingTransactions();
        }
        Start.settle();

        // No activity is started on the wide layout.
        assertNull(shadowOf(activity).getNextStartedActivity());
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Exactly one fragment, so the second tap replaced the first rather than adding beside it.
        assertEquals(1, fragments.size());
        assertTrue(fragments.get(0) instanceof DetailFragment);
        assertTrue(((TextView) activity.findViewById(R.id.description)).getText().toString().startsWith("Four-engine"));
    }

    @Test
    public void aRecreatedScreenShowsTheAircraftAndItsBackdropAgain() {
        // launch followed by settle, instead of detail, keeps the controller so this same screen
        // can be recreated.
        ActivityController<AircraftDetailActivity> screen = launch(0);
        Start.settle();
        // recreate destroys and rebuilds the activity with its intent and saved state, so the
        // title and backdrop must come back from those.
        screen.recreate();
        Start.settle();

        assertEquals("Airbus A380", ((CollapsingToolbarLayout) screen.get().findViewById(R.id.toolbar_layout)).getTitle());
        assertNotNull(((ImageView) screen.get().findViewById(R.id.backdrop)).getDrawable());
    }

    @Test
    public void upReturnsToTheList() {
        AircraftDetailActivity activity = detail(0);

        // The home click ends in navigateUpTo, which the UpNavigation shadow records instead of
        // leaving to the system.
        shadowOf(activity).clickMenuItem(android.R.id.home);

        assertTrue(activity.isFinishing());
        assertEquals(AircraftListActivity.class.getName(),
                ((UpNavigation) shadowOf(activity)).upIntent.getComponent().getClassName());
    }

    private static List<String> info(AircraftDetailActivity activity) {
        // Each child of info_container is one figure row, read as its property text then its
        // label, giving value-then-label pairs.
        ViewGroup container = activity.findViewById(R.id.info_container);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            texts.add(((TextView) container.getChildAt(i).findViewById(R.id.property)).getText().toString());
            texts.add(((TextView) container.getChildAt(i).findViewById(R.id.label)).getText().toString());
        }
        return texts;
    }
}
