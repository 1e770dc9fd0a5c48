package com.z1911.torrent;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.z1911.torrent.activities.AircraftDetailActivity;
import com.z1911.torrent.activities.AircraftListActivity;
import com.z1911.torrent.api.Client;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import stubs.Start;
import stubs.UpNavigation;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the stand-in server, with the list's cache and the backend client reset
 * before each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UpNavigation.class)
public abstract class AppTest {

    /**
     * Set once when the class loads, so every test shares one server. If it cannot start, class
     * initialization fails and no test runs.
     */
    static final String STUB;

    static {
        try {
            STUB = Start.host();
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Before
    public void reset() throws Exception {
        // Set again before each test because some tests point backend.url at a failing server;
        // without this, that override would leak into later tests.
        System.setProperty("backend.url", STUB);
        System.setProperty("wiki.url", STUB);
        // Cleared together with the list's static field, so state a previous test left in either
        // is gone.
        setStatic(Client.class, "internal", null);
        setStatic(AircraftListActivity.class, "mGlobalValues", new ArrayList<>());
    }

    /** A server that answers 404 to everything. */
    static String failingServer() throws IOException {
        // Port 0 lets the system pick a free port. With no context created, the JDK server answers
        // 404 to every path.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        // setAccessible allows private fields to be replaced, and null works as the instance
        // because only static fields are set.
        field.setAccessible(true);
        field.set(null, value);
    }

    static AircraftListActivity list() {
        // setupActivity runs create, start and resume, but the requests it starts only deliver
        // once settle runs the main looper.
        AircraftListActivity activity = Robolectric.setupActivity(AircraftListActivity.class);
        Start.settle();
        return activity;
    }

    static List<String> names(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.torrent_list);
        List<String> names = new ArrayList<>();
        // Only rows the RecyclerView has laid out as children are read, so the result is the
        // visible rows in screen order.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.aircraftName)).getText().toString());
        }
        return names;
    }

    static void tap(Activity activity, int row) {
        RecyclerView list = activity.findViewById(R.id.torrent_list);
        // The row is looked up by adapter position and must be laid out; a row off screen gives
        // null here and a NullPointerException.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        Start.settle();
    }

    /** The detail screen that tapping this row of the list opens, before its requests come back. */
    static ActivityController<AircraftDetailActivity> launch(int row) {
        AircraftListActivity list = list();
        tap(list, row);
        // On a narrow screen the tap starts an activity, which Robolectric only records. The
        // detail activity is therefore built by hand from that intent.
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(AircraftDetailActivity.class, intent).setup();
    }

    /** The detail screen that tapping this row of the list opens. */
    static AircraftDetailActivity detail(int row) {
        AircraftDetailActivity activity = launch(row).get();
        Start.settle();
        return activity;
    }
}
