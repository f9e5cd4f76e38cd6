/*
 * Tests of three services: OpPrepareLive's request packing and reply parsing through Pack and
 * Unpack, the mobile-live flag of the IMobileLiveCore implementation, and the face detector picked
 * for each Spdt flavor. The completion object appends every callback's outcome to one list in call
 * order, so the assertions index replies by position.
 */
package com.yy.mobile.pluginstartlive

import com.google.gson.Gson
import com.unionyy.mobile.spdt.Spdt
import com.unionyy.mobile.spdt.annotation.LAOTIE
import com.unionyy.mobile.spdt.annotation.MEIPAI
import com.unionyy.mobile.spdt.annotation.SpdtFlavor
import com.unionyy.mobile.spdt.annotation.VIVO
import com.unionyy.mobile.spdt.annotation.XIAOMI
import com.yy.mobile.pluginstartlive.demoanchor.SystemLocation
import com.yy.mobile.pluginstartlive.lianmai.core.ILianmaiCore
import com.yy.mobile.pluginstartlive.media.detection.DefaultFaceDetect
import com.yy.mobile.pluginstartlive.media.detection.MeipaiFaceDetect
import com.yy.mobile.pluginstartlive.media.detection.`SpdtFaceDetect$$SpdtFactory`
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore
import com.yy.mobile.pluginstartlive.startlivecore.getCore
import com.yy.mobile.pluginstartlive.startlivecore.mobilelive.MeipaiMobileLiveCoreImpl
import com.yy.mobile.pluginstartlive.startlivecore.yyimpl.OpPrepareLive
import com.yy.yylivekit.model.Channel
import com.yy.yylivekit.services.core.MarshalContainer
import com.yy.yylivekit.services.core.Pack
import com.yy.yylivekit.services.core.Uint32
import com.yy.yylivekit.services.core.UnmarshalContainer
import com.yy.yylivekit.services.core.Unpack
import com.yymobile.core.mobilelive.IMobileLiveCore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LiveServiceTest {
    private val outcomes = mutableListOf<Any>()
    private val completion = object : OpPrepareLive.Completion {
        override fun didSucceedPreparing(channel: Channel) { outcomes.add(channel) }
        override fun didFailedPreparing(failure: OpPrepareLive.Failure, message: String) { outcomes.add(failure to message) }
        override fun onPendingChannelSelection(channels: List<Long>) { outcomes.add(channels) }
    }

    /**
     * Reads the packed bytes back in the order packRequest wrote them: two strings, the second
     * being the location address, then a string-to-string map; any bytes after the map are not
     * checked.
     */
    private fun request(op: OpPrepareLive): Map<String, String> {
        val unpack = Unpack(Pack().also { op.packRequest(it) }.toBytes())
        assertEquals("", unpack.popString())
        assertEquals("Road 1", unpack.popString())
        return HashMap<String, String>().also { UnmarshalContainer.unmarshalMapStringString(unpack, it) }
    }

    /**
     * Builds a reply as a uint32 code, a uint32 channel id and a string map, which is the layout
     * the tests feed to processResponse for type 2.
     */
    private fun reply(code: Int, cid: Long, extras: Map<String, String>) =
        Unpack(Pack().push(Uint32(code)).push(Uint32(cid)).also { MarshalContainer.marshalMapStringString(it, extras) }.toBytes())

    @Test
    fun prepareLivePacksItsRequestAndReadsTheReplies() {
        val located = SystemLocation.LocationInfo(address = "Road 1", city = "GZ", longitude = 113.2, latitude = 23.1, errorCode = 666)
        val fields = request(OpPrepareLive(3, Channel(77, 78), located, completion))
        assertEquals("android", Gson().fromJson(fields["anchorExtra"], Map::class.java)["os"])
        // The map carries longitude, latitude and city as text, binding_ch as the channel's first
        // id (77) and videoQuality as the first constructor argument (3).
        assertEquals(listOf("113.2", "23.1", "GZ", "77", "3"),
            listOf(fields["longitude"], fields["latitude"], fields["city"], fields["binding_ch"], fields["videoQuality"]))
        // For this location, the longitude field is empty even though 1.0 was given, and with a
        // null channel the binding_ch key is left out entirely.
        val unlocated = request(OpPrepareLive(1, null, SystemLocation.LocationInfo(address = "Road 1", longitude = 1.0), completion))
        assertEquals("", unlocated["longitude"])
        assertFalse(unlocated.containsKey("binding_ch"))

        val op = OpPrepareLive(1, null, located, completion)
        // 4000000001 is above Int.MAX_VALUE, so the id must be read as an unsigned 32-bit value
        // into a Long; the success outcome uses it for both ids of the Channel.
        op.processResponse(2, reply(0, 4000000001, emptyMap()))
        // Code 3 gives LiveForbidden with a default text, or with message_anchor when the map has
        // one; code 99 gives Unknown.
        op.processResponse(2, reply(3, 0, emptyMap()))
        op.processResponse(2, reply(3, 0, mapOf("message_anchor" to "banned today")))
        op.processResponse(2, reply(99, 0, emptyMap()))
        // Type 13 carries a count of 2 followed by id and name pairs, and yields a pending channel
        // selection of the ids.
        val channels = Pack().push(Uint32(2)).push(Uint32(11)).push("a").push(Uint32(12)).push("b")
        MarshalContainer.marshalMapStringString(channels, emptyMap())
        op.processResponse(13, Unpack(channels.toBytes()))
        assertEquals(Channel(4000000001, 4000000001), outcomes[0])
        assertEquals(OpPrepareLive.Failure.LiveForbidden to "禁止开播", outcomes[1])
        assertEquals(OpPrepareLive.Failure.LiveForbidden to "banned today", outcomes[2])
        assertEquals(OpPrepareLive.Failure.Unknown, (outcomes[3] as Pair<*, *>).first)
        // Compared as a set, so the order of the ids does not matter.
        assertEquals(setOf(11L, 12L), (outcomes[4] as List<*>).toSet())
    }

    @Test
    fun mobileLiveWhilePublishingOrLive() {
        // The flag is true while a cross publish runs or while the anchor info is set. The anchor
        // info is cleared at the end because the core is shared with other tests.
        val core = getCore(IMobileLiveCore::class.java)!!
        assertTrue(core is MeipaiMobileLiveCoreImpl)
        assertFalse(core.isLoginUserMobileLive)
        Robolectric.buildActivity(AnchorLiveActivity::class.java).setup()
        val lianmai = getCore(ILianmaiCore::class.java)!!
        lianmai.startCross(1, 2, 2)
        assertTrue(core.isLoginUserMobileLive)
        lianmai.stopCross()
        assertFalse(core.isLoginUserMobileLive)
        val anchor = getCore(IAnchorLiveCore::class.java)!!
        anchor.currentAnchorInfo = Channel(5, 5)
        assertTrue(core.isLoginUserMobileLive)
        anchor.currentAnchorInfo = null
    }

    @Test
    fun faceDetectionFollowsTheFlavor() {
        val context = RuntimeEnvironment.getApplication()
        // Sets the global flavor, then asks a new factory to create a detector. MEIPAI gives a
        // MeipaiFaceDetect whose lib setup returns non-null, the three other flavors give
        // DefaultFaceDetect returning null, and an unknown flavor gives no detector at all.
        fun detectorFor(flavor: SpdtFlavor) = Spdt.setFlavor(flavor).let { `SpdtFaceDetect$$SpdtFactory`().create() }
        val meipai = detectorFor(MEIPAI())
        assertTrue(meipai is MeipaiFaceDetect)
        assertNotNull(meipai!!.setupFaceDetectLib(context))
        listOf(XIAOMI(), LAOTIE(), VIVO()).forEach {
            val detector = detectorFor(it)
            assertTrue(detector is DefaultFaceDetect)
            assertNull(detector!!.setupFaceDetectLib(context))
        }
        assertNull(detectorFor(object : SpdtFlavor {}))
    }
}
