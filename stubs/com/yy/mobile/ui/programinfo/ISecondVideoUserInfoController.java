// Stand-in for the host app's ISecondVideoUserInfoController: controller of the second video's user info.
package com.yy.mobile.ui.programinfo;

public interface ISecondVideoUserInfoController {
    void release();
}
