/*
 * Stand-in for android.net.http.AndroidHttpClient (org.apache.http.legacy, not in android-all 15).
 * Only what com.android.zcvolley.toolbox.Volley and HttpClientStack call: newInstance(userAgent),
 * and execute, which sends a Volley request over HttpURLConnection with that User-Agent.
 */
package android.net.http;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class AndroidHttpClient {

    private final String userAgent;
    private final HurlStack connection = new HurlStack();

    private AndroidHttpClient(String userAgent) {
        this.userAgent = userAgent;
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        return new AndroidHttpClient(userAgent);
    }

    /**
     * The platform's execute takes Apache requests; this one sends Volley's through HurlStack.
     */
    public HttpResponse execute(Request<?> request, Map<String, String> headers)
            throws IOException, AuthFailureError {
        Map<String, String> all = new HashMap<>(headers);
        all.put("User-Agent", userAgent);
        return connection.executeRequest(request, all);
    }
}
