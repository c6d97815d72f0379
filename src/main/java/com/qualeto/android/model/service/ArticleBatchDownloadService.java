/*
 * Prefetches articles by id on a new background thread and stores each response's article field
 * under articles/<id> with its fetch time recorded.
 */
package com.qualeto.android.model.service;

import com.google.inject.*;
import com.qualeto.android.model.helper.*;
import com.qualeto.android.util.*;

import java.util.*;

@Singleton
public class ArticleBatchDownloadService {
    private static final Logger logger = new Logger(ArticleBatchDownloadService.class);
    @Inject
    private HttpHelper httpHelper;
    @Inject
    private FileHelper fileHelper;

    public void preload(final List<String> ids) {
        // Each call starts its own thread and returns at once; the ids are fetched one after
        // another.
        new Thread() {
            @Override
            public void run() {
                for (String id : ids) {
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("id", id);
                    try {
                        fileHelper.write(httpHelper.get("article/get", params).get("article"), FileHelper.filePath("articles", id), true);
                    } catch (Exception e) {
                        // A failure for one id is logged, and the loop moves on to the next id.
                        logger.e(e);
                    }
                }
            }
        }.start();
    }
}
