/*
 * Maps each response status to a fixed code string and a description, both read through the
 * getters; OK uses a six-digit code, the failure states three digits.
 */
package com.wz.searchtool.network.retrofit.web;

public enum WebCode {
    /*返回体状态码*/
    OK("000000","Success"),
    EXPIRE("000", "信息过期"),
    HTTP_EXCEPTION("001","网络异常"),
    TIMEOUT_EXCEPTION("002","超时"),
    ERROR("003","数据错误"),
    PWD_ERROR("004","密码错误");

    WebCode(String value, String desc){
        this.value = value;
        this.desc = desc;
    }

    private String value;
    private String desc;

    public String getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }
}
