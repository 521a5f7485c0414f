/*
 * Defines three display scale steps, each carrying its factor as a fraction of the original size:
 * 1, 0.75 and 0.5.
 */
package com.cyvolio.vodplayer.player;

public final class ScaleTypes {

    public enum ScaleType {
        /**
         * 原始大小
         */
        SIZE_100(1F),
        /**
         * 四分之三
         */
        SIZE_75(0.75F),
        /**
         * 二分之一
         */
        SIZE_50(0.5F);

        public float factor;

        ScaleType(float factor) {
            this.factor = factor;
        }

    }
}
