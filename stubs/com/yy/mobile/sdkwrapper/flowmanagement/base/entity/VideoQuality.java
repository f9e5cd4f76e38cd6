// Stand-in for the video SDK wrapper's publish quality levels.
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

public enum VideoQuality {
    SD, HD, SUPER
}
