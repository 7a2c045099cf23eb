/*
 * Loads asset images through one instance shared by the whole process. A caller either gets the
 * cached drawable at once or gets null. On null, a single background thread opens and decodes the
 * asset, caches the result, and the main-thread handler hands it to the callback. Callers and the
 * worker share the cache map, so every access holds its lock. Entries are never removed, and the
 * callback never fires when reading or decoding fails.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Decodes asset images off the main thread and keeps them, one loader for the app.
 */
final class ThumbnailLoader {
    private static ThumbnailLoader instance;
    private final Context context;
    private final Map<String, BitmapDrawable> cache = new HashMap<>();
    /**
     * One worker thread, so decodes run one at a time in the order they are requested.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ThumbnailLoader(final Context context) {
        // Only the application context is kept, because the static instance outlives any activity
        // that first asks for it.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads asking at once cannot each build an instance; the context passed
     * on later calls is ignored.
     */
    static synchronized ThumbnailLoader getInstance(final Context context) {
        if (instance == null) {
            instance = new ThumbnailLoader(context);
        }
        return instance;
    }

    /**
     * Returns the cached drawable at once. Otherwise returns null, decodes the asset in the
     * background, keeps it and hands it to the callback on the main thread.
     */
    BitmapDrawable loadDrawable(final String assetPath, final ImageLoadCallback callback) {
        synchronized (this.cache) {
            final BitmapDrawable cached = this.cache.get(assetPath);
            if (cached != null) {
                return cached;
            }
        }
        // Nothing marks a path as pending, so a second request before the first decode ends queues
        // another decode, and the later put replaces the first drawable.
        this.executor.execute(() -> {
            try (InputStream in = this.context.getAssets().open(assetPath)) {
                final Bitmap bitmap = ImageUtils.decodeSampled(in);
                // A null bitmap is neither cached nor reported, so the next request for the path
                // tries again.
                if (bitmap != null) {
                    final BitmapDrawable drawable = new BitmapDrawable(this.context.getResources(), bitmap);
                    synchronized (this.cache) {
                        this.cache.put(assetPath, drawable);
                    }
                    // Posted to the main looper so the callback may touch views.
                    this.handler.post(() -> callback.onImageLoaded(drawable));
                }
            } catch (IOException ex) {
                Log.w("ThumbnailLoader", "Cannot read " + assetPath + ": " + ex);
            }
        });
        return null;
    }
}
