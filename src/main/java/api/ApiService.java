package api;

import com.elreno.cloud.model.AppDetailModel;
import com.elreno.cloud.model.AppModel;
import com.elreno.cloud.model.AppResult;
import com.elreno.cloud.model.AppSpecialModel;
import com.elreno.cloud.model.Apply;
import com.elreno.cloud.model.ApplyResult;
import com.elreno.cloud.model.Banners;
import com.elreno.cloud.model.BrandBean;
import com.elreno.cloud.model.DeviceDetailModel;
import com.elreno.cloud.model.DeviceModel;
import com.elreno.cloud.model.DialogData;
import com.elreno.cloud.model.Filetype;
import com.elreno.cloud.model.Group;
import com.elreno.cloud.model.IsRealName;
import com.elreno.cloud.model.MultiplePriceInfo;
import com.elreno.cloud.model.NewDevice;
import com.elreno.cloud.model.Order;
import com.elreno.cloud.model.OrderInfo;
import com.elreno.cloud.model.ParentGroup;
import com.elreno.cloud.model.PayData;
import com.elreno.cloud.model.Product;
import com.elreno.cloud.model.RefreshToken;
import com.elreno.cloud.model.RenewPackets;
import com.elreno.cloud.model.SetInfo;
import com.elreno.cloud.model.ShowStatus;
import com.elreno.cloud.model.SinglePriceInfo;
import com.elreno.cloud.model.TabBar;
import com.elreno.cloud.model.UnPayOrder;
import com.elreno.cloud.model.UpdateData;
import com.elreno.cloud.model.UploadFileModel;
import com.elreno.cloud.model.UploadIconResult;
import com.elreno.cloud.model.UserModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The app's calls to its backend. Every call answers the envelope {code, msg, data}; the converter
 * unwraps data, and code 401 means the token (header "token") was refused.
 */
public interface ApiService {

    // ---------------------------------------------------------------- account

    /** type 0 login, 1 reset password, 3 real-name. */
    @POST("sms/send")
    Observable<Object> sendCode(@Query("mobile") String mobile, @Query("type") int type,
                                @Query("device_id") String deviceId);

    /** mobile, password, type ("1" SMS code, "2" password), code, device_id, registration_id. */
    @POST("user/login")
    Observable<UserModel> login(@Body Map<String, String> params);

    /** token, carrier, registration_id. */
    @POST("user/login/one-click")
    Observable<UserModel> oneClickLogin(@Body Map<String, String> params);

    /** A log posted to an absolute address; log, source_type, registration_id. */
    @POST
    Observable<Object> postLog(@Url String url, @Body Map<String, String> params);

    @GET("user/info")
    Observable<UserModel> getUserInfo();

    @GET("user/show-status")
    Observable<ShowStatus> getShowStatus();

    @POST("user/token/refresh")
    Observable<RefreshToken> refreshToken();

    /** mobile, password, confirm_password, code. */
    @POST("user/password/reset")
    Observable<Object> resetPassword(@Body Map<String, String> params);

    /**
     * Same path as submitRealName: the GET reads the status, the POST submits the data.
     */
    @GET("user/real-name")
    Observable<IsRealName> isRealName();

    /** name, mobile, id_card, code. */
    @POST("user/real-name")
    Observable<Object> submitRealName(@Body Map<String, Object> params);

    @POST("user/logout")
    Observable<Object> logout();

    @POST("user/delete")
    Observable<Object> deleteAccount(@Body Map<String, String> params);

    /** type ("1" nickname, "2" avatar URL), user_info. */
    @POST("user/update")
    Observable<Object> updateUserInfo(@Body Map<String, String> params);

    /** The image part is named "image". */
    @Multipart
    @POST("user/avatar")
    Observable<UploadIconResult> uploadAvatar(@Part MultipartBody.Part image);

    /** type, desc, contact_information, d_ids ("1,2"). */
    @POST("feedback")
    Observable<Object> submitFeedback(@Body Map<String, String> params);

    // ---------------------------------------------------------------- app settings and pages

    /** type 1 from the main window, 2 from the about screen. */
    @GET("app/update")
    Observable<UpdateData> getUpdate(@Query("type") int type);

    @GET("app/dialog")
    Observable<DialogData> getDialogData();

    @GET("app/tab-bar")
    Observable<TabBar> getTabBar();

    /**
     * Primitive int parameters are always sent; only a null object value can be dropped from the
     * query.
     */
    @GET("app/banners")
    Observable<Banners> getBanners(@Query("page") int page, @Query("size") int size,
                                   @Query("type") int type);

    // ---------------------------------------------------------------- free cloud phone queue

    @GET("apply/permission")
    Observable<Apply> getApply();

    /** Joins the queue on the first call; later calls answer the place in it. */
    @POST("apply")
    Observable<ApplyResult> getApplyResult();

    /**
     * A POST with no parameters, like getApplyResult; only the path tells the two apart.
     */
    @POST("apply/submit")
    Observable<Object> submitApply();

