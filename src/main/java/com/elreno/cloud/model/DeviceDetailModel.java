/*
 * A device's current brand and model, both empty strings unless populated.
 */
package com.elreno.cloud.model;

public class DeviceDetailModel {

    private String DeviceBrand = "";
    private String DeviceModel = "";

    public String getDeviceBrand() {
        return DeviceBrand;
    }

    public String getDeviceModel() {
        return DeviceModel;
    }
}
