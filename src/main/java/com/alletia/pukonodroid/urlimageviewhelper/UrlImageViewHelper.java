/*
 * Keeps two static maps under one lock. cache holds every decoded bitmap by URL for the life of
 * the process, and pending holds the URL each view last asked for. setUrlDrawable records the
 * request, then either shows a cached bitmap at once or downloads it on one of two pool threads
 * and posts the result to the main thread. show drops any result whose URL no longer matches the
 * view's pending entry.
 */
package com.alletia.pukonodroid.urlimageviewhelper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image from a URL in the background and sets it on an ImageView on the UI thread. A
 * view reused by a list row gets only the image of the last URL asked for it.
 */
public class UrlImageViewHelper {

    public interface UrlImageViewCallback {
        void onLoaded(ImageView imageView, Drawable loadedDrawable, String url, boolean loadedFromCache);
    }

    private static final ExecutorService executor = Executors.newFixedThreadPool(2);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();
    /**
     * Weak keys let a discarded view leave the map without an explicit remove.
     */
    private static final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();

    public static void setUrlDrawable(ImageView imageView, String url) {
        setUrlDrawable(imageView, url, null);
    }

    public static void setUrlDrawable(final ImageView imageView, final String url, final UrlImageViewCallback callback) {
        Bitmap cached;
        synchronized (cache) {
            // Recorded before the cache check so that a newer request for this view always
            // overrides an older download still running.
            pending.put(imageView, url);
            cached = cache.get(url);
        }
        if (cached != null) {
            show(imageView, url, cached, true, callback);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    InputStream in = new URL(url).openStream();
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (Exception e) {
                    Log.d("UrlImageViewHelper", url + ": " + e);
                }
                final Bitmap loaded = bitmap;
                // Failed loads are not cached, so the next request for the URL tries the network
                // again. The null still goes to show so the callback learns of the failure.
                if (loaded != null) {
                    synchronized (cache) {
                        cache.put(url, loaded);
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        show(imageView, url, loaded, false, callback);
                    }
                });
            }
        });
    }

    private static void show(ImageView imageView, String url, Bitmap bitmap, boolean fromCache, UrlImageViewCallback callback) {
        synchronized (cache) {
            // Example: a row view asks for A, then is recycled and asks for B. When A's download
            // lands, pending holds B, so A is dropped.
            if (!url.equals(pending.get(imageView))) {
                return;
            }
            pending.remove(imageView);
        }
        Drawable drawable = bitmap == null ? null : new BitmapDrawable(imageView.getResources(), bitmap);
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        }
        if (callback != null) {
            callback.onLoaded(imageView, drawable, url, fromCache);
        }
    }
}
