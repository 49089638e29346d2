/*
 * Stand-in for AndroidPicker (com.github.gzu-liyujiang:WheelPicker / WheelView, not served by the
 * registry here): a time of day as the time wheels take it.
 */
package com.github.gzuliyujiang.wheelpicker.entity;

public class TimeEntity {
    private int hour;
    private int minute;
    private int second;

    public static TimeEntity target(int hour, int minute, int second) {
        TimeEntity entity = new TimeEntity();
        entity.hour = hour;
        entity.minute = minute;
        entity.second = second;
        return entity;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }
}
