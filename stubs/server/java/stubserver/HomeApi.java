/*
 * Part of the server stand-in (see StubServer): the home tab: news lists, columns, banners, news details and comments, search, live.
 * Data: home.json —
 *   columns {type: [{ids, name}]}: the column lists of getColumn (1 home, 2 match, 4 to 9 the
 *     discover screens; type 12, the game levels, is game.json's levels). Home column 0 is the hot
 *     column; the others are the news categories (a news item's columnId).
 *   banners [{bannerType (1 home, 2 match, 3 discover), imgUrl, type, tarGetId, pageUrl}],
 *   news [{newsId, columnId, type (1 big picture, 2 right picture, 3 three pictures, 4 video),
 *     title, source, date (ms), clickNum, imgUrl (three pictures: joined by ","), content (HTML),
 *     head, hot, commentBall (the headline, hot and 评球 lists), competitionIds, personIds,
 *     stadiumIds, trainItemIds (what the news is related to)}].
 * A news item's comments are social.json's comments with sourceType "2" (GameApi keeps them).
 *
 * Paging: page (from 1) and limit. A list's timestamp is the moment its page 1 was read: later pages
 * keep to the news of that moment. Related news page after a cursor instead: the date of the last
 * related item the detail screen already shows; page 1 is the page after it.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class HomeApi extends Api {
    static final String COLLECT_NEWS = "2";
    static final String SOURCE_NEWS = "2";
    /** Rows that come with the headline (hot news) and with a detail (related news, comments). */
    static final int FIRST_HOT = 3;
    static final int FIRST_BALL = 3;
    static final int FIRST_RELATED = 3;
    static final int FIRST_COMMENTS = 10;
    /** queryType of getRelatedArticles: what dictId names. */
    static final String QUERY_NEWS = "1", QUERY_COMPETITION = "2", QUERY_VENUE = "7", QUERY_TRAIN = "9";
    /** Search types (the app's search_type, from 1). */
    private static final String[] SEARCH_TYPES = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};

    HomeApi(Store store) {
        super(store);
    }

    @Override
    void register(Map<String, Handler> routes) {
        routes.put("getBanner", req -> {
            String type = req.need("bannerType", "轮播图类型为空");
            JSONArray rows = new JSONArray();
            for (JSONObject b : filter(store.list("home", "banners"), b -> type.equals(b.getString("bannerType")))) {
                rows.add(obj("imgUrl", b.getString("imgUrl"), "pageUrl", url(b.getString("pageUrl")),
                        "type", b.getIntValue("type"), "tarGetId", b.getString("tarGetId")));
            }
            return obj("bannerList", rows);
        });
        routes.put("getColumn", req -> {
            String type = req.need("type", "栏目类型为空");
            JSONArray columns = "12".equals(type) ? listOrEmpty("game", "levels")
                    : store.data("home").getJSONObject("columns").getJSONArray(type);
            JSONArray rows = new JSONArray();
            for (Object o : columns == null ? new JSONArray() : columns) {
                JSONObject c = (JSONObject) o;
                rows.add(obj("name", c.getString("name"), "ids", c.getString("ids")));
            }
            return obj("cateData", rows);
        });

        // the hot column: headline news, the first 评球 and hot news; then hot news page by page
        routes.put("getHeadlineHot", req -> {
            List<JSONObject> head = news(n -> n.getBooleanValue("head"), null);
            return obj("head", infoRows(head), "news", infoRows(first(ball(null), FIRST_BALL)),
                    "hot", infoRows(first(hot(null), FIRST_HOT)), "newsDictId", hotColumnId());
        });
        routes.put("getHomeCommentBall", req -> {
            String type = req.need("type", "类型为空"), ts = timestamp(req);
            List<JSONObject> list;
            if ("1".equals(type)) {
                list = ball(ts);
            } else if ("2".equals(type)) {
                list = after(hot(ts), FIRST_HOT);
            } else {
                throw new ApiError(BAD_REQUEST, "类型有误");
            }
            return obj("timestamp", ts, "newsList", infoRows(page(list, req)));
        });
        routes.put("getHomeColumn", req -> {
            String dictId = req.get("dictId").trim(), ts = timestamp(req);
            List<JSONObject> list = news(n -> dictId.isEmpty() || dictId.equals(n.getString("columnId")), ts);
            return obj("timestamp", ts, "newsDetails", infoRows(page(list, req)));
        });

        // the list form of home: each category with its first news, then a category's news
        routes.put("getHomeNewList", req -> {
            JSONArray result = new JSONArray();
            JSONArray categories = store.data("home").getJSONObject("columns").getJSONArray("1");
            for (int i = 1; i < categories.size(); i++) {
                JSONObject c = categories.getJSONObject(i);
                List<JSONObject> list = news(n -> c.getString("ids").equals(n.getString("columnId")), null);
                if (!list.isEmpty()) {
                    result.add(obj("categoryId", c.getString("ids"), "categoryName", c.getString("name"),
                            "columnList", columnRows(page(list, req))));
                }
            }
            return obj("resultList", result);
        });
        routes.put("getHomeMoreList", req -> {
            String categoryId = req.need("categoryId", "分类为空"), ts = timestamp(req);
            List<JSONObject> list = news(n -> categoryId.equals(n.getString("columnId")), ts);
            return obj("timestamp", ts, "newsList", columnRows(page(list, req)));
        });

        routes.put("getCompetitionLive", req -> {
            String userId = req.need("userId", "请先登录");
            if (store.userById(userId) == null) {
                throw new ApiError(NOT_FOUND, "用户不存在");
            }
            String code = "live:" + userId + ":" + now();
            return obj("encode", Base64.getUrlEncoder().withoutPadding().encodeToString(code.getBytes(StandardCharsets.UTF_8)));
        });

        // search: for each kind of thing the best match, then all matches of one kind
        routes.put("homeSearch", req -> {
            String key = req.need("key", "请输入搜索内容");
            JSONArray rows = new JSONArray();
            for (String type : SEARCH_TYPES) {
                List<JSONObject> hits = search(type, key);
                if (!hits.isEmpty()) {
                    JSONObject hit = hits.get(0);
                    rows.add(obj("ids", hit.getString("ids"), "type", Integer.parseInt(type), "name", hit.getString("name")));
                }
            }
            return obj("datas", rows);
        });
        routes.put("searchResult", req -> {
            String type = req.need("type", "搜索类型为空");
            if (!List.of(SEARCH_TYPES).contains(type)) {
                throw new ApiError(BAD_REQUEST, "搜索类型有误");
            }
            return obj("datas", new JSONArray(new ArrayList<>(page(search(type, req.get("name").trim()), req))));
        });

        // a news item: its details, related news and comments
        routes.put("getInformationDetails", req -> {
            JSONObject n = newsById(req.need("newsId", "资讯为空"));
            String newsId = n.getString("newsId");
            n.put("clickNum", n.getIntValue("clickNum") + 1);
            JSONObject user = userOrNull(req);
            JSONObject collection = SocialApi.collection(store, user, COLLECT_NEWS, newsId);
            List<JSONObject> related = related(store, QUERY_NEWS, newsId);
            List<JSONObject> comments = GameApi.commentsOf(store, SOURCE_NEWS, newsId);
            JSONArray commentRows = new JSONArray();
            for (JSONObject c : first(comments, FIRST_COMMENTS)) {
                commentRows.add(GameApi.commentInfo(store, c, user));
            }
            return obj("title", n.getString("title"), "source", n.getString("source"), "date", n.getString("date"),
                    "clickNum", n.getIntValue("clickNum"), "content", n.getString("content"),
                    "sharePageUrl", url("share/news/" + newsId),
                    "isCollects", collection == null ? "0" : "1",
                    "collectsId", collection == null ? "" : collection.getString("collectId"),
                    "newsRelated", infoRows(first(related, FIRST_RELATED)), "totalRelated", related.size(),
                    "commentInfo", commentRows, "totalComment", comments.size());
        });
        routes.put("getRelatedArticles", req -> {
            String queryType = req.need("queryType", "查询类型为空"), dictId = req.need("dictId", "查询对象为空");
            String cursor = req.get("timestamp").trim();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject n : related(store, queryType, dictId)) {
                if (cursor.isEmpty() || date(n) < number(cursor, Long.MAX_VALUE)) {
                    list.add(n);
                }
            }
            return obj("timestamp", cursor, "newsRelated", infoRows(page(list, req)));
        });
        routes.put("getHotComments", req -> {
            String newsId = newsById(req.need("commNewsId", "资讯为空")).getString("newsId");
            JSONObject user = userOrNull(req);
            JSONArray rows = new JSONArray();
            for (JSONObject c : page(GameApi.commentsOf(store, SOURCE_NEWS, newsId), req)) {
                rows.add(GameApi.commentInfo(store, c, user));
            }
            return obj("commentInfo", rows);
        });
    }

    // ------------------------------------------------------------------ news

    private JSONObject newsById(String newsId) throws ApiError {
        return need(store.list("home", "news"), "newsId", newsId.trim(), "该资讯不存在");
    }

    /** The news that pass the test, newest first; with a timestamp, only those published by then. */
    private List<JSONObject> news(Predicate<JSONObject> test, String timestamp) {
        long until = timestamp == null ? Long.MAX_VALUE : number(timestamp, Long.MAX_VALUE);
        return news(store, n -> test.test(n) && date(n) <= until);
    }

    static List<JSONObject> news(Store store, Predicate<JSONObject> test) {
        List<JSONObject> list = filter(store.list("home", "news"), test);
        list.sort(Comparator.comparingLong(HomeApi::date).reversed());
        return list;
    }

    private List<JSONObject> ball(String timestamp) {
        return news(n -> n.getBooleanValue("commentBall"), timestamp);
    }

    /** Hot news that are not headlines (those already lead the hot column). */
    private List<JSONObject> hot(String timestamp) {
        return news(n -> n.getBooleanValue("hot") && !n.getBooleanValue("head"), timestamp);
    }

    private String hotColumnId() {
        return store.data("home").getJSONObject("columns").getJSONArray("1").getJSONObject(0).getString("ids");
    }

    /**
     * The news related to a record, newest first: queryType 1 a news item (the others of its
     * category), 2 a competition, 3, 4 or 6 a person of the discover tab (star, hall of fame,
     * coach), 7 a venue, 9 a training item.
     */
    static List<JSONObject> related(Store store, String queryType, String dictId) throws ApiError {
        switch (queryType) {
            case QUERY_NEWS: {
                JSONObject n = need(store.list("home", "news"), "newsId", dictId, "该资讯不存在");
                return news(store, o -> o != n && n.getString("columnId").equals(o.getString("columnId")));
            }
            case QUERY_COMPETITION:
                return news(store, o -> contains(o, "competitionIds", dictId));
            case "3":
            case "4":
            case "6":
                return news(store, o -> contains(o, "personIds", dictId));
            case QUERY_VENUE:
                return news(store, o -> contains(o, "stadiumIds", dictId));
            case QUERY_TRAIN:
                return news(store, o -> contains(o, "trainItemIds", dictId));
            default:
                throw new ApiError(BAD_REQUEST, "查询类型有误");
        }
    }

    private static boolean contains(JSONObject n, String key, String id) {
        JSONArray ids = n.getJSONArray(key);
        return ids != null && ids.contains(id);
    }

    /** News in the shape of MyHomeInfoBean. */
    static JSONArray infoRows(List<JSONObject> list) {
        JSONArray rows = new JSONArray();
        for (JSONObject n : list) {
            rows.add(obj("ids", n.getString("newsId"), "type", n.getIntValue("type"), "title", n.getString("title"),
                    "clickNum", n.getIntValue("clickNum"), "date", n.getString("date"), "imgUrl", n.getString("imgUrl")));
        }
        return rows;
    }

    /** News in the shape of ColumnListBean (one big picture). */
    private static JSONArray columnRows(List<JSONObject> list) {
        JSONArray rows = new JSONArray();
        for (JSONObject n : list) {
            rows.add(obj("newsId", n.getString("newsId"), "title", n.getString("title"),
                    "clickNum", n.getIntValue("clickNum"), "date", n.getString("date"), "imgUrl", firstImage(n)));
        }
        return rows;
    }

    private static String firstImage(JSONObject record) {
        String img = record.getString("imgUrl");
        return img == null ? "" : img.split(",")[0];
    }

    private static long date(JSONObject n) {
        return number(n.getString("date"), 0);
    }

    // ------------------------------------------------------------------ search

    /**
     * What a search type finds, in the shape of SearchResultListBean's rows ({ids, imgUrl, name}):
     * 1 news, 2 stars, 4 the hall of fame, 5 coaches (the detail screens of the discover tab), 6
     * venues, 7 teenagers' training, 8 competitions, 9 events, 10 goods; 3 has no records here.
     * The other areas' data are read if they are there.
     */
    private List<JSONObject> search(String type, String key) {
        String word = key.trim().toLowerCase();
        List<JSONObject> hits = new ArrayList<>();
        switch (type) {
            case "1":
                for (JSONObject n : news(store, n -> true)) {
                    hits.add(hit(n.getString("newsId"), firstImage(n), n.getString("title")));
                }
                break;
            case "2":
                hits = hits("find", "persons", "starId", "listImage", p -> !isEmpty(p.getString("starCategory")));
                break;
            case "4":
                hits = hits("find", "persons", "starId", "listImage", p -> p.getBooleanValue("hof"));
                break;
            case "5":
                hits = hits("find", "persons", "starId", "listImage", p -> !isEmpty(p.getString("coachLevel")));
                break;
            case "6":
                hits = hits("find", "stadiums", "stadiumId", "listImage", s -> true);
                break;
            case "7":
                hits = hits("find", "trainItems", "trainItemId", "listImage", t -> true);
                break;
            case "8":
                hits = hits("match", "competitions", "competitionId", "listImage", c -> true);
                break;
            case "9":
                hits = hits("shop", "products", "productId", "listImage", p -> "1".equals(p.getString("type")));
                break;
            case "10":
                hits = hits("shop", "products", "productId", "listImage", p -> "2".equals(p.getString("type")));
                break;
            default:
                break;
        }
        hits.removeIf(h -> !h.getString("name").toLowerCase().contains(word));
        return hits;
    }

    private List<JSONObject> hits(String file, String name, String idKey, String imageKey, Predicate<JSONObject> test) {
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject o : filter(listOrEmpty(file, name), test)) {
            hits.add(hit(o.getString(idKey), o.getString(imageKey), o.getString("name")));
        }
        return hits;
    }

    private static JSONObject hit(String ids, String imgUrl, String name) {
        return obj("ids", ids, "imgUrl", imgUrl == null ? "" : imgUrl, "name", name == null ? "" : name);
    }

    /** Another area's list, or an empty one while its data file is not there. */
    private JSONArray listOrEmpty(String file, String name) {
        try {
            JSONArray list = store.list(file, name);
            return list == null ? new JSONArray() : list;
        } catch (IllegalStateException e) {
            return new JSONArray();
        }
    }

    // ------------------------------------------------------------------ helpers

    static List<JSONObject> filter(JSONArray list, Predicate<JSONObject> test) {
        List<JSONObject> result = new ArrayList<>();
        for (Object o : list) {
            if (test.test((JSONObject) o)) {
                result.add((JSONObject) o);
            }
        }
        return result;
    }

    static List<JSONObject> first(List<JSONObject> list, int count) {
        return new ArrayList<>(list.subList(0, Math.min(count, list.size())));
    }

    private static List<JSONObject> after(List<JSONObject> list, int skip) {
        return new ArrayList<>(list.subList(Math.min(skip, list.size()), list.size()));
    }

    /** The request's page (from 1) of its limit (an empty or bad one: 1 and 10). */
    static List<JSONObject> page(List<JSONObject> list, Req req) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : Api.page(new JSONArray(new ArrayList<>(list)), req.get("page"), req.get("limit"))) {
            rows.add((JSONObject) o);
        }
        return rows;
    }

    /** The request's timestamp, or now for the first page of a list (a refresh reads the current list). */
    static String timestamp(Req req) {
        String timestamp = req.get("timestamp").trim();
        return timestamp.isEmpty() || req.getInt("page", 1) <= 1 ? now() : timestamp;
    }

    static long number(String text, long def) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return def;
        }
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
