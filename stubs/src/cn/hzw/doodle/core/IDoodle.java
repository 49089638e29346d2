/* Stand-in for the Doodle library's IDoodle (cn.hzw.doodle, not served; see cn.hzw.doodle.DoodleView). */
package cn.hzw.doodle.core;

public interface IDoodle {
    void setColor(IDoodleColor color);

    void setSize(float size);

    float getSize();
}
