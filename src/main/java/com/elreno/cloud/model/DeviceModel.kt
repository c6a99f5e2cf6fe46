/*
 * Holds one device record as read from JSON with Gson: addresses, group, timing, status codes and
 * replacement counts. Only deviceRemark and id have explicit JSON keys, and the rest match their
 * capitalised property names.
 */
package com.elreno.cloud.model

import com.google.gson.annotations.SerializedName

data class DeviceModel(val CreateTime: String = "",
                       val DeviceIp: String = "",
                       @SerializedName("DeviceRemark") val deviceRemark: String = "",
                       val DeviceSn: String = "",
                       val EndTime: String = "",
                       val GId: Int,
                       val GroupName: String = "",
                       @SerializedName("Id") var id: Int,
                       val IdentifyType: Int,
                       val OnlineStatus: Int,
                       val OrderName: String = "",
                       val PlatformRemark: String = "",
                       val RemainingTime: String = "",
                       val SupportServiceList: List<String>,
                       val Type: Int,
                       val WebsocketUrl: String = "",
                       val WebsocketInstructUrl: String = "",
                       val IconUrl: String = "",

                       //授权方式 0：购买 1：分享
                       val ShareIdentity: Int,
                       //机型  1：超清 2：高清
                       val Resolution: Int = 1,
                       //显示按钮业务状态
                       var ShowStatus: Int = 2,

                       val DeviceReplaceCount: Int,

                       val DeviceReplaceMaximum: Int,

                       val DeviceReplaceText: String) {
    /**
     * Hashes by id alone, while the generated equals still compares every field. Since id is a
     * var, changing it changes the hash.
     */
    override fun hashCode(): Int = id
    /**
     * 3 is the same value as DeviceType.TYPE_QISHUO.
     */
    fun isQishuo() = Type == 3
    /**
     * True by default, since ShowStatus starts at 2.
     */
    fun isShowButton() = ShowStatus == 2
}
