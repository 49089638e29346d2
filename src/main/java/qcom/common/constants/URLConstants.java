/*
 * Holds one constant: the base HTTP host URL, with port and trailing slash.
 */
package qcom.common.constants;

public interface URLConstants {

    String HOST="http://www.push-service.example:27016/";

}
