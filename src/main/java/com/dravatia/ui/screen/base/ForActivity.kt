/*
 * Marker annotation for properties and functions, kept only in source.
 */
package com.dravatia.ui.screen.base

@Target(AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.SOURCE)
annotation class ForActivity
