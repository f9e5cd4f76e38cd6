// Stand-in for the live kit SDK's container reader: reads maps from an Unpack into a given map.
package com.yy.yylivekit.services.core;

import java.util.Map;

public final class UnmarshalContainer {
    private UnmarshalContainer() {
    }

    /** Reads a uint32 count, then that many string key and string value pairs, into out. */
    public static void unmarshalMapStringString(Unpack unpack, Map<String, String> out) {
        long count = unpack.popUint32().longValue();
        for (long i = 0; i < count; i++) {
            String key = unpack.popString();
            out.put(key, unpack.popString());
        }
    }

    /** Reads a uint32 count, then that many uint32 key and string value pairs, into out. */
    public static void unmarshalMapUint32String(Unpack unpack, Map<Uint32, String> out) {
        long count = unpack.popUint32().longValue();
        for (long i = 0; i < count; i++) {
            Uint32 key = unpack.popUint32();
            out.put(key, unpack.popString());
        }
    }
}
