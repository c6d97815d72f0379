/*
 * Pairs an item with the time of the like action on it, and offers only getters.
 */
package com.qualeto.model.domain.mobile;

public class MobileItemLikeUpdateEntry {
    private MobileItemEntry itemEntry;
    private long actionTime;

    public MobileItemEntry getItemEntry() { return itemEntry; }
    public long getActionTime() { return actionTime; }
}
