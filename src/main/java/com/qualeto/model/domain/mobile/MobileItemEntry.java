/*
 * An item as sent by the server, filled by Jackson through its fields. displayTime is in epoch
 * milliseconds, and commentCount is the one field changed locally, after a comment is posted.
 */
package com.qualeto.model.domain.mobile;

public class MobileItemEntry {
    private String id;
    private String title;
    private String sourceSite;
    private long displayTime;
    private String thumbnailUrl;
    private int commentCount;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getSourceSite() { return sourceSite; }
    public long getDisplayTime() { return displayTime; }
    public String getThumbnailUrl() { return thumbnailUrl; }
    public int getCommentCount() { return commentCount; }
    public void setCommentCount(int commentCount) { this.commentCount = commentCount; }
}
