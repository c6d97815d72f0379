/*
 * Sends GET requests to the API base URL taken from the manifest meta-data and parses the response
 * body as a JSON tree. The second method also maps one field of that tree to a typed object.
 */
package com.qualeto.android.model.helper;

import com.google.inject.*;
import com.qualeto.android.model.service.*;
import com.qualeto.model.service.*;

import java.io.*;
import java.net.*;
import java.util.*;

import org.codehaus.jackson.*;
import org.codehaus.jackson.type.*;

@Singleton
public class HttpHelper {
    @Inject
    private ApplicationInfoService applicationInfoService;
    @Inject
    private JacksonMapper jacksonMapper;

    public JsonNode get(String path, Map<String, Object> params) throws IOException {
        String url = applicationInfoService.getMetaData().getString("QUALETO_API_URL") + path + "?";
        for (Map.Entry<String, Object> param : params.entrySet()) {
            // Values are URL-encoded but keys are not, and a trailing '&' or '?' is left in place;
            // e.g. id 7 and content "a b" give item/comment/add?id=7&content=a+b& in HashMap
            // order.
            url += param.getKey() + "=" + URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8") + "&";
        }
        return jacksonMapper.readTree(new URL(url).openStream());
    }

    /**
     * Returns null when the response lacks the named field.
     */
    public <T> T get(String path, Map<String, Object> params, TypeReference<T> type, String key) throws IOException { return jacksonMapper.fromJson(get(path, params), type, key); }
}
