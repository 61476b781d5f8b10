package app.device;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue. When the Java system property {@code server.url} is set
 * (for example {@code http://127.0.0.1:PORT}), every request's scheme, host and port are replaced
 * by it; the path and query are kept.
 */
public class RequestManager {

    private static RequestManager instance;
    private final Context appContext;
    private final RequestQueue requestQueue;

    private RequestManager(Context context) {
        appContext = context.getApplicationContext();
        HurlStack stack = new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                return rewrite(originalUrl);
            }
        });
        requestQueue = Volley.newRequestQueue(appContext, stack);
    }

    public static synchronized RequestManager getInstance(Context context) {
        // One queue per application (a new application, as in each test, gets a new queue).
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            if (instance != null) {
                instance.requestQueue.stop();
            }
            instance = new RequestManager(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }

    public <T> void add(Request<T> request) {
        addToRequestQueue(request);
    }

    /**
     * Puts the base of {@code server.url} in place of the scheme, host and port of an absolute
     * URL. Without the property, or for a URL without a scheme, the URL is returned unchanged.
     */
    public static String rewrite(String url) {
        String base = System.getProperty("server.url");
        if (base == null || base.isEmpty() || url == null) {
            return url;
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return url;
        }
        int rest = url.length();
        for (char c : new char[]{'/', '?', '#'}) {
            int i = url.indexOf(c, schemeEnd + 3);
            if (i >= 0 && i < rest) {
                rest = i;
            }
        }
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + url.substring(rest);
    }
}
