/*
 * Stand-in for the conference server, which cannot be had here. A small HTTP server on 127.0.0.1
 * that answers every call of the app's Retrofit.ApiInterface, and serves the profile pictures,
 * from the delegates and faculty of a data file (stubs/data.json) that it reads at start; changes
 * (passwords, device tokens) are kept in memory for as long as it runs. Written from the app's
 * calls. Picture addresses name the conference hosts: make this server the app's HTTP proxy
 * (http.proxyHost/http.proxyPort) and it answers for them.
 *
 * Run alone: java -cp <test class path> stubs.ConferenceServer <port> [data file]
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConferenceServer {

    private final HttpServer server;
    private final JsonObject data;
    private final Path pictures;
    /** Device tokens that UpdateToken recorded, by delegate id. */
    public final Map<String, String> tokens = new HashMap<>();
    /** The path of every request, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    public ConferenceServer(int port, Path dataFile) throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        pictures = dataFile.resolveSibling("pictures");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/Api/", this::api);
        server.createContext("/delegateUploads/profile_pic/", this::picture);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new ConferenceServer(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : "stubs/data.json"));
        System.out.println("Conference stand-in on http://127.0.0.1:" + args[0] + "/Api/");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void api(HttpExchange exchange) throws IOException {
        requests.add(exchange.getRequestURI().getPath());
        String call = exchange.getRequestURI().getPath().substring("/Api/".length());
        Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
        form.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        JsonObject delegate = find("delegates", "DelegateID", form.get("DelegateID"));
        JsonObject answer = new JsonObject();
        int status = 200;
        switch (call) {
            case "Login":
                JsonObject user = find("delegates", "Email", form.get("Email"));
                if (user != null && user.get("Password").getAsString().equals(form.get("Password"))) {
                    answer = reply("1", "Login Successful");
                    for (String key : new String[]{"DelegateID", "FullName", "FirstPassChange"}) {
                        answer.add(key, user.get(key));
                    }
                } else {
                    answer = reply("0", "Invalid Email ID or Password");
                }
                break;
            case "UpdateToken":
                if (delegate != null) {
                    tokens.put(form.get("DelegateID"), form.get("Token"));
                    answer = reply("1", "Token Updated");
                } else {
                    answer = reply("0", "Unknown Delegate");
                }
                break;
            case "MyBadge":
                if (delegate != null) {
                    answer = reply("1", "Badge Found");
                    JsonObject details = new JsonObject();
                    for (String key : new String[]{"FullName", "ProfilePic", "DelegateID"}) {
                        details.add(key, delegate.get(key));
                    }
                    answer.add("BadgeDetails", details);
                } else {
                    status = 404;
                    answer = reply("0", "Unknown Delegate");
                }
                break;
            case "ChangePassword":
                if (delegate != null && form.get("Password") != null && !form.get("Password").isEmpty()) {
                    delegate.addProperty("Password", form.get("Password"));
                    delegate.addProperty("FirstPassChange", form.get("FirstPassChange"));
                    answer = reply("1", "Password Changed");
                } else {
                    answer = reply("0", "Password Not Changed");
                }
                break;
            case "ForgotPassword":
                if (find("delegates", "Email", form.get("Email")) != null) {
                    answer = reply("1", "Your password has been sent to your Email ID");
                } else {
                    answer = reply("0", "Email ID is not registered");
                }
                break;
            case "FacultyList":
                JsonArray list = new JsonArray();
                for (JsonElement element : data.getAsJsonArray("faculty")) {
                    JsonObject faculty = element.getAsJsonObject();
                    if (faculty.get("Type").getAsString().equals(form.get("Type"))) {
                        JsonObject entry = faculty.deepCopy();
                        entry.remove("Type");
                        entry.addProperty("Data", "Data Found");
                        list.add(entry);
                    }
                }
                answer.addProperty("code", list.size() > 0 ? "1" : "2");
                answer.add("FacultyDetails", list);
                break;
            default:
                status = 404;
                answer = reply("0", "No such call");
        }
        send(exchange, status, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** /delegateUploads/profile_pic/<DelegateID>/<file>: the picture of that delegate or faculty. */
    private synchronized void picture(HttpExchange exchange) throws IOException {
        requests.add(exchange.getRequestURI().getPath());
        String[] parts = exchange.getRequestURI().getPath().substring("/delegateUploads/profile_pic/".length()).split("/");
        JsonObject person = null;
        if (parts.length == 2) {
            person = find("delegates", "DelegateID", parts[0]);
            if (person == null) {
                person = find("faculty", "DelegateID", parts[0]);
            }
        }
        if (person == null || !person.get("ProfilePic").getAsString().equals(parts[1])) {
            send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "image/png", Files.readAllBytes(pictures.resolve(parts[1])));
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement element : data.getAsJsonArray(list)) {
            JsonObject entry = element.getAsJsonObject();
            if (value != null && entry.get(key).getAsString().equalsIgnoreCase(value)) {
                return entry;
            }
        }
        return null;
    }

    private static JsonObject reply(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }

    private static Map<String, String> parse(String encoded) throws UnsupportedEncodingException {
        Map<String, String> values = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    values.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return values;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
