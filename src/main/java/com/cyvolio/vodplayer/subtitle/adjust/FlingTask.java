/*
 * Moves the list after a fling, one step every 10 ms. Each run turns the speed in pixels per
 * second into a pixel offset on totalScrollY, lowers the speed by 20 and asks the handler to
 * redraw. Once the speed is 20 or below, the task cancels itself and sends code 2000, which makes
 * the view run its settling smooth scroll.
 */
package com.cyvolio.vodplayer.subtitle.adjust;

final class FlingTask implements Runnable {
    float velocity;
    final float initialVelocity;
    final LoopView loopView;

    FlingTask(LoopView loopView, float initialVelocity) {
        this.loopView = loopView;
        this.initialVelocity = initialVelocity;
        // Integer.MAX_VALUE cast to float means the task has not run yet; the first run replaces
        // it with the clamped starting speed.
        velocity = (float) Integer.MAX_VALUE;
    }

    public final void run() {
        if (velocity == (float) Integer.MAX_VALUE) {//首次运行时velocity为初始标记值，需要根据初始速度赋值
            // Limits the starting speed to ±2000, so a fling at -3500 starts at -2000.
            if (Math.abs(initialVelocity) > 2000.0F) {//如果初始速度大于最大速度
                if (initialVelocity > 0.0F) {
                    velocity = 2000.0F;
                } else {
                    velocity = -2000.0F;
                }
            } else {//初始速度小于等于最大速度，直接赋值给当前速度
                velocity = initialVelocity;
            }
        }
        //当前速度绝对值不超过20，表示惯性滑动完成
        if (Math.abs(velocity) >= 0.0F && Math.abs(velocity) <= 20.0F) {//速度范围
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(2000);
        } else {//当前速度较大，表示需要进行惯性滑动处理
            // At 2000 px/s this moves 20 px per tick; at 25 px/s the cast truncates 0.25 to 0, but
            // slowing still brings the speed under the stop threshold.
            int step = (int) ((velocity * 10.0F) / 1000.0F);//10表示每10毫秒回调一次；除以1000把每秒的像素速度转化为每次回调的偏移量
            loopView.totalScrollY -= step;//修改偏移量
            if (!loopView.isLoop) {//不允许循环，每一项的Y坐标实际值
                float itemHeight = loopView.lineSpacingMultiplier * loopView.maxTextHeight;
                 // Without looping, the scroll is clamped to the first or last item and the speed
                 // is set to 40 (or -40). The slowing step then makes it 20, so the next run
                 // stops.
                 if (loopView.totalScrollY <= (int) (-loopView.initPosition * itemHeight)) {//滑动到第一个停止，并往回滑一点
                     velocity = 40.0F;
                     loopView.totalScrollY = (int) (-loopView.initPosition * itemHeight);
                } else if (loopView.totalScrollY >= (int) ((loopView.items.size() - 1 - loopView.initPosition) * itemHeight)) {//即将要滑动到最后一个，就停止
                     loopView.totalScrollY = (int) ((loopView.items.size() - 1 - loopView.initPosition) * itemHeight);
                     velocity = -40.0F;
                }
            }
            //逐步减速
            if (velocity < 0.0F) {
                velocity += 20.0F;
            } else {
                velocity -= 20.0F;
            }
            loopView.handler.sendEmptyMessage(1000);
        }
    }
}
