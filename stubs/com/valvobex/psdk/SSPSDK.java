// Stand-in for the platform SDK that hosts the app and its plug-ins.
package com.valvobex.psdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.valvobex.psdk.adapter.ActivityAdapter;
import com.valvobex.psdk.plugin.PluginFactory;

import java.util.Map;

public class SSPSDK {
    private static final SSPSDK instance = new SSPSDK();
    private final Map<String, String> devInfo = PluginFactory.getInstance().getDevInfo();
    private Context context;
    private ActivityAdapter adapter;

    public static SSPSDK getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        context = activity;
        try {
            Bundle meta = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
            for (String key : meta.keySet()) devInfo.put(key, String.valueOf(meta.get(key)));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getGameID() {
        return devInfo.get("GameID");
    }

    public String getChannelID() {
        return devInfo.get("ChannelID");
    }

    public String getSDKType() {
        return devInfo.get("SDKType");
    }

    public Context getContext() {
        return context;
    }

    public void setActivity(ActivityAdapter adapter) {
        this.adapter = adapter;
    }

    public void onResume() {
        if (adapter != null) adapter.onResume();
    }

    public void onPause() {
        if (adapter != null) adapter.onPause();
    }
}
