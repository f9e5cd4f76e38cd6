// Stand-in for the host app's BaseLiveViewModule: the base view model of the live screens.
package com.yy.mobile.ui

abstract class BaseLiveViewModule : android.arch.lifecycle.ViewModel() {
    open val TAG: String = "BaseLiveViewModule"
}
