// Stand-in for the host app's IMobileLiveCore: mobile live state of the logged-in user.
package com.yymobile.core.mobilelive;

public interface IMobileLiveCore {
    boolean isLoginUserMobileLive();
}
