/*
 * Glide model loader that lets Android Uri models load as InputStreams. It turns http and https
 * Uris into a GlideUrl and passes them to the GlideUrl loader the registry supplies. Glide calls
 * handles to decide whether this loader applies, then buildLoadData for the fetch, so a Uri with
 * any other scheme never reaches the delegate.
 */
package app.uri;

import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UriLoader implements ModelLoader<Uri, InputStream> {
    /**
     * Holds the lower-case scheme strings, so the match is case-sensitive. A Uri without a scheme
     * returns null from getScheme(), and contains(null) is false on a HashSet, so relative Uris
     * are rejected.
     */
    private static final Set SUPPORTED_SCHEMES = Collections.unmodifiableSet(new HashSet(Arrays.asList("http", "https")));
    private final ModelLoader<GlideUrl, InputStream> delegate;

    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Asks the MultiModelLoaderFactory for the registered GlideUrl-to-InputStream loader
            // and wraps it.
            return new UriLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }
    }

    public UriLoader(ModelLoader<GlideUrl, InputStream> delegate) {
        this.delegate = delegate;
    }

    @Override
    public LoadData buildLoadData(Uri uri, int width, int height, Options options) {
        return this.buildUriLoadData(uri, width, height, options);
    }

    /**
     * The Uri is reduced to its string form and handed to the GlideUrl loader. Width, height and
     * options pass through unchanged.
     */
    public LoadData buildUriLoadData(Uri uri, int width, int height, Options options) {
        GlideUrl glideUrl = new GlideUrl(uri.toString());
        return this.delegate.buildLoadData(glideUrl, width, height, options);
    }

    @Override
    public boolean handles(Uri uri) {
        return this.isSupportedUri(uri);
    }

    public boolean isSupportedUri(Uri uri) {
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }
}
