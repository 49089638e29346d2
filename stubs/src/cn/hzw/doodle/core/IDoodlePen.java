/* Stand-in for the Doodle library's IDoodlePen (see cn.hzw.doodle.DoodleView). */
package cn.hzw.doodle.core;

public interface IDoodlePen {
}
