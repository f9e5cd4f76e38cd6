// Stand-in for the live kit SDK's container writer: puts maps into a Pack.
package com.yy.yylivekit.services.core;

import java.util.Map;

public final class MarshalContainer {
    private MarshalContainer() {
    }

    /** Writes the entry count as a uint32, then each key and value as strings. */
    public static void marshalMapStringString(Pack pack, Map<String, String> map) {
        pack.push(new Uint32(map.size()));
        for (Map.Entry<String, String> entry : map.entrySet()) {
            pack.push(entry.getKey()).push(entry.getValue());
        }
    }
}
