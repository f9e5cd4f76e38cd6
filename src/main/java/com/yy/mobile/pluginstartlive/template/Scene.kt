/*
 * LiveEnd is the value the activity test sets to release the preview.
 */
package com.yy.mobile.pluginstartlive.template

/**
 * 开播页的场景：预览、正式开播、结束
 */
enum class Scene {
    Preview, Formal, LiveEnd
}
