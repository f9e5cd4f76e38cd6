// Stand-in for the host app's ComponentsFactory: maps filled in by each plugin's generated factory.
package com.duowan.mobile.basemedia.watchlive.template.generate;

import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ComponentsFactory {

    /** Component class to its wrapper class. */
    public final HashMap<Class<? extends IComponent>, Class<?>> mComponentWrappers = new HashMap<>();

    /** Config class to the component classes it lists. */
    public final HashMap<Class<?>, ArrayList<Class<? extends IComponent>>> mConfigToComponentMap = new HashMap<>();

    /** Container class to its config class. */
    public final HashMap<Class<?>, Class<?>> mContainerToConfigMap = new HashMap<>();

    public abstract void initClzMap();
}
