/*
 * Holds the update type that LoadUpdatesTask uses as its request filter and in its cache file
 * name.
 */
package com.qualeto.android.model.domain;

public class TopBarPopupItem {
    private UserUpdateType type;

    public TopBarPopupItem(String title, UserUpdateType type) { this.type = type; }
    public UserUpdateType getType() { return type; }
}
