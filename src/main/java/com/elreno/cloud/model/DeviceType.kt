/*
 * Names the integer device type codes 1 to 4 as companion values, and DeviceModel.isQishuo checks
 * Type against the same 3.
 */
package com.elreno.cloud.model

/**
 * 设备类型
 **/
class DeviceType {
    companion object {
        /**
         * 1：瑞驰
         **/
        val TYPE_RUICHI = 1
        /**
         * 2：紫焱
         **/
        val TYPE_ZIYAN = 2
        /**
         * 3：启朔
         **/
        val TYPE_QISHUO = 3
        /**
         * 4：百度
         **/
        val TYPE_BAIDU = 4
    }
}
