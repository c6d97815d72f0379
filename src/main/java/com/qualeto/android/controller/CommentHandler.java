/*
 * Turns a tap on a comment count into a posted comment. It shows a dialog with a text field and
 * sends the text on a background task. On success it hands the server's new count to
 * ChangeCommentUpdatesCallback and reloads the user's unread counts. On failure it shows a toast.
 */
package com.qualeto.android.controller;

import android.app.*;
import android.content.*;
import android.view.*;
import android.widget.*;

import com.qualeto.android.USER.app_1j3Jyzaz.*;
import com.qualeto.android.controller.task.*;
import com.qualeto.android.model.service.*;
import com.qualeto.model.domain.mobile.*;

import roboguice.util.*;

public class CommentHandler {
    private Activity activity;
    private UserService userService;
    private LoadUserDetailInfoTask loadUserDetailInfoTask;
    private ChangeCommentUpdatesCallback callback;

    public CommentHandler(Activity activity, UserService userService, LoadUserDetailInfoTask loadUserDetailInfoTask, ChangeCommentUpdatesCallback callback) {
        this.activity = activity;
        this.userService = userService;
        this.loadUserDetailInfoTask = loadUserDetailInfoTask;
        this.callback = callback;
    }

    /**
     * The tapped view must carry its MobileReaderItemEntry as its tag, as UpdateEntriesAdapter
     * sets on the comment view. A fresh EditText is built per tap, so earlier text never carries
     * over. Nothing is sent if the dialog is dismissed without pressing OK.
     */
    public void clickOnComment(View view) {
        final MobileReaderItemEntry entry = (MobileReaderItemEntry) view.getTag();
        final EditText editText = new EditText(activity);
        new AlertDialog.Builder(activity).setView(editText).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The request runs off the UI thread, and onSuccess and onException run back on
                // it, where views and toasts may be touched.
                new SafeAsyncTask<Integer>() {
                    @Override
                    public Integer call() throws Exception { return userService.comment(entry.getItem().getId(), editText.getText().toString()); }

                    @Override
                    protected void onSuccess(Integer count) throws Exception {
                        // The count comes from the server rather than a local increment, so the
                        // list shows the real total.
                        callback.onCommentChanged(entry, count);
                        loadUserDetailInfoTask.execute();
                    }

                    // A failed comment request ends here as a short toast, and the shown count
                    // stays as it was.
                    @Override
                    protected void onException(Exception e) { Toast.makeText(activity, R.string.comment_error, Toast.LENGTH_SHORT).show(); }
                }.execute();
            }
        }).show();
    }
}
