/*
 * Part of the server stand-in (see StubServer): the match tab: competition lists and details.
 * Data: match.json — competitions [{competitionId, categoryId (the ids of getColumn type 2), name,
 * listImage, imgUrl (head picture), date (start, ms), dateTime (shown as is), venue, signImgUrl
 * (the draw sheet, "" if none), content (HTML), advertisement {advertisementId, type, targetId,
 * pageUrl, imageUrl} or {} for none}]. Related news are home.json's news whose competitionIds
 * name the competition.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

class MatchApi extends Api {
    static final String COLLECT_COMPETITION = "5";

    MatchApi(Store store) {
        super(store);
    }

    @Override
    void register(Map<String, Handler> routes) {
        routes.put("getMatchList", req -> {
            String category = req.get("dictId").trim(), word = req.get("searchKey").trim().toLowerCase();
            List<JSONObject> list = HomeApi.filter(store.list("match", "competitions"),
                    c -> (category.isEmpty() || category.equals(c.getString("categoryId")))
                            && c.getString("name").toLowerCase().contains(word));
            list.sort(Comparator.comparingLong((JSONObject c) -> HomeApi.number(c.getString("date"), 0)).reversed());
            JSONArray rows = new JSONArray();
            for (JSONObject c : HomeApi.page(list, req)) {
                rows.add(obj("competitionId", c.getString("competitionId"), "name", c.getString("name"),
                        "listImage", c.getString("listImage"), "dateTime", c.getString("dateTime")));
            }
            return obj("timestamp", HomeApi.timestamp(req), "competitionList", rows);
        });
        routes.put("getMatchDetails", req -> {
            JSONObject c = need(store.list("match", "competitions"), "competitionId",
                    req.need("competitionId", "赛事为空").trim(), "该赛事不存在");
            String id = c.getString("competitionId");
            JSONObject collection = SocialApi.collection(store, userOrNull(req), COLLECT_COMPETITION, id);
            List<JSONObject> news = HomeApi.related(store, HomeApi.QUERY_COMPETITION, id);
            // without an advert the app needs an object with no imageUrl
            JSONObject ad = c.getJSONObject("advertisement");
            return obj("competition", obj("name", c.getString("name"), "imgUrl", c.getString("imgUrl"),
                            "content", c.getString("content"), "signImgUrl", c.getString("signImgUrl")),
                    "sharePageUrl", url("share/match/" + id),
                    "relevantNewsPage", obj("totalRecord", news.size(),
                            "newsList", HomeApi.infoRows(HomeApi.first(news, HomeApi.FIRST_RELATED))),
                    "isCollects", collection == null ? "0" : "1",
                    "collectsId", collection == null ? "" : collection.getString("collectId"),
                    "advertisement", ad == null ? obj() : withPageUrl(ad));
        });
    }
}
