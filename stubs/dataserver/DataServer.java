// Stand-in for the data server behind /getdata: answers from a JSON data file, read on each
// request, that maps app code -> table code -> rows.
package dataserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.s4ittech.mylibrary.Notification.Push.PushUser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataServer {
    public static final File DEFAULT_DATA = new File("stubs/getdata.json");

    /** Starts the server on the loopback address; port 0 picks a free one. */
    public static HttpServer start(int port, File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/getdata", exchange -> answer(exchange, data));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, File data) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) {
                form.put(URLDecoder.decode(nameValue[0], "UTF-8"), URLDecoder.decode(nameValue[1], "UTF-8"));
            }
        }
        JsonObject apps;
        try (Reader reader = Files.newBufferedReader(data.toPath(), StandardCharsets.UTF_8)) {
            apps = JsonParser.parseReader(reader).getAsJsonObject();
        }
        JsonObject answer = new JsonObject();
        JsonObject tables = apps.getAsJsonObject(form.get(PushUser.APP_CODE));
        JsonArray rows = tables == null ? null : tables.getAsJsonArray(form.get(PushUser.APP_TABLE_CODE));
        if (rows == null) {
            answer.addProperty("message", "No data for this app and table code");
        } else {
            answer.add("responseData", sorted(rows, form.get("order")));
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Rows by the number in the field that "order" names; rows without it keep their place at the end. */
    private static JsonArray sorted(JsonArray rows, String order) {
        List<JsonElement> list = new ArrayList<>();
        rows.forEach(list::add);
        if (order != null) {
            list.sort(Comparator.comparingDouble(row -> row.getAsJsonObject().has(order)
                    ? row.getAsJsonObject().get(order).getAsDouble() : Double.MAX_VALUE));
        }
        JsonArray result = new JsonArray();
        list.forEach(result::add);
        return result;
    }
}
