// Stand-in for the live kit's channel: top channel and sub channel ids.
package com.yy.yylivekit.model;

import java.util.Objects;

public class Channel {
    public final long top;
    public final long sub;

    public Channel(long top, long sub) {
        this.top = top;
        this.sub = sub;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Channel && ((Channel) o).top == top && ((Channel) o).sub == sub;
    }

    @Override
    public int hashCode() {
        return Objects.hash(top, sub);
    }

    @Override
    public String toString() {
        return "Channel{top=" + top + ", sub=" + sub + '}';
    }
}
