/*
 * Part of the server stand-in (see StubServer): collections and likes of every area, kept in the
 * data file social.json. A collection is {collectId, userId, type, targetId}; a like is
 * {userId, type, targetId}. Area calls read them through the static helpers here.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

class SocialApi extends Api {

    SocialApi(Store store) {
        super(store);
    }

    @Override
    void register(Map<String, Handler> routes) {
        routes.put("addCollection", req -> {
            JSONObject user = user(req);
            String type = req.need("type", "收藏类型为空"), targetId = req.need("targetId", "收藏对象为空");
            JSONObject collection = collection(store, user, type, targetId);
            if (collection == null) {
                collection = obj("collectId", store.newId(), "userId", user.getString("userId"), "type", type,
                        "targetId", targetId, "createDate", now());
                store.list("social", "collections").add(collection);
            }
            return obj("collectsMap", obj("collectId", collection.getString("collectId")));
        });
        routes.put("delCollection", req -> {
            JSONObject user = user(req);
            JSONArray collections = store.list("social", "collections");
            for (String id : req.need("collectId", "收藏为空").split(",")) {
                JSONObject collection = find(collections, "collectId", id.trim());
                if (collection == null || !collection.getString("userId").equals(user.getString("userId"))) {
                    throw new ApiError(NOT_FOUND, "该收藏不存在");
                }
                collections.remove(collection);
            }
            return obj();
        });
        routes.put("userZan", req -> {
            JSONObject user = user(req);
            String type = req.need("type", "点赞类型为空"), targetId = req.need("targetId", "点赞对象为空");
            if (liked(store, user, type, targetId)) {
                throw new ApiError(BAD_REQUEST, "您已经点过赞了");
            }
            store.list("social", "likes").add(obj("userId", user.getString("userId"), "type", type, "targetId", targetId));
            return obj();
        });
    }

    /** The user's collection of the target, or null (also for a guest). */
    static JSONObject collection(Store store, JSONObject user, String type, String targetId) {
        if (user == null) {
            return null;
        }
        for (Object o : store.list("social", "collections")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("userId").equals(user.getString("userId")) && c.getString("type").equals(type)
                    && c.getString("targetId").equals(targetId)) {
                return c;
            }
        }
        return null;
    }

    static boolean liked(Store store, JSONObject user, String type, String targetId) {
        return user != null && likes(store, user.getString("userId"), type, targetId) > 0;
    }

    static int likeCount(Store store, String type, String targetId) {
        return likes(store, null, type, targetId);
    }

    private static int likes(Store store, String userId, String type, String targetId) {
        int n = 0;
        for (Object o : store.list("social", "likes")) {
            JSONObject like = (JSONObject) o;
            if (like.getString("type").equals(type) && like.getString("targetId").equals(targetId)
                    && (userId == null || like.getString("userId").equals(userId))) {
                n++;
            }
        }
        return n;
    }
}
