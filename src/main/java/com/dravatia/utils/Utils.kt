/*
 * Gives the milliseconds elapsed since a start time taken from System.currentTimeMillis.
 */
package com.dravatia.utils

object Utils {
    inline fun elapsedTime(startTime: Long) = System.currentTimeMillis() - startTime

}