    // ---------------------------------------------------------------- cloud phones

    /** groupId 0 = all devices. */
    @GET("device/list")
    Observable<List<DeviceModel>> getDevices(@Query("page") int page, @Query("size") int size,
                                             @Query("group_id") int groupId);

    /** type 1 = the devices in the group, 2 = the devices that can be added to it. */
    @GET("device/list")
    Observable<List<DeviceModel>> getDevices(@Query("page") int page, @Query("size") int size,
                                             @Query("group_id") int groupId, @Query("type") int type);

    /**
     * Overloaded with the brand-model call below: a String id selects this path and an int id the
     * other, so changing an argument's type changes the endpoint. A null deviceId is left out of
     * the query.
     */
    @GET("device/detail")
    Observable<DeviceModel> getDeviceDetail(@Query("id") String deviceId, @Query("type") int type);

    /** Brand and model of one device. */
    @GET("device/brand-model")
    Observable<DeviceDetailModel> getDeviceDetail(@Query("id") int deviceId);

    @GET("device/brands")
    Observable<List<BrandBean>> getBrands();

    /** ids, mobile_model. */
    @POST("device/brand-model")
    Observable<Object> modifyMobile(@Body Map<String, Object> params);

    /** remark, id. */
    @POST("device/remark")
    Observable<Object> updateRemark(@Body Map<String, String> params);

    /**
     * As with unbindDevice, a null id is dropped from the query rather than sent as an empty
     * value.
     */
    @POST("device/reset")
    Observable<Object> resetDevice(@Query("id") String id);

    @POST("device/unbind")
    Observable<Object> unbindDevice(@Query("id") String id);

    /** type = the option picked (0 or 1). */
    @POST("device/type")
    Observable<Object> updateDeviceType(@Query("id") String id, @Query("type") int type);

    /** d_id. */
    @POST("device/replace")
    Observable<NewDevice> replaceDevice(@Body Map<String, String> params);

    /** A device id or SN. */
    @POST("device/update")
    Observable<Object> updateDevice(@Query("value") String value);

    /** Changes the type option (0 or 1, as updateDeviceType) of the devices ids "1,2". */
    @POST("device/move")
    Observable<Object> moveDevices(@Query("ids") String ids, @Query("type") int type);

    /**
     * ids is a comma-separated list such as "1,2", sent as one query value.
     */
    @POST("device/delete")
    Observable<Object> deleteDevices(@Query("ids") String ids);

    /**
     * Same ids format as deleteDevices; the batch unbind has its own path, separate from the
     * single unbind.
     */
    @POST("device/unbind-batch")
    Observable<Object> unbindDevices(@Query("ids") String ids);

    // ---------------------------------------------------------------- groups

    @GET("group/list")
    Observable<List<Group>> getGroups(@Query("page") int page, @Query("size") int size);

    /**
     * Takes no paging parameters, unlike getGroups.
     */
    @GET("group/tree")
    Observable<List<ParentGroup>> getParentGroups();

    /** name, p_id (optional parent). */
    @POST("group/create")
    Observable<Object> createGroup(@Body Map<String, String> params);

    /** id, name. */
    @POST("group/rename")
    Observable<Object> renameGroup(@Body Map<String, String> params);

    /**
     * Takes an int id, while the single-device calls take String ids.
     */
    @POST("group/delete")
    Observable<Object> deleteGroup(@Query("id") int groupId);

    /** ids "1,2" or is_all=1, g_id. */
    @POST("group/bind")
    Observable<Object> bindDevices(@Body Map<String, String> params);

    /**
     * Same query parameters as the three-argument getDevices, but on its own path.
     */
    @GET("group/devices")
    Observable<List<DeviceModel>> getGroupDevices(@Query("page") int page, @Query("size") int size,
                                                  @Query("group_id") int groupId);

    /** Changes the type option (0 or 1) of every device of group groupId (0 = all devices). */
    @POST("group/devices/move")
    Observable<Object> moveGroupDevices(@Query("is_all") int isAll, @Query("type") int type,
                                        @Query("group_id") int groupId);

    /**
     * is_all is sent as an int flag, as in the other group/devices calls.
     */
    @POST("group/devices/delete")
    Observable<Object> deleteGroupDevices(@Query("is_all") int isAll, @Query("group_id") int groupId);

    @POST("group/devices/unbind")
    Observable<Object> unbindGroupDevices(@Query("is_all") int isAll, @Query("group_id") int groupId);

    // ---------------------------------------------------------------- app store

    /** type 2 = the app categories. */
    @GET("store/categories")
    Observable<List<Filetype>> getAppCategories(@Query("type") int type);

    /**
     * Answers an ArrayList rather than a List, and callers may depend on that concrete type.
     */
    @GET("store/apps")
    Observable<ArrayList<AppModel>> getCategoryApps(@Query("category_id") String categoryId,
                                                    @Query("page") int page, @Query("size") int size);

