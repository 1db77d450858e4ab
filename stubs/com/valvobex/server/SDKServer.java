// Stand-in for the account SDK's server, in memory on 127.0.0.1.
package com.valvobex.server;

import android.net.Uri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class SDKServer {
    /** What /init answers: contact numbers, areaCode, visitor flags, protocolUrl. */
    public final JSONObject init = new JSONObject();
    public String emulatorModel;
    public final List<Uri> reports = new Vector<>();
    // name and token -> {password, token, age}
    private final Map<String, String[]> users = new HashMap<>();

    public String start() throws IOException {
        // Unlike a remote service, this stub listens only on loopback at a port the system picks,
        // and start() returns that base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Here requests are handled one at a time because the handler is synchronized, and all
     * accounts exist only in this object's memory.
     */
    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Uri p = Uri.parse("?" + new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
        boolean visitor = p.getQueryParameter("visitor") != null;
        String name = visitor ? "visitor" + users.size() : p.getQueryParameter("account");
        String password = visitor ? "" : p.getQueryParameter("password");
        String[] user = users.get(path.equals("/login") ? name : p.getQueryParameter("token"));
        JSONObject out = new JSONObject();
        int code = 200;
        try {
            if (path.equals("/init")) {
                out = new JSONObject(init.toString()).put("activeTime", System.currentTimeMillis() / 1000)
                        .put("errorCode", p.getQueryParameter("model").equals(emulatorModel) ? "EMU_" + emulatorModel : "");
            } else if (path.equals("/login")) {
                if (user == null && name != null && password != null) {
                    user = new String[]{password, "token" + users.size(), "0"};
                    users.put(name, user);
                    users.put(user[1], user);
                }
                code = user == null || !user[0].equals(password) ? 400 : 200;
                out = code == 400 ? out.put("msg", "账号或密码错误")
                        : out.put("account", name).put("token", user[1]).put("age", Integer.parseInt(user[2]));
            } else if (path.equals("/realName")) {
                Integer age = age(p.getQueryParameter("idCard"));
                code = user == null ? 401 : age == null ? 400 : 200;
                out = code != 200 ? out.put("msg", code == 401 ? "未登录" : "身份证号无效") : out.put("age", age);
                if (code == 200) user[2] = "" + age;
            } else {
                reports.add(p);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = out.toString().getBytes("UTF-8");
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static Integer age(String idCard) {
        try {
            LocalDate birth = LocalDate.parse(idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return idCard.length() != 18 || birth.isAfter(LocalDate.now()) ? null : birth.until(LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
