/*
 * Checks the full-screen image reached by tapping a gallery page. It is found under the tag TAG on
 * the back stack, hides its progress bar once loaded, and closes with back even mid-load. It also
 * survives recreation without an error toast, offers its URL through a share chooser, and shows a
 * toast when the image cannot be loaded.
 */
package com.z1911.torrent;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.z1911.torrent.activities.AircraftDetailActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ImageTest extends AppTest {

    /** Opens the image of the gallery's only or first-made page full screen. */
    private static AircraftDetailActivity open(int row) {
        AircraftDetailActivity activity = detail(row);
        // tapPage only commits the fragment; settle lets the image request finish.
        tapPage(activity);
        Start.settle();
        return activity;
    }

    /** Taps the gallery's first-made page; the image starts loading. */
    private static void tapPage(AircraftDetailActivity activity) {
        ((ViewPager) activity.findViewById(R.id.viewPager)).getChildAt(0).performClick();
        // Runs the pending fragment transaction now, so the full-screen fragment exists without
        // settling while its image is still loading.
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void tappingAGalleryPageShowsItsImageFullScreen() {
        AircraftDetailActivity activity = open(1);

        View screen = activity.getSupportFragmentManager().findFragmentByTag("TAG").getView();
        assertNotNull(((ImageView) screen.findViewById(R.id.image)).getDrawable());
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());
        // One back-stack entry, so back pops the image instead of closing the detail screen.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void backReturnsToTheDetailsEvenBeforeTheImageHasLoaded() {
        AircraftDetailActivity activity = detail(0);
        // No settle before back, so the image is still loading when the fragment is closed.
        tapPage(activity);

        activity.findViewById(R.id.back).performClick();
        Start.settle();

        // Both the entry and the fragment must be gone even after the pending load has had time to
        // finish.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("TAG"));
    }

    @Test
    public void theFullScreenImageStaysWhenTheScreenIsRecreated() {
        // The controller is kept so the same activity can be recreated while the image fragment is
        // open.
        ActivityController<AircraftDetailActivity> screen = launch(1);
        Start.settle();
        tapPage(screen.get());
        Start.settle();
        screen.recreate();
        Start.settle();

        assertNotNull(((ImageView) screen.get().getSupportFragmentManager().findFragmentByTag("TAG").getView()
                .findViewById(R.id.image)).getDrawable());
        // No toast, so the rebuilt fragment did not report a load failure.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void shareOffersTheImageUrl() {
        AircraftDetailActivity activity = open(1);

        activity.findViewById(R.id.share).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Aircraft", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(STUB + "images/grey.png"));
    }

    @Test
    public void anImageThatFailsToLoadShowsTheError() {
        AircraftDetailActivity activity = open(4);

        assertEquals("The image could not be loaded", ShadowToast.getTextOfLatestToast());
        // Found through the activity because the fragment's view is attached to the activity's
        // window.
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }
}
