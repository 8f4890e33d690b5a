/*
 * Holds a single ImageLoader for the app, built lazily by getInstance over a Volley request queue
 * on the application context, with bitmaps kept in memory by URL.
 */
package group.chat.live.share.message1;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * One Volley request queue and image loader for the whole app, made on first use over the
 * application context.
 */
public class VolleySingleton {
    private static VolleySingleton mInstance;
    private final ImageLoader mImageLoader;

    private VolleySingleton() {
        RequestQueue requestQueue = Volley.newRequestQueue(myappp.getAppContext());
        mImageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            // With the default entry size, the cache holds at most 20 bitmaps and drops the least
            // recently used one.
            private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * Synchronized so two first calls cannot build two queues.
     */
    public static synchronized VolleySingleton getInstance() {
        if (mInstance == null) {
            mInstance = new VolleySingleton();
        }
        return mInstance;
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }
}
