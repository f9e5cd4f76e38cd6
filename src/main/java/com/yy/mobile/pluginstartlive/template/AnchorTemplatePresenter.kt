/*
 * Records each activity result it receives: it logs the result and appends a
 * requestCode-to-resultCode pair, dropping the Intent. The list only grows, and the tests read it
 * to check delivery.
 */
package com.yy.mobile.pluginstartlive.template

import android.content.Intent
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.pluginstartlive.AnchorLiveActivity
import com.yy.mobile.util.log.MLog

/**
 * 开播页的 presenter，收到页面的 onActivityResult
 */
class AnchorTemplatePresenter : MvpPresenter<AnchorLiveActivity>() {

    /** requestCode to resultCode of each result received, in order. */
    val activityResults = mutableListOf<Pair<Int, Int>>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        MLog.info(TAG, "onActivityResult requestCode=$requestCode, resultCode=$resultCode")
        activityResults.add(requestCode to resultCode)
    }

    companion object {
        private const val TAG = "AnchorTemplatePresenter"
    }
}
