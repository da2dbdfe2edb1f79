package com.mivorio.dev795507.app1022035;

import android.net.Uri;

public final class UriChecks {

    /**
     * Intent URIs, and the app's own scheme, are started as intents rather than loaded.
     */
    public static boolean isIntentUri(Uri uri) {
        return "intent".equals(uri.getScheme()) || "mivorio".equals(uri.getScheme());
    }

    /**
     * The URI decoded, as a person reads it.
     */
    public static String getDisplayText(Uri uri) {
        return Uri.decode(uri.toString());
    }

    /**
     * tel://555 becomes tel:555, the number alone.
     */
    public static Uri stripTelScheme(Uri uri) {
        String number = uri.getSchemeSpecificPart();
        if (number.startsWith("//")) {
            number = number.substring(2);
        }
        return Uri.parse("tel:" + number);
    }

    /**
     * A file URI handed to another app fails, so it stays in the WebView.
     */
    public static boolean isUnsafeUri(Uri uri) {
        return "file".equals(uri.getScheme());
    }

    /**
     * The display text of an asset URL without its file:// and android_asset prefix.
     */
    public static String unwrap(String displayText) {
        String text = displayText;
        if (text.startsWith("file://")) {
            text = text.substring("file://".length());
        }
        if (text.startsWith("/android_asset/")) {
            text = text.substring("/android_asset/".length());
        }
        return text;
    }
}
