package com.cyvolio.thundervideo.web.bridge.core;

import java.util.regex.Pattern;

public final class JsValidator {

    /**
     * Callback ids and event names go into the scripts run in the page, so only these characters pass.
     */
    private static final Pattern ID = Pattern.compile("[A-Za-z0-9_$.\\-]+");

    private JsValidator() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isInvalid(String id) {
        return isEmpty(id) || !ID.matcher(id).matches();
    }
}
