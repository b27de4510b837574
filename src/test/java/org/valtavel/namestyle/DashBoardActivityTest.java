/*
 * Tests DashBoardActivity under Robolectric against a local PackageListServer. Before each test a
 * temp file becomes the served list and RestClient.API_URL is pointed at the server. open writes
 * the list, in lines of package, tab, name, and builds the activity, whose rvMoreApps row shows
 * the served apps. Each test checks one screen action: the buttons, the app row and its hidden
 * cases, the store links with and without a store handler, and the exit dialog.
 */
package org.valtavel.namestyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.valtavel.namestyle.rest.RestClient;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import packagelist.PackageListServer;

@RunWith(RobolectricTestRunner.class)
public class DashBoardActivityTest {

    /**
     * The served list; tests rewrite it, or delete it, before building the activity.
     */
    private File apps;
    private PackageListServer server;
    private DashBoardActivity activity;

    @Before
    public void startServer() throws Exception {
        apps = File.createTempFile("apps", ".tsv");
        server = new PackageListServer(0, apps);
        // This must be set before any activity is built, so the dashboard's request goes to the
        // test server.
        RestClient.API_URL = server.getUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The file is written before the activity is built, so the list is already in place for the
     * request the activity makes.
     */
    private DashBoardActivity open(String data) throws Exception {
        Files.write(apps.toPath(), data.getBytes(StandardCharsets.UTF_8));
        activity = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        return activity;
    }

    private RecyclerView row() {
        return (RecyclerView) activity.findViewById(R.id.rvMoreApps);
    }

    /**
     * Returns the next intent the activity started after the click, or null if none was started.
     */
    private Intent click(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensAndLogsItsEvent() throws Exception {
        // An empty list is enough for tests that do not look at the app row.
        open("");
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("DashBoardActivity"));
    }

    @Test
    public void startOpensTheEditor() throws Exception {
        open("");
        assertEquals(MainActivity.class.getName(), click(R.id.lnrStart).getComponent().getClassName());
    }

    @Test
    public void shareOpensAChooserWithTheShareText() throws Exception {
        open("");
        Intent chooser = click(R.id.lnrShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=org.valtavel.namestyle"));
    }

    @Test
    public void rowShowsTheServedAppsButThisOne() throws Exception {
        // Three apps are served, but this app's own package is expected to be left out, leaving 2
        // items with "One" first.
        open("org.valtavel.namestyle\tName Style\norg.example.one\tOne\norg.example.two\tTwo\n");
        Loop.until(() -> row().getAdapter() != null);
        assertEquals(View.VISIBLE, row().getVisibility());
        assertEquals(2, row().getAdapter().getItemCount());
        // Measuring and laying out the row creates the child views, so getChildAt can find item
        // rows.
        row().measure(0, 0);
        row().layout(0, 0, 1000, 400);
        assertEquals("One", ((TextView) row().getChildAt(0).findViewById(R.id.tvAppName)).getText());
    }

    @Test
    public void rowHidesOnABadStatusAnEmptyListOrNoServer() throws Exception {
        // Three cases are checked in turn: a deleted list file, an empty list, and a stopped
        // server. Each must leave the row GONE.
        apps.delete();
        activity = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        Loop.until(() -> row().getVisibility() == View.GONE);

        open("");
        Loop.until(() -> row().getVisibility() == View.GONE);

        // With the server stopped, even a non-empty list must not show the row.
        server.stop();
        open("org.example.one\tOne\n");
        Loop.until(() -> row().getVisibility() == View.GONE);
    }

    @Test
    public void storeLinksOpenTheStoreOrElseTheWebPage() throws Exception {
        // The second line has no package, and the expected output shows that its row item opens a
        // publisher listing, not an app page.
        open("org.example.one\tOne\n\tPublisher\n");
        Loop.until(() -> row().getAdapter() != null);
        row().measure(0, 0);
        row().layout(0, 0, 1000, 400);
        List<String> opened = new ArrayList<>();
        // Each round clicks rate, more apps and both row items. The first round resolves every
        // link; the second resolves only http links.
        for (int web = 0; web < 2; web++) {
            activity.findViewById(R.id.lnrRate).performClick();
            activity.findViewById(R.id.lnrApps).performClick();
            row().getChildAt(0).findViewById(R.id.lnrMyApps).performClick();
            row().getChildAt(1).findViewById(R.id.lnrMyApps).performClick();
            // The last started comes first.
            int batch = opened.size();
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // Inserting each intent at the same index puts the batch back in click order.
                opened.add(batch, started.getDataString());
            }
            // Only a browser answers from now on, so the market: links fail over to the web.
            Application app = RuntimeEnvironment.getApplication();
            ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
            IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataScheme("http");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
            // checkActivities(true) makes starting an intent that no activity handles fail, which
            // is what sends the market links to their web form.
            shadowOf(app).checkActivities(true);
        }
        // The first four entries come from the first round and the last four from the second, in
        // the same click order.
        assertEquals("[market://details?id=org.valtavel.namestyle, market://search?q=pub:SampleStudioDev, "
                + "market://details?id=org.example.one, market://search?q=pub:ExamplePublisher, "
                + "http://play.google.com/store/apps/details?id=org.valtavel.namestyle, "
                + "http://play.google.com/store/dev?id=SampleStudioDev, "
                + "http://play.google.com/store/apps/details?id=org.example.one, "
                + "http://play.google.com/store/dev?id=ExamplePublisher]", opened.toString());
    }

    @Test
    public void backShowsTheExitDialogWithTheAppsInTwoColumns() throws Exception {
        // Three apps are served so the two-column dialog grid holds three items.
        open("org.example.one\tOne\norg.example.two\tTwo\norg.example.three\tThree\n");
        Loop.until(() -> row().getAdapter() != null);
        activity.onBackPressed();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView grid = (RecyclerView) dialog.findViewById(R.id.rvMoreApps);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getAdapter().getItemCount());
        // The dialog's exit control must finish the activity.
        dialog.findViewById(R.id.tvExit).performClick();
        assertTrue(activity.isFinishing());
    }
}
