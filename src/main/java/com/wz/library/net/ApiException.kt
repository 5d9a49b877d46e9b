/*
 * Exception carrying a code and msg; msg keeps its default when null is given or the throwable
 * constructor is used.
 */
package com.wz.library.net

class ApiException : RuntimeException {
    var code = -200

    var msg = "未知错误"

    constructor(code: Int, msg: String?) {
        this.code = code
        if (msg != null) {
            this.msg = msg
        }
    }

    constructor(throwable: Throwable, code: Int) : super(throwable) {
        this.code = code
    }

    override fun toString(): String {
        return "ApiException(code=" + code + ", message='" + msg + "')"
    }
}
