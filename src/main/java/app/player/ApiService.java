package app.player;

import com.elreno.video.model.DeviceModel;
import com.elreno.video.model.Group;
import com.elreno.video.model.RoomId;
import com.elreno.video.model.RtcParams;
import com.elreno.video.model.ShareTime;
import com.elreno.video.model.ShowingUrlItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The player module's calls to the backend (same server and envelope as api.ApiService; its groups
 * and devices are read as the player's own model types).
 */
public interface ApiService {

    /** speed in bytes per second, network "mobile"/"wifi". */
    @POST("stats/speed")
    Observable<Object> reportSpeed(@Query("device_id") String deviceId, @Query("speed") String speed,
                                   @Query("network") String network, @Query("source_type") String sourceType);

    /** One device's details (type 2 = the player's form). */
    @GET("device/detail")
    Observable<DeviceModel> getDevice(@Query("id") String deviceId, @Query("type") int type);

    /** Connect info of a type-4 phone for the vendor player, read raw: {padCode, resultInfo{...}}. */
    @GET("device/connect-info")
    Observable<ResponseBody> getConnectInfo(@Query("id") String deviceId);

    /**
     * page and size go into the query as given, as they do for getDevices and getShareList.
     */
    @GET("group/list")
    Observable<List<Group>> getGroups(@Query("page") int page, @Query("size") int size);

    /** groupId 0 = all devices. */
    @GET("device/list")
    Observable<List<DeviceModel>> getDevices(@Query("page") int page, @Query("size") int size,
                                             @Query("group_id") int groupId);

    /** d_id (device SN), resolution 1..4. */
    @POST("device/resolution")
    Observable<Object> setResolution(@Body Map<String, String> params);

    /** d_id (device SN), show_status "2" show / "1" hide. */
    @POST("device/show-status")
    Observable<Object> setShowStatus(@Body Map<String, String> params);

    /**
     * The share durations offered. The chosen one's id is passed as time_id to getShareUrl.
     */
    @GET("share/times")
    Observable<ArrayList<ShareTime>> getShareTimes();

    /** Read raw: {code, msg, data: {ShareUrl}}. */
    @POST("share/url")
    Observable<ResponseBody> getShareUrl(@Query("sn") String deviceSn, @Query("time_id") String shareTimeId);

    /** The share links made so far (the share records screen). */
    @GET("share/list")
    Observable<List<ShowingUrlItem>> getShareList(@Query("page") int page, @Query("size") int size);

    /** The signalling room of a type-2/3 phone. */
    @GET("rtc/room")
    Observable<RoomId> getRoomId(@Query("id") String deviceId);

    /** AppRTC-style room parameters; messages holds what the phone posted (its offer, its candidates). */
    @POST("rtc/join")
    Observable<RtcParams> joinRoom(@Query("room_id") String roomId);

    /** A signalling message (type answer, with its sdp) to the phone in the room. */
    @POST("rtc/message")
    Observable<Object> sendRtcMessage(@Query("room_id") String roomId, @Query("client_id") String clientId,
                                      @Body Map<String, String> message);

    /** Ends a share link. */
    @POST("share/cancel")
    Observable<Object> cancelShare(@Query("id") int id);
}
