/*
 * Applies a server-reported comment count to one update entry, redraws the list and rewrites the
 * adapter's whole updates data to the given file.
 */
package com.qualeto.android.controller;

import com.qualeto.android.controller.adapter.*;
import com.qualeto.android.model.helper.*;
import com.qualeto.model.domain.mobile.*;

import java.io.*;

public class ChangeCommentUpdatesCallback {
    private FileHelper fileHelper;
    private BaseUpdateEntriesAdapter adapter;
    private String filename;

    public ChangeCommentUpdatesCallback(FileHelper fileHelper, BaseUpdateEntriesAdapter adapter, String filename) {
        this.fileHelper = fileHelper;
        this.adapter = adapter;
        this.filename = filename;
    }

    /**
     * The count is set on the shared entry object first, so both the redraw and the file write see
     * it. The write passes false, so the recorded fetch time for that path stays unchanged. An
     * IOException from the write reaches the caller after the list already shows the new count.
     */
    public void onCommentChanged(MobileReaderItemEntry entry, int count) throws IOException {
        entry.getItem().setCommentCount(count);
        adapter.notifyDataSetChanged();
        fileHelper.write(adapter.getUpdatesData(), filename, false);
    }
}
