/* Stand-in for the Doodle library's DoodlePen (see DoodleView): the brush paints, the eraser brings the picture back. */
package cn.hzw.doodle;

import cn.hzw.doodle.core.IDoodlePen;

public enum DoodlePen implements IDoodlePen {
    BRUSH, ERASER
}
