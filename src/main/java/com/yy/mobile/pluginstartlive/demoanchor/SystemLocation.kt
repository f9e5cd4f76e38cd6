package com.yy.mobile.pluginstartlive.demoanchor

/**
 * 系统定位结果
 */
class SystemLocation {
    /** errorCode 666 means the longitude and latitude are valid. */
    class LocationInfo(
        @JvmField val address: String = "",
        @JvmField val country: String = "",
        @JvmField val province: String = "",
        @JvmField val city: String = "",
        @JvmField val district: String = "",
        @JvmField val longitude: Double = 0.0,
        @JvmField val latitude: Double = 0.0,
        @JvmField val errorCode: Int = 0,
        @JvmField val errorMsg: String = ""
    )
}
