// Stand-in for DataFixerUpper's JsonOps (com.mojang.serialization), not the real library: only what this mod calls.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {
    }

    @Override
    public JsonElement createLong(long value) {
        return new JsonPrimitive(value);
    }

    @Override
    public JsonElement createBoolean(boolean value) {
        return new JsonPrimitive(value);
    }

    @Override
    public JsonElement createList(List<JsonElement> elements) {
        JsonArray array = new JsonArray();
        for (JsonElement element : elements) {
            array.add(element);
        }
        return array;
    }

    @Override
    public JsonElement createMap(Map<String, JsonElement> entries) {
        JsonObject object = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : entries.entrySet()) {
            object.add(entry.getKey(), entry.getValue());
        }
        return object;
    }

    /**
     * Goes through the number's decimal text, so every long comes back exactly and a number with
     * a fraction or outside the long range fails.
     */
    @Override
    public DataResult<Long> getLong(JsonElement input) {
        // Only JSON numbers pass; DataFixerUpper's JsonOps also reads a boolean as a number, true
        // as 1 and false as 0.
        if (input instanceof JsonPrimitive primitive && primitive.isNumber()) {
            try {
                return DataResult.success(new BigDecimal(primitive.getAsString()).longValueExact());
            } catch (NumberFormatException | ArithmeticException e) {
                return DataResult.error("Not a whole number in long range: " + input);
            }
        }
        return DataResult.error("Not a number: " + input);
    }

    @Override
    public DataResult<Boolean> getBoolean(JsonElement input) {
        // Only JSON booleans pass; DataFixerUpper's JsonOps also reads a number as a boolean,
        // nonzero meaning true.
        if (input instanceof JsonPrimitive primitive && primitive.isBoolean()) {
            return DataResult.success(primitive.getAsBoolean());
        }
        return DataResult.error("Not a boolean: " + input);
    }

    @Override
    public DataResult<List<JsonElement>> getList(JsonElement input) {
        if (input instanceof JsonArray array) {
            List<JsonElement> elements = new ArrayList<>(array.size());
            for (JsonElement element : array) {
                elements.add(element);
            }
            return DataResult.success(elements);
        }
        return DataResult.error("Not a JSON array: " + input);
    }

    @Override
    public DataResult<Map<String, JsonElement>> getMap(JsonElement input) {
        if (input instanceof JsonObject object) {
            Map<String, JsonElement> entries = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                entries.put(entry.getKey(), entry.getValue());
            }
            return DataResult.success(entries);
        }
        return DataResult.error("Not a JSON object: " + input);
    }
}
