package com.pridelor.libbase.hzw.doodle;

/**
 * A doodle pen colour: one ARGB int.
 */
public class OooO0o {

    private final int color;

    public OooO0o(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
