/*
 * Describes one prepare-live request for the service layer. It supplies the routing numbers, packs
 * the title, the address and a string map of device, location and stream fields, and decodes the
 * reply. processResponse branches on the response type. One branch turns a result code into either
 * success with the granted channel or a Failure with a message. The other branch reports a list of
 * candidate channels. Every outcome goes to the Completion passed to the constructor.
 */
package com.yy.mobile.pluginstartlive.startlivecore.yyimpl;

import android.os.Build;
import android.os.SystemClock;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.yy.mobile.pluginstartlive.demoanchor.StaticInfo;
import com.yy.mobile.pluginstartlive.demoanchor.SystemLocation;
import com.yy.yylivekit.model.Channel;
import com.yy.yylivekit.services.Service;
import com.yy.yylivekit.services.core.MarshalContainer;
import com.yy.yylivekit.services.core.Pack;
import com.yy.yylivekit.services.core.Uint32;
import com.yy.yylivekit.services.core.UnmarshalContainer;
import com.yy.yylivekit.services.core.Unpack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpPrepareLive implements Service.Operation {

    // 错误码定义
    public enum Failure {
        PhoneNumberNotBounded,       //请先绑定手机号
        CouldNotAcquireLiveChannel,  //开播频道处理失败
        LiveForbidden,               //禁止开播
        VideoForbidden,              //视频开播被禁止
        TitleForbidden,              //不合法的标题
        AuditRequired,               //需要实名认证后才能开播
        Auditing,                    //实名认证审核中
        Unknown,
    }

    // 成功/失败
    public interface Completion {
        /**
         * Exactly one of these callbacks runs for each processed response.
         */
        void didSucceedPreparing(Channel channel);
        void didFailedPreparing(Failure failure, String message);
        // 返回预备的频道
        void onPendingChannelSelection(List<Long> channels);
    }

    /**
     * videoLevel becomes the videoQuality field, and a null channel means no binding_ch is sent.
     * location is dereferenced while packing, so it must be non-null.
     */
    public OpPrepareLive(int videoLevel, Channel channel, SystemLocation.LocationInfo location, Completion completion) {
        this.videoLevel = videoLevel;
        this.channel = channel;
        this.location = location;
        this.completion = completion;
    }

    /**
     * Routing uses the app id from StaticInfo as the service type, with fixed service number 9000
     * and job number 1.
     */
    @Override
    public int serviceType() {
        return StaticInfo.INSTANCE.getAppid();
    }

    @Override
    public int serviceNumber() {
        return 9000;
    }

    @Override
    public int jobNumber() {
        return 1;
    }

    @Override
    public Channel channel() {
        return channel;
    }

    @Override
    public PackType type() {
        return PackType.Normal;
    }

    @Override
    public void packRequest(Pack pack) {
        // Writes the title, then the address, then the field map, in that order.
        pack.push(title)
                .push(location.address);
        MarshalContainer.marshalMapStringString(pack, requestFields());
    }

    private String videoQualityString() {
        return String.valueOf(videoLevel);
    }

    private String ispString() {
        Map<String, String> type = new HashMap<String, String>() {{
            put("CMCC", "1");
            put("UNICOM", "2");
            put("CTL", "3");
        }};

        String isp = "UNICOM"; // TODO: replace this with a system api


        String t = type.get(isp);
        if (t != null) {
            return t;
        } else {
            return "4";
        }
    }

    private String networkTypeString() {
        int networkType = 1; // TODO: check the network available
        if (networkType == 1) return "2";
        return "1";
    }

    /**
     * Each helper writes its own distinct keys into one shared map, so the order of these calls
     * does not change the result.
     */
    private Map<String, String> requestFields() {
        final Map<String, String> fields = new HashMap<>();

        prepareOSInfoFields(fields);
        prepareTimestampField(fields);
        prepareChannelFields(fields);
        prepareAccountChannelsField(fields);
        prepareAnchorExtras(fields);
        prepareLocationFields(fields);
        prepareBasicFields(fields);
        return fields;
    }

    private void prepareOSInfoFields(Map<String, String> fields) {
        fields.put("imei", "");
        fields.put("mac", "");
        fields.put("osVersionExpired", "0");
    }

    private void prepareLocationFields(Map<String, String> fields) {
        fields.put("country", location.country);
        fields.put("province", location.province);
        fields.put("city", location.city);
        fields.put("department", location.district);

        // Coordinates are sent only when errorCode equals 666; otherwise both are empty strings.
        // The error code and message below are sent in either case.
        if (location.errorCode == 666) {
            fields.put("longitude", String.valueOf(location.longitude));
            fields.put("latitude", String.valueOf(location.latitude));
        } else {
            fields.put("longitude", "");
            fields.put("latitude", "");
        }

        fields.put("LBSErrorCode", String.valueOf(location.errorCode));
        fields.put("LBSErrorMsg", String.valueOf(location.errorMsg));
    }

    private void prepareAnchorExtras(Map<String, String> fields) {
        final Map<String, String> extras = new HashMap<String, String>() {{
            put("os", "android");
            put("manufacturer", Build.MANUFACTURER);
            put("model", Build.MODEL);
            put("osVersion", Build.VERSION.RELEASE);
            put("yyVersion", "7.18.35-mp-SNAPSHOT");
            put("ispType", ispString());
            put("netType", networkTypeString());
            put("channelId", "Internal_Demo");
            put("imei", "");
        }};

        // All extras become one JSON object string stored under the single key anchorExtra.
        fields.put("anchorExtra", new Gson().toJson(extras, Map.class));
    }

    private void prepareAccountChannelsField(Map<String, String> fields) {
        fields.put("loginType", "0");
    }

    private void prepareTimestampField(Map<String, String> fields) {
        // elapsedRealtime counts milliseconds since device boot, not wall-clock time.
        fields.put("timestamp", String.valueOf(SystemClock.elapsedRealtime()));
    }

    private void prepareChannelFields(Map<String, String> fields) {
        if (channel != null) {
            // Only the channel's top id is sent.
            fields.put("binding_ch", String.valueOf(channel.top));
        }
    }

    private void prepareBasicFields(Map<String, String> fields) {
        fields.put("mobileLiveReplay", "true");
        fields.put("ow", "1");
        fields.put("videoQuality", videoQualityString());
        fields.put("continue_flag", "0");

        fields.put("enable_location", "0");
    }

    /**
     * Response type 2 is parsed as the prepare result. Any other value, such as 13, is parsed as a
     * pending channel list.
     */
    @Override
    public void processResponse(int response, Unpack unpack) {
        int NormalResponse = 2;
        int ChannelResponse = 13;

        if (response == NormalResponse) {
            processPreparingResponse(unpack);
        } else {
            processChannelResponse(unpack);
        }

    }

    /**
     * Pops the code, the cid and the extras map in wire order. Code 0 succeeds with a Channel
     * whose two ids are both cid. Other codes look up a Failure and a default text, and unlisted
     * codes such as 9 fall back to entry 1 (Unknown). A non-empty message_anchor replaces the
     * default text. For example, code 7 with no server message gives AuditRequired with the
     * built-in real-name audit text.
     */
    private void processPreparingResponse(Unpack unpack) {
        final int code = unpack.popUint32().intValue();
        final long cid = unpack.popUint32().longValue();
        final Map<String, String> extras = new HashMap<>();
        UnmarshalContainer.unmarshalMapStringString(unpack, extras);

        int Success = 0;

        if (code != Success) {
            final SparseArray<Object[]> codeToFailure = new SparseArray<Object[]>() {{
                put(1, new Object[]{Failure.Unknown, "发生了未知错误"});
                put(2, new Object[]{Failure.PhoneNumberNotBounded, "请先绑定手机号"});
                put(3, new Object[]{Failure.LiveForbidden, "禁止开播"});
                put(4, new Object[]{Failure.CouldNotAcquireLiveChannel, "开播频道处理失败"});
                put(5, new Object[]{Failure.VideoForbidden, "视频开播被禁止"});
                put(6, new Object[]{Failure.TitleForbidden, "标题包含违规内容"});
                put(7, new Object[]{Failure.AuditRequired, "实名认证后才可以开播"});
                put(8, new Object[]{Failure.Auditing, "实名认证审核中"});
                put(200, new Object[]{Failure.Unknown, "发生了未知错误"});
            }};
            Object[] failure = codeToFailure.get(code);
            if (failure == null) {
                failure = codeToFailure.get(1);
            }
            Failure f = (Failure) failure[0];

            String msg = extras.get("message_anchor");
            if (msg == null || msg.isEmpty()) {
                msg = (String) failure[1];
            }

            completion.didFailedPreparing(f, msg);
        } else {
            completion.didSucceedPreparing(new Channel(cid, cid));
        }
    }

    /**
     * Reads the channel map and then the extras map. Only the channel ids are reported, in HashMap
     * iteration order and without their names, so an empty map yields an empty list.
     */
    private void processChannelResponse(Unpack pack) {
        final Map<Uint32, String> channels = new HashMap<>();
        UnmarshalContainer.unmarshalMapUint32String(pack, channels);
        final Map<String, String> extras = new HashMap<>();
        UnmarshalContainer.unmarshalMapStringString(pack, extras);

        final List<Long> ids = new ArrayList<>();
        for (Uint32 cid : channels.keySet()) {
            ids.add(cid.longValue());
        }

        completion.onPendingChannelSelection(ids);
    }

    private OpPrepareLive setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Defaults to empty, so the packed title is empty unless setTitle runs before packing.
     */
    private String title = "";

    private final Channel channel;
    private final SystemLocation.LocationInfo location;
    private final int videoLevel;
    private final Completion completion;
}
