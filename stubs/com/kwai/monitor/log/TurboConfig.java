// Stand-in for Kuaishou's ad SDK's init settings.
package com.kwai.monitor.log;

import android.content.Context;

public class TurboConfig {
    String appId, appName, appChannel;

    public static class TurboConfigBuilder extends TurboConfig {
        public static TurboConfigBuilder create(Context context) {
            return new TurboConfigBuilder();
        }

        public TurboConfigBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public TurboConfigBuilder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public TurboConfigBuilder setAppChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        /**
         * This stub discards the flag, so the debug setting has no effect.
         */
        public TurboConfigBuilder setEnableDebug(boolean enableDebug) {
            return this;
        }

        /**
         * This stub returns the builder itself as the config, not a separate object.
         */
        public TurboConfig build() {
            return this;
        }
    }
}
