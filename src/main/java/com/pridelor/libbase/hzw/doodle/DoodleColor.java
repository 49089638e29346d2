package com.pridelor.libbase.hzw.doodle;

/**
 * A doodle pen colour: one ARGB int.
 */
public class DoodleColor {

    /**
     * ARGB, e.g. 0xFFFF0000 is opaque red.
     */
    private final int color;

    public DoodleColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
