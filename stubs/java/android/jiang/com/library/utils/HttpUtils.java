/* Stand-in for the maker's network library (not served): content that may carry HTML, as text. */
package android.jiang.com.library.utils;

import android.text.Html;

public class HttpUtils {

    public static String getAllContent(String content) {
        return Html.fromHtml(content).toString().trim();
    }
}
