/*
 * Response envelope contract: status code, message, payload and success flag.
 */
package net.sydalor;

public interface ApiResult<T> {

    int getCode();

    String getMsg();

    T getData();

    boolean isSuccess();

}
