/*
 * Posts a URL-encoded form to SDK_URL plus a path on a new thread per call. The reply is read as
 * JSON from the input stream on 200 and from the error stream otherwise. A 200 goes to onResponse;
 * anything else goes to onFailed with the status and the answer's msg. If the request fails before
 * a status arrives, onFailed gets -1 and the exception text.
 */
package com.valvobex.utils.http;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class HttpUtils {
    /**
     * Tests assign a local server's address here.
     */
    public static String SDK_URL = "https://api.sdk-host.example";

    /** Posts the form (name, value, …); a listener hears on the main thread. */
    public static void post(String path, HttpListener listener, String... form) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // Stays -1 when the connection fails, e.g. onFailed(-1, "java.net.ConnectException:
            // …").
            int code = -1;
            String error;
            try {
                Uri.Builder query = new Uri.Builder();
                // ("type", "2", "status", "0") becomes the body type=2&status=0.
                for (int i = 0; i < form.length; i += 2) query.appendQueryParameter(form[i], form[i + 1]);
                HttpURLConnection connection = (HttpURLConnection) new URL(SDK_URL + path).openConnection();
                connection.setDoOutput(true);
                // Writing to the output stream makes the request a POST.
                connection.getOutputStream().write(query.build().getEncodedQuery().getBytes("UTF-8"));
                code = connection.getResponseCode();
                // The \A delimiter returns the whole stream as one token; an empty or non-JSON
                // body throws and is reported with the real status.
                JSONObject answer = new JSONObject(new Scanner(code == 200 ? connection.getInputStream()
                        : connection.getErrorStream(), "UTF-8").useDelimiter("\\A").next());
                error = answer.optString("msg");
                if (code == 200 && listener != null) main.post(() -> listener.onResponse(answer));
                // Returning here keeps a success from also being reported as a failure.
                if (code == 200) return;
            } catch (Exception e) {
                error = e.toString();
            }
            // Final copies for the lambda, since code and error are reassigned above.
            int status = code;
            String msg = error;
            if (listener != null) main.post(() -> listener.onFailed(status, msg));
        }).start();
    }
}
