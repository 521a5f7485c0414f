/*
 * Moves totalScrollY by a given pixel offset, a tenth of the remaining distance on each run. When
 * nothing remains, it cancels itself and sends code 3000 so the selection is reported.
 */
package com.cyvolio.vodplayer.subtitle.adjust;

final class SmoothScrollTask implements Runnable {

    final LoopView loopView;
    int remaining;
    int startValue;
    int step;

    SmoothScrollTask(LoopView loopView, int offset) {
        this.loopView = loopView;
        startValue = offset;
        // Integer.MAX_VALUE means the first run, which loads startValue into remaining.
        remaining = Integer.MAX_VALUE;
        step = 0;
    }

    public final void run() {
        if (remaining == Integer.MAX_VALUE) {
            remaining = startValue;// 首次运行时，remain为最大值，需要将remain赋值初始值
        }
        step = (int) ((float) remaining * 0.1F);// 每次数据滑动的偏移量
        // Below 10 px the tenth truncates to 0, so the task moves 1 px instead and still reaches
        // the end: remaining 7 steps 1 at a time.
        if (step == 0) {
            if (remaining < 0) {
                step = -1;// 偏移量为负数
            } else {
                step = 1;// 为正数
            }
        }
        if (Math.abs(remaining) <= 0) {// 剩余偏移量为0时停止任务
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(3000);// 平滑滚动完毕
        } else {
            loopView.totalScrollY += step;
            loopView.handler.sendEmptyMessage(1000);
            remaining -= step;
        }
    }
}
