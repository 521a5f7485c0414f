/*
 * Turns the codes sent by the scroll tasks into view actions: 1000 redraws, 2000 starts the
 * settling scroll after a fling, and 3000 reports the new selection.
 */
package com.cyvolio.vodplayer.subtitle.adjust;

import android.os.Handler;
import android.os.Message;

final class LoopHandler extends Handler {
    final LoopView loopView;

    LoopHandler(LoopView loopView) {
        this.loopView = loopView;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000://重新绘制数据
                loopView.invalidate();
                break;
            case 2000://惯性滑动完毕，平滑滚动到选中项
                loopView.smoothScroll(LoopView.ScrollAction.FLING);
                break;
            case 3000://延迟发送选中的条目
                // Reports the selection 200 ms later, and only when a listener is set.
                SelectionNotifier selectionNotifier = new SelectionNotifier(loopView);
                if (loopView.valueChangeListener != null)
                    loopView.postDelayed(selectionNotifier, 200L);
                break;
        }
    }
}
