/*
 * Integer constants one to four, compared against the DeviceModel Type field.
 */
package com.elreno.video.model

class DeviceType {

    companion object {
        val TYPE_RUICHI = 1
        val TYPE_ZIYAN = 2
        val TYPE_QISHUO = 3
        val TYPE_BAIDU = 4
    }
}
