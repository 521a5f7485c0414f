/*
 * Passes the view's selected value to its listener; LoopHandler posts it only when that listener
 * is non-null.
 */
package com.cyvolio.vodplayer.subtitle.adjust;

final class SelectionNotifier implements Runnable {

    final LoopView loopView;

    SelectionNotifier(LoopView loopView) {
        this.loopView = loopView;
    }

    public final void run() {
        loopView.valueChangeListener.onValueChanged(loopView.getSelectedItemValue());// 选择监听回调
    }
}
