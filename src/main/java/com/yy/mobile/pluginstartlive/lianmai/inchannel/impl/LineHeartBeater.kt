/*
 * Keeps a line heartbeat running while a caller-supplied lifecycle stream says so.
 * prepareHeartBeat watches that stream: the start state begins an interval, and the stop state
 * disposes it. Each tick sends a heartbeat through retryIfNetworkError(2) and logs the current
 * channel ids when it succeeds. Every subscription goes into the shared tasks container, so
 * disposing that container ends them all.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.impl

import com.yy.mobile.pluginstartlive.lianmai.inchannel.exception.retryIfNetworkError
import com.yy.mobile.pluginstartlive.lianmai.inchannel.repo.LineInfoRepository
import com.yy.mobile.pluginstartlive.lianmai.inchannel.repo.LineRepository
import com.yy.mobile.util.log.MLog

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.disposables.DisposableContainer

import java.util.concurrent.TimeUnit

class LineHeartBeater(
  private val repo: LineRepository,
  private val info: LineInfoRepository,
  private val tasks: DisposableContainer
) {

  companion object {
    private const val HEART_BEAT_INTERVAL = 20L
    private const val TAG = "LineInviteHeartBeat"
  }

  private var heartBeat: Disposable? = null

  /**
   * States equal to neither argument are ignored. Matching uses ==, so State needs a meaningful
   * equals.
   */
  fun <State> prepareHeartBeat(lifecycle: Observable<State>, shouldStart: State, shouldStop: State) {
    tasks.add(
      lifecycle
        .subscribe(
          Consumer { state ->
            if (state == shouldStart) {
              startHeartBeat()
            } else if (state == shouldStop) {
              stopHeartBeat()
            }
          }
        )
    )
  }

  private fun startHeartBeat() {
    // Ends any earlier interval, so a repeated start never leaves two timers running.
    heartBeat?.dispose()
    // An initial delay of 0 sends the first beat at once, then one every 20 seconds.
    val task = Observable.interval(0, HEART_BEAT_INTERVAL, TimeUnit.SECONDS)
      .subscribe(Consumer {
        // Each beat leaves the shared container once it ends, so a long session does not fill it.
        val beat = SerialDisposable()
        tasks.add(beat)
        beat.set(
          repo.sendHeartBeat()
            .retryIfNetworkError(2)
            .doFinally { tasks.delete(beat) }
            .subscribe(
              Action {
                // The channel is read when the beat succeeds, not when it was sent.
                val channelInfo = info.currentChannel()
                MLog.info(
                  TAG, "send line heart beat " +
                  "(sid = ${channelInfo?.topSid}, ssid = ${channelInfo?.subSid})"
                )
              },
              Consumer { error -> MLog.error(TAG, error) }
            )
        )
      })
    tasks.add(task)
    heartBeat = task
  }

  private fun stopHeartBeat() {
    heartBeat?.dispose()
  }
}
