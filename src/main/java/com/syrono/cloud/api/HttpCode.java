/*
 * Names the two result codes: 0 for success, 1 for failure.
 */
package com.syrono.cloud.api;

public class HttpCode {

    public static final int SUCCESS = 0;//成功
    public static final int FAIL = 1;//失败
}
