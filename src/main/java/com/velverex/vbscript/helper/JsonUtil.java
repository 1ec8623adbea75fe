/*
 * Converts objects to JSON text and JSON objects back to maps through one shared Jackson
 * ObjectMapper.
 */
package com.velverex.vbscript.helper;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;

public final class JsonUtil {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static String toJson(Object object) throws JsonProcessingException {
        return MAPPER.writeValueAsString(object);
    }

    /**
     * The anonymous TypeReference keeps the map type; an array, string or number at the top level
     * fails with a JsonProcessingException.
     */
    public static HashMap<String, Object> fromJson(String json) throws JsonProcessingException {
        return MAPPER.readValue(json, new TypeReference<HashMap<String, Object>>() {
        });
    }
}
