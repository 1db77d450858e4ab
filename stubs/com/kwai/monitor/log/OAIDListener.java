// Stand-in for Kuaishou's ad SDK's OAID callback (never called).
package com.kwai.monitor.log;

public interface OAIDListener {
    void OnOAIDValid(String oaid);
}