    @GET("store/topic-apps")
    Observable<ArrayList<AppModel>> getAppsByType(@Query("page") int page, @Query("size") int size,
                                                  @Query("topic_id") int topicId);

    @GET("store/topics")
    Observable<List<AppSpecialModel>> getSpecials(@Query("page") int page, @Query("size") int size);

    /**
     * Answers an AppResult wrapper rather than a bare list, unlike the other store lists.
     */
    @GET("store/search")
    Observable<AppResult> searchApps(@Query("page") int page, @Query("size") int size,
                                     @Query("name") String name, @Query("type") int type);

    @GET("store/app")
    Observable<AppDetailModel> getAppDetail(@Query("id") int appId);

    /** app_id, g_id, d_ids "1,2" (absent = the whole group). */
    @POST("store/install")
    Observable<Object> installApp(@Body Map<String, String> params);

    // ---------------------------------------------------------------- files

    @GET("file/types")
    Observable<List<Filetype>> getFileTypes();

    /** parentId = a file type id, "0" = every file. */
    @GET("file/list")
    Observable<List<UploadFileModel>> listFiles(@Query("parent_id") String parentId,
                                                @Query("page") int page, @Query("size") int size);

    /**
     * key is the search text; page and size work as in listFiles.
     */
    @GET("file/search")
    Observable<List<UploadFileModel>> searchFiles(@Query("key") String key, @Query("page") int page,
                                                  @Query("size") int size);

    @POST("file/delete")
    Observable<Object> deleteFile(@Query("id") int fileId);

    /**
     * Every request carries the screen width and height as plain query values.
     */
    @GET("file/device-list")
    Observable<List<UploadFileModel>> listDeviceFiles(@Query("device_id") int deviceId,
                                                      @Query("page") int page, @Query("size") int size,
                                                      @Query("width") int screenWidth,
                                                      @Query("height") int screenHeight);

    /** A stored file pushed to phones: ids (file id), g_ids "1,2" or d_ids "1,2". */
    @POST("file/push")
    Observable<Object> uploadFile(@Body Map<String, String> params);

    /** A local file's bytes (part "file") for a device ("deviceId", -1 = library only). */
    @Multipart
    @POST("file/upload")
    Observable<UploadFileModel> uploadFile(@Part MultipartBody.Part file,
                                           @Part("deviceId") RequestBody deviceId);

    // ---------------------------------------------------------------- products and orders

    @GET("product/list")
    Observable<List<Product>> getProducts();

    /**
     * product_id here is a product, while createOrder's product_id is a package id.
     */
    @GET("product/packages")
    Observable<SetInfo> getSetInfo(@Query("product_id") int productId);

    @GET("product/of-device")
    Observable<Product> getDeviceProduct(@Query("device_id") int deviceId);

    /** ids "1,2" (or is_all=1). */
    @GET("product/renew-packages")
    Observable<RenewPackets> getRenewPackets(@Query("is_all") int isAll, @Query("ids") String ids);

    /**
     * Covers one device and one package; getMultiplePrice is the batch form, with ids "1,2" or
     * is_all.
     */
    @GET("product/price")
    Observable<SinglePriceInfo> getSinglePrice(@Query("device_id") int deviceId,
                                               @Query("package_id") int packageId);

    @GET("product/prices")
    Observable<List<MultiplePriceInfo>> getMultiplePrice(@Query("is_all") int isAll,
                                                         @Query("ids") String ids,
                                                         @Query("package_id") int packageId);

    /** order_type (product id), product_id (package id), order_quantity, pay_way, pay_type, support_service. */
    @POST("order/create")
    Observable<Order> createOrder(@Body Map<String, String> params);

    /** product_id (package id), order_quantity, pay_way, pay_type, d_ids "3,7,", is_all. */
    @POST("order/renew")
    Observable<Order> createRenewOrder(@Body Map<String, String> params);

    /**
     * Answers the same Order type that createOrder and createRenewOrder return.
     */
    @GET("order/detail")
    Observable<Order> getOrder(@Query("id") int orderId);

    /** type 0 active, 1 executing, 2 history. */
    @GET("order/list")
    Observable<List<OrderInfo>> getOrderList(@Query("page") int page, @Query("size") int size,
                                             @Query("type") int type);

    @GET("order/unpaid")
    Observable<UnPayOrder> getUnPayOrder();

    /**
     * The order id is sent as a query value, with no body.
     */
    @POST("order/cancel")
    Observable<Object> cancelOrder(@Query("id") int orderId);

    /** order_id, repayment, type, pay_way ("1" Alipay, "2" WeChat). */
    @POST("order/pay")
    Observable<PayData> createPayment(@Body Map<String, String> params);

    /**
     * Reports a failed payment for the order, sending only its id.
     */
    @POST("order/pay-failed")
    Observable<Object> notifyPayFailed(@Query("id") int orderId);
}
