// Stand-in for the host app's ISecondVideoInfoFactory: makes second video user info controllers.
package com.yy.mobile.ui.programinfo;

import androidx.fragment.app.FragmentManager;

public interface ISecondVideoInfoFactory {
    ISecondVideoUserInfoController createSecondVideoController(FragmentManager fm);
}
