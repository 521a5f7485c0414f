package com.cyvolio.login;

import android.content.Context;

/**
 * Entry point of the login module: the application calls init once at start, before any account
 * request, since AccountApiBase builds its URLs from the base URL when it loads.
 */
public final class LoginClient {

    public static void init(Context context, String baseUrl) {
        AppContext.context = context.getApplicationContext();
        AppContext.baseUrl = baseUrl;
    }
}
