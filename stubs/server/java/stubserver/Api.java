/*
 * Part of the server stand-in (see StubServer): what the calls of every area share. A call's
 * handler returns the reply's data, or throws ApiError for a reply with another code.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public abstract class Api {
    public static final String BAD_REQUEST = "400";
    public static final String NOT_FOUND = "404";
    public static final String TOKEN_OUT = "401";

    public interface Handler {
        Object handle(Req req) throws ApiError;
    }

    public static class ApiError extends Exception {
        public final String code;

        public ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    protected final Store store;

    protected Api(Store store) {
        this.store = store;
    }

    abstract void register(Map<String, Handler> routes);

    /** The user whose token the call sends; an unknown token answers the app's token_out text. */
    protected JSONObject user(Req req) throws ApiError {
        JSONObject user = userOrNull(req);
        if (user == null) {
            throw new ApiError(TOKEN_OUT, store.config("tokenOut"));
        }
        return user;
    }

    /** The user whose token the call sends, or null for a guest or an unknown token. */
    protected JSONObject userOrNull(Req req) {
        String userId = store.tokens.get(req.get("token"));
        return userId == null ? null : store.userById(userId);
    }

    public static JSONObject find(JSONArray list, String key, String value) {
        for (int i = 0; i < list.size(); i++) {
            JSONObject item = list.getJSONObject(i);
            if (value != null && value.equals(item.getString(key))) {
                return item;
            }
        }
        return null;
    }

    /** The item whose key is value; none is refused with msg. */
    protected static JSONObject need(JSONArray list, String key, String value, String msg) throws ApiError {
        JSONObject item = find(list, key, value);
        if (item == null) {
            throw new ApiError(NOT_FOUND, msg);
        }
        return item;
    }

    /** One page (from 1) of limit items; an empty or bad page or limit means 1 and 10. */
    protected static JSONArray page(JSONArray list, String page, String limit) {
        int p = parse(page, 1), l = parse(limit, 10);
        JSONArray result = new JSONArray();
        for (int i = (p - 1) * l; i >= 0 && i < list.size() && i < p * l; i++) {
            result.add(list.get(i));
        }
        return result;
    }

    private static int parse(String value, int def) {
        try {
            int n = Integer.parseInt(value.trim());
            return n > 0 ? n : def;
        } catch (NumberFormatException | NullPointerException e) {
            return def;
        }
    }

    /** A page or share path of the data as a complete address under the server's base; "" stays "". */
    protected String url(String path) {
        return path == null || path.isEmpty() ? "" : store.base + path;
    }

    /** A copy of an ad or start page with its pageUrl complete. */
    protected JSONObject withPageUrl(JSONObject record) {
        JSONObject copy = record.clone();
        copy.put("pageUrl", url(copy.getString("pageUrl")));
        return copy;
    }

    protected static JSONObject obj(Object... keysAndValues) {
        JSONObject obj = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            obj.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return obj;
    }

    protected static String now() {
        return String.valueOf(System.currentTimeMillis());
    }
}
