/*
 * Shows a refreshable list of friend updates. onViewCreated wires pull-to-refresh and load-more to
 * one shared LoadUpdatesTask. It then reads the last saved updates from a file on a background
 * thread and shows them, or starts a full reload when the read yields no entries. Hooks on the
 * task hide the empty-list hint before each load and show it when a load ends with no entries.
 * Notification badges follow the unread counts held by the application, and comment clicks go to a
 * CommentHandler built on the first click from the adapter and task that onViewCreated creates.
 */
package com.qualeto.android.controller.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.qualeto.android.USER.app_1j3Jyzaz.R;
import com.qualeto.android.config.MainApplication;
import com.qualeto.android.controller.ChangeCommentUpdatesCallback;
import com.qualeto.android.controller.CommentHandler;
import com.qualeto.android.controller.activity.CommentHandlerCreator;
import com.qualeto.android.controller.activity.MainActivity;
import com.qualeto.android.controller.adapter.BaseUpdateEntriesAdapter;
import com.qualeto.android.controller.adapter.UpdateEntriesAdapter;
import com.qualeto.android.controller.task.LoadUpdatesTask;
import com.qualeto.android.controller.task.LoadUserDetailInfoTask;
import com.qualeto.android.model.domain.AppUnreadNotificationCount;
import com.qualeto.android.model.domain.ArticleInfo;
import com.qualeto.android.model.domain.LoadMode;
import com.qualeto.android.model.domain.TopBarPopupItem;
import com.qualeto.android.model.helper.FileHelper;
import com.qualeto.android.model.helper.ImageLoader;
import com.qualeto.android.model.helper.NetworkHelper;
import com.qualeto.android.model.helper.PreferencesHelper;
import com.qualeto.android.model.service.ApplicationInfoService;
import com.qualeto.android.model.service.UserService;
import com.qualeto.android.util.Logger;
import com.qualeto.android.util.Utils;
import com.qualeto.android.view.XListView;

import org.codehaus.jackson.JsonNode;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;
import roboguice.util.SafeAsyncTask;

