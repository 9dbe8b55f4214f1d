/*
 * Plain holder of device strings that Jackson serialises field by field through @JsonProperty;
 * each setter only stores its value.
 */
package com.duanqu.qupai.tracking;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Device description sent once with the analytics.
 */
public class DeviceInfo {

    /**
     * Field names are used as the JSON keys exactly as written, so renaming a field changes the
     * output.
     */
    @JsonProperty
    private String deviceId;
    @JsonProperty
    private String imei;
    @JsonProperty
    private String mac;
    @JsonProperty
    private String machion;
    @JsonProperty
    private String rom;
    @JsonProperty
    private String romVersion;
    @JsonProperty
    private String sysVersion;
    @JsonProperty
    private String flatform;

    public void setDeviceId(String v) { deviceId = v; }

    public void setImei(String v) { imei = v; }

    public void setMac(String v) { mac = v; }

    public void setMachion(String v) { machion = v; }

    public void setRom(String v) { rom = v; }

    public void setRomVersion(String v) { romVersion = v; }

    public void setSysVersion(String v) { sysVersion = v; }

    public void setFlatform(String v) { flatform = v; }
}
