/*
 * Main screen: it wires an XListView to an item adapter and loads reader items for the channel
 * named in the launching intent. Pull actions on the list become refresh or load-more runs of the
 * same task. Each resume refetches the user's unread counts. The notification callback and comment
 * clicks are forwarded to the injected update fragment.
 */
package com.qualeto.android.controller.activity;

import android.os.*;
import android.view.*;
import android.widget.*;

import com.google.inject.*;
import com.qualeto.android.USER.app_1j3Jyzaz.*;
import com.qualeto.android.controller.adapter.*;
import com.qualeto.android.controller.fragment.*;
import com.qualeto.android.controller.task.*;
import com.qualeto.android.model.domain.*;
import com.qualeto.android.model.helper.*;
import com.qualeto.android.model.service.*;
import com.qualeto.android.view.*;

import roboguice.activity.*;
import roboguice.inject.*;

public class MainActivity extends RoboFragmentActivity implements NotificationUpdateCallback, XListView.OnRefreshListener, XListView.OnLoadMoreListener {
    @InjectView(R.id.reader_list)
    private XListView readerList;
    @InjectFragment(R.id.update_fragment)
    private UpdateFragment updateFragment;
    @Inject
    private ImageLoader imageLoader;
    @Inject
    private ApplicationInfoService applicationInfoService;
    @Inject
    private LoadUserDetailInfoTask loadUserDetailInfoTask;
    private LoadReaderItemsTask loadReaderItemsTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // RoboGuice fills the injected views and fragment once the content view is set, so they
        // can be used from here on.
        setContentView(R.layout.activity_main);
        readerList.setAdapter(new ItemInfoListBaseAdapter(this, imageLoader));
        loadReaderItemsTask = new LoadReaderItemsTask(this, readerList, (TextView) findViewById(R.id.no_like_items_hint));
        readerList.setOnRefreshListener(this);
        readerList.setOnLoadMoreListener(this);
        String channelId = getIntent().getStringExtra("channelId");
        // Without a channelId extra the shared MY_LIKES channel is loaded. Otherwise a channel is
        // built from the extras, e.g. channelId "tech" gives a ChannelItem with id "tech" and the
        // channelName extra as its name.
        loadReaderItemsTask.execute(channelId == null ? ChannelItem.MY_LIKES : new ChannelItem(channelId, getIntent().getStringExtra("channelName")));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume keeps the badges current after the user returns to this
        // screen.
        loadUserDetailInfoTask.execute();
    }

    @Override
    public void onRefresh() { loadReaderItemsTask.execute(LoadMode.REFRESH); }

    @Override
    public void onLoadMore() { loadReaderItemsTask.execute(LoadMode.LOADMORE); }
    /**
     * Reads a boolean from the manifest meta-data; Bundle.getBoolean gives false when the key is
     * absent.
     */
    public boolean isDiscussGroupEnabled() { return applicationInfoService.getMetaData().getBoolean("QUALETO_DISCUSS_GROUP"); }
    /**
     * Comment taps are forwarded to the update fragment unchanged.
     */
    public void clickOnComment(View view) { updateFragment.clickOnComment(view); }

    @Override
    public void updateNotificationCount() { updateFragment.updateNotificationCount(); }
}
