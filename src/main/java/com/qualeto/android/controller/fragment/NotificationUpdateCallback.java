/*
 * Called once fresh unread counts are stored, so the screen can redraw its badges.
 */
package com.qualeto.android.controller.fragment;

public interface NotificationUpdateCallback { void updateNotificationCount(); }
