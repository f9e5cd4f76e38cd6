package com.yy.mobile.pluginstartlive.component

import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component

/**
 * 开播组件
 */
class StartLiveComponent : Component<MvpPresenter<MvpView>, MvpView>()
