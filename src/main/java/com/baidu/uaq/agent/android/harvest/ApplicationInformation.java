/*
 * Carries the application's name, version and build and turns them into a three-element JSON array
 * for harvesting, always in the order name, version, build. Values come from the three-argument
 * constructor or from the setters, and each one is passed to the inherited checkValue before it is
 * wrapped.
 */
package com.baidu.uaq.agent.android.harvest;

import com.baidu.uaq.agent.android.harvest.type.HarvestableArray;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

/**
 * Name, version and build of the application, serialized as a JSON array.
 */
public class ApplicationInformation extends HarvestableArray {
    private String applicationName;
    private String applicationVersion;
    private String applicationBuild;

    public ApplicationInformation() {
    }

    public ApplicationInformation(String applicationName, String applicationVersion,String applicationBuild) {
        this();
        this.applicationName = applicationName;
        this.applicationVersion = applicationVersion;
        this.applicationBuild = applicationBuild;
    }

    @Override
    public JsonArray toJsonArray() {
        // Entries carry no keys, so only their position tells them apart; swapping two add calls
        // changes which value sits at which index.
        JsonArray array = new JsonArray();
        checkValue(applicationName);
        array.add(new JsonPrimitive(applicationName));
        checkValue(applicationVersion);
        array.add(new JsonPrimitive(applicationVersion));
        checkValue(applicationBuild);
        array.add(new JsonPrimitive(applicationBuild));

        return array;
    }

    /**
     * The setters only store the value; nothing is checked until toJsonArray runs.
     */
    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }
    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public String getApplicationBuild() {
        return applicationBuild;
    }

    public void setApplicationBuild(String applicationBuild) {
        this.applicationBuild = applicationBuild;
    }

    public String getApplicationName() {
        return applicationName;
    }
    public String getApplicationVersion() {
        return applicationVersion;
    }
}
