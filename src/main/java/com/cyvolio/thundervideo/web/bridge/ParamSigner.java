package com.cyvolio.thundervideo.web.bridge;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import com.cyvolio.thunder.common.util.DigestUtil;

public final class ParamSigner {

    public static Map<String, Object> sign(Map<String, Object> params) {
        if (!params.isEmpty()) {
            Map<String, Object> sorted = params.isEmpty() ? null
                    : new TreeMap<>(new KeyComparator());
            sorted.putAll(params);
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, Object> entry : sorted.entrySet()) {
                sb.append(entry.getValue());
            }
            sb.append("#YOUR_VERIFY_KEY#");
            String result = DigestUtil.digest(sb.toString().getBytes());
            sorted.put("verify", result);
            params = sorted;
        }
        return params;
    }

    private static final class KeyComparator implements Comparator {

        @Override
        public final int compare(Object key1, Object key2) {
            String k1 = (String) key1;
            String k2 = (String) key2;
            return k1.compareTo(k2);
        }
    }
}
