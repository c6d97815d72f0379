/*
 * Sends a comment on an item as a GET request and returns the item's comment count as reported by
 * the server.
 */
package com.qualeto.android.model.service;

import com.google.inject.*;
import com.qualeto.android.model.helper.*;

import java.io.*;
import java.util.*;

@Singleton
public class UserService {
    @Inject
    private HttpHelper httpHelper;

    public int comment(String itemId, String content) throws IOException {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", itemId);
        params.put("content", content);
        // The id and content go as query parameters, so HttpHelper URL-encodes the comment text.
        return httpHelper.get("item/comment/add", params).get("commentCount").getIntValue();
    }
}
