/*
 * Holds app-wide constants, here the plain-HTTP scheme prefix as a string.
 */
package com.wz.searchtool.common

object Constants {

    const val URL_HEAD = "http://"

}
