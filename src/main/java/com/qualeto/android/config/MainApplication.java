/*
 * Keeps the unread notification counts on the Application object, so any code with a context can
 * reach them; it starts as a zero-count object, and LoadUserDetailInfoTask replaces it after each
 * successful fetch.
 */
package com.qualeto.android.config;

import android.app.*;

import com.qualeto.android.model.domain.*;

public class MainApplication extends Application {
    private AppUnreadNotificationCount unreadNotificationCount = new AppUnreadNotificationCount();

    public AppUnreadNotificationCount getUnreadNotificationCount() { return unreadNotificationCount; }
    public void setUnreadNotificationCount(AppUnreadNotificationCount unreadNotificationCount) { this.unreadNotificationCount = unreadNotificationCount; }
}
