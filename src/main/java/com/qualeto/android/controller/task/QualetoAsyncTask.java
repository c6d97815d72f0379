/*
 * Base for the app's background tasks. Every exception is logged under the subclass's class name
 * and then passed to the subclass's own handler, which decides what the user sees.
 */
package com.qualeto.android.controller.task;

import android.content.*;
import android.widget.*;

import com.qualeto.android.util.*;

import roboguice.util.*;

public abstract class QualetoAsyncTask<T> extends RoboAsyncTask<T> {
    protected Logger logger = new Logger(getClass());
    protected ContextToast contextToast;

    protected QualetoAsyncTask(Context context) {
        super(context);
        contextToast = new ContextToast(context);
    }

    @Override
    protected void onException(Exception e) {
        logger.e(e);
        processOwnException(e);
    }

    protected abstract void processOwnException(Exception e);

    /**
     * Shows toasts through the task's context.
     */
    public static class ContextToast {
        private Context context;

        public ContextToast(Context context) { this.context = context; }
        public void show(String text, int duration) { Toast.makeText(context, text, duration).show(); }
    }
}
