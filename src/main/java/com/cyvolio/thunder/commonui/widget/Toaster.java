/*
 * Toast helper whose public calls all go through runOnMainThread to the private show or to cancel.
 * The static currentToast is read and written only inside those main-thread runnables, so it needs
 * no lock. Each show cancels the current toast before replacing it.
 */
package com.cyvolio.thunder.commonui.widget;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvolio.thunder.common.task.TaskExecutor;
import com.n0909.watchnowpro.R;

/**
 * Shows one toast at a time; a new one replaces the current. Callable from any thread: the work is
 * posted to the main looper.
 */
public final class Toaster {
    private static Toast currentToast;

    private Toaster() {
    }

    public static void show(Context context, @StringRes int textId) {
        // The string is resolved on the calling thread, before anything is posted.
        show(context, context.getText(textId));
    }

    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void cancel() {
        TaskExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (currentToast != null) {
                    currentToast.cancel();
                    // Cleared so that a later show does not cancel a toast that is already gone.
                    currentToast = null;
                }
            }
        });
    }

    private static void show(final Context context, final CharSequence text, final int duration) {
        TaskExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (currentToast != null) {
                    // Cancels the previous toast first, so that toasts shown in quick succession
                    // do not queue up one after another.
                    currentToast.cancel();
                }
                // The application context keeps the toast from holding on to an activity that may
                // be destroyed before the toast ends.
                Context appContext = context.getApplicationContext();
                View view = LayoutInflater.from(appContext).inflate(R.layout.commonui_toast_view, null);
                ((TextView) view.findViewById(R.id.xl_toast_txt)).setText(text);
                // makeText only builds the toast; its default view is then replaced by the
                // inflated custom one, whose text was set above.
                currentToast = Toast.makeText(appContext, text, duration);
                currentToast.setView(view);
                currentToast.show();
            }
        });
    }
}
