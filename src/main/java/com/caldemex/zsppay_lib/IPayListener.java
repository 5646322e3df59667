/*
 * Callbacks for pay page open and close, success and failure.
 */
package com.caldemex.zsppay_lib;

public interface IPayListener {
    void onPageOpen();

    <T> void onSuccess(T result);

    void onFail(String errorCode, String errorMsg);

    void onPageClose();
}
