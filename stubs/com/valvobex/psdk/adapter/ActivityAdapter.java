// Stand-in for the platform SDK's lifecycle hook.
package com.valvobex.psdk.adapter;

public interface ActivityAdapter {
    void onResume();

    void onPause();
}
