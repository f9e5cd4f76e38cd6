package com.yy.mobile.pluginstartlive.template.config

/** 预览时的组件配置 */
class LivePreviewBaseConfig

/** 正式开播时的组件配置 */
class LiveFormalBaseConfig

/** 结束时的组件配置 */
class LiveEndBaseConfig
