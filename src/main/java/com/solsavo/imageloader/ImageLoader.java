/*
 * DisplayImage records which URL each view last asked for, then either shows a memory-cached
 * bitmap at once or shows the placeholder and queues a job on a shared five-thread pool. The job
 * gets the bitmap through getBitmap, which tries the disk file before downloading. It then stores
 * the bitmap in the static memory cache and posts it to the main thread. The job calls isReused
 * before the download and again before display, so it only sets a bitmap on a view still waiting
 * for that URL.
 */
package com.solsavo.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.solsavo.scm_milpitas.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads an image URL into an ImageView off the main thread. The view shows the no_image
 * placeholder until the image arrives. Images are kept in memory and in the app's cache folder, so
 * each URL is downloaded once. When a recycled list row asks for another URL meanwhile, the late
 * image is dropped.
 */
public class ImageLoader {

    private static final int REQUIRED_SIZE = 200;
    private static final int PLACEHOLDER = R.drawable.no_image;

    /**
     * The budget is one eighth of the heap limit in bytes, and sizeOf counts each bitmap's pixel
     * bytes. A 256 MB limit keeps about 32 MB of bitmaps, and a 200 by 200 ARGB_8888 bitmap counts
     * 800 * 200 = 160,000.
     */
    private static LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
    };

    private final File cacheDir;
    /**
     * Weak keys let views that are no longer used be collected. The map is synchronized because
     * worker threads read it while the main thread writes it.
     */
    private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    // One pool for all loaders; its threads do not keep the process alive.
    private static final ExecutorService executorService = Executors.newFixedThreadPool(5, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ImageLoader");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context) {
        cacheDir = new File(context.getCacheDir(), "imageloader");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    /**
     * Call this on the main thread, since it sets the image directly on a cache hit and on the
     * placeholder path.
     */
    public void DisplayImage(String url, ImageView imageView) {
        if (url == null || imageView == null) {
            return;
        }
        // Spaces in file names are sent as %20.
        final String imageUrl = url.trim().replaceAll("\\s", "%20");
        // Recording the URL first makes this call the view's latest request, so any older job
        // still running sees the change and drops its result.
        imageViews.put(imageView, imageUrl);
        Bitmap bitmap = memoryCache.get(imageUrl);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        imageView.setImageResource(PLACEHOLDER);
        final ImageView target = imageView;
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                if (isReused(target, imageUrl)) {
                    return;
                }
                // The bitmap is cached even if the view moves on before it is shown, so the next
                // request for this URL is a memory hit.
                final Bitmap loaded = getBitmap(imageUrl);
                if (loaded != null) {
                    memoryCache.put(imageUrl, loaded);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isReused(target, imageUrl)) {
                            return;
                        }
                        if (loaded != null) {
                            target.setImageBitmap(loaded);
                        } else {
                            target.setImageResource(PLACEHOLDER);
                        }
                    }
                });
            }
        });
    }

    private boolean isReused(ImageView imageView, String url) {
        String current = imageViews.get(imageView);
        return current == null || !current.equals(url);
    }

    private Bitmap getBitmap(String url) {
        // The disk file is named after the URL's hashCode in decimal, which may be negative.
        File file = new File(cacheDir, String.valueOf(url.hashCode()));
        Bitmap cached = decodeFile(file);
        if (cached != null) {
            return cached;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            InputStream is = conn.getInputStream();
            OutputStream os = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = is.read(buffer)) != -1) {
                    os.write(buffer, 0, count);
                }
            } finally {
                os.close();
                is.close();
            }
            return decodeFile(file);
        } catch (Throwable e) {
            e.printStackTrace();
            file.delete();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    // Decodes the file scaled down by a power of two to about REQUIRED_SIZE pixels.
    private Bitmap decodeFile(File file) {
        if (!file.exists()) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            FileInputStream in = new FileInputStream(file);
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();

            int width = bounds.outWidth, height = bounds.outHeight;
            int scale = 1;
            // The loop halves while both sides stay at least REQUIRED_SIZE: 1000 by 800 gives 500
            // by 400, then 250 by 200, then stops because 125 is too small, so inSampleSize is 4.
            // A file that is not an image leaves the bounds at -1, the loop never runs and the
            // second decode returns null.
            while (width / 2 >= REQUIRED_SIZE && height / 2 >= REQUIRED_SIZE) {
                width /= 2;
                height /= 2;
                scale *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = scale;
            in = new FileInputStream(file);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
