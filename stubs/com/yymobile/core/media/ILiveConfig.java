// Stand-in for the host app's ILiveConfig: the current live configuration.
package com.yymobile.core.media;

public interface ILiveConfig {
    LiveConfigType getType();
}
