/*
 * Fetches one page of user updates and shows it in an XListView whose adapter is a
 * BaseUpdateEntriesAdapter. Callers set the update type and then call execute(LoadMode). The mode
 * decides whether a page marker is sent, whether the raw response is cached to a file, whether the
 * page replaces or extends the list, and which list state is reset at the end.
 */
package com.qualeto.android.controller.task;

import android.content.*;
import android.widget.*;

import com.google.inject.*;
import com.qualeto.android.USER.app_1j3Jyzaz.*;
import com.qualeto.android.controller.adapter.*;
import com.qualeto.android.model.domain.*;
import com.qualeto.android.model.helper.*;
import com.qualeto.android.util.*;
import com.qualeto.android.view.*;
import com.qualeto.model.service.*;

import java.util.*;

import org.codehaus.jackson.*;

public class LoadUpdatesTask extends QualetoAsyncTask<JsonNode> {
    @Inject
    private PreferencesHelper prefHelper;
    @Inject
    private NetworkHelper networkHelper;
    @Inject
    private HttpHelper httpHelper;
    @Inject
    private FileHelper fileHelper;
    @Inject
    private JacksonMapper jacksonMapper;
    private XListView listView;
    private BaseUpdateEntriesAdapter adapter;
    private TopBarPopupItem currentUpdateTypeItem;
    private LoadMode loadMode;
    protected BaseUpdateEntriesAdapter.UpdatesData updatesData;

    public LoadUpdatesTask(Context context, XListView listView) {
        super(context);
        this.listView = listView;
        // The list must already have its adapter. XListView adds a header and a footer, so
        // getAdapter returns a HeaderViewListAdapter whose wrapped adapter is the real one.
        adapter = (BaseUpdateEntriesAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
    }

    public void setCurrentUpdateTypeItem(TopBarPopupItem currentUpdateTypeItem) { this.currentUpdateTypeItem = currentUpdateTypeItem; }
    /**
     * For example, type LIKED_ITEM gives "updates/LIKED_ITEM" and a null type gives
     * "updates/null"; setCurrentUpdateTypeItem must be called first.
     */
    public String getFilename() { return FileHelper.filePath("updates", "" + currentUpdateTypeItem.getType()); }

    /**
     * The mode is kept in a field that call, onSuccess and onFinally all read, so a plain
     * execute() reuses the last mode.
     */
    public void execute(LoadMode loadMode) {
        this.loadMode = loadMode;
        execute();
    }

    @Override
    protected void onPreExecute() throws Exception { adapter.setImageDisplayPolicy(Utils.getLoadThumbnailPolicy(prefHelper, networkHelper)); }

    @Override
    public JsonNode call() throws Exception {
        Map<String, Object> params = new HashMap<String, Object>();
        // A null type sends no filter.
        if (currentUpdateTypeItem.getType() != null) {
            params.put("type", currentUpdateTypeItem.getType());
        }
        if (loadMode == LoadMode.LOADMORE) {
            // Load more is offered only while the marker is non-null, so the current list's marker
            // asks for the page after it.
            params.put("m", adapter.getUpdatesData().getMaxActionTimeInMs());
        }
        JsonNode result = httpHelper.get("user/update/v2/get", params);
        // Only first pages are cached, with the fetch time recorded, so the cache file holds the
        // latest first page and never a later page on its own.
        if (loadMode != LoadMode.LOADMORE) {
            fileHelper.write(result, getFilename(), true);
        }
        return result;
    }

    @Override
    protected void onSuccess(JsonNode result) throws Exception {
        // The JSON is mapped on the UI thread. In LOADMORE mode the new page is merged into the
        // adapter's existing data, so updatesData ends up as the full list.
        updatesData = jacksonMapper.readValue(result, BaseUpdateEntriesAdapter.UpdatesData.class);
        if (loadMode == LoadMode.LOADMORE) {
            adapter.getUpdatesData().append(updatesData);
            updatesData = adapter.getUpdatesData();
        }
        adapter.setUpdatesData(updatesData);
        // A null marker hides the footer, which ends load-more.
        listView.enableLoadMore(updatesData.getMaxActionTimeInMs() != null);
    }

    @Override
    protected void onFinally() {
        // Runs after both success and failure, so the list's loading state is always cleared; a
        // failed load-more still frees the footer for another tap.
        if (loadMode == LoadMode.LOADMORE) {
            listView.onLoadMoreComplete();
        } else {
            listView.onRefreshComplete();
        }
    }

    @Override
    protected void processOwnException(Exception e) { contextToast.show(context.getString(R.string.load_updates_error), Toast.LENGTH_SHORT); }
}
