package com.cyvolio.thunder.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class EncodeUtil {

    private EncodeUtil() {
    }

    /**
     * URL-encodes value in the given charset; an unknown charset leaves value as it is.
     */
    public static String urlEncode(String value, String charset) {
        try {
            return URLEncoder.encode(value, charset);
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
