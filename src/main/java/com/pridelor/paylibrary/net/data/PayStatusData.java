package com.pridelor.paylibrary.net.data;

/**
 * Pay status of an order (pay/getPayStatus): status is true once the order is paid.
 */
public class PayStatusData {
    /**
     * The value is false until the order is paid, and also when the response omits it.
     */
    public boolean status;

    public boolean isStatus() {
        return status;
    }
}
