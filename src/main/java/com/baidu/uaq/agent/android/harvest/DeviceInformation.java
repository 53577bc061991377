/*
 * Collects facts about the device, the OS and this agent, and flattens them into a positional JSON
 * array for harvesting. The setters only store values. toJsonArray reads them, fills in defaults
 * for network type, carrier and timestamp, and writes those defaults back into the fields, so
 * later calls reuse them. update refreshes the same three fields from Agent, so calling it before
 * toJsonArray gives current values. Extra key-value pairs from putParam, setParams and
 * setScreenSize travel as the last element, a JSON object.
 */
package com.baidu.uaq.agent.android.harvest;

import android.text.TextUtils;

import com.baidu.uaq.agent.android.Agent;
import com.baidu.uaq.agent.android.harvest.type.HarvestableArray;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;

/**
 * an object that describes the current device, serialized as a JSON array.
 */
public class DeviceInformation extends HarvestableArray {
    private String osName;
    private String osVersion;
    private String manufacturer;
    private String model;
    private String agentName;
    private String agentVersion;
    private String deviceId;
    private String countryCode;
    private String regionCode;
    /**
     * Starts as an empty map so that putParam works before any setParams call. The raw type
     * accepts any keys and values, though putParam only adds strings.
     */
    private Map params = new HashMap();

    /**
     * toJsonArray does not write deviceBrand, language, timezone or screenSize. Of these, only
     * screenSize reaches the payload, through the "size" entry that setScreenSize adds to params.
     */
    private String deviceBrand;
    private String language;
    private String timezone;
    private String screenSize;
    private String wanType;
    private String carrierType;
    private String timeStamp;
    @Override
    public JsonArray toJsonArray() {
        // The result has thirteen entries in this order: OS name, OS version, manufacturer and
        // model joined by a space, agent name, agent version, device id, country code, region
        // code, manufacturer alone, network type, carrier, timestamp, params object.
        JsonArray array = new JsonArray();
        checkValue(osName);
        array.add(new JsonPrimitive(osName));
        checkValue(osVersion);
        array.add(new JsonPrimitive(osVersion));
        checkValue(manufacturer);
        checkValue(model);
        // For manufacturer "Maker" and model "Model7", this entry is "Maker Model7"; the
        // manufacturer is written again on its own further down.
        array.add(new JsonPrimitive(manufacturer + " " + model));
        checkValue(agentName);
        array.add(new JsonPrimitive(agentName));
        checkValue(agentVersion);
        array.add(new JsonPrimitive(agentVersion));
        checkValue(deviceId);
        array.add(new JsonPrimitive(deviceId));
        //country code and region code do not require length checks
        array.add(new JsonPrimitive(sanitizeValue(countryCode)));
        array.add(new JsonPrimitive(sanitizeValue(regionCode)));

        array.add(new JsonPrimitive(manufacturer));

        // The default goes through the setter rather than only into the array, so getWanType
        // returns "unknown" after this call until update or setWanType changes it.
        if (wanType == null || TextUtils.isEmpty(wanType)) {
            setWanType("unknown");
        }
        array.add(new JsonPrimitive(wanType));
        if (carrierType == null || TextUtils.isEmpty(carrierType)) {
            setCarrierType("unknown");
        }
        array.add(new JsonPrimitive(carrierType));
        // The first serialization without a timestamp fixes it to the current time in
        // milliseconds. Later calls reuse that same value until update or setTimeStamp replaces
        // it.
        if (timeStamp == null || TextUtils.isEmpty(timeStamp)) {
            setTimeStamp(String.valueOf(System.currentTimeMillis()));
        }
        array.add(new JsonPrimitive(timeStamp));
        // keep the map mutable so that putParam still works afterwards
        if (params == null) {
            params = new HashMap();
        } else if (params.isEmpty()) {
            params = new HashMap();
        }
        // Params go last, converted by Gson into a JSON tree using the inherited STRING_MAP_TYPE.
        array.add(new Gson().toJsonTree(params, STRING_MAP_TYPE));
        return array;
    }

    /**
     * Change the OS name
     *
     * @param osName the name of the operating system
     */
    public void setOsName(String osName) {
        this.osName = osName;
    }

    /**
     * Change the OS version
     *
     * @param osVersion the version of the operating system
     */
    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    /**
     * Change the device manufacturer
     *
     * @param manufacturer the name of the device manufacturer
     */
    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    /**
     * Change the device model
     *
     * @param model the model of this device.
     */
    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Change the country code
     *
     * @param countryCode the device's country code
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Change the region code
     *
     * @param regionCode the device's region code
     */
    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    /**
     * Change this client's name
     *
     * @param agentName name of this client
     */
    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    /**
     * Change this client's version
     *
     * @param agentVersion the version of this client
     */
    public void setAgentVersion(String agentVersion) {
        this.agentVersion = agentVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setParams(Map params) {
        // The map is copied, so later changes to the caller's map do not reach this object. It
        // also replaces the whole map, dropping entries added earlier, including the "size" entry
        // from setScreenSize.
        this.params = new HashMap(params);
    }

    public void putParam(String key, String value) {
        this.params.put(key, value);
    }

    public String getOsName() {
        return osName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getModel() {
        return model;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getAgentVersion() {
        return agentVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    @Override
    public String describe() {
        // Leaves out params and the brand, language, timezone and screen size fields.
        return "DeviceInformation{" + "manufacturer='" + manufacturer + '\'' + ", osName='"
                + osName + '\'' + ", osVersion='" + osVersion + '\'' + ", model='" + model + '\''
                + ", agentName='" + agentName + '\'' + ", agentVersion='" + agentVersion + '\''
                + ", deviceId='" + deviceId + '\'' + ", countryCode='" + countryCode + '\''
                + ", regionCode='" + regionCode + '\'' + ", wanType='" + wanType + '\''
                + ", carrierType='" + carrierType + '\'' + ", timeStamp='" + timeStamp + '\'' + '}';
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public String getLanguage() {
        return language;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getScreenSize() {
        return screenSize;
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
        // A later setParams call discards this "size" entry, so the screen size has to be set
        // after setParams.
        putParam("size", screenSize);
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getWanType() {
        return wanType;
    }

    public void setWanType(String wanType) {
        this.wanType = wanType;
    }

    public String getCarrierType() {
        return carrierType;
    }

    public void setCarrierType(String carrierType) {
        this.carrierType = carrierType;
    }

    public void update() {
        // Refreshes the three fields that toJsonArray would otherwise default. The new timestamp
        // is the time of this call, not the time of serialization.
        setWanType(Agent.getActiveNetworkWanType());
        setCarrierType(Agent.getActiveNetworkCarrier());
        setTimeStamp(String.valueOf(System.currentTimeMillis()));
    }
}
