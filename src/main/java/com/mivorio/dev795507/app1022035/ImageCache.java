/*
 * Turns an asset path into a BitmapDrawable. A hit in the LRU cache comes back straight away. A
 * miss is decoded on one background thread, and the result is stored in the cache and handed to
 * the ImageLoadTarget on the main thread. Every cache write happens on the main thread through
 * mainHandler. One instance is kept per application context.
 */
package com.mivorio.dev795507.app1022035;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Decodes asset images off the main thread and keeps them in a memory LRU cache, one cache per app.
 */
public final class ImageCache {
    private static ImageCache instance;

    private final Context appContext;
    /**
     * A single thread, so decodes run one at a time in the order they were requested.
     */
    private final Executor decoder = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Sized in kilobytes: an eighth of the heap.
    private final LruCache<String, BitmapDrawable> drawables =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    // Counts each entry in kilobytes to match the limit. A 256 MB heap gives a
                    // limit of 32768, and a 1000x1000 ARGB_8888 bitmap of 4,000,000 bytes costs
                    // 3906 of it.
                    return value.getBitmap().getByteCount() / 1024;
                }
            };

    private ImageCache(Context appContext) {
        this.appContext = appContext;
    }

    public static synchronized ImageCache getInstance(Context context) {
        // A new instance, with an empty cache, is made when the application context differs from
        // the one held.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new ImageCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached drawable at once. Otherwise the asset is decoded in the background, handed
     * to the target on the main thread, and null is returned.
     */
    public BitmapDrawable loadDrawable(final String assetPath, final ImageLoadTarget target) {
        BitmapDrawable cached = drawables.get(assetPath);
        if (cached != null) {
            return cached;
        }
        // Two misses for the same path before the first decode lands each queue a decode; the
        // later put replaces the earlier entry.
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable = decode(assetPath);
                // A failed open or read yields null, and then the target is never called.
                if (drawable != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            drawables.put(assetPath, drawable);
                            target.onLoaded(drawable);
                        }
                    });
                }
            }
        });
        return null;
    }

    private BitmapDrawable decode(String assetPath) {
        Resources resources = appContext.getResources();
        try {
            InputStream in = resources.getAssets().open(assetPath);
            try {
                return new BitmapDrawable(resources, BitmapFactory.decodeStream(in));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
