/*
 * Five empty classes with no members or behaviour; each serves only as a distinct type.
 */
package com.duowan.mobile.entlive

/** 组件包装器：ComponentsFactoryIpml_pluginstartlive 登记的组件各有一个 */
class StartLiveComponentWrapper

class SecondMicVideoComponentWrapper

class LinePreviewForAudienceComponentWrapper

class PreviewComponentWrapper

class ShowChannelComponentWrapper
