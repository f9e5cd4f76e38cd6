// Stand-in for the host app's core registry: gives the shared implementation of a core interface,
// from the cores the app hands in and from the Darts factories that plug-ins register.
package com.yymobile.core;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yymobile.core.channel.ChannelInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ICoreManagerBase {

    private static final Map<Class<?>, Object> sCores = new ConcurrentHashMap<>();
    private static final List<DartsFactory> sFactories = new CopyOnWriteArrayList<>();
    private static final ChannelLinkCore sChannelLinkCore = new ChannelLinkCore();

    public static void registerDartsFactory(DartsFactory factory) {
        sFactories.add(factory);
    }

    public static <T> void addCore(Class<T> cls, T core) {
        sCores.put(cls, core);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getCore(Class<T> cls) {
        Object core = sCores.get(cls);
        if (core != null) {
            return (T) core;
        }
        for (DartsFactory factory : sFactories) {
            Darts darts = factory.getDartsMap().get(cls);
            if (darts != null) {
                return (T) darts.getImplInstance();
            }
        }
        return null;
    }

    public static ChannelLinkCore getChannelLinkCore() {
        return sChannelLinkCore;
    }

    /** The channel the user is in now; null while in none. */
    public static class ChannelLinkCore {
        private volatile ChannelInfo currentChannelInfo;

        public ChannelInfo getCurrentChannelInfo() {
            return currentChannelInfo;
        }

        public void setCurrentChannelInfo(ChannelInfo info) {
            currentChannelInfo = info;
        }
    }
}
