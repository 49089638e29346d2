/* Stand-in for the Doodle library's IDoodleColor (see cn.hzw.doodle.DoodleView). */
package cn.hzw.doodle.core;

public interface IDoodleColor {
    int getColor();
}
