/*
 * Helpers that turn parameter maps into form pairs or a query string, wrap one file as a FilePart
 * array, and redirect request URLs to a server named by a system property; HttpClient's
 * interceptor passes every request URL through resolve.
 */
package com.cyrimex.xingxingll.net;

import android.text.TextUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class UrlUtil {
    /**
     * 将Map<String,String> 转化为 NameValuePair[]
     */
    public static NameValuePair[] toNameValuePairs(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            // Never returns null, so the result can go straight into the varargs of
            // HttpClient.postForm.
            return new NameValuePair[0];
        }
        NameValuePair[] pairs = new NameValuePair[params.size()];
        int i = 0;

        for (Map.Entry<String, String> entry : params.entrySet()) {

            // Null or empty values become "", so no pair holds null; the order follows the map's
            // iteration order.
            if (TextUtils.isEmpty(entry.getValue())) {
                pairs[i] = new NameValuePair(entry.getKey(), "");
            } else {
                pairs[i] = new NameValuePair(entry.getKey(), entry.getValue());
            }
            i++;
        }
        return pairs;
    }

    /**
     * 将Map转换为 ?a=1&b=2形式
     */
    public static String buildUrl(String baseUrl, Map<String, String> params) {
        if (params == null || params.size() < 1) {
            return baseUrl;
        }
        return baseUrl + "?" + encodeForm(params, "UTF-8");
    }

    private static String encodeForm(Map<String, String> params, String charSet) {
        StringBuilder result = new StringBuilder();
        try {
            boolean first = true;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (first) {
                    first = false;
                } else {
                    result.append('&');
                }
                result.append(URLEncoder.encode(entry.getKey(), charSet));
                result.append('=');
                if (TextUtils.isEmpty(entry.getValue())) {
                    result.append(URLEncoder.encode("", charSet));
                } else {
                    result.append(URLEncoder.encode(entry.getValue(), charSet));
                }
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so buildUrl's charset does not reach this branch.
            throw new RuntimeException("Encoding not supported: " + charSet, e);
        }
        return result.toString();
    }

    /**
     * With the system property xingxingll.server set (e.g. http://127.0.0.1:8080), swaps the url's
     * scheme, host and port for the property's; a ws:// or wss:// url keeps ws://. Unset, the url
     * stays as written.
     */
    public static String resolve(String url) {
        String server = System.getProperty("xingxingll.server");
        int start = url == null ? -1 : url.indexOf("://");
        if (server == null || server.isEmpty() || start < 0) {
            return url;
        }
        int end = start + 3;
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        // The property must contain "://"; otherwise serverStart is -1 and the substring call
        // below throws StringIndexOutOfBoundsException.
        int serverStart = server.indexOf("://");
        String scheme = url.startsWith("ws") ? "ws" : server.substring(0, serverStart);
        String host = server.substring(serverStart).replaceAll("/+$", "");
        return scheme + host + url.substring(end);
    }

    /**
     * 创建 FilePart[]
     */
    public static FilePart[] createFileParts(String name, File file) {
        // Returns a one-element array for postMultipart's files argument.
        return new FilePart[]{new FilePart(name, file)};
    }
}
