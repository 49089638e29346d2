/*
 * Android log wrapper whose output is controlled by public static flags: isDebug is a master
 * switch, and V, D, I, W and E enable each level. Every string-message call logs special +
 * seprateor + message, under TAG or under a tag the caller passes. setDebugs writes isDebug and
 * all five level flags together, overriding any earlier single-level setter. A level setter called
 * afterwards has an effect only while isDebug is true.
 */
package qcom.common.util;

import android.util.Log;

public class LogUtil
{
    /**
     * A level logs only when both its flag and isDebug are true, except the Exception and
     * Throwable forms of e, which check E alone.
     */
    public static boolean I = true;
    public static boolean D = true;
    public static boolean V = true;
    public static boolean W = true;
    public static boolean E = true;

    /**
     * Prefix and separator are added before each string message: with the defaults, d("start")
     * logs "QNet-->start" under tag "QNet---".
     */
    public static String special = "QNet";

    public static String seprateor = "-->";
    public static final String TAG = "QNet---";



    /** Android 应用的debug和release版本 ***/
    public static boolean isDebug = true;




    public static boolean isDebugs() {
        return isDebug;
    }

    public static void setDebugs(boolean isDebug) {
        // Sets the master switch, then copies its value into every level flag.
        LogUtil.isDebug = isDebug;

        if (isDebug) {
            LogUtil.setV(true);
            LogUtil.setD(true);
            LogUtil.setI(true);
            LogUtil.setW(true);
            LogUtil.setE(true);
        } else {
            LogUtil.setV(false);
            LogUtil.setD(false);
            LogUtil.setI(false);
            LogUtil.setW(false);
            LogUtil.setE(false);
        }


    }

    public static boolean isD() {
        return D;
    }

    public static void setD(boolean D) {
        LogUtil.D = D;
    }

    public static boolean isV() {
        return V;
    }

    public static void setV(boolean V) {
        LogUtil.V = V;
    }

    public static boolean isW() {
        return W;
    }

    public static void setW(boolean W) {
        LogUtil.W = W;
    }

    public static boolean isE() {
        return E;
    }

    public static void setE(boolean E) {
        LogUtil.E = E;
    }

    public static boolean isI() {
        return I;
    }

    public static void setI(boolean I) {
        LogUtil.I = I;
    }

    //special
    public static String getSpecial() {
        return special;
    }

    public static void setSpecial(String special) {
        LogUtil.special = special;
    }

    //seprateor
    public static String getSeprateor() {
        return seprateor;
    }

    public static void setSeprateor(String seprateor) {
        LogUtil.seprateor = seprateor;
    }


    /**
     * 使用默认TAG输出
     */
    public static void d(String D) {
        // Needs both D and isDebug, so nothing is logged while isDebug is false, even if D was set
        // back to true.
        if (LogUtil.D && isDebug) {
            Log.d(TAG, LogUtil.special + LogUtil.seprateor + D);
        }
    }


    public static void e(Exception e) {
        // Ignores isDebug: the stack trace goes to standard error whenever E is true.
        if (LogUtil.E) {
            e.printStackTrace();
        }
    }


    public static void i(String I) {
        if (LogUtil.I && isDebug) {
            Log.i(TAG, LogUtil.special + LogUtil.seprateor + I);
        }
    }

    public static void v(String V) {
        if (LogUtil.V && isDebug) {
            Log.v(TAG, LogUtil.special + LogUtil.seprateor + V);
        }
    }

    public static void w(String W) {
        if (LogUtil.W && isDebug) {
            Log.w(TAG, LogUtil.special + LogUtil.seprateor + W);
        }
    }


    public static void e(String e) {
        if (LogUtil.E && isDebug) {
            Log.e(TAG, LogUtil.special + LogUtil.seprateor + e);
        }
    }

    /**
     * 使用指定tag输出
     */
    public static void d(String tag, String D) {
        // Same as d(String) but uses the caller's tag; the prefix and separator are still added.
        if (LogUtil.D && isDebug) {
            Log.d(tag, LogUtil.special + LogUtil.seprateor + D);
        }
    }


    public static void e(String tag, Throwable e) {
        // Checks only E, and logs the throwable's toString under the given tag, with no prefix and
        // no stack trace.
        if (LogUtil.E) {
            Log.e(tag, e.toString());
        }
    }

    public static void i(String tag, String I) {
        if (LogUtil.I && isDebug) {
            Log.i(tag, LogUtil.special + LogUtil.seprateor + I);
        }
    }

    public static void v(String tag, String V) {
        if (LogUtil.V && isDebug) {
            Log.v(tag, LogUtil.special + LogUtil.seprateor + V);
        }
    }

    public static void w(String tag, String W) {
        if (LogUtil.W && isDebug) {
            Log.w(tag, LogUtil.special + LogUtil.seprateor + W);
        }
    }


    public static void e(String tag, String e) {
        if (LogUtil.E && isDebug) {
            Log.e(tag, LogUtil.special + LogUtil.seprateor + e);
        }
    }


}
