// Stand-in for the spdt flavor library's annotation: marks generated classes to keep (not strip or rename).
package com.unionyy.mobile.spdt.annotation

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class SpdtKeep
