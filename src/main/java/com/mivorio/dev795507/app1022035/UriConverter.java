package com.mivorio.dev795507.app1022035;

import android.net.Uri;

public final class UriConverter {

    /**
     * Intent filters match schemes case-sensitively, so the scheme is normalised to lower case.
     */
    public static Uri convert(Uri uri) {
        return uri.normalizeScheme();
    }

    public static Uri convert(Uri uri, int key) {
        return convert(uri);
    }
}
