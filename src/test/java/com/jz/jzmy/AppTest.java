/*
 * Robolectric tests that start MainActivity against a local SDKServer and check what reaches the
 * page, the dialogs, the toasts and the server. launch points HttpUtils at the server, clears
 * SSCenter's static instance and waits for onInit. script reads the last script the page ran, cut
 * down to its JSON argument, and dialog and submit drive the latest AlertDialog. The server, its
 * init answer and H5WebViewManager are shared by all tests, so several tests put server settings
 * back right after their launch.
 */
package com.jz.jzmy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.jz.jzmy.util.GameConfig;
import com.jz.jzmy.util.LogUtil;
import com.jz.jzmy.utilsweb.H5WebViewManager;
import com.jz.jzmy.utilsweb.JsBridge;
import com.jz.jzmy.utilsweb.SystemWebView;
import com.jz.jzmy.utilsweb.WebViewJavascriptBridge;
import com.kwai.monitor.log.TurboAgent;
import com.valvobex.center.SSCenter;
import com.valvobex.center.widget.FormDialog;
import com.valvobex.server.SDKServer;
import com.valvobex.utils.SDKLogger;
import com.valvobex.utils.SDKUtils;
import com.valvobex.utils.http.HttpUtils;
import com.zenlara.ksadt.KSAdTracking;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Collections;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {
    /**
     * Static, so one server runs for the whole class.
     */
    private static final SDKServer server = new SDKServer();
    private static String serverUrl;
    private final H5WebViewManager web = H5WebViewManager.getInstance();
    private ActivityController<MainActivity> app;
    private SSCenter center;

    /** Starts the app, with a new SSCenter, against the SDK server stand-in. */
    private MainActivity launch() throws Exception {
        HttpUtils.SDK_URL = serverUrl = serverUrl == null ? server.start() : serverUrl;
        Field field = SSCenter.class.getDeclaredField("mCenter");
        field.setAccessible(true);
        // Clears SSCenter's static mCenter so each launch starts without the instance an earlier
        // test left.
        field.set(null, null);
        app = Robolectric.buildActivity(MainActivity.class).setup();
        center = SSCenter.getInstance();
        // The init answer arrives from an HttpUtils thread, so this waits until the page has
        // received onInit.
        waitFor(() -> script().contains("onInit"));
        return app.get();
    }

    /** Runs the main looper until done, for at most 5 s. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of a 10 ms sleep, each followed by running the main looper's queue,
        // where HttpUtils posts its callbacks.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private ShadowWebView page() {
        Object view = web.getView();
        // For the X5 view, getView() yields the inner view, which is cast to
        // android.webkit.WebView to reach its shadow.
        if (view instanceof com.tencent.smtt.sdk.WebView) view = ((com.tencent.smtt.sdk.WebView) view).getView();
        return shadowOf((WebView) view);
    }

    /** The message the page was handed last. */
    private String script() {
        shadowOf(Looper.getMainLooper()).idle();
        // Idles first so posted scripts have run, then keeps only the argument:
        // _handleMessageFromNative({"a":1}); becomes {"a":1}, and with nothing evaluated yet the
        // result is "null".
        return String.valueOf(page().getLastEvaluatedJavascript()).replaceAll(".*\\((.*)\\);", "$1");
    }

    private static AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        // Idles first so a dialog shown by a posted task is counted.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Fills the latest dialog, clicks OK and waits for the toast, if any. */
    private static void submit(String toast, String... values) throws InterruptedException {
        FormDialog form = (FormDialog) dialog();
        for (int i = 0; i < values.length; i++) form.fields[i].setText(values[i]);
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A null toast means nothing is waited for after the click.
        if (toast != null) waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private View ball() {
        ViewGroup window = (ViewGroup) app.get().getWindow().getDecorView();
        // The decor view's last child, which after a login is the ball Floating added.
        return window.getChildAt(window.getChildCount() - 1);
    }

    /** The README's start. */
    @Test
    public void start() throws Exception {
        View screen = launch().getWindow().getDecorView();
        System.out.println(web.getView().getClass() + "\n" + page().getLastLoadedUrl() + "\n" + script());
        // Default settings give the system view; the page must have received the init result with
        // code 1000.
        assertTrue(web.getView() instanceof SystemWebView);
        assertTrue(page().getLastLoadedUrl().endsWith("&yxgi=1001&yxci=2002&yxst=3"));
        assertTrue(script().contains(":1000,"));
        // Draws the whole window into target/screen.png.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screen.png"));
    }

    @Test
    public void backStepsBackInThePageElseExitsOnYes() throws Exception {
        launch();
        // Two history entries let the first back press step back once without an exit prompt.
        page().pushEntryToHistory("1.html");
        page().pushEntryToHistory("2.html");
        app.get().onBackPressed();
        assertEquals(1, page().getGoBackInvocations());
        // The second press finds no history, so the exit dialog appears, and its positive button
        // finishes the activity.
        app.get().onBackPressed();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> app.get().isFinishing());
    }

    @Test
    public void bridgeAndControlsWorkOnBothViewTypes() throws Exception {
        for (boolean x5 : new boolean[]{false, true}) {
            // Each pass launches again and rebuilds the view, first as the system view, then as
            // X5.
            web.initWebView(launch(), x5);
            web.registerHandler("echo", (data, function) -> function.onCallBack(data + "!"));
            JsBridge page = (JsBridge) page().getJavascriptInterface("jzmyBridge");
            // Plays the page calling native: echo answers "x!" under the page's own id cb1.
            page.callHandler("echo", "x", "cb1");
            assertEquals("{\"responseData\":\"x!\",\"responseId\":\"cb1\"}", script());
            // The callback's id is native_1 on both passes because each new view has its own
            // bridge; the page's reply y is routed through send back to the page.
            web.callHandler("onLogin", "hi", ((WebViewJavascriptBridge) web.getView())::send);
            assertEquals("{\"data\":\"hi\",\"callbackId\":\"native_1\",\"handlerName\":\"onLogin\"}", script());
            page.response("native_1", "y");
            assertEquals("{\"data\":\"y\"}", script());

            // One entry is not enough to go back; after a second, canGoBack is true and exactly
            // one goBack has been made.
            page().pushEntryToHistory("1.html");
            assertFalse(web.canGoBack());
            page().pushEntryToHistory("2.html");
            assertTrue(web.canGoBack() && page().getGoBackInvocations() == 1);
            web.loadDataWithBaseURL("a.html", "<p>a</p>", "text/plain", "gbk", "a.html");
            assertEquals("", page().getLastLoadDataWithBaseURL().data);
        }
    }

    @Test
    public void logGatesWriteOnlyWhileTheirFlagIsOn() {
        LogUtil.d("gate", "off");
        SDKLogger.d("gate", "off");
        // The chained assignment sets both flags; only the two calls made while they are on write
        // logs, and both flags are reset for later tests.
        GameConfig.JYMY_LOG_DEBUG = SDKLogger.DEBUG = true;
        LogUtil.e("gate", "on");
        SDKLogger.d("gate", "on");
        GameConfig.JYMY_LOG_DEBUG = SDKLogger.DEBUG = false;
        assertEquals(2, ShadowLog.getLogsForTag("gate").size());
    }

    /** The README's plug-in example. */
    @Test
    public void plugInReportsToTurboAgentOnlyOnceActive() throws Exception {
        launch();
        KSAdTracking tracking = new KSAdTracking();
        app.pause().resume();
        // Pause and resume before onActive record no TurboAgent events.
        assertTrue(TurboAgent.events.isEmpty());
        tracking.onActive(Collections.emptyMap());
        app.pause().resume();
        tracking.onRegister(Collections.emptyMap());
        tracking.onPurchase(Collections.singletonMap("productPrice", 648));
        System.out.println(TurboAgent.events);
        // The price 648 is recorded as pay 6.48.
        assertEquals("[init appId=ks_80001 appName=剑舞江湖 channel=2002, pageResume, pagePause, pageResume, "
                + "register, pay 6.48]", TurboAgent.events.toString());
    }

    @Test
    public void initSavesTheAnswerReportsItAndTurnsOnVisitorLogin() throws Exception {
        // The next init answer carries a customer QQ and turns on visitor and auto visitor login.
        server.init.put("customerQQ", "800100").put("tourist", 1).put("touristAutoLogin", 1);
        launch();
        // tourist is removed once this launch has its answer, so later launches no longer receive
        // it.
        server.init.remove("tourist");
        assertEquals("800100", SDKUtils.getSP(app.get(), "customerQQ"));
        waitFor(() -> server.reports.toString().contains("type=1&status=1"));
        // With both flags on, login goes straight to a visitor request, and the page's onLogin
        // message mentions visitor.
        center.login();
        waitFor(() -> script().contains("visitor"));
    }

    @Test
    public void initFailuresAnswer1001() throws Exception {
        server.init.put("customerTEL", "400-800");
        // A model matching this device makes the server reject init as an emulator; the setting is
        // cleared once launch returns.
        server.emulatorModel = Build.MODEL;
        launch();
        server.emulatorModel = null;
        AlertDialog emulator = dialog();
        assertTrue(script().contains(":1001,") && script().contains("EMU_"));
        // The negative button opens the contact dialog with the saved phone; dismissing it leaves
        // the emulator dialog showing, and its positive button finishes the app.
        emulator.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(shadowOf(dialog()).getMessage().toString().contains("400-800"));
        dialog().dismiss();
        assertTrue(dialog() == emulator && emulator.isShowing());
        emulator.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> app.get().isFinishing());

        String url = serverUrl;
        // Port 1 refuses the connection, so init answers 1001 with the exception text in the
        // toast, and a later login is refused as not initialised.
        serverUrl = "http://127.0.0.1:1";
        launch();
        serverUrl = url;
        assertTrue(script().contains(":1001,") && ShadowToast.getTextOfLatestToast().contains("Connect"));
        center.login();
        assertTrue(script().contains("not init success!"));
    }

    /** Init report, login, age, real-name check, rotation and logout, as one session. */
    @Test
    public void accountSession() throws Exception {
        launch();
        JsBridge page = (JsBridge) page().getJavascriptInterface("jzmyBridge");
        page.callHandler("gameInitReport", "{\"status\":0,\"reason\":\"加载失败\"}", "r1");
        // The reason reaches the server as a type 2 report, UTF-8 percent-encoded.
        waitFor(() -> server.reports.toString().contains("type=2&status=0&reason=%E5%8A%A0"));
        page.callHandler("getUserAge", "", "a1");
        assertEquals("{\"responseData\":\"0\",\"responseId\":\"a1\"}", script());
        center.login();
        // A second login right after the first draws the frequency message.
        center.login();
        assertTrue(script().contains("frequently call login!"));
        // Empty fields only show a toast, leaving the form for the next submit.
        submit("请填写完整", "", "");
        // A new account name for each run.
        String account = "user" + System.nanoTime();
        submit(null, account, "secret");
        waitFor(() -> script().contains("onLogin") && script().contains(account));
        assertEquals("账号", ((TextView) ball()).getText().toString());

        center.realName();
        // Confirms the prompt realName shows first, which leads to the ID form.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // An invalid card number is refused with a toast and the form stays; a valid one must set
        // the age to this year minus 2000 and close the form.
        submit("身份证号无效", "张三", "11010120000230123X");
        submit(null, "张三", "11010120000101123X");
        waitFor(() -> center.getUserAge() == LocalDate.now().getYear() - 2000 && !dialog().isShowing());

        // After switching to landscape, the ball's bottom edge must still be inside the shorter
        // screen.
        RuntimeEnvironment.setQualifiers("+land");
        app.configurationChange();
        assertTrue(ball().getY() + ball().getHeight() <= app.get().getResources().getDisplayMetrics().heightPixels);

        View ball = ball();
        // Logout must detach the ball and send onLogout with 1000.
        center.logout();
        assertNull(ball.getParent());
        assertTrue(script().contains("onLogout") && script().contains(":1000,"));

        // Three real seconds pass before the next login, unlike the back-to-back pair above.
        Thread.sleep(3000);
        center.login();
        // The form is prefilled with the account saved by the successful login.
        assertEquals(account, ((FormDialog) dialog()).fields[0].getText().toString());
        // A wrong password shows a toast and answers 1001.
        submit("账号或密码错误", account, "wrong");
        assertTrue(script().contains(":1001,"));
    }
}
