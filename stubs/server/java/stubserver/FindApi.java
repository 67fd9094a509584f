/*
 * Part of the server stand-in (see StubServer): the discover tab: stars, hall of fame, coaches, referees, organisations, rankings, venues, teenagers' training.
 * Data: find.json. A person (persons, by starId) is a star when starCategory is set, in the hall of
 * fame when hof is true, a coach when coachLevel is set; getStar serves all three. Category, level
 * and city ids are the ids of the columns that getColumn gives for types 4 to 9. Related news are
 * the home area's (HomeApi.related).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.function.Predicate;

class FindApi extends Api {
    /** Collection types of the detail screens: star, hall of fame, coach; venue; training item. */
    static final String[] PERSON_COLLECT_TYPES = {"3", "4", "6"};
    static final String VENUE_COLLECT_TYPE = "7";
    static final String TRAIN_COLLECT_TYPE = "9";
    /** queryType of a person's related news: FindDetailsUI asks with "3" for every person. */
    static final String QUERY_PERSON = "3";
    /**
     * Rows that come with a detail or a ranking list. The app's first "more" asks for page 1 (of
     * trends and a venue's or training item's news) or page 2 (of a ranking), meaning the rows
     * after these; a person's further news page after a cursor (see newsCursor).
     */
    static final int FIRST_TRENDS = 3;
    static final int FIRST_NEWS = 2;
    static final int FIRST_RANKS = 10;

    FindApi(Store store) {
        super(store);
    }

    @Override
    void register(Map<String, Handler> routes) {
        routes.put("getStarList", req -> {
            String category = req.get("category");
            JSONArray list = persons(p -> !p.getString("starCategory").isEmpty()
                    && (category.isEmpty() || category.equals(p.getString("starCategory")))
                    && matches(p, "name", req.get("name")));
            return obj("timestamp", timestamp(req), "starList", rows(page(list, req.get("page"), req.get("limit")),
                    "starId", "name", "listImage"));
        });
        routes.put("getCelebrityList", req -> {
            JSONArray list = persons(p -> p.getBooleanValue("hof") && matches(p, "name", req.get("name")));
            return obj("celebrityList", rows(page(list, req.get("page"), req.get("limit")),
                    "starId", "name", "descriptions", "listImage"));
        });
        routes.put("getCoacherList", req -> {
            String level = req.get("categoryIds");
            JSONArray list = persons(p -> !p.getString("coachLevel").isEmpty()
                    && (level.isEmpty() || level.equals(p.getString("coachLevel")))
                    && matches(p, "name", req.get("name")));
            return obj("timestamp", timestamp(req), "coacherList", rows(page(list, req.get("page"), req.get("limit")),
                    "starId", "name", "descriptions", "listImage"));
        });
        routes.put("getStar", req -> {
            JSONObject person = need(store.list("find", "persons"), "starId", req.need("starId", "人物为空"), "该人物不存在");
            String starId = person.getString("starId");
            JSONArray trends = trends(starId);
            JSONArray news = relatedNews(QUERY_PERSON, starId), firstNews = first(news, FIRST_NEWS);
            // the request has no screen type: a collection as star, hall-of-fame person or coach counts
            JSONObject collection = null;
            JSONObject user = userOrNull(req);
            for (String type : PERSON_COLLECT_TYPES) {
                if (collection == null) {
                    collection = SocialApi.collection(store, user, type, starId);
                }
            }
            String ts = now();
            return obj("star", obj("headPortrait", person.getString("headPortrait"),
                            "backgroundImage", person.getString("backgroundImage"), "name", person.getString("name"),
                            "introduction", person.getString("introduction")),
                    "trendsPage", obj("timestamp", ts, "totalRecord", trends.size(), "trendsList", first(trends, FIRST_TRENDS)),
                    "relevantNewsPage", obj("timestamp", newsCursor(firstNews), "totalRecord", news.size(), "newsList", firstNews),
                    "advertisement", advertisement(person), "sharePageUrl", url("share/star/" + starId),
                    "isCollects", collection == null ? "0" : "1",
                    "collectsId", collection == null ? "" : collection.getString("collectId"));
        });
        routes.put("getTrendsList", req -> {
            JSONObject person = need(store.list("find", "persons"), "starId", req.need("starId", "人物为空"), "该人物不存在");
            return obj("timestamp", timestamp(req), "trendsList",
                    after(trends(person.getString("starId")), FIRST_TRENDS, req.get("page"), req.get("limit")));
        });
        routes.put("getRefereeList", req -> {
            JSONArray list = filter(store.list("find", "referees"), r -> inCategory(r, "categoryId", req.get("categoryId"))
                    && matches(r, "name", req.get("name")));
            return obj("timestamp", timestamp(req), "refereeList", rows(page(list, req.get("page"), req.get("limit")),
                    "logoUrl", "name", "descriptions"));
        });
        routes.put("getInstitutionList", req -> {
            JSONArray list = filter(store.list("find", "institutions"), r -> inCategory(r, "categoryId", req.get("categoryId"))
                    && matches(r, "name", req.get("name")));
            return obj("timestamp", timestamp(req), "institutionList", rows(page(list, req.get("page"), req.get("limit")),
                    "logoUrl", "name", "descriptions"));
        });
        routes.put("getDataRankList", req -> {
            JSONArray list = filter(store.list("find", "rankCategories"), c -> inCategory(c, "parentId", req.get("categoryId")));
            JSONArray result = new JSONArray();
            for (Object o : page(list, req.get("page"), req.get("limit"))) {
                JSONObject category = (JSONObject) o;
                JSONArray ranks = ranks(category.getString("categoryId"));
                result.add(obj("categoryId", category.getString("categoryId"), "categoryName", category.getString("categoryName"),
                        "updateDate", category.getString("updateDate"), "totalRecord", ranks.size(),
                        "rankList", first(ranks, FIRST_RANKS)));
            }
            return obj("dataRankList", result);
        });
        routes.put("getRankList", req -> {
            JSONObject category = need(store.list("find", "rankCategories"), "categoryId",
                    req.need("categoryId", "榜单为空"), "该榜单不存在");
            JSONArray ranks = ranks(category.getString("categoryId"));
            // page 1 is the rows that came with the list; page 2 starts after them
            int page = req.getInt("page", 1);
            JSONArray rows = page <= 1 ? Api.page(ranks, "1", req.get("limit"))
                    : after(ranks, FIRST_RANKS, String.valueOf(page - 1), req.get("limit"));
            return obj("timestamp", timestamp(req), "totalRecord", ranks.size(), "rankList", rows);
        });
        routes.put("getStadiumList", req -> {
            JSONArray list = filter(store.list("find", "stadiums"), s -> inCategory(s, "city", req.get("city"))
                    && matches(s, "name", req.get("name")));
            return obj("timestamp", timestamp(req), "stadiumList", rows(page(list, req.get("page"), req.get("limit")),
                    "stadiumId", "name", "descriptions", "listImage"));
        });
        routes.put("getStadium", req -> {
            JSONObject stadium = need(store.list("find", "stadiums"), "stadiumId", req.need("stadiumId", "场馆为空"), "该场馆不存在");
            String stadiumId = stadium.getString("stadiumId");
            JSONArray news = relatedNews(HomeApi.QUERY_VENUE, stadiumId);
            JSONObject collection = SocialApi.collection(store, userOrNull(req), VENUE_COLLECT_TYPE, stadiumId);
            JSONObject detail = rows(one(stadium), "name", "descriptions", "price", "businessHours", "address", "phone",
                    "videoUrl", "imageList").getJSONObject(0);
            return obj("stadium", detail,
                    "relevantStadiumPage", obj("totalRecord", news.size(), "newsList", first(news, FIRST_NEWS)),
                    "advertisement", advertisement(stadium), "sharePageUrl", url("share/stadium/" + stadiumId),
                    "isCollects", collection == null ? "0" : "1",
                    "collectsId", collection == null ? "" : collection.getString("collectId"));
        });
        routes.put("getLoadStadium", req -> {
            JSONObject stadium = need(store.list("find", "stadiums"), "stadiumId", req.need("stadiumId", "场馆为空"), "该场馆不存在");
            return obj("newsList", after(relatedNews(HomeApi.QUERY_VENUE, stadium.getString("stadiumId")), FIRST_NEWS,
                    req.get("page"), req.get("limit")));
        });
        routes.put("getTrainItemList", req -> {
            JSONArray list = filter(store.list("find", "trainItems"), t -> inCategory(t, "category", req.get("category"))
                    && matches(t, "name", req.get("title")));
            return obj("timestamp", timestamp(req), "trainItemList", rows(page(list, req.get("page"), req.get("limit")),
                    "trainItemId", "name", "listImage"));
        });
        routes.put("getTrainItem", req -> {
            JSONObject item = need(store.list("find", "trainItems"), "trainItemId", req.need("trainItemId", "项目为空"), "该项目不存在");
            String trainItemId = item.getString("trainItemId");
            JSONArray news = relatedNews(HomeApi.QUERY_TRAIN, trainItemId);
            JSONObject collection = SocialApi.collection(store, userOrNull(req), TRAIN_COLLECT_TYPE, trainItemId);
            JSONObject detail = rows(one(item), "name", "author", "updateDate", "introduction", "downloadImage", "type")
                    .getJSONObject(0);
            return obj("trainItem", detail,
                    "relevantNewsPage", obj("totalRecord", news.size(), "newsList", first(news, FIRST_NEWS)),
                    "advertisement", advertisement(item), "sharePageUrl", url("share/trainItem/" + trainItemId),
                    "isCollects", collection == null ? "0" : "1",
                    "collectsId", collection == null ? "" : collection.getString("collectId"));
        });
        routes.put("getLoadTrain", req -> {
            JSONObject item = need(store.list("find", "trainItems"), "trainItemId", req.need("trainItemId", "项目为空"), "该项目不存在");
            return obj("newsList", after(relatedNews(HomeApi.QUERY_TRAIN, item.getString("trainItemId")), FIRST_NEWS,
                    req.get("page"), req.get("limit")));
        });
    }

    private JSONArray persons(Predicate<JSONObject> test) {
        return filter(store.list("find", "persons"), test);
    }

    private JSONArray trends(String starId) {
        JSONObject person = find(store.list("find", "persons"), "starId", starId);
        JSONArray result = new JSONArray();
        for (Object o : filter(store.list("find", "trends"), t -> starId.equals(t.getString("starId")))) {
            JSONObject trend = (JSONObject) o;
            result.add(obj("headPortrait", person.getString("headPortrait"), "name", person.getString("name"),
                    "publishDate", trend.getString("publishDate"), "content", trend.getString("content")));
        }
        return result;
    }

    private JSONArray ranks(String categoryId) {
        return rows(filter(store.list("find", "ranks"), r -> categoryId.equals(r.getString("categoryId"))),
                "ranking", "name", "nationality", "integral");
    }

    /**
     * All news related to a find record, newest first (queryType 3: a person; 7: a venue; 9: a
     * training item), in the shape of MyHomeInfoBean. The news are the home area's.
     */
    private JSONArray relatedNews(String queryType, String dictId) throws ApiError {
        return HomeApi.infoRows(HomeApi.related(store, queryType, dictId));
    }

    /**
     * The cursor of a person's related news: the date of the last one the detail shows. The app
     * sends it back with getRelatedArticles, whose page 1 is then the page after it.
     */
    private static String newsCursor(JSONArray shown) {
        return shown.isEmpty() ? "" : shown.getJSONObject(shown.size() - 1).getString("date");
    }

    /** The record's advertisement, or an empty one (no image: the app hides it). */
    private JSONObject advertisement(JSONObject record) {
        JSONObject ad = record.getJSONObject("advertisement");
        return ad != null ? withPageUrl(ad) : obj("type", 0, "targetId", "", "pageUrl", "", "imageUrl", "");
    }

    private static JSONArray filter(JSONArray list, Predicate<JSONObject> test) {
        JSONArray result = new JSONArray();
        for (Object o : list) {
            if (test.test((JSONObject) o)) {
                result.add(o);
            }
        }
        return result;
    }

    /** An empty filter value matches every record. */
    private static boolean inCategory(JSONObject record, String key, String value) {
        return value.isEmpty() || value.equals(record.getString(key));
    }

    /** Search: the key's text contains the word (an empty word matches). */
    private static boolean matches(JSONObject record, String key, String word) {
        return record.getString(key).contains(word.trim());
    }

    /** Copies of the records with only the given keys, in the shape of the app's beans. */
    private static JSONArray rows(JSONArray list, String... keys) {
        JSONArray result = new JSONArray();
        for (Object o : list) {
            JSONObject record = (JSONObject) o, row = new JSONObject(true);
            for (String key : keys) {
                Object value = record.get(key);
                row.put(key, value instanceof JSONArray ? ((JSONArray) value).clone() : value);
            }
            result.add(row);
        }
        return result;
    }

    private static JSONArray one(JSONObject record) {
        JSONArray list = new JSONArray();
        list.add(record);
        return list;
    }

    private static JSONArray first(JSONArray list, int count) {
        return page(list, "1", String.valueOf(count));
    }

    /** Page (from 1) of limit items among those after the first skip items. */
    private static JSONArray after(JSONArray list, int skip, String page, String limit) {
        JSONArray rest = new JSONArray();
        for (int i = skip; i < list.size(); i++) {
            rest.add(list.get(i));
        }
        return page(rest, page, limit);
    }

    /** The request's timestamp, echoed back; the first page of a list starts a new one. */
    private static String timestamp(Req req) {
        return HomeApi.timestamp(req);
    }
}
