/*
 * Unlike on a device, open activities are a plain stack. A started one is built, set up and
 * pushed, one that finishes is just dropped, and those below are never paused or resumed. A
 * chooser intent is printed, not shown.
 */
package stubs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.z1911.torrent.R;
import com.z1911.torrent.activities.AircraftListActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the Android host: runs the app in Robolectric against StubServer, prints what the
 * screen shows, and takes a user's actions from standard input, one a line:
 * search TEXT, tap ROW, image PAGE, share, back, up, quit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UpNavigation.class)
public class Start {

    public static void main(String[] args) throws Exception {
        host();
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Starts the stand-in server, points the client at it and, as on a device, has Retrofit hand
     * its answers to the main looper, which it does only under the VM name Dalvik.
     */
    public static String host() throws IOException {
        String url = "http://127.0.0.1:" + StubServer.start().getAddress().getPort() + "/";
        System.setProperty("backend.url", url);
        System.setProperty("wiki.url", url);
        System.setProperty("java.vm.name", "Dalvik");
        return url;
    }

    /** The activities open, the one on screen first. */
    private final Deque<Activity> screens = new ArrayDeque<>();

    @Test
    public void run() throws Exception {
        String qualifiers = System.getProperty("qualifiers", "");
        if (!qualifiers.isEmpty()) {
            RuntimeEnvironment.setQualifiers(qualifiers);
        }
        screens.push(Robolectric.buildActivity(AircraftListActivity.class).setup().get());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line = "";
        do {
            String[] words = line.trim().split(" ", 2);
            try {
                act(words[0], words.length > 1 ? words[1] : "");
            } catch (RuntimeException e) {
                System.out.println("? " + line + ": " + e);
            }
            settle();
            show();
        } while (!screens.isEmpty() && (line = in.readLine()) != null && !line.trim().equals("quit"));
    }

    private void act(String action, String argument) throws ClassNotFoundException {
        Activity screen = screens.peek();
        switch (action) {
            case "search":
                MenuItem item = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
                item.expandActionView();
                ((SearchView) item.getActionView()).setQuery(argument, false);
                break;
            case "tap":
                RecyclerView list = screen.findViewById(R.id.torrent_list);
                list.findViewHolderForAdapterPosition(Integer.parseInt(argument)).itemView.performClick();
                break;
            case "image":
                ViewPager pager = screen.findViewById(R.id.viewPager);
                pager.setCurrentItem(Integer.parseInt(argument), false);
                settle();
                for (int i = 0; i < pager.getChildCount(); i++) {
                    if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                        pager.getChildAt(i).performClick();
                    }
                }
                break;
            case "share":
                screen.findViewById(R.id.share).performClick();
                break;
            case "back":
                screen.onBackPressed();
                break;
            case "up":
                shadowOf(screen).clickMenuItem(android.R.id.home);
                break;
            case "":
                break;
            default:
                System.out.println("? " + action);
        }
        Intent started = shadowOf(screen).getNextStartedActivity();
        if (screen.isFinishing()) {
            screens.remove(screen);
        }
        if (started != null && Intent.ACTION_CHOOSER.equals(started.getAction())) {
            Intent send = started.getParcelableExtra(Intent.EXTRA_INTENT);
            System.out.println("chooser: " + started.getStringExtra(Intent.EXTRA_TITLE) + "\n subject: "
                    + send.getStringExtra(Intent.EXTRA_SUBJECT) + "\n text: " + send.getStringExtra(Intent.EXTRA_TEXT));
        } else if (started != null) {
            System.out.println("started: " + started);
            Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
            screens.push(Robolectric.buildActivity(type, started).setup().get());
        }
    }

    /** Runs what the main looper has, while requests and image loads come back. */
    public static void settle() {
        // The main looper runs only here, not continuously as on a device. Each of twenty rounds
        // sleeps 25 ms of real time, then runs 100 ms of looper time, so an answer slower than
        // about half a second shows only at a later settle.
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private void show() {
        System.out.println("----");
        if (screens.isEmpty()) {
            System.out.println("(closed)");
            return;
        }
        show(screens.peek().getWindow().getDecorView(), "");
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }

    private void show(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof CollapsingToolbarLayout) {
            System.out.println(indent + "title: " + ((CollapsingToolbarLayout) view).getTitle());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ImageView && view.getId() != View.NO_ID) {
            Drawable drawable = ((ImageView) view).getDrawable();
            Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
            System.out.println(indent + "[" + view.getResources().getResourceEntryName(view.getId()) + ": " + (bitmap == null
                    ? "no image" : bitmap.getWidth() + "x" + bitmap.getHeight() + " #" + Integer.toHexString(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2))) + "]");
        } else if (view instanceof ProgressBar) {
            System.out.println(indent + "[progress]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i), indent + " ");
            }
        }
    }
}
