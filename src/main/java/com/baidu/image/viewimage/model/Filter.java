/*
 * Models one named filter on a field as an array of FilterValue choices plus the index of the
 * selected choice. Choices come from a single category, or from JSON, where a "全部" choice with an
 * empty term is put before the listed values. getCurrent looks up the stored index in that array.
 */
package com.baidu.image.viewimage.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class Filter {
    private String name;
    private FilterValue[] filterValues;
    private String field;
    /**
     * Index of the selected choice. It starts at 0, which in the JSON case is the "全部" entry.
     * setCurrent does not check it against the array length.
     */
    private int current = 0;

    public Filter(String name, String field) {
        this.name = name;
        this.field = field;
    }

    public Filter(String name, String field, String category) {
        this.name = name;
        this.field = field;

        filterValues = new FilterValue[1];
        filterValues[0] = new FilterValue(this, field, category);
    }

    public Filter(JSONObject json) {
        // 解析filter的值
        this.name = json.optString("name");
        this.field = json.optString("field");
        // Without a "values" key, filterValues stays null and getCurrent returns null.
        if (json.has("values")) {
            JSONArray jsonValues = json.optJSONArray("values");
            // The array has one extra slot. For 3 JSON values it holds 4 entries, and JSON value i
            // is stored at i + 1.
            filterValues = new FilterValue[jsonValues.length() + 1];
            filterValues[0] = new FilterValue(this, "全部", "");
            for (int i = 0; i < jsonValues.length(); i++) {
                filterValues[i + 1] = new FilterValue(this, jsonValues.optJSONObject(i));
            }

        }
    }

    public FilterValue getCurrent() {
        // Returns null rather than throwing when there are no choices or the index is past the
        // end.
        if (filterValues != null && filterValues.length > current) return filterValues[current];
        else return null;
    }

    public int getCurrentIndex() {
        return current;
    }

    public String getField() {
        return field;
    }

    public FilterValue[] getFilterValues() {
        return filterValues;
    }

    public String getName() {
        return name;
    }

    public void setCurrent(int index) {
        current = index;
    }
}
