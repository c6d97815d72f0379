/*
 * Loads the item list for one channel into the ItemInfoListBaseAdapter behind an XListView. It
 * uses a per-channel map in memory, a per-channel file, or the HTTP API, in that order of
 * preference. execute(ChannelItem) fixes the channel and reloads, and execute(LoadMode) then
 * refreshes or pages that same channel. Each run cancels the previous one. onPreExecute may fill
 * cachedModule from memory, and call() returns it or falls back to the file or the network.
 * onSuccess replaces or extends the adapter's module, and onFinally clears cachedModule. The
 * liked-items channel uses its own endpoint and maps like updates into reader entries.
 */
package com.qualeto.android.controller.task;

import android.content.Context;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.qualeto.android.USER.app_1j3Jyzaz.R;
import com.qualeto.android.controller.adapter.ItemInfoListBaseAdapter;
import com.qualeto.android.model.domain.ChannelItem;
import com.qualeto.android.model.domain.LoadMode;
import com.qualeto.android.model.domain.UserUpdateType;
import com.qualeto.android.model.helper.FileHelper;
import com.qualeto.android.model.helper.HttpHelper;
import com.qualeto.android.model.helper.NetworkHelper;
import com.qualeto.android.model.helper.PreferencesHelper;
import com.qualeto.android.model.service.ApplicationInfoService;
import com.qualeto.android.model.service.ArticleBatchDownloadService;
import com.qualeto.android.util.Utils;
import com.qualeto.android.view.XListView;
import com.qualeto.model.domain.mobile.MobileItemLikeUpdateEntry;
import com.qualeto.model.domain.mobile.MobileReaderItemEntry;
import com.qualeto.model.domain.mobile.MobileReaderModule;
import com.qualeto.model.service.JacksonMapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.type.TypeReference;

public class LoadReaderItemsTask extends QualetoAsyncTask<MobileReaderModule> {
    public static final String READER_MODULE_FOLDERNAME = "reader_modules";
    public static final String READER_MODULE_REQUEST_PATH = "collection/items";

    @Inject
    private PreferencesHelper prefHelper;
    @Inject
    protected NetworkHelper networkHelper;

    @Inject
    private ApplicationInfoService applicationInfoService;
    @Inject
    private HttpHelper httpHelper;
    @Inject
    private FileHelper fileHelper;
    @Inject
    private ArticleBatchDownloadService articleBatchDownloadService;
    @Inject
    private JacksonMapper jacksonMapper;
    private ItemInfoListBaseAdapter adapter;
    private String qualetoId;
    protected ChannelItem channel;
    protected LoadMode loadMode;
    private XListView listView;
    private TextView noLikeItemsHint;


    /**
     * Non-null during a run only when the result came from memory or the file. onSuccess uses null
     * to mean "fetched from the network", and onFinally resets it.
     */
    private MobileReaderModule cachedModule;
    /**
     * Lives as long as this task object, so returning to a channel already loaded can skip both
     * the file and the network.
     */
    private Map<ChannelItem, MobileReaderModule> moduleCache;

