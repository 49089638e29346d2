/* Stand-in for the Doodle library's DoodleShape (see DoodleView): free-hand strokes. */
package cn.hzw.doodle;

import cn.hzw.doodle.core.IDoodleShape;

public enum DoodleShape implements IDoodleShape {
    HAND_WRITE
}
