/*
 * Shared constants: the SDK version code string and the common log tag.
 */
package qcom.common.constants;

public interface CommonConstants {

    /** Sdk版本**/
    String SDK_VERSION_CODE = "110";

    /** 日志统一TAG标记 ***/
    String TAG = "QNet";

}
