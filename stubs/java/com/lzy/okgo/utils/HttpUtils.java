/* Stand-in for OkGo 3.x HttpUtils: a small replacement written from the app's calls. */
package com.lzy.okgo.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

public class HttpUtils {

    /** Appends the params, URL-encoded, to a url that may already have a query string. */
    public static String createUrlFromParams(String url, Map<String, List<String>> params) {
        StringBuilder sb = new StringBuilder(url);
        char sep = url.indexOf('?') < 0 ? '?' : (url.endsWith("?") || url.endsWith("&") ? 0 : '&');
        try {
            for (Map.Entry<String, List<String>> e : params.entrySet()) {
                for (String value : e.getValue()) {
                    if (sep != 0) sb.append(sep);
                    sep = '&';
                    sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
        return sb.toString();
    }
}
