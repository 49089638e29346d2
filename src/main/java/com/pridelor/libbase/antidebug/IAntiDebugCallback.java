/*
 * Declares one callback, beInjectedDebug, which takes no arguments and returns nothing.
 */
package com.pridelor.libbase.antidebug;

public interface IAntiDebugCallback {

    void beInjectedDebug();
}
