package com.norradex.inforino.core;

import android.app.Application;
import android.preference.PreferenceManager;

import com.norradex.inforino.core.database.DaoMaster;
import com.norradex.inforino.core.database.DaoSession;

public class Core extends Application {

    private static Core sInstance;

    private DaoSession mDaoSession;
    private ApplicationStyle mApplicationStyle;

    public static Core getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    /** The app's database, opened on first use. */
    public DaoSession getDaoSession() {
        if (mDaoSession == null) {
            mDaoSession = DaoMaster.newDevSession(this, "inforino.db");
        }
        return mDaoSession;
    }

    /** The address whose catalogue is shown, from the settings; 0 when none is chosen. */
    public long getAddressId() {
        return PreferenceManager.getDefaultSharedPreferences(this).getLong("address_id", 0L);
    }

    /** The id of this app on the server, from the settings; 0 when unset. */
    public int getInforinoAppsId() {
        return PreferenceManager.getDefaultSharedPreferences(this).getInt("inforino_apps_id", 0);
    }

    public ApplicationStyle getApplicationStyle() {
        if (mApplicationStyle == null) {
            mApplicationStyle = new ApplicationStyle(this);
        }
        return mApplicationStyle;
    }
}
