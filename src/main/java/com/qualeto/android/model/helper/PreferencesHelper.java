/*
 * Reads the Wi-Fi-only thumbnail setting from shared preferences, false when it was never set.
 */
package com.qualeto.android.model.helper;

import android.content.*;

import com.google.inject.*;

@Singleton
public class PreferencesHelper {
    @Inject
    private SharedPreferences preferences;

    public boolean isLoadThumbnailOnWifiOnly() { return preferences.getBoolean("load_thumbnail_on_wifi_only", false); }
}
