// Stand-in for the live kit SDK's entry point: keeps the media configs it was last given.
package com.yy.yylivekit;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class YLKLive {
    private static final YLKLive INSTANCE = new YLKLive();

    private int configMode;
    private Map<Integer, Integer> configs = Collections.emptyMap();

    private YLKLive() {
    }

    public static YLKLive instance() {
        return INSTANCE;
    }

    /** Replaces the mode and configs; a copy of the map is kept, and null is kept as empty. */
    public synchronized void setConfigs(int mode, Map<Integer, Integer> configs) {
        this.configMode = mode;
        this.configs = configs == null
                ? Collections.<Integer, Integer>emptyMap()
                : Collections.unmodifiableMap(new HashMap<>(configs));
    }

    /** The configs of the last setConfigs call (unmodifiable), empty before any call. */
    public synchronized Map<Integer, Integer> getConfigs() {
        return configs;
    }

    /** The mode of the last setConfigs call, 0 before any call. */
    public synchronized int getConfigMode() {
        return configMode;
    }
}
