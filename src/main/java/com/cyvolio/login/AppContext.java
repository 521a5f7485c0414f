package com.cyvolio.login;

import android.content.Context;

/**
 * The application context and the server base URL that LoginClient.init hands to the login module.
 */
public final class AppContext {

    static Context context = null;
    static String baseUrl = null;

    public static Context getContext() {
        return context;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }
}
