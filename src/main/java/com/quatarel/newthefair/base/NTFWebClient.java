package com.quatarel.newthefair.base;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quatarel.newthefair.utils.UrlScheme;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * WebView基础Client：提供URL参数解析，newthefair:// 链接交给 UrlScheme 打开原生界面
 */
public class NTFWebClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("newthefair://")) {
            UrlScheme.actionUrl(view.getContext(), url);
            // Returning true tells the WebView the link is handled so it does not navigate; other
            // URLs get the default handling.
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * 解析URL参数，同名参数的值依次放入列表（UTF-8解码）
     *
     * @param url 地址
     * @return 参数名 → 参数值列表
     */
    public static Map<String, List<String>> splitQuery(URI url) throws UnsupportedEncodingException {
        Map<String, List<String>> queryPairs = new LinkedHashMap<String, List<String>>();
        String query = url.getRawQuery();
        if (query == null) {
            return queryPairs;
        }
        for (String pair : query.split("&")) {
            int idx = pair.indexOf("=");
            // A pair with no = or a leading = keeps its raw, undecoded text as the key, with a
            // null value.
            String key = idx > 0 ? URLDecoder.decode(pair.substring(0, idx), "UTF-8") : pair;
            if (!queryPairs.containsKey(key)) {
                queryPairs.put(key, new LinkedList<String>());
            }
            String value = idx > 0 && pair.length() > idx + 1 ? URLDecoder.decode(pair.substring(idx + 1), "UTF-8") : null;
            // For a=1&a=2&b= the result maps a to [1, 2] and b to [null], in first-seen order.
            queryPairs.get(key).add(value);
        }
        return queryPairs;
    }

    /**
     * 解析URL参数，每个参数只取一个值（UTF-8解码）
     *
     * @param url 地址
     * @return 参数名 → 参数值
     */
    public static Map<String, String> splitStringQuery(URI url) throws UnsupportedEncodingException {
        Map<String, String> queryPairs = new LinkedHashMap<String, String>();
        String query = url.getRawQuery();
        if (query == null) {
            return queryPairs;
        }
        for (String pair : query.split("&")) {
            int idx = pair.indexOf("=");
            String key = idx > 0 ? URLDecoder.decode(pair.substring(0, idx), "UTF-8") : pair;
            String value = idx > 0 && pair.length() > idx + 1 ? URLDecoder.decode(pair.substring(idx + 1), "UTF-8") : null;
            // A repeated name overwrites, so a=1&a=2 maps a to 2 while a keeps its first position.
            queryPairs.put(key, value);
        }
        return queryPairs;
    }
}
