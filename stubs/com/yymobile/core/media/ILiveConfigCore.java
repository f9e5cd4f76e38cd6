// Stand-in for the host app's ILiveConfigCore: the core that holds the live configuration.
package com.yymobile.core.media;

public interface ILiveConfigCore {
    ILiveConfig getLiveConfig();
}
