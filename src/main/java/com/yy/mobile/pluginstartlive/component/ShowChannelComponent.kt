/*
 * Builds a view that shows the current channel id and lets the anchor switch between a
 * cross-channel PK link and a normal live. On view creation it inflates the layout. It then posts
 * a sync runnable to the main thread and registers an observer on the anchor live core's
 * observable channel; both are bound to the channel-id text view, and the observer is removed
 * again in onDestroyView. The PK button validates the uid and sid fields, saves them in
 * CommonPref, sets the activity module's behaviour to CrossLianMai and starts the cross link. The
 * normal button sets the behaviour back to Normal and stops the link.
 */
package com.yy.mobile.pluginstartlive.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.pluginstartlive.AnchorLiveViewModule
import com.yy.mobile.pluginstartlive.R
import com.yy.mobile.pluginstartlive.lianmai.core.ILianmaiCore
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.pref.CommonPref
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.media.LiveConfigType

class ShowChannelComponent : Component<MvpPresenter<MvpView>, MvpView>(){

    private var rootView : View? = null

    /**
     * Kept so onDestroyView removes the same instance that onCreateView registered.
     */
    private var channelObserver : ChannelObserver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observer holds this view's text view, so it goes with the view.
        ICoreManagerBase.getCore(IAnchorLiveCore::class.java).observableChannel.deleteObserver(channelObserver)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        rootView = inflater.inflate(R.layout.fragment_show_channel,container,false)
        val tvSid = rootView?.findViewById<TextView>(R.id.tv_cur_channel_id)
        ICoreManagerBase.getCore(IAnchorLiveCore::class.java).observableChannel.apply {
            // The runnable is posted to the main thread instead of being run inline; the observer
            // registered next receives the later changes.
            YYTaskExecutor.postToMainThread(
                ChannelSyncRunnable(this,tvSid)
            )
            val observer = ChannelObserver(this,tvSid)
            addObserver(observer)
            channelObserver = observer
        }
        rootView?.findViewById<TextView>(R.id.btn_change_to_pk)?.setOnClickListener {
            // Empty, non-numeric or overflowing text falls back to 0 through toLongOrNull, so for
            // example "abc" becomes 0 and the check below rejects it.
            val crossUid = rootView?.findViewById<EditText>(R.id.et_cross_uid)?.text?.toString()?.toLongOrNull() ?:0L
            val crossSid = rootView?.findViewById<EditText>(R.id.et_cross_sid)?.text?.toString()?.toLongOrNull() ?:0L
            // Both values must be non-zero, since 0 also means "not set" when the saved values are
            // read back below.
            if (crossUid != 0L  && crossSid != 0L){
                activity?.run {
                    AnchorLiveViewModule.get(this)?.curBehave?.value = LiveConfigType.CrossLianMai
                }
                // Saved only after validation, so a rejected attempt never overwrites the values
                // prefilled on the next view creation.
                CommonPref.instance().putLong(SP_UID_KEY,crossUid)
                CommonPref.instance().putLong(SP_SID_KEY,crossSid)
                // crossSid is passed as both the sid and the ssid.
                ICoreManagerBase.getCore(ILianmaiCore::class.java)?.startCross(crossUid, crossSid, crossSid)
            }else{
                // Neither value is saved and no link is started; only a toast is shown.
                SingleToastUtil.showToast("请输入uid和频道号")
            }
        }
        rootView?.findViewById<TextView>(R.id.btn_change_to_normal)?.setOnClickListener {
            activity?.run {
                AnchorLiveViewModule.get(this)?.curBehave?.value = LiveConfigType.Normal
            }
            ICoreManagerBase.getCore(ILianmaiCore::class.java).stopCross()
        }


        val crossUid = CommonPref.instance().getLong(SP_UID_KEY,0)
        val crossSid = CommonPref.instance().getLong(SP_SID_KEY,0)
        // 0 is the default for a missing key, so an unset field stays empty instead of showing
        // "0".
        if (crossUid != 0L){
            rootView?.findViewById<EditText>(R.id.et_cross_uid)?.setText(crossUid.toString())
        }
        if (crossSid != 0L){
            rootView?.findViewById<EditText>(R.id.et_cross_sid)?.setText(crossSid.toString())
        }
        return rootView

    }

    companion object {

        private const val TAG = "StartLiveComponent"

        private const val SP_UID_KEY = "SP_UID_KEY"
        private const val SP_SID_KEY = "SP_SID_KEY"
    }
}
