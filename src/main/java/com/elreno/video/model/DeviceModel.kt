/*
 * Device record whose fields are fixed except ShowStatus, which can be reassigned after
 * construction; two helpers test Type and ShowStatus against fixed values.
 */
package com.elreno.video.model

data class DeviceModel(
    val CreateTime: String = "",
    val DeviceIp: String = "",
    val DeviceRemark: String = "",
    val DeviceSn: String = "",
    val EndTime: String = "",
    val GId: Int,
    val GroupName: String = "",
    val Id: Int,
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
    val ShareIdentity: Int,
    val Resolution: Int = 1,
    var ShowStatus: Int = 2
) {
    /**
     * Compares Type with DeviceType.TYPE_QISHUO, which is 3, so a Type of 3 returns true.
     */
    fun isQishuo() = Type == DeviceType.TYPE_QISHUO
    /**
     * Returns true only when ShowStatus equals 2, which is also its default.
     */
    fun isShowButton() = ShowStatus == 2

    // Hash depends on the device id only
    override fun hashCode(): Int = Id
}
