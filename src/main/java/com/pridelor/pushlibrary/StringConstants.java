/*
 * Names string resources for push results: success/fail pairs for accept time, alias, topic,
 * register and account, plus keys for notification arrival, notification click and pass-through
 * messages.
 */
package com.pridelor.pushlibrary;

/**
 *  string资源id
 */

public interface StringConstants {
    /**
     * Each value is a resource name, not an R id, so it must exactly match the name declared in
     * the string resources.
     */
    String SET_ACCEPT_TIME_SUCCESS = "qnet_set_accept_time_success";
    String SET_ACCEPT_TIME_FAIL = "qnet_set_accept_time_fail";
    String UNSET_ALIAS_SUCCESS = "qnet_unset_alias_success";
    String UNSET_ALIAS_FAIL = "qnet_unset_alias_fail";
    String SET_ALIAS_SUCCESS = "qnet_set_alias_success";
    String SET_ALIAS_FAIL = "qnet_set_alias_fail";
    String UNSUBSCRIBE_TOPIC_SUCCESS = "qnet_unsubscribe_topic_success";
    String UNSUBSCRIBE_TOPIC_FAIL = "qnet_unsubscribe_topic_fail";
    String SUBSCRIBE_TOPIC_SUCCESS = "qnet_subscribe_topic_success";
    String SUBSCRIBE_TOPIC_FAIL = "qnet_subscribe_topic_fail";
    String REGISTER_SUCCESS = "qnet_register_success";
    String REGISTER_FAIL = "qnet_register_fail";
    String ARRIVE_NOTIFICATION_MESSAGE = "qnet_arrive_notification_message";
    String CLICK_NOTIFICATION_MESSAGE = "qnet_click_notification_message";
    String RECV_PASSTHROUGH_MESSAGE = "qnet_recv_passthrough_message";
    String SET_ACCOUNT_SUCCESS = "qnet_set_account_success";
    String SET_ACCOUNT_FAIL = "qnet_set_account_fail";
    String UNSET_ACCOUNT_SUCCESS = "qnet_unset_account_success";
    String UNSET_ACCOUNT_FAIL = "qnet_unset_account_fail";
}
