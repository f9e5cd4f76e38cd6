/*
 * Builds a registry from service interface classes to Darts entries, each holding a callback that
 * returns one shared implementation object. The map is filled once, in the constructor, and
 * getDartsMap hands out that same map. Each implementation sits in a static nested holder class,
 * so it is created only when its getter first runs. JVM class initialization makes that creation
 * happen once, even when callers race. Filling the map therefore constructs none of the seven
 * implementations.
 */
package com.yy.android.sniper.apt.darts;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.pluginstartlive.lianmai.core.ILianmaiCore;
import com.yy.mobile.pluginstartlive.lianmai.core.LianMaiCoreImpl;
import com.yy.mobile.pluginstartlive.media.videodecoration.IVideoDecoration;
import com.yy.mobile.pluginstartlive.media.videodecoration.VideoDecorationImpl;
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore;
import com.yy.mobile.pluginstartlive.startlivecore.IChannelCore;
import com.yy.mobile.pluginstartlive.startlivecore.auth.IMPAuthCore;
import com.yy.mobile.pluginstartlive.startlivecore.auth.impl.MPAuthCoreImpl;
import com.yy.mobile.pluginstartlive.startlivecore.livekit.ILiveKitPublishCore;
import com.yy.mobile.pluginstartlive.startlivecore.livekit.impl.LiveKitPublishImpl;
import com.yy.mobile.pluginstartlive.startlivecore.mobilelive.MeipaiMobileLiveCoreImpl;
import com.yy.mobile.pluginstartlive.startlivecore.yyimpl.AnchorLiveCoreImpl;
import com.yy.mobile.pluginstartlive.startlivecore.yyimpl.YYChannelCoreImpl;
import com.yymobile.core.mobilelive.IMobileLiveCore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class pluginstartlive$$$DartsFactory$$$proxy implements DartsFactory {

    /**
     * Keyed by interface class; each value wraps the implementation for that interface.
     */
    private Map<Class, Darts> mDartsMap;
    private List<Darts> mDartsList;

    /**
     * init runs in the constructor, so the map is complete as soon as the factory exists.
     */
    public pluginstartlive$$$DartsFactory$$$proxy() {
        init();
    }

    private void init() {

        mDartsMap = new HashMap<Class, Darts>();

        Darts tmpDarts;

        // The callback only forwards to a static getter, so creating this Darts does not create
        // LianMaiCoreImpl; that waits until getImplInstance is first called.
        tmpDarts = new Darts(true, new Darts.InnerClass() {

            public Object getImplInstance() {

                return pluginstartlive$$$DartsFactory$$$proxy.getLianMaiCoreImplInstance();

            }

        });
        // HashMap.put replaces any earlier value for the same key; the seven interface keys
        // registered here are all distinct, so none is overwritten.
        mDartsMap.put(ILianmaiCore.class, tmpDarts);
        tmpDarts = new Darts(true, new Darts.InnerClass() {

            public Object getImplInstance() {

                return pluginstartlive$$$DartsFactory$$$proxy.getVideoDecorationImplInstance();

            }

        });
        mDartsMap.put(IVideoDecoration.class, tmpDarts);
        tmpDarts = new Darts(true, new Darts.InnerClass() {

            public Object getImplInstance() {

                return pluginstartlive$$$DartsFactory$$$proxy.getMPAuthCoreImplInstance();

            }

        });
        mDartsMap.put(IMPAuthCore.class, tmpDarts);
        tmpDarts = new Darts(true, new Darts.InnerClass() {

            public Object getImplInstance() {

                return pluginstartlive$$$DartsFactory$$$proxy.getYYChannelCoreImplInstance();

            }

        });
        // IChannelCore resolves to the YY channel implementation.
        mDartsMap.put(IChannelCore.class, tmpDarts);
        tmpDarts = new Darts(true, new Darts.InnerClass() {

            public Object getImplInstance() {

                return pluginstartlive$$$DartsFactory$$$proxy.getAnchorLiveCoreImplInstance();

            }

        });
        mDartsMap.put(IAnchorLiveCore.class, tmpDarts);
        tmpDarts = new Darts(true, new Darts.InnerClass() {

            public Object getImplInstance() {

                return pluginstartlive$$$DartsFactory$$$proxy.getMeipaiMobileLiveCoreImplInstance();

            }

        });
        // IMobileLiveCore comes from a package outside this plugin yet is served by the plugin's
        // MeipaiMobileLiveCoreImpl.
        mDartsMap.put(IMobileLiveCore.class, tmpDarts);
        tmpDarts = new Darts(true, new Darts.InnerClass() {

            public Object getImplInstance() {

                return pluginstartlive$$$DartsFactory$$$proxy.getLiveKitPublishImplInstance();

            }

        });
        mDartsMap.put(ILiveKitPublishCore.class, tmpDarts);

    }

    /**
     * Returns the live map, not a copy, so a caller that changes it changes the registry for
     * everyone using this factory.
     */
    public Map<Class, Darts> getDartsMap() {
        return mDartsMap;
    }

    /**
     * The name returned is the class's own simple name.
     */
    public String getDartsFactoryName() {
        return "pluginstartlive$$$DartsFactory$$$proxy";
    }

    /**
     * Holder idiom: this class is initialized, and the instance built, on the first read of
     * instance, which only the getter below performs.
     */
    private static class LianMaiCoreImplDartsInnerInstance {
        private final static LianMaiCoreImpl instance = new LianMaiCoreImpl();
    }


    /**
     * Calling this directly returns the same object the ILianmaiCore Darts callback returns.
     */
    public static LianMaiCoreImpl getLianMaiCoreImplInstance() {

        return LianMaiCoreImplDartsInnerInstance.instance;

    }

    private static class VideoDecorationImplDartsInnerInstance {
        private final static VideoDecorationImpl instance = new VideoDecorationImpl();
    }


    public static VideoDecorationImpl getVideoDecorationImplInstance() {

        return VideoDecorationImplDartsInnerInstance.instance;

    }

    private static class MPAuthCoreImplDartsInnerInstance {
        private final static MPAuthCoreImpl instance = new MPAuthCoreImpl();
    }


    public static MPAuthCoreImpl getMPAuthCoreImplInstance() {

        return MPAuthCoreImplDartsInnerInstance.instance;

    }

    private static class YYChannelCoreImplDartsInnerInstance {
        private final static YYChannelCoreImpl instance = new YYChannelCoreImpl();
    }


    public static YYChannelCoreImpl getYYChannelCoreImplInstance() {

        return YYChannelCoreImplDartsInnerInstance.instance;

    }

    private static class AnchorLiveCoreImplDartsInnerInstance {
        private final static AnchorLiveCoreImpl instance = new AnchorLiveCoreImpl();
    }


    public static AnchorLiveCoreImpl getAnchorLiveCoreImplInstance() {

        return AnchorLiveCoreImplDartsInnerInstance.instance;

    }

    private static class MeipaiMobileLiveCoreImplDartsInnerInstance {
        private final static MeipaiMobileLiveCoreImpl instance = new MeipaiMobileLiveCoreImpl();
    }


    public static MeipaiMobileLiveCoreImpl getMeipaiMobileLiveCoreImplInstance() {

        return MeipaiMobileLiveCoreImplDartsInnerInstance.instance;

    }

    /**
     * Same holder pattern as above, here for the LiveKit publish implementation.
     */
    private static class LiveKitPublishImplDartsInnerInstance {
        private final static LiveKitPublishImpl instance = new LiveKitPublishImpl();
    }


    public static LiveKitPublishImpl getLiveKitPublishImplInstance() {

        return LiveKitPublishImplDartsInnerInstance.instance;

    }

}
