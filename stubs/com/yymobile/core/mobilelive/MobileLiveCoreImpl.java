// Stand-in for the host app's MobileLiveCoreImpl: the default IMobileLiveCore.
package com.yymobile.core.mobilelive;

public class MobileLiveCoreImpl implements IMobileLiveCore {

    @Override
    public boolean isLoginUserMobileLive() {
        return false;
    }
}
