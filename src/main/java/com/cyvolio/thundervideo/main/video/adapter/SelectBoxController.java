/*
 * Controls a card's check box, which sits behind a ViewStub and is inflated lazily, and remembers
 * the checked state until the box exists. On inflation it applies that state and forwards every
 * check change to the listener unless listenerEnabled is false. VideoCardViewHolder reads and
 * writes these package-private fields directly.
 */
package com.cyvolio.thundervideo.main.video.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.n0909.watchnowpro.R;

public final class SelectBoxController implements ViewStub.OnInflateListener {

    private ViewStub stub;
    @Nullable
    CheckBox checkBox;

    CheckChangeListener listener;

    boolean listenerEnabled = true;
    boolean checked = false;




    public SelectBoxController(ViewStub viewStub) {
        stub = viewStub;
        stub.setOnInflateListener(this);
    }



    public void setVisibility(int visibility) {
        stub.setVisibility(visibility);
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        checkBox = (CheckBox)inflated.findViewById(R.id.video_card_edit_view_check_box);
        // Applies any state that was set before inflation.
        checkBox.setChecked(checked);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checked = isChecked;
                if (listenerEnabled && listener != null) {
                    listener.onCheckChanged(isChecked);
                }
            }
        });
    }

}
