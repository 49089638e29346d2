/*
 * Holds one string constant used as a layout resource name.
 */
package qcom.common.constants;

public interface LayoutConstants {


    String QNET_ACTIVITY_BROWSE = "qnet_push_activity_browse";

}
