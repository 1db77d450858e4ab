// Stand-in for the platform SDK's ad-tracking plug-in base.
package com.valvobex.psdk.adapter;

import java.util.Map;

public abstract class AdtAdapter {
    public abstract boolean isSupportMethod(String method);

    public abstract void onActive(Map<String, Object> map);

    public abstract void onRegister(Map<String, Object> map);

    public abstract void onPurchase(Map<String, Object> map);
}
