package com.yy.mobile.pluginstartlive.lianmai.inchannel.ui

import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component

/**
 * 观众连麦预览组件
 */
class LinePreviewForAudienceComponent : Component<MvpPresenter<MvpView>, MvpView>()
