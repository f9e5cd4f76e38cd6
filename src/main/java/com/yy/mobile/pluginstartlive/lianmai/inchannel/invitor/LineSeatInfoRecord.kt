/*
 * Keeps a set of LineSeatInfo entries that can be added, removed, checked and iterated, with equal
 * entries stored once.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor

import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineSeatInfo

import java.util.concurrent.CopyOnWriteArraySet

class LineSeatInfoRecord : Iterable<LineSeatInfo> {

    /**
     * Every write copies the backing array, so an iteration is never disturbed by concurrent
     * changes.
     */
    private val seatInfos = CopyOnWriteArraySet<LineSeatInfo>()

    fun contains(seatInfo: LineSeatInfo) = seatInfos.contains(seatInfo)

    fun add(seatInfo: LineSeatInfo) {
        seatInfos.add(seatInfo)
    }

    fun add(seatInfo: List<LineSeatInfo>) {
        seatInfos.addAll(seatInfo)
    }

    fun remove(seatInfo: LineSeatInfo) {
        seatInfos.remove(seatInfo)
    }

    fun remove(seatInfo: List<LineSeatInfo>) {
        seatInfos.removeAll(seatInfo)
    }

    fun clear() = seatInfos.clear()

    /**
     * Walks the set as it was when the iterator was created.
     */
    override fun iterator(): Iterator<LineSeatInfo> = seatInfos.iterator()

}
