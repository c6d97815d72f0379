/*
 * Reads this app's manifest meta-data bundle, which supplies the API URL and feature flags.
 */
package com.qualeto.android.model.service;

import android.app.*;
import android.content.pm.*;
import android.os.*;

import com.google.inject.*;

@Singleton
public class ApplicationInfoService {
    @Inject
    private Application application;

    public Bundle getMetaData() {
        try {
            return application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own package, so the checked exception is rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
    }
}
