/*
 * Extends the base row with update details: the poster's name before the title, an optional source
 * site and display time, and a visible comment count.
 */
package com.qualeto.android.controller.adapter;

import android.content.*;
import android.view.*;

import com.qualeto.android.USER.app_1j3Jyzaz.*;
import com.qualeto.android.model.helper.*;
import com.qualeto.model.domain.mobile.*;

import java.util.*;

public class UpdateEntriesAdapter extends BaseUpdateEntriesAdapter {
    private boolean hideDisplayTime;
    private boolean hideSourceSite;

    public UpdateEntriesAdapter(Context context, ImageLoader imageLoader) { super(context, imageLoader); }
    public void setHideDisplayTime(boolean hideDisplayTime) { this.hideDisplayTime = hideDisplayTime; }
    public void setHideSourceSite(boolean hideSourceSite) { this.hideSourceSite = hideSourceSite; }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The base call inflates or reuses the row and handles the thumbnail; the lines below then
        // overwrite its title and comment settings.
        view = super.getView(position, view, parent);
        MobileReaderItemEntry entry = getItem(position);
        MobileItemEntry item = entry.getItem();
        show(view, R.id.title, true, entry.getUserName() + ": " + item.getTitle());
        show(view, R.id.source_site, !hideSourceSite, item.getSourceSite());
        // displayTime is read as epoch milliseconds and shown in Date's default text format.
        show(view, R.id.display_time, !hideDisplayTime, new Date(item.getDisplayTime()).toString());
        // The entry is tagged onto the comment view so the comment click handler can recover it
        // from the tapped view.
        show(view, R.id.comment, true, "" + item.getCommentCount()).setTag(entry);
        return view;
    }
}
