/*
 * Two unread counters that Jackson fills directly into the private fields; both are zero until
 * set.
 */
package com.qualeto.android.model.domain;

public class AppUnreadNotificationCount {
    private int notificationCount;
    private int discussGroupNotificationCount;

    public int getNotificationCount() { return notificationCount; }
    public int getDiscussGroupNotificationCount() { return discussGroupNotificationCount; }
}
