/*
 * Builds a two-button rating prompt on CommonDialog. Each button records the answer through
 * answer, which reports the click, stores it and dismisses the dialog.
 */
package com.cyvolio.thundervideo.main.rate;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.n0909.watchnowpro.R;
import com.cyvolio.thunder.commonui.dialog.CommonDialog;
import com.cyvolio.thundervideo.main.rating.AppRateManager;
import com.cyvolio.thundervideo.main.rating.HomePopupStats;

/**
 * Asks for a store rating. Rating opens the app's store page and is remembered, so AppRateManager
 * stops asking; declining keeps the prompted state, so it asks again after its quiet period.
 */
public final class RateDialog extends DialogFragment {

    /**
     * Takes no arguments, so a recreated fragment has nothing to restore.
     */
    public static RateDialog newInstance() {
        return new RateDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CommonDialog dialog = CommonDialog.create(getActivity());
        dialog.setTitle(R.string.rate_dialog_title);
        dialog.setMessage(R.string.rate_dialog_message);
        dialog.setPositiveButtonText(R.string.rate_dialog_yes);
        dialog.setNegativeButton(R.string.rate_dialog_no);
        // answer runs first, so the choice is stored and the dialog dismissed before the store
        // page is started.
        dialog.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                answer(true);
                Context context = getActivity();
                // The page is a plain web link with this package's name as its id, so any app that
                // handles such links may open it.
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
            }
        };
        dialog.negativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                answer(false);
            }
        };
        return dialog;
    }

    private void answer(boolean rate) {
        // Stats are reported before the rate state changes; rate is true for the yes button.
        HomePopupStats.reportPopupClick(rate);
        AppRateManager.InstanceHolder.getInstance().setRated(rate);
        // Both buttons end here, so the dialog closes after either answer.
        dismiss();
    }
}
