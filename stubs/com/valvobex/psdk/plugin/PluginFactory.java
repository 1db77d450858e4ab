// Stand-in for the platform SDK's plug-in factory.
package com.valvobex.psdk.plugin;

import java.util.HashMap;
import java.util.Map;

public class PluginFactory {
    private static final PluginFactory instance = new PluginFactory();
    private final Map<String, String> devInfo = new HashMap<>();

    public static PluginFactory getInstance() {
        return instance;
    }

    public Map<String, String> getDevInfo() {
        return devInfo;
    }
}
