/*
 * Downloads an image on a background task and sets it on the given ImageView on the UI thread;
 * each call starts its own task with no caching.
 */
package com.qualeto.android.model.helper;

import android.graphics.*;
import android.widget.*;

import com.google.inject.*;

import java.net.*;

import roboguice.util.*;

@Singleton
public class ImageLoader {
    public void display(final ImageView imageView, final String url) {
        new SafeAsyncTask<Bitmap>() {
            // decodeStream returns null for data it cannot decode, and the view is then given no
            // bitmap.
            @Override
            public Bitmap call() throws Exception { return BitmapFactory.decodeStream(new URL(url).openStream()); }

            @Override
            protected void onSuccess(Bitmap bitmap) { imageView.setImageBitmap(bitmap); }
        }.execute();
    }
}
