// Stand-in for the live kit SDK's protocol writer: appends little-endian values to a byte buffer.
package com.yy.yylivekit.services.core;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class Pack {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /** Writes the UTF-8 byte length as a uint32, then the bytes. A null string is written as empty. */
    public Pack push(String s) {
        byte[] bytes = s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
        writeInt(bytes.length);
        out.write(bytes, 0, bytes.length);
        return this;
    }

    /** Writes the value's 4 bytes, lowest byte first. */
    public Pack push(Uint32 v) {
        writeInt(v.intValue());
        return this;
    }

    public byte[] toBytes() {
        return out.toByteArray();
    }

    private void writeInt(int v) {
        out.write(v & 0xFF);
        out.write((v >>> 8) & 0xFF);
        out.write((v >>> 16) & 0xFF);
        out.write((v >>> 24) & 0xFF);
    }
}
