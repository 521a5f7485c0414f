/*
 * Resolves string resource ids through the context passed in at construction.
 */
package com.cyvolio.vodplayer;

import android.content.Context;
import android.support.annotation.StringRes;

public class StringResolver {
    Context context;

    StringResolver(Context context) {
        this.context = context;
    }

    final String getString(@StringRes int i) {
        return this.context.getString(i);
    }
}
