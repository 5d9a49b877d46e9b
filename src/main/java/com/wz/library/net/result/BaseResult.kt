/*
 * Base response holding a message and success flag; subclasses define emptiness.
 */
package com.wz.library.net.result

abstract class BaseResult(var message: String, var success: Boolean) {

    abstract fun isEmpty(): Boolean

}
