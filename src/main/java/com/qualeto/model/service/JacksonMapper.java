/*
 * Shared Jackson mapper set to read and write private fields directly and to skip unknown JSON
 * properties, so domain classes need no setters and need not match every field the server sends.
 */
package com.qualeto.model.service;

import com.google.inject.*;

import org.codehaus.jackson.*;
import org.codehaus.jackson.annotate.*;
import org.codehaus.jackson.map.*;
import org.codehaus.jackson.type.*;

@Singleton
public class JacksonMapper extends ObjectMapper {
    public JacksonMapper() {
        setVisibility(JsonMethod.FIELD, JsonAutoDetect.Visibility.ANY);
        configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    /**
     * Both overloads return null when the node lacks the field and otherwise convert that subtree.
     */
    public <T> T fromJson(JsonNode node, Class<T> type, String field) { return node.has(field) ? convertValue(node.get(field), type) : null; }
    public <T> T fromJson(JsonNode node, TypeReference<T> type, String field) { return node.has(field) ? this.<T>convertValue(node.get(field), type) : null; }

    public static class JacksonException extends RuntimeException {
        public JacksonException(Exception cause) { super(cause); }
    }
}
