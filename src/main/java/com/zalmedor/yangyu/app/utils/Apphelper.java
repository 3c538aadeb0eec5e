package com.zalmedor.yangyu.app.utils;

/**
 * HTML helpers for WebViews.
 */
public class Apphelper {

    /**
     * Wraps a body fragment in a page that fits the screen width: images scale down to it.
     */
    public static String getHtmlData(String bodyHTML) {
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100% !important;height:auto !important;}body{margin:0;padding:8px;word-wrap:break-word;}</style></head>";
        return "<html>" + head + "<body>" + (bodyHTML == null ? "" : bodyHTML) + "</body></html>";
    }
}
