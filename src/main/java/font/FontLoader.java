/*
 * Loads a Typeface for a FontRequest and style by querying FontProvider and building the face with
 * TypefaceCompat, keeping successes in an LRU cache keyed by request id and style. getFontSync
 * loads either on the calling thread or on the shared executor with a timeout. getFontAsync
 * records its callback in pendingRequests under lock, so concurrent requests for one key share a
 * single fetch whose result is passed to every waiting callback. Outcomes travel as
 * TypefaceResult, holding either a typeface with code 0 or a nonzero result code.
 */
package font;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.collection.LruCache;
import androidx.collection.SimpleArrayMap;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.util.Consumer;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Loads typefaces through a font provider query, caching them and sharing one load
 * between concurrent requests for the same key.
 */
abstract class FontLoader {
    /**
     * Holds at most 16 typefaces; only successful loads are stored, so failures are retried on the
     * next request.
     */
    static final LruCache<String, Typeface> cache = new LruCache(16);
    static final Object lock = new Object();
    /**
     * Guarded by lock; a key is present exactly while a shared async load for it is in flight, and
     * its list holds every callback waiting on that load.
     */
    static final SimpleArrayMap<String, ArrayList<Consumer<TypefaceResult>>> pendingRequests = new SimpleArrayMap();
    /**
     * Default worker pool for the timed path of getFontSync and for getFontAsync when no executor
     * is given.
     */
    private static final ExecutorService executor = TaskRunner.createExecutor("fonts-androidx", 10, 10000);

    /**
     * Request id "abc" with style 1 gives "abc-1", so each style of one request is cached
     * separately.
     */
    private static String createCacheKey(FontRequest request, int style) {
        return request.getId() + "-" + style;
    }

    /**
     * Folds the query status and the per-entry codes into one code, where 0 means the entries can
     * be turned into a typeface.
     */
    private static int resultCodeOf(FontQuery.FontQueryResult result) {
        if (result.getStatusCode() != 0) {
            return result.getStatusCode() == 1 ? -2 : -3;
        } else {
            FontQuery.FontEntry[] entries = result.getEntries();
            if (entries != null && entries.length != 0) {
                int count = entries.length;

                for(int i = 0; i < count; ++i) {
                    FontQuery.FontEntry entry = entries[i];
                    int statusCode = entry.getResultCode();
                    if (statusCode != 0) {
                        // The first nonzero entry decides: negative codes collapse to -3, positive
                        // codes pass through unchanged.
                        return statusCode < 0 ? -3 : statusCode;
                    }
                }

                return 0;
            } else {
                // A successful query with no entries still fails, with code 1.
                return 1;
            }
        }
    }

    /**
     * Synchronous call to get a font, using the cache when possible.
     * @param context current view context
     * @param request font request
     * @param callback receives the result
     * @param style typeface style
     * @param timeout time to wait for the worker thread, or -1 to load on the calling thread
     * @return Type face requested or null
     */
    static Typeface getFontSync(final Context context, final FontRequest request, final ResultCallback callback, final int style, int timeout) {
        String key = createCacheKey(request, style);
        Typeface cached = cache.get(key);
        if (cached != null){
            callback.onResult(new TypefaceResult(cached));
            return cached;
        }

        // -1 skips the executor and runs the whole query on the calling thread.
        if (timeout == -1) {
            TypefaceResult result = fetchTypeface(key, context, request, style);
            callback.onResult(result);
            return result.typeface;
        } else {
            Callable<TypefaceResult> fetch = new Callable<TypefaceResult>() {
                @Override
                public TypefaceResult call() {
                    return fetchTypeface(key, context, request, style);
                }
            };

            try {
                // Only InterruptedException is handled here; the callback then gets code -3 and
                // the caller gets null.
                TypefaceResult result = TaskRunner.callWithTimeout(executor, fetch, timeout);
                callback.onResult(result);
                return result.typeface;
            } catch (InterruptedException e) {
                callback.onResult(new TypefaceResult(-3));
                return null;
            }
        }
    }

