/*
 * Turns HTML strings into styled Spanned text using legacy parsing mode.
 */
package util;

import android.text.Html;
import android.text.Spanned;

public abstract class HtmlUtils {
    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
