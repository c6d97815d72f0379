/*
 * A list of reader entries with a page marker: append adds a further page, update replaces
 * everything, and hasNext reads the marker.
 */
package com.qualeto.model.domain.mobile;

import java.util.*;

public class MobileReaderModule {
    private List<MobileReaderItemEntry> itemEntries = new ArrayList<MobileReaderItemEntry>();
    private long nextPageMark;

    public MobileReaderModule() {
    }

    public MobileReaderModule(List<MobileReaderItemEntry> itemEntries, long nextPageMark) {
        this.itemEntries = itemEntries;
        this.nextPageMark = nextPageMark;
    }

    public List<MobileReaderItemEntry> getItemEntries() { return itemEntries; }
    public long getNextPageMark() { return nextPageMark; }

    /**
     * Entries accumulate, while the marker always takes the newest page's value.
     */
    public void append(MobileReaderModule module) {
        itemEntries.addAll(module.itemEntries);
        nextPageMark = module.nextPageMark;
    }

    public void update(MobileReaderModule module) {
        itemEntries = module.itemEntries;
        nextPageMark = module.nextPageMark;
    }

    /**
     * Only -1 means no more pages; a new module's marker is 0, so it reports a next page.
     */
    public boolean hasNext() { return nextPageMark != -1; }
}
