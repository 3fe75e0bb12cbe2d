/*
 * Two-way conversion contract: implementers must supply map, while reverseMap throws
 * IllegalStateException unless overridden.
 */
package com.dravatia.data.mapper

interface EntityMapper<A, B> {
    fun map(data: B): A?
    fun reverseMap(data: A): B? = error("reverseMap method is not implemented in this class")
}
