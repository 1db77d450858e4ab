/*
 * Adapts the SSPSDK ad-tracking hooks to the TurboAgent library. The constructor registers pause
 * and resume forwarding, but those calls stay silent until onActive has initialized TurboAgent and
 * set isActive. After activation, registration and purchase events go straight to TurboAgent.
 */
package com.zenlara.ksadt;

import com.kwai.monitor.log.OAIDListener;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.valvobex.psdk.SSPSDK;
import com.valvobex.psdk.adapter.ActivityAdapter;
import com.valvobex.psdk.adapter.AdtAdapter;
import com.valvobex.psdk.plugin.PluginFactory;
import com.valvobex.utils.SDKLogger;

import java.util.Map;

public class KSAdTracking extends AdtAdapter {
    /**
     * Set only at the end of onActive, so lifecycle forwarding starts only once init has completed
     * without throwing.
     */
    private boolean isActive = false;

    public KSAdTracking() {
        SSPSDK.getInstance().setActivity(new ActivityAdapter() {

            @Override
            public void onResume() {
                if (isActive) {
                    TurboAgent.onPageResume(SSPSDK.getInstance().getContext());
                    SDKLogger.d("ksadt", "onPageResume");
                }
            }


            @Override
            public void onPause() {
                if (isActive) {
                    TurboAgent.onPagePause(SSPSDK.getInstance().getContext());
                    SDKLogger.d("ksadt", "onPagePause");
                }
            }
        });
    }

    @Override
    public boolean isSupportMethod(String method) {
        // Reports support for every method name.
        return true;
    }

    @Override
    public void onActive(Map<String, Object> map) {
        // AppId and AppName must be Strings in the dev info map, or the casts throw
        // ClassCastException. The channel ID is turned into text by concatenating it with an empty
        // string.
        String APP_ID = (String) PluginFactory.getInstance().getDevInfo().get("AppId");
        String APP_NAME = (String) PluginFactory.getInstance().getDevInfo().get("AppName");
        TurboAgent.init(TurboConfig.TurboConfigBuilder.create(SSPSDK.getInstance().getContext())
                .setAppId(APP_ID)
                .setAppName(APP_NAME)
                .setAppChannel(SSPSDK.getInstance().getChannelID() + "")
                .setEnableDebug(SDKLogger.DEBUG)
                .build());
        // The OAID is only logged.
        TurboAgent.registerOAIDListener(SSPSDK.getInstance().getContext(), new OAIDListener() {
            @Override
            public void OnOAIDValid(String oaid) {
                SDKLogger.d("ksadt", "OAID: " + oaid);
            }
        });
        // The current page is resumed here because the adapter's onResume skipped it while
        // isActive was false.
        TurboAgent.onPageResume(SSPSDK.getInstance().getContext());
        SDKLogger.d("ksadt", "onActive");
        isActive = true;
    }

    @Override
    public void onRegister(Map<String, Object> map) {
        TurboAgent.onRegister();
    }

    @Override
    public void onPurchase(Map<String, Object> map) {
        // productPrice must be an Integer; a missing key fails on unboxing. The amount is divided
        // by 100, so 648 is reported as 6.48.
        int price = (int) map.get("productPrice");
        TurboAgent.onPay(price / 100.0);
    }
}
