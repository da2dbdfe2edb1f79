/*
 * Drives the custom page activity under Robolectric. It reaches the WebView by id and the
 * WebViewClient and DownloadListener through shadows, and calls their callbacks directly in place
 * of the WebView's own events. Each test starts a fresh activity through start, with or without a
 * page extra. The tests check which page loads first, where links go, how a failed main page is
 * replaced and retried, the refresh item, Back through history and how downloads are handed to
 * other apps.
 */
package com.mivorio.dev795507.app1022035;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Custompage949622Test {

    private static final String INDEX = "file:///android_asset/Custompage949622/index.html";
    private static final String OTHER = "file:///android_asset/Custompage949622/other.html";

    /**
     * With no page, the activity loads its configured page. A page is a path appended to the asset
     * folder, as /other.html shows.
     */
    private static Custompage949622 start(String page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Custompage949622.class);
        if (page != null) {
            intent.putExtra("com.mivorio.dev795507.app1022035.NAVIGATION_PAGE", page);
        }
        return Robolectric.buildActivity(Custompage949622.class, intent).setup().get();
    }

    private static WebView webView(Custompage949622 activity) {
        return (WebView) activity.findViewById(R.id.webView1);
    }

    private static WebViewClient client(Custompage949622 activity) {
        // The client the activity installed, so the tests can call its callbacks directly.
        return shadowOf(webView(activity)).getWebViewClient();
    }

    @Test
    public void loadsConfiguredPageAndKeepsPageExtraInsideAssets() {
        Custompage949622 plain = start(null);
        // Pins the configured page to INDEX, so the later equalities test the fallback and not the
        // string.
        assertEquals(plain.getString(R.string.Custompage949622_webview_content), INDEX);
        assertEquals(INDEX, shadowOf(webView(plain)).getLastLoadedUrl());
        assertEquals(OTHER, shadowOf(webView(start("/other.html"))).getLastLoadedUrl());
        // A page that climbs out of the assets falls back to the configured page.
        assertEquals(INDEX, shadowOf(webView(start("/../../x"))).getLastLoadedUrl());
    }

    @Test
    public void linksOpenOutsideAppsAndFileUrlsStayInWebView() {
        Custompage949622 activity = start(null);
        WebView view = webView(activity);
        WebViewClient client = client(activity);

        assertTrue(client.shouldOverrideUrlLoading(view, "tel://5551234"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:5551234"), dial.getData());

        String[] viewed = {"mailto:a@example.com", "geo:0,0?q=park"};
        // Each of these is handed unchanged to a viewing app and returns true, so the WebView does
        // not load it.
        for (String url : viewed) {
            assertTrue(client.shouldOverrideUrlLoading(view, url));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(Uri.parse(url), intent.getData());
        }

        // Web links go to the browser, with the scheme in lower case so browsers match it.
        assertTrue(client.shouldOverrideUrlLoading(view, "HTTP://example.com/a"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("http://example.com/a"), browser.getData());
        // The WebView stayed on its first page, since nothing overridden was loaded in it.
        assertEquals(INDEX, shadowOf(view).getLastLoadedUrl());

        // Returning false hands the asset URL back to the WebView, and no activity starts.
        assertFalse(client.shouldOverrideUrlLoading(view, OTHER));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With activity checks on, starting an intent that nothing resolves throws, so the
        // unmatched intent: URL makes the activity show its failure toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String intentUrl = "intent:#Intent;action=com.example.NOTHING;end";
        assertTrue(client.shouldOverrideUrlLoading(view, intentUrl));
        assertEquals(activity.getString(R.string.failed_to_open_url, intentUrl), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedMainPageShowsRetryThatReloadsIt() {
        Custompage949622 activity = start(null);
        WebView view = webView(activity);
        WebViewClient client = client(activity);
        // Marks OTHER as the page being loaded, the only URL whose error counts as a failed page.
        client.onPageStarted(view, OTHER, null);

        // An error for another resource of the page changes nothing.
        client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "failed", "http://example.com/x.png");
        assertEquals(INDEX, shadowOf(view).getLastLoadedUrl());
        assertNull(ShadowDialog.getLatestDialog());

        // An error for the main page swaps the WebView to about:blank.
        client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "failed", OTHER);
        assertEquals("about:blank", shadowOf(view).getLastLoadedUrl());
        client.onPageStarted(view, "about:blank", null);
        // By the time the blank page finishes, history has been cleared.
        client.onPageFinished(view, "about:blank");
        assertTrue(shadowOf(view).wasClearHistoryCalled());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Retry", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Retry must reload the page that failed, not the blank one.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work the click posted to the main looper before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(OTHER, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void refreshItemSpinsWhileLoadingAndReloadsCurrentPage() {
        Custompage949622 activity = start(null);
        WebView view = webView(activity);
        WebViewClient client = client(activity);
        // Read from the shadow's options menu, which setup has already built.
        MenuItem refresh = shadowOf(activity).getOptionsMenu().findItem(R.id.refresh);

        client.onPageStarted(view, OTHER, null);
        // The expanded action view marks that a page is loading.
        assertTrue(refresh.isActionViewExpanded());
        client.onPageFinished(view, OTHER);
        assertFalse(refresh.isActionViewExpanded());

        // Refresh reloads the page last started, OTHER, rather than the configured INDEX.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.refresh));
        assertEquals(OTHER, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void backStepsBackThroughWebViewHistory() {
        Custompage949622 activity = start(null);
        WebView view = webView(activity);
        // The WebView records each page it commits.
        shadowOf(view).pushEntryToHistory(INDEX);
        shadowOf(view).pushEntryToHistory(OTHER);

        // Back is consumed by stepping back in history, so the activity stays open on INDEX.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(INDEX, view.getUrl());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void downloadGoesToViewerElseToBrowser() {
        Custompage949622 activity = start(null);
        Application app = RuntimeEnvironment.getApplication();
        String url = "http://example.com/file.pdf";

        // With a MIME type given, the download is offered to a viewer with both the URL and the
        // type set.
        shadowOf(webView(activity)).getDownloadListener().onDownloadStart(url, "agent", "", "application/pdf", 10L);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(Uri.parse(url), viewer.getData());
        assertEquals("application/pdf", viewer.getType());

        // No viewer for the type: only a browser resolves.
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        // The browser is registered with an http VIEW filter and no MIME type, so only an intent
        // without a type matches it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);

        shadowOf(webView(activity)).getDownloadListener().onDownloadStart(url, "agent", "", "application/pdf", 10L);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse(url), opened.getData());
        // The fallback drops the type, so the browser's type-less filter resolves.
        assertNull(opened.getType());
    }
}
