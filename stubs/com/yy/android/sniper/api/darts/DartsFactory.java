// Stand-in for the sniper framework's DartsFactory: a generated registry of core interface to Darts entry.
package com.yy.android.sniper.api.darts;

import java.util.Map;

public interface DartsFactory {
    Map<Class, Darts> getDartsMap();

    String getDartsFactoryName();
}
