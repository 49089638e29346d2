/* Stand-in for the Doodle library's DoodleColor (see DoodleView): a plain colour. */
package cn.hzw.doodle;

import cn.hzw.doodle.core.IDoodleColor;

public class DoodleColor implements IDoodleColor {
    private final int color;

    public DoodleColor(int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }
}
