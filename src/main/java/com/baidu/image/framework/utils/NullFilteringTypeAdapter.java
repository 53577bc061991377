/*
 * Wraps a Gson delegate adapter. Writes pass straight through to the delegate. Reads of List types
 * have every element found in GsonUtil.nullElements stripped after the delegate parses them.
 */
package com.baidu.image.framework.utils;

import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

class NullFilteringTypeAdapter extends TypeAdapter {
    final TypeAdapter delegateAdapter;
    final GsonUtil.NullFilterAdapterFactory factory;
    final TypeToken typeToken;

    @SuppressWarnings({"rawtypes", "unchecked"})
    NullFilteringTypeAdapter(GsonUtil.NullFilterAdapterFactory factory, TypeAdapter delegate, TypeToken typeToken) {
        this.factory = factory;
        this.delegateAdapter = delegate;
        this.typeToken = typeToken;
    }

    public void write(JsonWriter out, Object value) throws IOException {
        delegateAdapter.write(out, value);
    }

    public Object read(JsonReader in) throws IOException {
        Object value = delegateAdapter.read(in);
        // Runs only when the result is non-null and the declared raw type is a List. It changes
        // the list the delegate returned in place.
        if (value != null && List.class.isAssignableFrom(typeToken.getRawType()))
            ((List) value).removeAll(GsonUtil.nullElements);
        return value;
    }
}
