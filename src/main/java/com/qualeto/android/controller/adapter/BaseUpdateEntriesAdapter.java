/*
 * Base for lists of update entries. Rows are kept in an UpdatesData holder instead of the parent's
 * reader module, so count and item lookups read that list. LoadUpdatesTask replaces or extends the
 * holder one page at a time.
 */
package com.qualeto.android.controller.adapter;

import android.content.*;

import com.qualeto.android.model.helper.*;
import com.qualeto.model.domain.mobile.*;

import java.util.*;

public abstract class BaseUpdateEntriesAdapter extends ItemInfoListBaseAdapter {
    private UpdatesData updatesData = new UpdatesData();

    public BaseUpdateEntriesAdapter(Context context, ImageLoader imageLoader) { super(context, imageLoader); }
    public UpdatesData getUpdatesData() { return updatesData; }
    public void setUpdatesData(UpdatesData updatesData) { this.updatesData = updatesData; }

    @Override
    public int getCount() { return updatesData.getUpdateEntries().size(); }

    @Override
    public MobileReaderItemEntry getItem(int position) { return updatesData.getUpdateEntries().get(position); }

    /**
     * Holds one page, or all merged pages, of updates. LoadUpdatesTask offers loading more only
     * while maxActionTimeInMs is non-null, and it sends that value to ask for the following page.
     */
    public static class UpdatesData {
        private List<MobileReaderItemEntry> updateEntries = new ArrayList<MobileReaderItemEntry>();
        private Long maxActionTimeInMs;

        public List<MobileReaderItemEntry> getUpdateEntries() { return updateEntries; }
        public Long getMaxActionTimeInMs() { return maxActionTimeInMs; }

        /**
         * Appends the entries and takes the newer page's marker. For example, holding marker 500
         * and appending a page whose marker is null leaves null, which hides the load-more footer.
         */
        public void append(UpdatesData updatesData) {
            updateEntries.addAll(updatesData.updateEntries);
            maxActionTimeInMs = updatesData.maxActionTimeInMs;
        }
    }
}
