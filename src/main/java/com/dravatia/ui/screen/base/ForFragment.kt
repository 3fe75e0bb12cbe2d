/*
 * Source-only marker annotation for properties and functions that names a fragment class, and
 * defaults to Fragment itself.
 */
package com.dravatia.ui.screen.base

import android.support.v4.app.Fragment
import kotlin.reflect.KClass

@Target(AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.SOURCE)
annotation class ForFragment(val fragmentClass: KClass<out Fragment> = Fragment::class)
