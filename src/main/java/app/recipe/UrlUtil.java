/*
 * Joins a map of parameters into a URL query string, encoding each name and value with URLEncoder
 * as UTF-8.
 */
package app.recipe;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Builds URL query strings.
 */
public class UrlUtil {

    /**
     * "k1=v1&k2=v2" in the map's order, names and values URL-encoded as UTF-8.
     */
    public static String buildQueryString(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The builder is empty only before the first pair, so no '&' leads; e.g. {a=1, b=x
                // y} gives "a=1&b=x+y".
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
                // A null value still writes "name=" with nothing after it.
                if (entry.getValue() != null) {
                    query.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            // Java always provides UTF-8, so this checked exception is only rethrown unchecked.
            throw new IllegalStateException(e);
        }
        return query.toString();
    }
}
