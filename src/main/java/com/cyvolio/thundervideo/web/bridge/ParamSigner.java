/*
 * Signs a parameter map by joining its values in key order, appending a fixed suffix and storing
 * the digest under "verify". It returns a new sorted map, and an empty input comes back unchanged
 * with no "verify" entry.
 */
package com.cyvolio.thundervideo.web.bridge;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import com.cyvolio.thunder.common.util.DigestUtil;

public final class ParamSigner {

    /**
     * Example: {"b":2,"a":1} sorts to a, b, so the digest input is "12" followed by the suffix.
     */
    public static Map<String, Object> sign(Map<String, Object> params) {
        if (!params.isEmpty()) {
            Map<String, Object> sorted = new TreeMap<>(new KeyComparator());
            sorted.putAll(params);
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, Object> entry : sorted.entrySet()) {
                sb.append(entry.getValue());
            }
            sb.append("#YOUR_VERIFY_KEY#");
            sorted.put("verify", DigestUtil.digest(sb.toString().getBytes()));
            params = sorted;
        }
        return params;
    }

    /**
     * Plain String order, which the TreeMap would also use with no comparator.
     */
    private static final class KeyComparator implements Comparator<String> {

        @Override
        public final int compare(String key1, String key2) {
            return key1.compareTo(key2);
        }
    }
}