public class UpdateFragment extends RoboFragment implements ArticleInfoCreator, CommentHandlerCreator, NotificationUpdateCallback {
    private static final Logger logger = new Logger(UpdateFragment.class);
    @InjectView(R.id.notice)
    private ImageView noticeImage;
    @InjectView(R.id.discuss_menu)
    private ImageView discussMenu;
    @InjectView(R.id.group_notice)
    private ImageView groupNoticeImage;
    @Inject
    private FileHelper fileHelper;
    @InjectView(R.id.update_list)
    private XListView updateEntriesListView;
    private UpdateEntriesAdapter updateEntriesAdapter;
    @Inject
    private ApplicationInfoService applicationInfoService;
    @Inject
    private PreferencesHelper prefHelper;
    @Inject
    private NetworkHelper networkHelper;
    @Inject
    private ImageLoader imageLoader;
    @InjectView(R.id.no_update_hint)
    private TextView noUpdateHint;
    private LoadUpdatesTask loadUpdatesTask;
    /**
     * Set only in onViewCreated and never reset here; enableDiscussGroup checks it so it does not
     * touch discussMenu before the views are injected.
     */
    private boolean viewCreated;
    @Inject
    private UserService userService;
    @Inject
    private LoadUserDetailInfoTask loadUserDetailInfoTask;
    private CommentHandler commentHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_update, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // The menu's visibility from the layout is kept unless the host activity reports the
        // discuss group as enabled; the cast requires the host to be a MainActivity.
        if (((MainActivity) getActivity()).isDiscussGroupEnabled()) {
            discussMenu.setVisibility(View.VISIBLE);
        }
        // loadUpdatesTask is assigned further down; these listeners read the field when they fire,
        // not when they are attached.
        updateEntriesListView.setOnRefreshListener(new XListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadUpdatesTask.execute(LoadMode.REFRESH);
            }
        });
        updateEntriesListView.setOnLoadMoreListener(new XListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadUpdatesTask.execute(LoadMode.LOADMORE);
            }
        });
        updateEntriesAdapter = new UpdateEntriesAdapter(getActivity(), imageLoader);
        // Bundle.getBoolean returns false for a missing key, so without these metadata entries
        // both the display time and the source site stay visible.
        Bundle metaData = applicationInfoService.getMetaData();
        updateEntriesAdapter.setHideDisplayTime(metaData.getBoolean("QUALETO_HIDE_DISPLAY_TIME"));
        updateEntriesAdapter.setHideSourceSite(metaData.getBoolean("QUALETO_HIDE_SOURCE_SITE"));
        updateEntriesListView.setAdapter(updateEntriesAdapter);

        // The overridden hooks run around the base task's own work. The emptiness check follows
        // super.onSuccess, so it sees the data that call left in updatesData.
        loadUpdatesTask = new LoadUpdatesTask(getActivity(), updateEntriesListView) {
            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                noUpdateHint.setVisibility(View.GONE);
            }

            @Override
            protected void onSuccess(JsonNode result) throws Exception {
                super.onSuccess(result);
                if (updatesData.getUpdateEntries().isEmpty()) {
                    noUpdateHint.setText(R.string.no_friend_updates);
                    noUpdateHint.setVisibility(View.VISIBLE);
                }
            }
        };
        // Set before the background read below asks the task for its filename.
        loadUpdatesTask.setCurrentUpdateTypeItem(new TopBarPopupItem(getString(R.string.friends_updates), null));
        // Restores the saved updates without blocking the UI thread. onPreExecute and onFinally
        // run on the UI thread, and call() does the file read.
        new SafeAsyncTask<Void>() {
            private String filename;
            private BaseUpdateEntriesAdapter.UpdatesData storeData;

            @Override
            protected void onPreExecute() throws Exception {
                filename = loadUpdatesTask.getFilename();
                // Starts as an empty UpdatesData, so if call() throws before assigning it,
                // onFinally sees an empty list and starts a reload.
                storeData = new BaseUpdateEntriesAdapter.UpdatesData();
            }

            @Override
            public Void call() throws Exception {
                storeData = fileHelper.read(filename, BaseUpdateEntriesAdapter.UpdatesData.class);
                return null;
            }

            @Override
            protected void onSuccess(Void t) throws Exception {
                // The refresh time shown is the saved file's modification time, set only when the
                // read succeeded.
                updateEntriesListView.setRefreshTime(fileHelper.getFileLastModifiedTime(filename, true));
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                logger.e(e);
            }

            @Override
            protected void onFinally() throws RuntimeException {
                // With saved entries, the list is filled from them, and load-more is offered only
                // when the saved data carries a maxActionTimeInMs. With none, the loading state is
                // shown and a RELOAD fetches fresh data.
                if (!storeData.getUpdateEntries().isEmpty()) {
                    updateEntriesAdapter.setUpdatesData(storeData);
                    noUpdateHint.setVisibility(View.GONE);
                    updateEntriesAdapter.setImageDisplayPolicy(Utils.getLoadThumbnailPolicy(prefHelper, networkHelper));
                    updateEntriesAdapter.notifyDataSetChanged();
                    updateEntriesListView.resetAutoLoadMoreState();
                    updateEntriesListView.enableLoadMore(storeData.getMaxActionTimeInMs() != null);
                } else {
                    updateEntriesListView.showLoadingState();
                    loadUpdatesTask.execute(LoadMode.RELOAD);
                }
            }
        }.execute();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateNotificationCount();
    }

    @Override
    public ArticleInfo createArticleInfo(int position) {
        // A list position maps straight to an adapter item, and the ArticleInfo wraps that item's
        // inner item.
        return new ArticleInfo(updateEntriesAdapter.getItem(position).getItem());
    }

    @Override
    public void updateNotificationCount() {
        // getActivity is null while the fragment is detached; the badges are then left as they
        // are.
        if (getActivity() != null) {
            AppUnreadNotificationCount unreadNotificationCount = ((MainApplication) getActivity().getApplication()).getUnreadNotificationCount();
            // Each badge's visibility follows its own count: the general notification count for
            // noticeImage and the discuss-group count for groupNoticeImage.
            Utils.setVisibilityByCount(noticeImage, unreadNotificationCount.getNotificationCount());
            Utils.setVisibilityByCount(groupNoticeImage, unreadNotificationCount.getDiscussGroupNotificationCount());
        }
    }

    @Override
    public void clickOnComment(View view) {
        if (commentHandler == null) {
            // Built once and reused, so it keeps the adapter and the task filename that exist at
            // the first click. The callback gets the same file name that the load task uses.
            commentHandler = new CommentHandler(getActivity(), userService, loadUserDetailInfoTask, new ChangeCommentUpdatesCallback(fileHelper, updateEntriesAdapter, loadUpdatesTask.getFilename()));
        }
        commentHandler.clickOnComment(view);
    }

    public void enableDiscussGroup() {
        // Before the view exists this call is dropped; onViewCreated checks isDiscussGroupEnabled
        // itself.
        if (viewCreated) {
            discussMenu.setVisibility(View.VISIBLE);
        }
    }
}
