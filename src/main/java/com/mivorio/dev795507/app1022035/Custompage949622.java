/*
 * Shows one page in a WebView under the activity's toolbar: either a bundled asset page named by
 * the launching intent or a default URL from resources. It also routes link clicks, downloads and
 * geolocation prompts to other apps or the system. onCreate configures the WebView and attaches
 * ChromeClient and PageClient, and PageClient decides for each navigation whether the WebView
 * loads the URL or an intent is fired, recording the handled URL in lastUrl. A failed main-page
 * load is swapped for about:blank with a retry that reloads currentUrl. A geolocation prompt waits
 * in geoCallback and geoOrigin until onRequestPermissionsResult answers it.
 */
package com.mivorio.dev795507.app1022035;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Custompage949622 extends MivorioActivity {
    /**
     * Requested together under request code 1; onRequestPermissionsResult treats the pair as
     * granted only if every entry in grantResults is granted.
     */
    private static String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Static, so one helper is shared by all instances of this activity.
     */
    private static MivorioActivity.ActivityHelper parentChecker = new MivorioActivity.ActivityHelper();
    private String currentUrl;
    private boolean resumed;
    /**
     * -1 means no theme was chosen yet, so onCreate resolves one; any other value set before
     * onCreate is kept.
     */
    int themeId = -1;
    WebView webView;
    MenuItem refreshItem = null;
    /**
     * Starts true and is not changed in this class, so in handleUrlLoading every URL not caught by
     * an earlier scheme check goes to the browser branch and returns before the blank-page and
     * default branches.
     */
    private boolean externalSchemesAllowed = true;
    /**
     * True from onPageStarted until onPageFinished; onCreateOptionsMenu reads it to restart the
     * loading indicator when the menu is built mid-load.
     */
    private boolean loading = false;
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
    /**
     * Holds a pending WebView geolocation prompt between requestPermissions and
     * onRequestPermissionsResult; both fields are cleared together once the prompt is answered.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isParentReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage949622_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Custom Page";
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Only the -1 sentinel triggers resolution, so a preset themeId is left as it is.
        if (this.themeId == -1) {
            this.themeId = ThemeResolver.resolve(this);
        }
        setToolbarTitle(R.string.Custompage949622_activity_title);
        // Must run before the CookieSyncManager.getInstance calls in onPageFinished, onPause and
        // onResume, which need an existing instance.
        CookieSyncManager.createInstance(this);
        this.webView = (WebView) findViewById(R.id.webView1);
        this.webView.setWebChromeClient(new ChromeClient());
        // geolocationEnabled starts false, so by default WebView geolocation stays off and
        // ChromeClient denies each prompt.
        if (this.geolocationEnabled) {
            this.webView.getSettings().setGeolocationEnabled(true);
        }
        this.webView.setWebViewClient(new PageClient());
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setLightTouchEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        // Database storage is placed in the app's own databases directory, built from the package
        // name.
        this.webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        this.webView.getSettings().setDomStorageEnabled(true);
        // Mixed content and third-party cookie settings exist only from Lollipop on, so older
        // devices skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        // All four zoom-related settings follow zoomEnabled, while the on-screen zoom buttons stay
        // hidden so pinch zoom works without them.
        this.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setSupportZoom(this.zoomEnabled);
        this.webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
        this.webView.getSettings().setUseWideViewPort(this.zoomEnabled);
        // Downloads are not saved by the WebView; the URL and MIME type go to an ACTION_VIEW
        // intent, and if no app accepts it the URL is opened in a browser instead.
        this.webView.setDownloadListener(new DownloadListener() {
            @Override
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                try {
                    Custompage949622.this.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    DeviceCheck.openInBrowser(Custompage949622.this.webView.getContext(), url);
                }
            }
        });
        // The extra, when present, is a path appended to the asset folder for this page; it may be
        // null if the intent lacks it.
        String page = "";
        Intent data = getIntent();
        if (data != null) {
            page = data.getStringExtra("com.mivorio.dev795507.app1022035.NAVIGATION_PAGE");
        }
        // Without a page extra, a saved WebView state (after rotation or process recreation) wins
        // over loading the default URL again.
        if (page == null || page.equals("")) {
            if (savedState != null) {
                this.webView.restoreState(savedState);
            } else {
                this.webView.loadUrl(getString(R.string.Custompage949622_webview_content));
            }
        } else {
            String webViewUrl = "file:///android_asset/Custompage949622" + page;
            // A page that climbs out of the asset folder with ".." segments falls back to the
            // default URL instead of being loaded.
            if (isWithinAssets(webViewUrl)) {
                this.webView.loadUrl(webViewUrl);
            } else {
                this.webView.loadUrl(getString(R.string.Custompage949622_webview_content));
            }
        }
        // The content ad is requested once here and again from onDelayedAdLoad.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdSlots.CONTENT);
    }

    // Returns whether the path of the given file URL resolves to a location below android_asset
    private static boolean isWithinAssets(String url) {
        // depth counts how many real directory levels below the root the path has reached at each
        // step.
        int depth = 0;
        for (String segment : Uri.parse(url).getPathSegments()) {
            // Each path segment is split again on slash and backslash, so separators inside a
            // segment are counted as well.
            for (String part : segment.split("[/\\\\]")) {
                if (part.equals("..")) {
                    depth--;
                    // Dropping below 1 means the path climbed above android_asset: for
                    // "/../../x.html" depth goes 1 (android_asset), 2 (Custompage949622), 1, then
                    // 0, and the method returns false; "/a/../b.html" goes 1, 2, 3, 2, 3 and
                    // passes.
                    if (depth < 1) {
                        return false;
                    }
                } else if (!part.isEmpty() && !part.equals(".")) {
                    depth++;
                }
            }
        }
        // Empty parts and "." leave depth unchanged, so only ".." can reject a URL.
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // webView is null after onRenderProcessGone destroyed it, so saving is skipped then.
        if (this.webView != null) {
            this.webView.saveState(outState);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only answers a prompt that ChromeClient parked under request code 1; any other result is
        // passed to the superclass.
        if (requestCode == 1 && this.geoCallback != null && this.geoOrigin != null) {
            boolean allAllowed = true;
            // An empty grantResults array, as from an interrupted request, counts as a denial.
            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        allAllowed = false;
                    }
                }
            } else {
                allAllowed = false;
            }
            // The last argument false asks the WebView not to remember the decision, so the page
            // will prompt again next time.
            this.geoCallback.invoke(this.geoOrigin, allAllowed, false);
            // Clearing both fields lets a later prompt store its own callback and origin.
            this.geoOrigin = null;
            this.geoCallback = null;
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Handles WebView browser-level requests: database quota growth and geolocation prompts, the
     * latter tied to Android runtime permissions.
     */
    final class ChromeClient extends WebChromeClient {
        private ChromeClient() {
        }

        @Override
        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the size the page estimates it needs, e.g. an estimate of 5 MB gives a
            // 10 MB quota.
            quotaUpdater.updateQuota(2 * estimatedSize);
        }

        @Override
        public final void onGeolocationPermissionsShowPrompt(final String origin, GeolocationPermissions.Callback callback) {
            // With geolocation off for this page, the site is refused at once without touching
            // Android permissions.
            if (!Custompage949622.this.geolocationEnabled) {
                callback.invoke(origin, false, false);
                return;
            }
            // Both fine and coarse location must already be granted for the page to be allowed
            // without asking.
            if (ContextCompat.checkSelfPermission(Custompage949622.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(Custompage949622.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Stored so that onRequestPermissionsResult or the dialog listeners can answer
                // this prompt later.
                Custompage949622.this.geoCallback = callback;
                Custompage949622.this.geoOrigin = origin;
                // When Android says a rationale should be shown (the user denied before), the app
                // explains with a dialog before asking again.
                if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage949622.this, Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(Custompage949622.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    String message = Custompage949622.this.getString(R.string.location_permission_request);
                    // One listener tells the buttons apart by which: the positive button asks for
                    // the permissions, and the negative button denies the page.
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_NEGATIVE:
                                    Custompage949622.this.geoCallback.invoke(Custompage949622.this.geoOrigin, false, false);
                                    return;
                                case DialogInterface.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(Custompage949622.this, Custompage949622.locationPermissions, 1);
                                    return;
                                default:
                                    return;
                            }
                        }
                    };
                    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                        @Override
                        public final void onCancel(DialogInterface dialog) {
                            Custompage949622.this.geoCallback.invoke(Custompage949622.this.geoOrigin, false, false);
                        }
                    };
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Custompage949622.this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener);
                    // Cancelling the dialog, e.g. with Back, also denies the page so the prompt is
                    // not left unanswered.
                    builder.setOnCancelListener(cancelListener);
                    builder.create().show();
                    return;
                }
                // No rationale needed, so permissions are requested directly and the answer
                // arrives in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(Custompage949622.this, Custompage949622.locationPermissions, 1);
                return;
            }
            // Both permissions are already held, so the page is allowed immediately.
            callback.invoke(origin, true, false);
        }
    }

    /**
     * Decides per navigation whether the WebView loads a URL itself or hands it to another app,
     * tracks loading state for the menu, and turns main-page load errors into a blank page with a
     * retry dialog.
     */
    final class PageClient extends WebViewClient {
        /**
         * The last URL this client handled or let load; used to replay a navigation when
         * about:blank is requested.
         */
        String lastUrl;

        private PageClient() {
            this.lastUrl = "";
        }

        @Override
        @TargetApi(24)
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Newer Android calls this overload with a request object; both overloads end in
            // handleUrlLoading.
            return handleUrlLoading(view, request.getUrl());
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String requestUrl) {
            // An empty or null URL is cancelled by returning true and is recorded as lastUrl.
            if (requestUrl == null || requestUrl.equals("")) {
                this.lastUrl = requestUrl;
                return true;
            }
            return handleUrlLoading(view, Uri.parse(requestUrl));
        }

        /**
         * Returns true when the WebView must not load the URL itself (it was handed elsewhere or
         * dropped) and false when the WebView should load it. Scheme checks run in order, so the
         * first matching scheme wins.
         */
        private boolean handleUrlLoading(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();
            // Intent URIs are handed to an external app; on failure a toast names the URI, and the
            // WebView never loads it either way.
            if (UriChecks.isIntentUri(uri)) {
                if (!DeviceCheck.openExternalApp(Custompage949622.this, uri)) {
                    Toast.makeText(Custompage949622.this.getApplicationContext(), Custompage949622.this.getString(R.string.failed_to_open_url, UriChecks.getDisplayText(uri)), Toast.LENGTH_SHORT).show();
                }
                this.lastUrl = uri.toString();
                return true;
            }
            // Phone links open the dialer with the number; the WebView does not load them.
            if ("tel".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_DIAL, UriConverter.convert(UriChecks.stripTelScheme(uri), 5432), R.string.dialer_not_available);
                return true;
            }
            if (!Custompage949622.this.externalSchemesAllowed && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                launchSchemeIntent(UriConverter.convert(uri, 5432), scheme);
                return true;
            }
            if ("mailto".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, UriConverter.convert(uri, 5418), R.string.no_email_clients_configured);
                return true;
            }
            if ("geo".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, UriConverter.convert(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            }
            if ("market".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, UriConverter.convert(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            }
            if ("vnd.youtube".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, UriConverter.convert(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            }
            // Every remaining URL is opened in a browser unless UriChecks marks it unsafe, in
            // which case the WebView loads it itself by returning false.
            if (Custompage949622.this.externalSchemesAllowed) {
                Uri finalUri = null;
                String finalUrl = null;
                try {
                    // Checked before any conversion, so an unsafe URI never reaches the browser
                    // call.
                    if (UriChecks.isUnsafeUri(uri)) {
                        this.lastUrl = url;
                        return false;
                    }
                    finalUri = UriConverter.convert(uri);
                    finalUrl = finalUri.toString();
                    try {
                        try {
                            DeviceCheck.openInBrowser(view.getContext(), finalUrl);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(Custompage949622.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                        }
                        this.lastUrl = finalUrl;
                        return true;
                    } catch (Exception e2) {
                        // falls through to the failure toast below
                    }
                } catch (Exception e3) {
                    // falls through to the failure toast below
                }
                // Reached only when converting or opening threw; the toast shows the best text
                // available: the unwrapped original for unsafe URIs, the converted URI if
                // conversion succeeded, otherwise the original.
                if (UriChecks.isUnsafeUri(uri)) {
                    Toast.makeText(Custompage949622.this.getApplicationContext(), Custompage949622.this.getString(R.string.failed_to_open_url, UriChecks.unwrap(UriChecks.getDisplayText(uri))), Toast.LENGTH_SHORT).show();
                    this.lastUrl = url;
                } else if (finalUri != null) {
                    Toast.makeText(Custompage949622.this.getApplicationContext(), Custompage949622.this.getString(R.string.failed_to_open_url, UriChecks.getDisplayText(finalUri)), Toast.LENGTH_SHORT).show();
                    this.lastUrl = finalUrl;
                } else {
                    Toast.makeText(Custompage949622.this.getApplicationContext(), Custompage949622.this.getString(R.string.failed_to_open_url, UriChecks.getDisplayText(uri)), Toast.LENGTH_SHORT).show();
                    this.lastUrl = url;
                }
                return true;
            }
            // The WebView's own asset path is always loaded in place.
            if ("file:///android_asset/webkit/".equals(url)) {
                return false;
            }
            // A request for about:blank replays lastUrl: schemes opened outside the WebView go
            // through handleUrlLoading again, anything else is reloaded in the view.
            if ("about:blank".equalsIgnoreCase(url)) {
                // Re-handle the previous URL if it used a scheme opened outside the WebView, otherwise reload it
                Uri previousUri = Uri.parse(this.lastUrl);
                boolean handledScheme = false;
                if (previousUri != null) {
                    String previousScheme = previousUri.getScheme();
                    if ("mivorio".equals(previousScheme) || "tel".equals(previousScheme) || "mailto".equals(previousScheme)
                            || "geo".equals(previousScheme) || "market".equals(previousScheme) || "vnd.youtube".equals(previousScheme)
                            || "sms".equals(previousScheme) || "smsto".equals(previousScheme)) {
                        handledScheme = true;
                    }
                }
                // Recursion happens at most once per call here because lastUrl's scheme is one of
                // the handled ones, not about:blank.
                if (handledScheme) {
                    handleUrlLoading(view, previousUri);
                } else {
                    view.loadUrl(this.lastUrl);
                }
                return true;
            }
            // Any other URL is recorded and left for the WebView to load.
            this.lastUrl = url;
            return false;
        }

        /**
         * Records the URI as lastUrl before launching, so a later about:blank replay can repeat it
         * even if no app handled it.
         */
        private boolean launchSchemeIntent(Uri uri, String scheme) {
            this.lastUrl = uri.toString();
            try {
                Intent schemeIntent = DeviceCheck.createIntent(uri, scheme);
                Custompage949622.this.startActivity(schemeIntent);
                return true;
            } catch (Exception e) {
                Toast.makeText(Custompage949622.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * Sets lastUrl first for the same reason as launchSchemeIntent; any exception from
         * startActivity, not just a missing app, leads to the toast.
         */
        private boolean launchIntentWithFallback(String intentAction, Uri uri, int errorMsgId) {
            this.lastUrl = uri.toString();
            try {
                Intent intent = new Intent(intentAction, uri);
                Custompage949622.this.startActivity(intent);
                return true;
            } catch (Exception e) {
                // An errorMsgId of 0 means fail silently without a toast.
                if (errorMsgId != 0) {
                    Toast.makeText(Custompage949622.this.getApplicationContext(), errorMsgId, Toast.LENGTH_SHORT).show();
                    return false;
                }
                return false;
            }
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is shown after errors, so it must not replace currentUrl, which Retry
            // and Refresh reload.
            if (!url.equals("about:blank")) {
                Custompage949622.this.currentUrl = url;
            }
            Custompage949622.this.loading = true;
            Custompage949622.this.startLoadingAnimation();
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            Custompage949622.this.loading = false;
            if (Custompage949622.this.refreshItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(Custompage949622.this.refreshItem);
            }
            // Pushes the cookies from this page load to storage right away.
            CookieSyncManager.getInstance().sync();
            // Clearing history after the error page means Back does not return to the blank page
            // or the failed one.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public final void onLoadResource(WebView view, String url) {
        }

        @Override
        @TargetApi(24)
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            showRetryDialog(view, request.getUrl().toString());
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showRetryDialog(view, failingUrl);
        }

        /**
         * Returning true tells the system the app has dealt with the lost render process, so the
         * app is not killed; the dead WebView is destroyed and the field nulled, which the later
         * null checks rely on.
         */
        @Override
        public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (Custompage949622.this.webView != null) {
                Custompage949622.this.webView.destroy();
                Custompage949622.this.webView = null;
                return true;
            }
            return true;
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        private void showRetryDialog(final WebView view, String failedUrl) {
            // Only a failure of the page being shown (currentUrl) triggers the dialog; errors for
            // images, scripts and other subresources have different URLs and are ignored.
            if (Custompage949622.this.currentUrl != null && Custompage949622.this.currentUrl.equals(failedUrl)) {
                // Replaces the browser's error page with a blank page; onPageFinished then clears
                // history for it.
                view.loadUrl("about:blank");
                // A dialog is only shown while the activity is resumed and not finishing, as
                // tracked by onResume and onPause.
                if (Custompage949622.this.resumed && !Custompage949622.this.isFinishing()) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Custompage949622.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            if (Custompage949622.this.currentUrl != null) {
                                // Retry reloads currentUrl as it is when the button is pressed,
                                // which onPageStarted has kept on the last real page.
                                view.loadUrl(Custompage949622.this.currentUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }
    }

    /**
     * Expands the refresh item's action view while a page loads; onPageFinished collapses it.
     * Nothing happens before the menu exists.
     */
    protected final void startLoadingAnimation() {
        if (this.refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(this.refreshItem);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, Back steps back through pages instead of closing the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // Kept so page callbacks can show and hide the loading state on this item.
        this.refreshItem = menu.findItem(R.id.refresh);
        if (this.loading) {
            startLoadingAnimation();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh:
                if (this.webView != null) {
                    // currentUrl is preferred over reload because after an error the WebView shows
                    // about:blank, and reload would only reload the blank page.
                    if (this.currentUrl != null) {
                        this.webView.loadUrl(this.currentUrl);
                    } else {
                        this.webView.reload();
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause to the WebView and stops cookie syncing; resumed set to false stops
        // retry dialogs from appearing while paused.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        this.resumed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        // Restarts cookie syncing stopped in onPause; resumed lets showRetryDialog show dialogs
        // again.
        CookieSyncManager.getInstance().startSync();
        this.resumed = true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // Calls a no-argument WebView method by name through reflection, ignoring failures
    private void invokeWebViewMethod(String name) {
        // Does nothing once the WebView has been destroyed after a render process loss.
        if (this.webView != null) {
            try {
                // Looks up a public method with no parameters; a missing method or a call failure
                // is silently ignored.
                Method m = WebView.class.getMethod(name);
                m.invoke(this.webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e2) {
            } catch (InvocationTargetException e3) {
            }
        }
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Uses the same ad slot and container as onCreate, repeating the request after a delay.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdSlots.CONTENT);
    }
}
