/*
 * Unchecked throwable carrying an integer error code and a message; the constructor rejects a null
 * message with a NullPointerException from Preconditions.
 */
package net.sydalor;

import com.bumptech.glide.util.Preconditions;

public class ApiException extends Error {

    // 错误码
    private int code;

    // 错误消息
    private String message;

    public ApiException(int code, String message) {
        this.code = code;
        this.message = Preconditions.checkNotNull(message, "message can not be null.");
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }


}
