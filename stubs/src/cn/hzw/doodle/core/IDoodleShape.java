/* Stand-in for the Doodle library's IDoodleShape (see cn.hzw.doodle.DoodleView). */
package cn.hzw.doodle.core;

public interface IDoodleShape {
}
