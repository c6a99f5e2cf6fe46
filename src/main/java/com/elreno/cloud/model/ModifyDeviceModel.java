/*
 * An empty model class with no fields or methods.
 */
package com.elreno.cloud.model;

public class ModifyDeviceModel {
}
