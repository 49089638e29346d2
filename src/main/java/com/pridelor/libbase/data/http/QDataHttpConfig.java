/*
 * Holds fixed HTTP endpoint addresses as public constants. Nothing here builds or sends requests.
 */
package com.pridelor.libbase.data.http;

public class QDataHttpConfig {

    //荣耀传参
    final static public String HONOR_PARAMS = "http://stats.example:26035/v1/device/push";

    //更新渠道
    final static public String UPDATE_CHANNEL = "http://stats.example:26035/v1/vivo/callback";

    //获取配置
    final static public String GET_CONFIG = "http://stats.example:26035/v1/getConfig";

}
