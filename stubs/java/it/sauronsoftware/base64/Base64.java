/* Stand-in for the sauronsoftware Base64 class: a small replacement written from the app's calls. */
package it.sauronsoftware.base64;

import java.io.UnsupportedEncodingException;

public class Base64 {

    /** The Base64 text of str's bytes in charset. */
    public static String encode(String str, String charset) {
        try {
            return android.util.Base64.encodeToString(str.getBytes(charset), android.util.Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Unsupported charset: " + charset, e);
        }
    }
}
