/*
 * Lifts a per-item mapper to whole lists by applying mapSingle or reverseMapSingle to each element
 * in order; the reverse direction throws IllegalStateException unless a subclass overrides it.
 */
package com.dravatia.data.mapper

abstract class EntityListMapper<A, B> : EntityMapper<List<A>, List<B>> {
    override fun map(data: List<B>): List<A> = data.map { mapSingle(it) }

    override fun reverseMap(data: List<A>): List<B> = data.map { reverseMapSingle(it) }

    protected abstract fun mapSingle(data: B): A
    protected open fun reverseMapSingle(data: A): B = error("reverseMap method is not implemented in this class")
}
