/*
 * Robolectric tests that start MainActivity and check its tabs, back dialog, search, drawer rows
 * and the intents those rows start. Before each test a loopback HTTP server serves stubs/data.json
 * and Gloabls.dataUrl points at it; its handler waits on a latch, so start() returns before any
 * data arrives and a test chooses when it loads with awaitRequest. The request queue and the six
 * shared lists are reset before each test, and the queue and server stopped after it. await and
 * settle pump the main looper so posted results and drawer slides complete.
 */
package com.talrolor.englishstatusline.MainAct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;
import com.talrolor.englishstatusline.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/** Drives MainActivity as the manifest starts it, with stubs/data.json served over loopback. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The store's web page for this package: the share text must end with it, and the rate row
     * falls back to it.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.talrolor.englishstatusline";
    private HttpServer server;
    /**
     * Status the handler answers with; a test changes it before start(), as the failing-server
     * test does with 404.
     */
    private int status = 200;
    /** The server answers once a test releases it, so the answer comes after start-up. */
    private final CountDownLatch release = new CountDownLatch(1);

    @Before
    public void serveData() throws Exception {
        // A relative path, so it is read against the working directory, which must be the project
        // root.
        byte[] body = Files.readAllBytes(Paths.get("stubs/data.json"));
        // Port 0 lets the system pick a free port, read back below to build the URL; backlog 0
        // takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/data.json", exchange -> {
            try {
                // Waits at most five seconds; the result of await is ignored, so an unreleased
                // handler still answers after the timeout.
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // The body is sent whatever the status, so a 404 still carries the JSON.
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Set before any test calls start(), so the activity's request reaches this server and not
        // a real one.
        Gloabls.dataUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/data.json";
        // The queue and the lists are static: each test starts as a new process would.
        MainActivity.requestQueue = null;
        // Cleared in place; a list still filled by an earlier test would throw off counts such as
        // the eight items of generalList.
        for (List<?> list : Arrays.asList(Gloabls.newsFeedList, Gloabls.DrSulemanList, Gloabls.MTariqList,
                Gloabls.SaqibList, Gloabls.RandomList, Gloabls.generalList)) {
            list.clear();
        }
    }

    @After
    public void stopServer() {
        // Releasing first lets a handler still waiting answer at once instead of holding up the
        // server's stop.
        release.countDown();
        // Stops the queue the activity built, so its worker threads do not outlive the test.
        MainActivity.requestQueue.stop();
        server.stop(0);
    }

    static MainActivity start() {
        // setup() runs create, start, post-create, resume and visible, as a launch from the
        // manifest would.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Volley and the filter post their results to the main looper from other threads. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 polls of 10 ms, about five seconds, idling the main looper after each sleep;
        // it never fails on its own, so callers assert the condition afterwards.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idleMainLooper();
        }
    }

    /**
     * Added after start(), so only events from then on are seen; compareAndSet from false means a
     * later event cannot turn a true back to false.
     */
    void awaitRequest() throws InterruptedException {
        AtomicBoolean finished = new AtomicBoolean();
        MainActivity.requestQueue.addRequestEventListener((request, event) ->
                finished.compareAndSet(false, event == RequestQueue.RequestEvent.REQUEST_FINISHED));
        // Releasing the latch is what lets the server answer; without it the request would finish
        // only after the five-second timeout.
        release.countDown();
        await(finished::get);
        assertTrue(finished.get());
    }

    /** The titles the grid shows on screen. */
    static List<String> shown(GridView grid) {
        // Reads the child views the grid has laid out, not the adapter, so only what is on screen
        // counts; each child is cast to TextView.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    static List<String> shownOnPage(MainActivity activity, int page) {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(page, false);
        idleMainLooper();
        // A tab fragment's view is the GridView its onCreateView returns.
        return shown((GridView) activity.fragmentList.get(page).getView());
    }

    @Test
    public void startShowsHeaderBannerAndFiveTabs() {
        MainActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dummy).getVisibility());
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        // Tab index i here matches the page index that shownOnPage takes.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(Arrays.asList("Trending", "DrSuleman", "TariqJamel", "SaqibRaza", "Mix Speech"), titles);
    }

    @Test
    public void tabsAndPagerStayInStep() {
        MainActivity activity = start();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The link goes both ways: a tab selects its page, and a page selects its tab.
        tabs.getTabAt(3).select();
        idleMainLooper();
        assertEquals(3, pager.getCurrentItem());
        pager.setCurrentItem(1);
        idleMainLooper();
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void backAsksBeforeClosingAndNoKeepsTheApp() {
        MainActivity activity = start();
        // Back shows the "Close App!" dialog instead of finishing; its negative button only
        // dismisses it.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Close App!", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void everyTabShowsItsOwnListOnceLoaded() throws Exception {
        MainActivity activity = start();
        // Start-up finishes before the response is released, so lists filled later must still
        // reach tabs built earlier.
        awaitRequest();
        // Trending and DrSuleman were on screen before the response came.
        assertEquals(Arrays.asList("Friday Reminder", "Ramadan Moon Sighting"), shownOnPage(activity, 0));
        assertEquals(Arrays.asList("Patience In Hardship", "Gratitude Every Morning"), shownOnPage(activity, 1));
        assertEquals(Arrays.asList("Mercy Of Allah", "Kindness To Parents"), shownOnPage(activity, 2));
        assertEquals(Arrays.asList("Youth And Faith", "Honesty In Trade"), shownOnPage(activity, 3));
        assertEquals(Arrays.asList("Night Prayer", "Charity Without Show"), shownOnPage(activity, 4));
    }

    @Test
    public void searchOpensFiltersAndCloses() throws Exception {
        MainActivity activity = start();
        awaitRequest();
        EditText searchEdit = activity.findViewById(R.id.searchEdit);
        GridView searchGrid = activity.findViewById(R.id.searchGrid);
        searchEdit.setText("pat"); // before search was ever opened: no adapter to filter yet
        assertNull(searchGrid.getAdapter());

        // Opening search shows every item of generalList: the "pat" typed earlier is not applied,
        // so all eight show.
        activity.findViewById(R.id.searchlayout).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchheader).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fragmentcontainer).getVisibility());
        await(() -> searchGrid.getChildCount() == 8);
        assertEquals(8, searchGrid.getChildCount());
        // ArrayAdapter's filter ignores case and matches the start of any word, so "pray" keeps
        // "Night Prayer"; it runs off the main thread, hence await.
        searchEdit.setText("pray");
        await(() -> searchGrid.getChildCount() == 1);
        assertEquals(Arrays.asList("Night Prayer"), shown(searchGrid));
        // "xyz" starts no word in any title, so the grid empties.
        searchEdit.setText("xyz");
        await(() -> searchGrid.getChildCount() == 0);
        assertEquals(0, searchGrid.getChildCount());

        // Closing search hides its grid and shows the tabs again; filtering has left generalList
        // at eight items.
        activity.findViewById(R.id.crossbtn).performClick();
        assertEquals(View.GONE, searchGrid.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragmentcontainer).getVisibility());
        assertEquals(8, Gloabls.generalList.size());
    }

    @Test
    public void failingServerLeavesListsEmptyAndAppUp() throws Exception {
        // Set before start(), so the one request gets a 404.
        status = 404;
        MainActivity activity = start();
        // A 404 still ends the request, so awaitRequest returns and the lists stay empty.
        awaitRequest();
        assertTrue(Gloabls.generalList.isEmpty() && Gloabls.newsFeedList.isEmpty());
        assertEquals(0, shownOnPage(activity, 1).size());
        assertFalse(activity.isFinishing());
    }

    /** The drawer slides in computeScroll, which runs only when it is drawn with the clock advanced. */
    static DrawerLayout settle(MainActivity activity) {
        // A 1x1 bitmap is enough: only the draw pass matters, not its pixels.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Fifty 20 ms steps advance the clock one second, enough for the slide to end.
        for (int i = 0; i < 50; i++) {
            idleMainLooper(20, TimeUnit.MILLISECONDS);
            activity.getWindow().getDecorView().draw(canvas);
        }
        return activity.findViewById(R.id.drawer_layout);
    }

    /** Opens the drawer with the menu button and taps a row; returns what the row started. */
    static Intent tapRow(MainActivity activity, int row) {
        activity.findViewById(R.id.menu).performClick();
        settle(activity);
        ListView rows = activity.findViewById(R.id.lst_menu_items);
        // The row's view, position and id (the same number here) run the list's item-click
        // listener.
        rows.performItemClick(rows.getChildAt(row), row, row);
        // Every row tap must close the drawer again.
        assertFalse(settle(activity).isDrawerOpen(GravityCompat.START));
        // Null when the row started nothing, as the request row does before its dialog is
        // answered.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuOpensDrawerWithFiveRows() {
        MainActivity activity = start();
        activity.findViewById(R.id.menu).performClick();
        assertTrue(settle(activity).isDrawerOpen(GravityCompat.START));
        ListView rows = activity.findViewById(R.id.lst_menu_items);
        assertEquals(5, rows.getChildCount());
        // Names must match exactly, trailing space after the share row's version included.
        String[] names = {"Privacy Policy", "Request Video You Want", "Share Application (v1.9) ", "Rate Us", "More Apps"};
        int[] icons = {R.mipmap.privacy, R.mipmap.request, R.mipmap.share, R.mipmap.like, R.mipmap.more};
        for (int i = 0; i < 5; i++) {
            View row = rows.getChildAt(i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.drawerName)).getText().toString());
            ImageView icon = row.findViewById(R.id.drawerImage);
            // Icons are compared by the resource id each drawable was created from, which the
            // shadow records.
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void privacyRowOpensPrivacyPage() {
        Intent intent = tapRow(start(), 0);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://privacy.example/home", intent.getDataString());
    }

    @Test
    public void requestRowAsksThenSendsEmail() {
        MainActivity activity = start();
        // The request row starts nothing by itself; it opens a dialog whose positive button starts
        // the email.
        assertNull(tapRow(activity, 1));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Request Your Favorite Video", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        // The started intent carries the email intent as its EXTRA_INTENT, as a chooser does.
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // Uri.decode undoes any percent-encoding in the mailto: address before comparing.
        assertEquals("mailto:requests@studio.example", Uri.decode(email.getDataString()));
        assertEquals("Islamic Status Request (v 1.7)", email.getStringExtra(Intent.EXTRA_SUBJECT));

        // A second tap, answered with the negative button, closes the dialog and starts nothing.
        tapRow(activity, 1);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleMainLooper();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareRowSharesTheAppLink() {
        Intent chooser = tapRow(start(), 2);
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the end is checked, so any text may come before the store link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_PAGE));
    }

    @Test
    public void rateRowOpensTheStoreApp() {
        // Without activity checking, the market: link counts as started even with no store app.
        assertEquals("market://details?id=com.talrolor.englishstatusline", tapRow(start(), 3).getDataString());
    }

    @Test
    public void rateRowFallsBackToTheWebPageWithoutAStoreApp() {
        MainActivity activity = start();
        // Only the web page resolves, so the market: link throws ActivityNotFoundException.
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE)), browser);
        assertEquals(STORE_PAGE, tapRow(activity, 3).getDataString());
    }

    @Test
    public void moreAppsRowOpensDeveloperPage() {
        // The developer page is opened as a web link.
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", tapRow(start(), 4).getDataString());
    }
}
