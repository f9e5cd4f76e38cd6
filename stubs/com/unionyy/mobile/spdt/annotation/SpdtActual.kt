// Stand-in for the spdt flavor library's annotation: marks a class as the implementation for the listed flavors.
package com.unionyy.mobile.spdt.annotation

import kotlin.reflect.KClass

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class SpdtActual(val values: Array<KClass<*>>)
