/*
 * A channel's id and display name; MY_LIKES is the shared instance MainActivity loads when no
 * channel id is given.
 */
package com.qualeto.android.model.domain;

public class ChannelItem {
    public static final ChannelItem MY_LIKES = new ChannelItem("my_likes", "My Likes");
    private String id;
    private String name;

    public ChannelItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() { return id; }
    public String getName() { return name; }
}
