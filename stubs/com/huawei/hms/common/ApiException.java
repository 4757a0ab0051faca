// Stand-in for the Huawei HMS push SDK (not served by any registry): error of a failed call.
package com.huawei.hms.common;

public class ApiException extends Exception {
    /**
     * The real HMS ApiException is built from a Status and offers getStatusCode.
     */
    public ApiException(String message) {
        super(message);
    }
}
