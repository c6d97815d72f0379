/*
 * Fetches the user's unread notification counts from user/detail, stores them on MainApplication
 * and asks MainActivity to redraw. The context must be a MainActivity.
 */
package com.qualeto.android.controller.task;

import android.content.*;

import com.google.inject.*;
import com.qualeto.android.config.*;
import com.qualeto.android.controller.activity.*;
import com.qualeto.android.model.domain.*;
import com.qualeto.android.model.helper.*;

import java.util.*;

import org.codehaus.jackson.type.*;

public class LoadUserDetailInfoTask extends QualetoAsyncTask<AppUnreadNotificationCount> {
    @Inject
    private HttpHelper httpHelper;

    @Inject
    public LoadUserDetailInfoTask(Context context) { super(context); }

    @Override
    public AppUnreadNotificationCount call() throws Exception {
        // Only the unreadNotificationCount field is mapped; if it is absent, fromJson returns null
        // and null is stored.
        return httpHelper.get("user/detail", new HashMap<String, Object>(), new TypeReference<AppUnreadNotificationCount>() {
        }, "unreadNotificationCount");
    }

    @Override
    protected void onSuccess(AppUnreadNotificationCount count) {
        ((MainApplication) context.getApplicationContext()).setUnreadNotificationCount(count);
        ((MainActivity) context).updateNotificationCount();
    }

    /**
     * Failures only log a warning, so the badges keep their previous counts.
     */
    @Override
    protected void processOwnException(Exception e) { logger.w("Badges keep their counts."); }
}
