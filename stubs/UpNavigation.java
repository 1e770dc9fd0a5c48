/*
 * Records the intent, finishes only this activity and always returns true. Android's navigateUpTo
 * instead delivers the intent to the parent and returns false when no such parent is in the task.
 */
package stubs;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Stand-in for the system's part of Up navigation, which Robolectric leaves out: the parent that
 * the Up intent names is below in the task here, so the activity finishes and the parent shows
 * again.
 */
@Implements(Activity.class)
public class UpNavigation extends ShadowActivity {

    /** The intent of the last Up navigation. */
    public Intent upIntent;

    @Implementation
    protected boolean navigateUpTo(Intent upIntent) {
        this.upIntent = upIntent;
        realActivity.finish();
        return true;
    }
}
