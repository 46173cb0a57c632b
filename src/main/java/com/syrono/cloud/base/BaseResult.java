package com.syrono.cloud.base;

/**
 * Envelope of every API result whose data is an object: code 0 is success, 1 a failed or expired
 * login.
 */
public class BaseResult<T> {

    private int code;
    private String msg;
    public T data;
    private boolean success;

    public BaseResult() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
