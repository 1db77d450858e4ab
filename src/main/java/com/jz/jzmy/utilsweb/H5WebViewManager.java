/*
 * Holds one process-wide web view and forwards page, lifecycle and bridge calls to it. initWebView
 * must run first: it builds either an X5WebView or a SystemWebView, keeps it, and returns it for
 * the caller to place on screen. Each other method checks the concrete type at runtime and casts
 * before forwarding. Before initWebView they therefore do nothing, canGoBack returns false and
 * loadUrl only logs an error. A second initWebView replaces the stored view and flag.
 */
package com.jz.jzmy.utilsweb;

import android.app.Activity;
import android.view.ViewGroup;

import com.jz.jzmy.util.LogUtil;

import java.util.Map;

public class H5WebViewManager {
    private static H5WebViewManager instance = null;
    private Activity mActivity;
    /**
     * Records which kind of view the last initWebView built; false until then.
     */
    private boolean isX5Init = false;
    /**
     * Typed as ViewGroup so either implementation fits; null until initWebView runs.
     */
    private ViewGroup mWebView;

    public static H5WebViewManager getInstance() {
        if (instance == null) instance = new H5WebViewManager();
        return instance;
    }

    public ViewGroup getView(){
        return mWebView;
    }

    public boolean isX5Init() {
        return isX5Init;
    }

    /**
     * Both views are built with a null second constructor argument, and the returned object is the
     * same one every later method forwards to.
     */
    public ViewGroup initWebView(Activity activity, boolean isX5) {
        isX5Init = isX5;
        mActivity = activity;
        LogUtil.d("start showWebView, isX5Init:" + isX5);
        if (isX5) {
            mWebView = new X5WebView(activity, null);
            LogUtil.d("showWebView => X5WebView");
        } else {
            mWebView = new SystemWebView(activity, null);
            LogUtil.d("showWebView => SystemWebView");
        }

        return mWebView;
    }

    /**
     * Without this null check, both instanceof tests would fail and the call would be skipped with
     * no log; headersMap is passed to the view unchanged.
     */
    public void loadUrl(String url, Map<String, String> headersMap) {
        if (mWebView == null) {
            LogUtil.e("mWebView is NULL , load url failed!");
            return;
        }
        LogUtil.d("gameView will load url: " + url);
        if (mWebView instanceof X5WebView) {
            LogUtil.i("getWebView => X5WebView,start loadUrl");
            ((X5WebView) mWebView).loadUrl(url, headersMap);
        } else if (mWebView instanceof SystemWebView) {
            LogUtil.i("getWebView => SystemWebView,start loadUrl");
            ((SystemWebView) mWebView).loadUrl(url, headersMap);
        }
    }

    /**
     * This method navigates rather than only asking. When the view has history, it goes back one
     * page and returns true. Otherwise it returns false and leaves the page alone, so a back-key
     * handler can fall through to its default.
     */
    public  boolean canGoBack() {
        if (mWebView instanceof X5WebView) {
            if (((X5WebView) mWebView).canGoBack()) {
                ((X5WebView) mWebView).goBack();
                return true;
            }
            return false;
        } else if (mWebView instanceof SystemWebView) {
            if (((SystemWebView) mWebView).canGoBack()) {
                ((SystemWebView) mWebView).goBack();
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    public  void clearCache(boolean includeDiskFiles) {
        if (mWebView instanceof X5WebView) {
            ((X5WebView) mWebView).clearCache(includeDiskFiles);
        }
        if (mWebView instanceof SystemWebView) {
            ((SystemWebView) mWebView).clearCache(includeDiskFiles);
        }
    }

    public  void clearHistory() {
        if (mWebView instanceof X5WebView) {
            ((X5WebView) mWebView).clearHistory();
        }
        if (mWebView instanceof SystemWebView) {
            ((SystemWebView) mWebView).clearHistory();
        }
    }

    /**
     * The field is not cleared here, so mWebView still refers to the destroyed view afterwards.
     */
    public  void destroy() {
        if (mWebView instanceof X5WebView) {
            ((X5WebView) mWebView).destroy();
        }
        if (mWebView instanceof SystemWebView) {
            ((SystemWebView) mWebView).destroy();
        }
    }

    /**
     * Loads an empty text/html document in utf-8 into whichever view exists, with null base and
     * history URLs.
     */
    public  void loadDataWithBaseURL(Object baseUrl, String data, String mimeType, String encoding, Object historyUrl) {
        if (mWebView instanceof X5WebView) {
            ((X5WebView) mWebView).loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        }
        if (mWebView instanceof SystemWebView) {
            ((SystemWebView) mWebView).loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        }
    }

    /**
     * Forwards the host's pause to the view; pair it with onResume.
     */
    public  void onPause() {
        if (mWebView instanceof X5WebView) {
            ((X5WebView) mWebView).onPause();
        }
        if (mWebView instanceof SystemWebView) {
            ((SystemWebView) mWebView).onPause();
        }
    }


    public  void onResume() {
        if (mWebView instanceof X5WebView) {
            ((X5WebView) mWebView).onResume();
        }
        if (mWebView instanceof SystemWebView) {
            ((SystemWebView) mWebView).onResume();
        }
    }

    public  void reload() {
        if (mWebView instanceof X5WebView) {
            ((X5WebView) mWebView).reload();
        }
        if (mWebView instanceof SystemWebView) {
            ((SystemWebView) mWebView).reload();
        }
    }

    public   void stopLoading() {
        if (mWebView instanceof X5WebView) {
            ((X5WebView) mWebView).stopLoading();
        }
        if (mWebView instanceof SystemWebView) {
            ((SystemWebView) mWebView).stopLoading();
        }
    }

    /**
     * Registers the handler under the method name on the view's bridge. With no view yet, the
     * registration is lost, so call this after initWebView.
     */
    public void registerHandler(String method, BridgeHandler handler) {
        if (mWebView instanceof X5WebView) {
            ((X5WebView) mWebView).registerHandler(method, handler);
        }
        if (mWebView instanceof SystemWebView) {
            ((SystemWebView) mWebView).registerHandler(method, handler);
        }
    }

    /**
     * Sends data through the view's bridge under handlerName; callBack receives the string reply.
     */
    public  void callHandler(String handlerName, String data, CallBackFunction callBack) {
        if (mWebView instanceof X5WebView) {
            ((X5WebView) mWebView).callHandler(handlerName, data, callBack);
        }
        if (mWebView instanceof SystemWebView) {
            ((SystemWebView) mWebView).callHandler(handlerName, data, callBack);
        }
    }

}