    /*
     * Asynchronous call to get a font, using the cache when possible.
     * @param context current view context
     * @param request font request
     * @param style typeface style
     * @param exec executor to load on, or null for the default one
     * @param callback receives the result
     * @return Type face if cached, else null
     */
    static Typeface getFontAsync(final Context context, final FontRequest request, final int style, Executor exec, final ResultCallback callback){
        final String key = createCacheKey(request, style);
        Typeface cached = cache.get(key);
        if (cached != null){
            callback.onResult(new TypefaceResult(cached));
            return cached;
        }

        Consumer<TypefaceResult> reply = new Consumer<TypefaceResult>() {
            @Override
            public void accept(TypefaceResult result) {
                // A null result is turned into code -3, so the callback always receives a result.
                TypefaceResult finalResult = result == null ? new TypefaceResult(-3) : result;
                callback.onResult(finalResult);
            }
        };

        // The check and the registration must be atomic, or two threads could both miss the entry
        // and start duplicate loads for one key.
        synchronized (lock){
            ArrayList<Consumer<FontLoader.TypefaceResult>> waiting = pendingRequests.get(key);
            if (waiting != null) {
                // a load for this key is already running; it will also answer this request
                waiting.add(reply);
                // Returns null because the typeface arrives later through the callback only.
                return null;
            } else {
                ArrayList<Consumer<FontLoader.TypefaceResult>> newWaitingList = new ArrayList();
                newWaitingList.add(reply);
                pendingRequests.put(key, newWaitingList);
            }
        }

        // Catching Throwable turns any failure during the query into a -3 result instead of
        // letting it escape the worker.
        Callable<TypefaceResult> load = new Callable<TypefaceResult>() {
            public TypefaceResult call() {
                try {
                    return fetchTypeface(key, context, request, style);
                } catch (Throwable e) {
                    return new TypefaceResult(-3);
                }
            }
        };

        Consumer<TypefaceResult> replyAll = new Consumer<TypefaceResult>() {
            @Override
            public void accept(FontLoader.TypefaceResult result) {
                ArrayList pendingReplies;
                // The key is removed under lock before replying, so later requests start a fresh
                // load or hit the cache, while every callback added before removal is answered;
                // replies run outside the lock.
                synchronized(lock) {
                    pendingReplies = pendingRequests.get(key);
                    if (pendingReplies == null) {
                        return;
                    }
                    pendingRequests.remove(key);
                }

                for(int i = 0; i < pendingReplies.size(); ++i) {
                    ((Consumer)pendingReplies.get(i)).accept(result);
                }

            }
        };
        TaskRunner.execute(exec == null ? executor : exec, load, replyAll);
        return null;
    }

    /**
     * The cache is checked again because another load may have stored this key after the caller's
     * own check. A missing provider package yields -1.
     */
    static TypefaceResult fetchTypeface(String key, Context context, FontRequest request, int style){
        Typeface cached = cache.get(key);
        if (cached != null){
            return new TypefaceResult(cached);
        }
        int resultCode;
        FontQuery.FontQueryResult result;
        try {
            result = FontProvider.queryFonts(context, request, null);
        } catch (PackageManager.NameNotFoundException e) {
            return new TypefaceResult(-1);
        }

        resultCode = resultCodeOf(result);
        if (resultCode != 0){
            return new TypefaceResult(resultCode);
        } else {
            // A null typeface becomes -3; a non-null one is cached before being returned.
            Typeface typeface = TypefaceCompat.createFromFontInfo(context, null, result.getEntries(), style);
            if (typeface != null){
                cache.put(key, typeface);
                return new TypefaceResult(typeface);
            } else {
                return new TypefaceResult(-3);
            }
        }
    }

    /**
     * The typeface constructor sets code 0 and the code constructor leaves the typeface null, so
     * isSuccess reports whether a typeface came back.
     */
    static final class TypefaceResult {
        final int resultCode;
        final Typeface typeface;

        TypefaceResult(Typeface typeface){
            this.typeface = typeface;
            this.resultCode = 0;
        }

        TypefaceResult(int resultCode){
            this.typeface = null;
            this.resultCode = resultCode;
        }

        boolean isSuccess(){
            return this.resultCode == 0;
        }
    }
}
