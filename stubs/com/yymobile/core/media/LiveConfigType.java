// Stand-in for the host app's live configuration types.
package com.yymobile.core.media;

public enum LiveConfigType {
    Normal, LianMai, CrossLianMai
}
