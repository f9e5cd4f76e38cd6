/*
 * Registers the start-live plugin's entries in three tables inherited from ComponentsFactory. The
 * first maps component classes to their wrapper classes, the second maps config classes to lists
 * of component classes, and the third maps container classes to config classes. The tables chain:
 * a container names its config, the config names its components, and each component can be looked
 * up for its wrapper.
 */
package com.duowan.mobile.entlive;

import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory;
import com.yy.mobile.pluginstartlive.component.PreviewComponent;
import com.yy.mobile.pluginstartlive.component.SecondMicVideoComponent;
import com.yy.mobile.pluginstartlive.component.ShowChannelComponent;
import com.yy.mobile.pluginstartlive.component.StartLiveComponent;
import com.yy.mobile.pluginstartlive.lianmai.inchannel.ui.LinePreviewForAudienceComponent;
import com.yy.mobile.pluginstartlive.template.config.LiveEndBaseConfig;
import com.yy.mobile.pluginstartlive.template.config.LiveFormalBaseConfig;
import com.yy.mobile.pluginstartlive.template.config.LivePreviewBaseConfig;
import com.yy.mobile.pluginstartlive.template.container.LiveEndComponentContainer;
import com.yy.mobile.pluginstartlive.template.container.LiveFormalComponentContainer;
import com.yy.mobile.pluginstartlive.template.container.LivePreviewComponentContainer;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

import java.util.ArrayList;

public final class ComponentsFactoryIpml_pluginstartlive extends ComponentsFactory {
  @Override
  public final void initClzMap() {

    //组件到组件包装器的Map注册
    mComponentWrappers.put(StartLiveComponent.class,StartLiveComponentWrapper.class);
    // Five components get wrappers here, but the config lists below name only two of them,
    // StartLiveComponent and SecondMicVideoComponent.
    mComponentWrappers.put(SecondMicVideoComponent.class,SecondMicVideoComponentWrapper.class);
    mComponentWrappers.put(LinePreviewForAudienceComponent.class,LinePreviewForAudienceComponentWrapper.class);
    mComponentWrappers.put(PreviewComponent.class,PreviewComponentWrapper.class);
    mComponentWrappers.put(ShowChannelComponent.class,ShowChannelComponentWrapper.class);

    //配置文件跟容器文件加工成组件名称列表之后的Map注册
    ArrayList<Class<? extends IComponent>> components = new ArrayList<>();
    // The end-of-live config is registered with an empty list, so it yields no components from
    // this factory.
    mConfigToComponentMap.put(LiveEndBaseConfig.class, components);

    // A fresh list is made for each config rather than clearing and reusing one, because the map
    // stores the list object itself and a shared list would give every config the same contents.
    components = new ArrayList<>();
    components.add(SecondMicVideoComponent.class);
    // The formal-live config lists only SecondMicVideoComponent, and the preview config below
    // lists only StartLiveComponent.
    mConfigToComponentMap.put(LiveFormalBaseConfig.class, components);

    components = new ArrayList<>();
    components.add(StartLiveComponent.class);
    mConfigToComponentMap.put(LivePreviewBaseConfig.class, components);

    //容器与配置的对应关系注册到Map
    mContainerToConfigMap.put(LiveFormalComponentContainer.class, LiveFormalBaseConfig.class);
    mContainerToConfigMap.put(LivePreviewComponentContainer.class, LivePreviewBaseConfig.class);
    mContainerToConfigMap.put(LiveEndComponentContainer.class, LiveEndBaseConfig.class);

  }
}
