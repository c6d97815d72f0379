/*
 * Binds reader item entries to item_row views: the title is always shown, the thumbnail only when
 * the image policy allows it, and the comment count is hidden. Subclasses override the count, the
 * lookup and getView to reuse the same row layout and the show helper.
 */
package com.qualeto.android.controller.adapter;

import android.content.*;
import android.view.*;
import android.widget.*;

import com.qualeto.android.USER.app_1j3Jyzaz.*;
import com.qualeto.android.model.helper.*;
import com.qualeto.model.domain.mobile.*;

public class ItemInfoListBaseAdapter extends BaseAdapter {
    private Context context;
    private ImageLoader imageLoader;
    private MobileReaderModule readerModule = new MobileReaderModule();
    /**
     * False until set, so thumbnails stay hidden until a task applies the load policy.
     */
    private boolean imageDisplayPolicy;

    public ItemInfoListBaseAdapter(Context context, ImageLoader imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
    }

    public MobileReaderModule getReaderModule() { return readerModule; }
    public void setImageDisplayPolicy(boolean imageDisplayPolicy) { this.imageDisplayPolicy = imageDisplayPolicy; }

    @Override
    public int getCount() { return readerModule.getItemEntries().size(); }

    @Override
    public MobileReaderItemEntry getItem(int position) { return readerModule.getItemEntries().get(position); }

    /**
     * Row ids are list positions, not stable item ids.
     */
    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Recycled rows are reused as they are, and every field is set again below so nothing from
        // a previous item stays on screen.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_row, parent, false);
        }
        MobileItemEntry item = getItem(position).getItem();
        show(view, R.id.title, true, item.getTitle());
        ImageView thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        // Visibility is set in both cases because a recycled row may have shown a thumbnail
        // before.
        thumbnail.setVisibility(imageDisplayPolicy ? View.VISIBLE : View.GONE);
        if (imageDisplayPolicy) {
            // The bitmap is fetched in the background and set on the row when it arrives.
            imageLoader.display(thumbnail, item.getThumbnailUrl());
        }
        // Plain item lists hide the comment count; UpdateEntriesAdapter shows it again.
        show(view, R.id.comment, false, null);
        return view;
    }

    /**
     * Sets visibility and text together and returns the TextView so a caller can chain on it, as
     * with setTag on the comment view.
     */
    protected View show(View row, int id, boolean visible, String text) {
        TextView view = (TextView) row.findViewById(id);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        view.setText(text);
        return view;
    }
}
