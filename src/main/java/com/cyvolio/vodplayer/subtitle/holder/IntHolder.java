/*
 * Mutable int box whose value can be changed in place.
 */
package com.cyvolio.vodplayer.subtitle.holder;

//整型数值包装类
public class IntHolder {

    public int value = 0;

    public IntHolder(int value) {
        this.value = value;
    }
}
