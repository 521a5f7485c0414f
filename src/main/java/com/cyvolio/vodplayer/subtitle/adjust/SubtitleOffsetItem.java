/*
 * One picker entry: an offset in milliseconds with its label, such as 1500 and "1.5".
 */
package com.cyvolio.vodplayer.subtitle.adjust;

/**
 * 字幕偏移时间数据项
 */
public final class SubtitleOffsetItem {
    int value;// 数值，单位毫秒
    String text;// 显示文本
    public SubtitleOffsetItem(){

    }
    public SubtitleOffsetItem(String text, int value) {
        this.text = text;
        this.value = value;
    }

}
