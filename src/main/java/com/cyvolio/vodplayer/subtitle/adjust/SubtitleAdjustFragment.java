/*
 * Shows a LoopView picker of subtitle offsets from -5.0 to +5.0 seconds in 0.5 s steps. It passes
 * the chosen value in milliseconds, and clicks on the back button, to the owner's Callback. The
 * starting selection comes from the "key_offset" argument and is set again each time the fragment
 * is shown after being hidden.
 */
package com.cyvolio.vodplayer.subtitle.adjust;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvolio.vodplayer.R;

import java.util.ArrayList;
import java.util.List;

public class SubtitleAdjustFragment extends Fragment {
    private static final String TAG = SubtitleAdjustFragment.class.getSimpleName();
    private LoopView loopView;

    public Callback listener;

    public SubtitleAdjustFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_subtitle_adjust, container, false);

        loopView = (LoopView) v.findViewById(R.id.v_adjust);

        // Builds 21 items, since i runs from -10 to 10 and gives -5000 to 5000 ms; i = 3 gives
        // 1500 with the text "1.5".
        final List<SubtitleOffsetItem> items = new ArrayList<>(20);
        for(int i = -10; i <= 10; i++){
            SubtitleOffsetItem item = new SubtitleOffsetItem();
            item.value = i * 500;
            item.text = String.format("%.1f", item.value / 1000.0f);
            items.add(item);
        }

        loopView.setItems(items);

        v.findViewById(R.id.tv_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackClick();
                }
            }
        });

        loopView.setValueChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChanged(int value) {
                if(listener != null){
                    listener.onValueChanged(value);
                }
            }
        });

        //恢复偏移时间
        restoreOffset();
        return v;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if(hidden ==  false){
            //恢复偏移时间
            restoreOffset();
        }
    }

    private void restoreOffset() {
        // The fragment needs arguments; if "key_offset" is missing it reads as 0, which selects
        // "0.0".
        Bundle args = getArguments();
        int offset = args.getInt("key_offset");
        // The offset is matched by its label, so it must format like an item: 1500 gives "1.5",
        // but 1200 gives "1.2", finds no item and leaves the selection unchanged.
        String s = String.format("%.1f", offset / 1000.0f);
        int index = loopView.indexOfText(s);
        if(index >= 0){
            loopView.setCurrentPosition(index);
        }
    }

    public interface Callback {
        void onValueChanged(int val);

        void onBackClick();
    }

}
