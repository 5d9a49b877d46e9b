/*
 * Declares a singleton object that has no members.
 */
package com.wz.searchtool.net

object ApiExecutor
