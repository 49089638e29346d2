package com.pridelor.libbase.hzw.doodle;

/**
 * Doodle stroke shapes; HAND_WRITE is a freehand path following the finger.
 */
public enum DoodleShape {
    HAND_WRITE
}
