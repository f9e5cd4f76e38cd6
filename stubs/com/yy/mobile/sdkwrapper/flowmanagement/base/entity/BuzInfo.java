// Stand-in for the video SDK wrapper's business info of a publish (outside code, not this plug-in's).
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

public class BuzInfo {
    private final int buzType;

    /** Business type 0: an ordinary live publish. */
    public BuzInfo() {
        this(0);
    }

    public BuzInfo(int buzType) {
        this.buzType = buzType;
    }

    public int getBuzType() {
        return buzType;
    }

    @Override
    public String toString() {
        return "BuzInfo{buzType=" + buzType + '}';
    }
}
