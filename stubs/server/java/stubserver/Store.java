/*
 * Part of the server stand-in (see StubServer): the state, in memory, seeded from the data files
 * (classpath server/<name>.json, from stubs/server/data), with the users, their tokens and the SMS
 * codes. reset() brings back the seed.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Store {
    private final Map<String, JSONObject> files = new HashMap<>();
    /** token → userId */
    public final Map<String, String> tokens = new HashMap<>();
    /** phone → the last SMS code sent to it */
    public final Map<String, String> codes = new HashMap<>();
    public final Map<String, byte[]> uploads = new HashMap<>();
    /** The address the server answers at (the app's base_url names it); set by StubServer. */
    public String base = "";
    private int nextId = 1000;

    public synchronized void reset() {
        files.clear();
        tokens.clear();
        codes.clear();
        uploads.clear();
    }

    /** The data file server/<name>.json, loaded on first use. */
    public synchronized JSONObject data(String name) {
        JSONObject data = files.get(name);
        if (data == null) {
            try (InputStream in = Store.class.getClassLoader().getResourceAsStream("server/" + name + ".json")) {
                data = JSON.parseObject(new String(StubServer.readAll(in), StandardCharsets.UTF_8));
            } catch (IOException | NullPointerException e) {
                throw new IllegalStateException("no data file server/" + name + ".json", e);
            }
            files.put(name, data);
        }
        return data;
    }

    public JSONArray list(String file, String name) {
        return data(file).getJSONArray(name);
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    public String config(String key) {
        return data("config").getString(key);
    }

    public JSONArray users() {
        return list("users", "users");
    }

    public JSONObject userById(String userId) {
        return Api.find(users(), "userId", userId);
    }

    public synchronized String issueToken(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.getString("userId"));
        return token;
    }
}
