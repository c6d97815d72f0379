/*
 * Static helpers: the thumbnail policy, list mapping that keeps order, and count-driven visibility
 * where zero or a negative count hides the view.
 */
package com.qualeto.android.util;

import android.view.*;

import com.qualeto.android.model.helper.*;

import java.util.*;

public class Utils {
    /**
     * Thumbnails load unless the Wi-Fi-only setting is on and the device is not on Wi-Fi; e.g. the
     * setting on while on mobile data gives false.
     */
    public static boolean getLoadThumbnailPolicy(PreferencesHelper prefHelper, NetworkHelper networkHelper) { return !prefHelper.isLoadThumbnailOnWifiOnly() || networkHelper.isWifi(); }

    public static <F, T> List<T> transformList(List<F> list, Transformer<F, T> transformer) {
        List<T> result = new ArrayList<T>();
        for (F from : list) {
            result.add(transformer.transform(from));
        }
        return result;
    }

    public static void setVisibilityByCount(View view, int count) { view.setVisibility(count > 0 ? View.VISIBLE : View.GONE); }
    public interface Transformer<F, T> { T transform(F from); }
}
