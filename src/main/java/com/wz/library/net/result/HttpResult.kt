/*
 * Response wrapping nullable data, counted empty exactly when data is null.
 */
package com.wz.library.net.result

class HttpResult<T>(
    message: String = "",
    var data:T? = null,
    success: Boolean = false
) : BaseResult(message, success) {

    override fun isEmpty(): Boolean {
        return data == null
    }

}
