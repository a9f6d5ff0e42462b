/*
 * Provides an AsyncTask that hands a URL string to the owner's web view on the main thread.
 * Alongside it are static one-line helpers that pass straight through to Uri.Builder, Future, Map,
 * Set and Iterator calls, to a Z4 and z8 accessor, and to the holder's base URL. The helpers keep
 * no state. The task's only state is the holder it was built with.
 */
package ads.webview;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.webkit.WebView;

import com.google.android.gms.internal.ads.Z4;
import com.google.android.gms.internal.ads.z8;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class LoadUrlTask extends AsyncTask {
    
    /**
     * onPostExecute reads this holder's webView field when the task finishes, not when it is
     * created.
     */
    public final AdWebViewHolder owner;

    public LoadUrlTask(AdWebViewHolder adWebViewHolder) {
        this.owner = adWebViewHolder;
    }

    /**
     * Delegates straight to the request's e method, so a null request throws NullPointerException.
     */
    public static String getAdInfoString(Z4 webViewRequest, Context context) {
		return webViewRequest.e(context);
    }

	public static Object getZ8Value(z8 z8Var) {
        return z8Var.k();
    }

    public static String getOwnerUrl(AdWebViewHolder adWebViewHolder) {
        return adWebViewHolder.getBaseUrl();
    }

    public static TimeUnit milliseconds() {
        return TimeUnit.MILLISECONDS;
    }

    public static Uri.Builder appendEncodedPath(Uri.Builder builder, String path) {
        return builder.appendEncodedPath(path);
    }

    /**
     * Identical to the other three append...QueryParameter helpers. Uri.Builder keeps parameters
     * in the order they are appended, so call order decides the query string: a=1 then b=2 gives
     * a=1&b=2.
     */
    public static Uri.Builder appendFirstQueryParameter(Uri.Builder builder, String key, String value) {
        return builder.appendQueryParameter(key, value);
    }

    public static Uri.Builder appendSecondQueryParameter(Uri.Builder builder, String key, String value) {
        return builder.appendQueryParameter(key, value);
    }

    public static Uri.Builder appendThirdQueryParameter(Uri.Builder builder, String key, String value) {
        return builder.appendQueryParameter(key, value);
    }

    public static Uri.Builder appendFourthQueryParameter(Uri.Builder builder, String key, String value) {
        return builder.appendQueryParameter(key, value);
    }

    public static Uri build(Uri.Builder builder) {
        return builder.build();
    }

    /**
     * Blocks the calling thread until the future completes or the timeout passes.
     * TimeoutException, ExecutionException and InterruptedException reach the caller unchanged.
     */
    public static Object getWithTimeout(Future future, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException,
            TimeoutException {
        return future.get(timeout, unit);
    }

    public static Object getFromMap(Map map, Object key) {
        return map.get(key);
    }

    public static Class getClassOf(Object object) {
        return object.getClass();
    }

    public static String getEncodedQuery(Uri uri) {
        return uri.getEncodedQuery();
    }

    public static boolean hasNext(Iterator iterator) {
        return iterator.hasNext();
    }

    public static Iterator iterator(Set set) {
        return set.iterator();
    }

    public static Set keySet(Map map) {
        return map.keySet();
    }

    public static Object next(Iterator iterator) {
        return iterator.next();
    }

    public static Uri.Builder scheme(Uri.Builder builder, String scheme) {
        return builder.scheme(scheme);
    }

	@Override
    public final Object doInBackground(Object[] objArr) {
        return null;
    }

    @Override
    public final void onPostExecute(Object object) {
        // The cast assumes a String result, so any other type would throw ClassCastException.
        String str = (String) object;
        WebView webView = this.owner.webView;
        // Loading is skipped when the holder has no web view or there is no URL to load.
        if (webView != null && str != null) {
            webView.loadUrl(str);
        }
    }
}
