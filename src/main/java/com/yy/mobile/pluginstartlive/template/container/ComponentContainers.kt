package com.yy.mobile.pluginstartlive.template.container

/** 预览时的组件容器 */
class LivePreviewComponentContainer

/** 正式开播时的组件容器 */
class LiveFormalComponentContainer

/** 结束时的组件容器 */
class LiveEndComponentContainer