    public LoadReaderItemsTask(Context context, XListView listView, TextView noLikeItemsHint) {
        super(context);
        this.listView = listView;
        this.noLikeItemsHint = noLikeItemsHint;
        qualetoId = applicationInfoService.getMetaData().getString("QUALETO_ID");
        // The list must already hold a header-wrapped adapter whose wrapped adapter is an
        // ItemInfoListBaseAdapter; otherwise these casts throw.
        adapter = (ItemInfoListBaseAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
        moduleCache = new HashMap<ChannelItem, MobileReaderModule>();
    }

    @Override
    protected void onPreExecute() throws Exception {
        adapter.setImageDisplayPolicy(Utils.getLoadThumbnailPolicy(prefHelper, networkHelper));
        // A network fetch is expected only when the file is stale and the device is online. In
        // every other case the memory cache is tried; a miss leaves cachedModule null and call()
        // reads the file.
        if (loadMode == LoadMode.RELOAD) {
            if (!isFileCacheValid() && networkHelper.isConnected()) {
                listView.showLoadingState();
            } else {
                cachedModule = moduleCache.get(channel);
            }
        }
    }

    @Override
    public MobileReaderModule call() throws Exception {
        // A module already found skips all I/O. Because cachedModule is then non-null, onSuccess
        // skips the preload; preload happens only after a network fetch.
        if (cachedModule != null) {
            return cachedModule;
        }
        // The file is tried only on RELOAD, and only when it is fresh or the device is offline;
        // offline, a stale file is still used. A missing, broken or empty file falls through to
        // the network request.
        if (loadMode == LoadMode.RELOAD && (isFileCacheValid() || !networkHelper.isConnected())) {
            try {
                cachedModule = fileHelper.read(FileHelper.filePath(READER_MODULE_FOLDERNAME, channel.getName()), MobileReaderModule.class);
            } catch (JacksonMapper.JacksonException e) {
                logger.w("ReaderModule cache file is broken!");
            }
            if (cachedModule != null && !cachedModule.getItemEntries().isEmpty()) {
                moduleCache.put(channel, cachedModule);
                return cachedModule;
            }
        }

        Map<String, Object> params = new HashMap<String, Object>();
        MobileReaderModule readerModule;
        // Read from the adapter's current module on every run but sent only for LOADMORE, so the
        // request continues after the entries already shown.
        long nextPageMark = adapter.getReaderModule().getNextPageMark();
        // Liked items page with "m" instead of "pageMark". Each like becomes a reader entry
        // stamped with its action time. A response without maxActionTimeInMs gives a page mark of
        // -1.
        if (ChannelItem.MY_LIKES.equals(channel)) {
            if (loadMode == LoadMode.LOADMORE) {
                params.put("m", nextPageMark);
            }
            params.put("type", UserUpdateType.LIKED_ITEM);
            JsonNode jsonNode = httpHelper.get("user/update/v2/get", params);
            List<MobileItemLikeUpdateEntry> updateEntries = jacksonMapper.fromJson(jsonNode, new TypeReference<ArrayList<MobileItemLikeUpdateEntry>>() {
            }, "updateEntries");
            List<MobileReaderItemEntry> itemEntries = new ArrayList<MobileReaderItemEntry>();
            for (MobileItemLikeUpdateEntry updateEntry : updateEntries) {
                itemEntries.add(new MobileReaderItemEntry(updateEntry.getItemEntry(), null, updateEntry.getActionTime()));
            }
            Long maxActionTimeInMs = jacksonMapper.fromJson(jsonNode, Long.class, "maxActionTimeInMs");
            readerModule = new MobileReaderModule(itemEntries, null == maxActionTimeInMs ? -1 : maxActionTimeInMs);
            // Unlike other channels, liked items are cached in memory and saved even when the list
            // is empty. The true flag matches the one isFileCacheValid passes for this channel.
            if (loadMode != LoadMode.LOADMORE) {
                moduleCache.put(channel, readerModule);
                fileHelper.write(readerModule, FileHelper.filePath(READER_MODULE_FOLDERNAME, channel.getName()), true);
            }
        } else {
            params.put("sn", qualetoId);
            params.put("fn", channel.getId());
            if (loadMode == LoadMode.LOADMORE) {
                params.put("pageMark", nextPageMark);
            }
            readerModule = httpHelper.get(READER_MODULE_REQUEST_PATH, params, new TypeReference<MobileReaderModule>() {
            }, "readerModule");
            // Empty results are not cached, so the next reload tries the network again.
            if (loadMode != LoadMode.LOADMORE && !readerModule.getItemEntries().isEmpty()) {
                moduleCache.put(channel, readerModule);
                fileHelper.write(readerModule, FileHelper.filePath(READER_MODULE_FOLDERNAME, channel.getName()), false);
            }
        }

        return readerModule;
    }

    private boolean isFileCacheValid() {
        Date lastModifiedTime = fileHelper.getFileLastModifiedTime(FileHelper.filePath(READER_MODULE_FOLDERNAME, channel.getName()), ChannelItem.MY_LIKES.equals(channel));
        //try to get cache files that are created less than 12 hours.
        return (lastModifiedTime != null) && (System.currentTimeMillis() - lastModifiedTime.getTime() < 43200000L);
    }

    @Override
    protected void onInterrupted(Exception e) {
        logger.w("Interrupted while loading reader module for " + channel.getName());
    }

    @Override
    protected void processOwnException(Exception e) throws RuntimeException {
        // The error toast names the channel that failed to load.
        contextToast.show(context.getString(R.string.load_item_infos_error, channel.getName()), Toast.LENGTH_SHORT);
    }

    @Override
    protected void onSuccess(MobileReaderModule newModule) throws Exception {
        MobileReaderModule readerModule = adapter.getReaderModule();
        // LOADMORE appends the new page. Any other mode replaces the content with a copy of the
        // entry list, so the adapter's module does not hold the same list object as the module
        // kept in moduleCache.
        if (loadMode == LoadMode.LOADMORE) {
            readerModule.append(newModule);
        } else {
            readerModule.update(new MobileReaderModule(new ArrayList<MobileReaderItemEntry>(newModule.getItemEntries()), newModule.getNextPageMark()));
            noLikeItemsHint.setVisibility(ChannelItem.MY_LIKES.equals(channel) && readerModule.getItemEntries().isEmpty() ? View.VISIBLE : View.GONE);
            // When onRefreshComplete returns false, the list is told of the data change directly.
            if (!listView.onRefreshComplete()) {
                listView.notifyDataSetChanged();
            }
            listView.setSelection(0);
        }
        listView.enableLoadMore(readerModule.hasNext());
        // Preloading runs only after a network fetch. After a load-more, the ids passed to preload
        // come from the whole appended list, not just the new page.
        if (null == cachedModule) {
            articleBatchDownloadService.preload(Utils.transformList(readerModule.getItemEntries(), new Utils.Transformer<MobileReaderItemEntry, String>() {
                @Override
                public String transform(MobileReaderItemEntry itemEntry) {
                    return itemEntry.getItem().getId();
                }
            }));
        }
    }

    @Override
    protected void onFinally() throws RuntimeException {
        // Ends whichever indicator matches the mode. Clearing cachedModule keeps the next run from
        // returning this run's result without looking again.
        if (loadMode == LoadMode.LOADMORE) {
            listView.onLoadMoreComplete();
        } else {
            listView.onRefreshComplete();
        }
        cachedModule = null;
    }

    @Override
    public void execute() {
        try {
            // Any previous run is stopped before a new one starts. An
            // UnsupportedOperationException from cancel is swallowed so the new run still begins.
            cancel(true);
        } catch (UnsupportedOperationException e) {
            //ignore this type of exception.
        }
        super.execute();
    }

    /**
     * Choosing a channel always triggers a RELOAD, so memory, file and network are checked in that
     * order.
     */
    public void execute(ChannelItem channelItem) {
        channel = channelItem;
        loadMode = LoadMode.RELOAD;
        execute();
    }

    public void execute(LoadMode loadMode) {
        // Without a channel there is nothing to load, so the call is logged and dropped.
        if (null == channel) {
            logger.w("LoadReaderItemsTask::execute(channel) needs to be call before this method.");
            return;
        }
        this.loadMode = loadMode;
        execute();
    }
}
