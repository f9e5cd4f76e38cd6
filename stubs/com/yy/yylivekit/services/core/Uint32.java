// Stand-in for the live kit SDK's protocol type: an unsigned 32-bit value.
package com.yy.yylivekit.services.core;

public final class Uint32 {
    private static final long MASK = 0xFFFFFFFFL;

    private final long value;

    /** The int's 32 bits are read as unsigned, so -1 becomes 4294967295. */
    public Uint32(int value) {
        this.value = value & MASK;
    }

    /** Only the low 32 bits are kept. */
    public Uint32(long value) {
        this.value = value & MASK;
    }

    /** The same 32 bits as a signed int: values above Integer.MAX_VALUE come out negative. */
    public int intValue() {
        return (int) value;
    }

    /** The unsigned value, 0 to 4294967295. */
    public long longValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Uint32 && ((Uint32) o).value == value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    public String toString() {
        return Long.toString(value);
    }
}
