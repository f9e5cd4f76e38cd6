package com.yy.mobile.pluginstartlive.component

import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component

/**
 * 预览组件
 */
class PreviewComponent : Component<MvpPresenter<MvpView>, MvpView>()
