/*
 * Bundles application and device information into a two-element JSON array, application first and
 * device second, each nested as that object's own array.
 */
package com.baidu.uaq.agent.android.harvest;

import com.baidu.uaq.agent.android.Agent;
import com.baidu.uaq.agent.android.harvest.type.HarvestableArray;
import com.google.gson.JsonArray;

/**
 * An object that contains the ApplicationInformation and DeviceInformation objects.
 */
public class HarvestInformation extends HarvestableArray {
    private ApplicationInformation applicationInformation;
    private DeviceInformation deviceInformation;

    /**
     * Both objects are fetched from Agent once, here, and kept by reference, so serializing later
     * uses whatever state they hold at that time.
     */
    public HarvestInformation() {
        this.setApplicationInformation(Agent.getApplicationInformation());
        this.setDeviceInformation(Agent.getDeviceInformation());
    }

    @Override
    public JsonArray toJsonArray() {
        JsonArray array = new JsonArray();

        // validate runs on each object just before its toJsonArray call. For the device part, that
        // call can also fill in default network, carrier and timestamp values.
        validate(applicationInformation);
        array.add(applicationInformation.toJsonArray());

        validate(deviceInformation);
        array.add(deviceInformation.toJsonArray());

        return array;
    }

    public void setApplicationInformation(ApplicationInformation applicationInformation) {
        this.applicationInformation = applicationInformation;
    }

    public void setDeviceInformation(DeviceInformation deviceInformation) {
        this.deviceInformation = deviceInformation;
    }
}
