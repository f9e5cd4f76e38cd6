// Stand-in for the spdt flavor library's factory contract: makes the flavor's implementation of an expected type.
package com.unionyy.mobile.spdt

interface SpdtExpectToActualFactory<T> {
    /** The implementation for the current flavor, or null when the flavor has none. */
    fun create(): T?
}
