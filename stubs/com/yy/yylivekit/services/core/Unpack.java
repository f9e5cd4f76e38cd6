// Stand-in for the live kit SDK's protocol reader: reads little-endian values written by Pack.
package com.yy.yylivekit.services.core;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class Unpack {
    private final ByteBuffer buffer;

    public Unpack(byte[] data) {
        this.buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** Throws BufferUnderflowException when fewer than 4 bytes are left. */
    public Uint32 popUint32() {
        return new Uint32(buffer.getInt());
    }

    /** Reads a uint32 byte length, then that many UTF-8 bytes; throws BufferUnderflowException when they are not all there. */
    public String popString() {
        long length = popUint32().longValue();
        if (length > buffer.remaining()) {
            throw new BufferUnderflowException();
        }
        byte[] bytes = new byte[(int) length];
        buffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
