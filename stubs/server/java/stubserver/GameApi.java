/*
 * Part of the server stand-in (see StubServer): amateur games: lists, details, sign-up, draws,
 * scores, ratings, trends, players, comments and replies, and the tournament calls of the
 * personal centre. Data: game.json —
 *   levels [{ids, name}] (the game levels that getColumn type "12" serves; "1" = all levels),
 *   cities [{cityName, citySpell, hot}],
 *   players [{userId, realName, nickName, userIcon, mobile, sex, createCity, grade, organizerProfile}]
 *     (people who are not in users.json; a user's own fields win over his player record),
 *   playerStats [{userId, tournamentType, year, integral, winNum, failNum, championNum, runnerupNum,
 *     stations, tournamentId?}] (results; committing a game's scores adds its rows),
 *   tournaments [{tournamentId, sponsorId, ..., startTime/endTime/entryTime (ms), status, isSubmit,
 *     draw {groups [[entryId]], bracket [entryId | "" (bye) | "g<group>#<rank>"]}}],
 *   entries [{entryId, tournamentId, userId, entrant (the name given), mobile, idCard, teammateId,
 *     state (unpaid/paid/quit/refused), confirmed, orderId, traceNo, allEntryFee, ...times}]
 *     (only tournaments carry a tournamentId with a name, which MineApi's look-up relies on),
 *   matches [{matchId, tournamentId, stage (group/knockout), group, a, b | round, index, scoreA, scoreB}],
 *   trends [{eventsId, tournamentId, userId, eventContent, eventsImg, pageView, createDate (ms)}],
 *   assessments [{assessId, tournamentId, userId, mark, content, createDate}].
 * Comments of every area are in social.json's comments: {commentId, userId, nickName, userIcon,
 * sourceType ("1" game trend, "2" news, ...), targetId, content, createDate, talkInfo [{byTalkId
 * (the reply's own id), talkUserId, talkUserNickName, talkPareId, talkPareNickName, talkInfo,
 * createDate}]}; likes of trends (type "3") and comments ("4") are SocialApi's. A sign-up fee is
 * an order of orders.json with kind "game" (ShopApi takes its payment).
 *
 * Tournament status: 1 entering, 4 entry closed, 2 playing, 3 over, 5 cancelled; a stored 1 moves
 * on with the clock (entry deadline, start, end), other stored values stand. The draw is made when
 * the entry closes, from the signed-up entries best first (points).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class GameApi extends Api {
    static final String COLLECT_GAME = "12";
    static final String ZAN_TREND = "3", ZAN_COMMENT = "4";
    static final String SOURCE_TREND = "1";
    /** Levels id "1" means open to every level. */
    private static final String ALL_LEVELS = "1";
    private static final String UNPAID = "unpaid", PAID = "paid", QUIT = "quit", REFUSED = "refused";
    private static final String GROUP = "group", KNOCKOUT = "knockout";
    private static final String TBD = "待定", BYE = "轮空";

    GameApi(Store store) {
        super(store);
    }

    @Override
    void register(Map<String, Handler> routes) {
        routes.put("getGameList", this::gameList);
        routes.put("getPlayerList", this::playerList);
        routes.put("getLocationCitys", req -> cityList());
        routes.put("getGameDetail", this::gameDetail);
        routes.put("getGameInfo", req -> obj("tournament", gameInfo(tournament(req.get("tournamentId")))));
        routes.put("createNewGame", this::createNewGame);
        routes.put("getEntryInfo", this::entryInfo);
        routes.put("commitGameOrder", this::commitGameOrder);
        routes.put("getGameTable", this::gameTable);
        routes.put("modifyScore", this::modifyScore);
        routes.put("commitScore", this::commitScore);
        routes.put("getGameAssessList", this::assessList);
        routes.put("getTrendsDetail", this::trendDetail);
        routes.put("createTrend", this::createTrend);
        routes.put("addFiles", this::addFiles);
        routes.put("getJoinedPlayerList", this::joinedPlayers);
        routes.put("getPlayerDetail", this::playerDetail);
        routes.put("getAssess", this::addComment);
        routes.put("getReply", this::addReply);
        // the personal centre's tournament calls
        routes.put("getJoinedGame", this::joinedGames);
        routes.put("getPublishedGame", this::publishedGames);
        routes.put("cancelTournament", this::cancelTournament);
        routes.put("quitTournament", this::quitTournament);
        routes.put("refuseTournament", this::refuseTournament);
        routes.put("confirmJoinTournament", this::confirmJoin);
        routes.put("assessTournament", this::assessTournament);
    }

    // ------------------------------------------------------------------ data

    private JSONArray list(String name) {
        return store.list("game", name);
    }

    private JSONArray orders() {
        return store.list("orders", "orders");
    }

    private JSONObject tournament(String id) throws ApiError {
        return need(list("tournaments"), "tournamentId", id == null ? null : id.trim(), "该赛事不存在");
    }

    /** The user's fields over his player record (users who never played have none). */
    private JSONObject person(String userId) {
        JSONObject p = new JSONObject();
        JSONObject player = userId == null ? null : find(list("players"), "userId", userId);
        if (player != null) {
            p.putAll(player);
        }
        JSONObject user = userId == null ? null : store.userById(userId);
        if (user != null) {
            p.put("userId", userId);
            overlay(p, "realName", user.getString("realName"));
            overlay(p, "nickName", user.getString("nikeName"));
            overlay(p, "userIcon", user.getString("userIcon"));
            overlay(p, "mobile", user.getString("mobile"));
            overlay(p, "sex", user.getString("sex"));
            overlay(p, "grade", user.getString("ratingBySelf"));
            overlay(p, "createCity", user.getString("city"));
            overlay(p, "organizerProfile", user.getString("organizerProfile"));
        }
        for (String key : new String[]{"realName", "nickName", "userIcon", "mobile", "createCity", "grade", "organizerProfile"}) {
            if (p.getString(key) == null) {
                p.put(key, "");
            }
        }
        if (p.getString("realName").isEmpty()) {
            p.put("realName", p.getString("nickName"));
        }
        if (p.getString("nickName").isEmpty()) {
            p.put("nickName", p.getString("realName"));
        }
        return p;
    }

    private static void overlay(JSONObject p, String key, String value) {
        if (value != null && !value.trim().isEmpty()) {
            p.put(key, value);
        }
    }

    /** The user or player whose phone this is, or null. */
    private String userIdByMobile(String mobile) {
        JSONObject user = find(store.users(), "mobile", mobile);
        if (user != null) {
            return user.getString("userId");
        }
        JSONObject player = find(list("players"), "mobile", mobile);
        return player == null ? null : player.getString("userId");
    }

    // ------------------------------------------------------------------ tournaments

    /** Status with the clock: a stored 1 becomes 4, 2 and 3 as the deadline, start and end pass. */
    static int status(JSONObject t) {
        int stored = t.getIntValue("status");
        if (stored != 1) {
            return stored;
        }
        long now = System.currentTimeMillis();
        if (now < t.getLongValue("entryTime")) {
            return 1;
        } else if (now < t.getLongValue("startTime")) {
            return 4;
        } else if (now < t.getLongValue("endTime")) {
            return 2;
        }
        return 3;
    }

    /** Sign-up fee per person, and whether the game is for pairs (the app doubles the fee then). */
    private static boolean pairs(JSONObject t) {
        int type = t.getIntValue("tournamentType");
        return type != 1 && type != 2;
    }

    /** How many entries fit: groups × group size for group-then-knockout, else the sign count. */
    private static int capacity(JSONObject t) {
        if (t.getIntValue("tournamentSystem") == 2) {
            return t.getIntValue("teamNum") * t.getIntValue("teamMember");
        }
        return t.getIntValue("signBitNum");
    }

    private String levelNames(String ids) {
        List<String> names = new ArrayList<>();
        for (String id : ids.split(",")) {
            JSONObject level = find(list("levels"), "ids", id.trim());
            if (level != null) {
                names.add(level.getString("name"));
            }
        }
        return String.join(",", names);
    }

    /** Average rating of the game's assessments, or its starting influence while it has none. */
    private double influence(JSONObject t) {
        double sum = 0;
        int n = 0;
        for (JSONObject a : assessmentsOf(t.getString("tournamentId"))) {
            sum += a.getDoubleValue("mark");
            n++;
        }
        return n == 0 ? t.getDoubleValue("influence") : round1(sum / n);
    }

    private JSONObject listBean(JSONObject t) {
        return obj("tournamentId", t.getIntValue("tournamentId"), "tournamentName", t.getString("tournamentName"),
                "tournamentBanner", t.getString("tournamentBanner"), "status", status(t),
                "entryNum", signedUp(t).size(), "signBitNum", capacity(t),
                "tournamentType", t.getIntValue("tournamentType"), "tournamentSystem", t.getIntValue("tournamentSystem"),
                "tournamentGrade", levelNames(t.getString("gradeIds")), "stadium", t.getString("stadium"),
                "startTime", time(t.getLongValue("startTime")), "endTime", time(t.getLongValue("endTime")),
                "entryTime", time(t.getLongValue("entryTime")),
                "startToFinish", day(t.getLongValue("startTime")) + "-" + day(t.getLongValue("endTime")),
                "influence", influence(t), "entryFee", t.getDoubleValue("entryFee"), "isSubmit", t.getIntValue("isSubmit"));
    }

    private static String city(String name) {
        String city = name == null ? "" : name.trim();
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    private Object gameList(Req req) {
        String city = city(req.get("createCity"));
        String type = req.get("projectType").trim();
        String grade = req.get("gameGrade").trim();
        String key = req.get("key").trim();
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : list("tournaments")) {
            JSONObject t = (JSONObject) o;
            int status = status(t);
            if (status == 5
                    || !city.isEmpty() && !"全部地区".equals(city) && !city.equals(city(t.getString("tournamentCity")))
                    || !type.isEmpty() && !type.equals(t.getString("tournamentType"))
                    || !key.isEmpty() && !t.getString("tournamentName").contains(key) && !t.getString("stadium").contains(key)
                    || !grade.isEmpty() && !ALL_LEVELS.equals(grade) && !hasLevel(t, grade)) {
                continue;
            }
            rows.add(t);
        }
        // entering games first, soonest first, finished ones newest first; with the caller's
        // position, nearer venues first among games of the same status
        final double lng = parseDouble(req.get("longitude")), lat = parseDouble(req.get("latitude"));
        rows.sort(Comparator.comparingInt((JSONObject t) -> statusOrder(status(t)))
                .thenComparingDouble(t -> Double.isNaN(lng) || Double.isNaN(lat) ? 0
                        : distance(lat, lng, parseDouble(t.getString("latitude")), parseDouble(t.getString("longitude"))))
                .thenComparingLong(t -> status(t) == 3 ? -t.getLongValue("startTime") : t.getLongValue("startTime")));
        JSONArray result = new JSONArray();
        for (Object o : page(new JSONArray(new ArrayList<>(rows)), req.get("page"), req.get("limit"))) {
            result.add(listBean((JSONObject) o));
        }
        return obj("timestamp", now(), "tournamentList", result);
    }

    private static int statusOrder(int status) {
        return status == 1 ? 0 : status == 4 ? 1 : status == 2 ? 2 : 3;
    }

    private static boolean hasLevel(JSONObject t, String levelId) {
        List<String> ids = Arrays.asList(t.getString("gradeIds").split(","));
        return ids.contains(levelId) || ids.contains(ALL_LEVELS);
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        if (Double.isNaN(lat2) || Double.isNaN(lng2)) {
            return Double.MAX_VALUE;
        }
        double dLat = lat1 - lat2, dLng = (lng1 - lng2) * Math.cos(Math.toRadians(lat1));
        return dLat * dLat + dLng * dLng;
    }

    private Object cityList() {
        List<JSONObject> all = new ArrayList<>();
        JSONArray hot = new JSONArray();
        for (Object o : list("cities")) {
            JSONObject c = (JSONObject) o;
            all.add(c);
            if (c.getIntValue("hot") == 1) {
                hot.add(obj("cityName", c.getString("cityName"), "status", 1));
            }
        }
        all.sort(Comparator.comparing((JSONObject c) -> c.getString("citySpell").toLowerCase()));
        JSONArray other = new JSONArray();
        for (JSONObject c : all) {
            other.add(obj("cityName", c.getString("cityName"), "citySpell", c.getString("citySpell")));
        }
        return obj("hostCity", hot, "otherCity", other);
    }

    private Object gameDetail(Req req) throws ApiError {
        JSONObject t = tournament(req.get("tournamentId"));
        JSONObject user = userOrNull(req);
        String id = t.getString("tournamentId");
        JSONObject collection = SocialApi.collection(store, user, COLLECT_GAME, id);
        JSONObject sponsor = person(t.getString("sponsorId"));
        JSONObject detail = obj("tournamentId", t.getIntValue("tournamentId"), "tournamentName", t.getString("tournamentName"),
                "sponsorId", t.getString("sponsorId"), "sponsor", sponsor.getString("nickName"),
                "tournamentBanner", t.getString("tournamentBanner"), "tournamentCity", t.getString("tournamentCity"),
                "stadium", t.getString("stadium"), "tournamentAddress", t.getString("tournamentAddress"),
                "longitude", t.getString("longitude"), "latitude", t.getString("latitude"),
                "hotline", t.getString("tournamentHotline"),
                "startTime", t.getLongValue("startTime"), "endTime", t.getLongValue("endTime"),
                "entryTime", t.getLongValue("entryTime"), "tournamentType", t.getIntValue("tournamentType"),
                "tournamentSystem", t.getIntValue("tournamentSystem"), "signBitNum", capacity(t),
                "teamNum", t.getIntValue("teamNum"), "teamMember", t.getIntValue("teamMember"),
                "teamNexter", t.getIntValue("teamNexter"), "entryNum", signedUp(t).size(),
                "entryFee", t.getDoubleValue("entryFee"), "tournamentGrade", levelNames(t.getString("gradeIds")),
                "influence", influence(t), "tournamentIntro", t.getString("tournamentIntro"),
                "status", status(t), "isApply", isApply(t, user),
                "isCollect", collection == null ? 0 : 1, "collectsId", collection == null ? "" : collection.getString("collectId"),
                "linkUrl", url("share/game/" + id), "haveComment", assessmentsOf(id).isEmpty() ? 0 : 1);
        List<JSONObject> trends = new ArrayList<>();
        for (Object o : list("trends")) {
            JSONObject trend = (JSONObject) o;
            if (id.equals(trend.getString("tournamentId"))) {
                trends.add(trend);
            }
        }
        trends.sort(Comparator.comparingLong((JSONObject e) -> e.getLongValue("createDate")).reversed());
        JSONArray events = new JSONArray();
        for (Object o : page(new JSONArray(new ArrayList<>(trends)), req.get("page"), req.get("limit"))) {
            JSONObject trend = (JSONObject) o;
            // the list shows a trend's newest three comments
            List<JSONObject> comments = commentsOf(store, SOURCE_TREND, trend.getString("eventsId"));
            events.add(eventsInfo(trend, user, comments.subList(0, Math.min(3, comments.size()))));
        }
        return obj("timestamp", now(), "totalRecord", trends.size(), "detail", detail, "eventsInfo", events);
    }

    /** 0 may sign up, 1 signed up, 2 invited as a teammate and yet to answer, 3 not logged in. */
    private int isApply(JSONObject t, JSONObject user) {
        if (user == null) {
            return 3;
        }
        String userId = user.getString("userId");
        for (JSONObject e : entriesOf(t)) {
            int status = entryStatus(e, t, userId);
            if (userId.equals(e.getString("userId")) && active(status)) {
                return 1;
            }
            if (userId.equals(e.getString("teammateId"))) {
                if (status == 3) {
                    return 2;
                }
                if (active(status)) {
                    return 1;
                }
            }
        }
        return 0;
    }

    /** Entry statuses that hold a place: not quit, refused, timed out or cancelled. */
    private static boolean active(int status) {
        return status != 7 && status != 11 && status != 12 && status != 13;
    }

    private JSONObject gameInfo(JSONObject t) {
        return obj("tournamentId", t.getIntValue("tournamentId"), "tournamentName", t.getString("tournamentName"),
                "tournamentType", t.getIntValue("tournamentType"), "tournamentSystem", t.getIntValue("tournamentSystem"),
                "signBitNum", t.getIntValue("signBitNum"), "teamNum", t.getIntValue("teamNum"),
                "teamMember", t.getIntValue("teamMember"), "teamNexter", t.getIntValue("teamNexter"),
                "entryNum", signedUp(t).size(), "tournamentGrade", t.getString("gradeIds"),
                "grade", levelNames(t.getString("gradeIds")), "tournamentAddress", t.getString("tournamentAddress"),
                "tournamentCity", t.getString("tournamentCity"), "stadium", t.getString("stadium"),
                "longitude", t.getString("longitude"), "latitude", t.getString("latitude"),
                "tournamentHotline", t.getString("tournamentHotline"), "tournamentLinkman", t.getString("tournamentLinkman"),
                "tournamentSponsor", person(t.getString("sponsorId")).getString("nickName"),
                "startTime", t.getLongValue("startTime"), "endTime", t.getLongValue("endTime"),
                "entryTime", t.getLongValue("entryTime"), "entryFee", t.getDoubleValue("entryFee"),
                "tournamentBanner", t.getString("tournamentBanner"), "tournamentIntro", t.getString("tournamentIntro"),
                "influence", influence(t), "createTime", time(t.getLongValue("createTime")),
                "updateTime", time(t.getLongValue("updateTime")), "status", status(t), "isTransfer", 0,
                // someone has signed up: the venue, times and project stay as they are
                "edit", entriesOf(t).isEmpty() ? 0 : 1);
    }

    private Object createNewGame(Req req) throws ApiError {
        JSONObject user = user(req);
        String auth = user.getString("isAuthentication");
        if (!"3".equals(auth) && !"4".equals(auth)) {
            throw new ApiError(BAD_REQUEST, "请先完成主办方认证");
        }
        String id = req.get("tournamentId").trim();
        JSONObject t;
        boolean locked = false;
        if (id.isEmpty()) {
            t = obj("tournamentId", store.newId(), "sponsorId", user.getString("userId"), "status", 1, "isSubmit", 0,
                    "influence", 0, "createTime", System.currentTimeMillis());
        } else {
            t = tournament(id);
            if (!user.getString("userId").equals(t.getString("sponsorId"))) {
                throw new ApiError(BAD_REQUEST, "只能修改自己发布的赛事");
            }
            if (status(t) != 1) {
                throw new ApiError(BAD_REQUEST, "赛事已截止报名，不能修改");
            }
            locked = !entriesOf(t).isEmpty();
        }
        String name = req.need("tournamentName", "请输入赛事名称");
        String city = req.need("tournamentCity", "请选择比赛地址");
        String stadium = req.need("stadium", "请选择比赛地址");
        long start = parseTime(req.need("beginDate", "请选择比赛开始时间"));
        long end = parseTime(req.need("endDate", "请选择比赛结束时间"));
        long entryEnd = parseTime(req.need("signEndTime", "请选择报名截止时间"));
        if (end <= start) {
            throw new ApiError(BAD_REQUEST, "比赛结束时间要大于开始时间");
        }
        if (entryEnd > start) {
            throw new ApiError(BAD_REQUEST, "报名截止时间不能晚于比赛开始时间");
        }
        if (!locked && start <= System.currentTimeMillis()) {
            throw new ApiError(BAD_REQUEST, "比赛开始时间应大于当前时间");
        }
        int type = number(req.need("tournamentType", "请选择比赛项目"), 1, 9, "比赛项目有误");
        int system = number(req.need("gameSystem", "请选择赛制"), 1, 3, "赛制有误");
        int signs = number(req.need("guaranteeEntryNums", "请选择签位数"), 2, 128, "签位数有误");
        int teamNum = 0, teamMember = 0, teamNexter = 0;
        if (system == 2) {
            teamNum = number(req.need("athleteNumber", "请选择小组数"), 1, 32, "小组数有误");
            teamMember = number(req.need("firstTeamNum", "请选择每组人数"), 2, 8, "每组人数有误");
            teamNexter = number(req.need("secondTeamNum", "请选择小组出线人数"), 1, teamMember - 1, "小组出线人数要少于每组人数");
        }
        String levels = req.need("gameLevel", "请选择赛事级别");
        for (String level : levels.split(",")) {
            need(list("levels"), "ids", level.trim(), "赛事级别有误");
        }
        BigDecimal fee;
        try {
            fee = new BigDecimal(req.need("contribution", "请输入报名费").trim());
        } catch (NumberFormatException e) {
            throw new ApiError(BAD_REQUEST, "报名费有误");
        }
        if (fee.signum() < 0) {
            throw new ApiError(BAD_REQUEST, "报名费有误");
        }
        String linkman = req.need("linkman", "请输入联系人");
        String hotline = req.need("hotline", "请输入联系电话");
        String banner = req.need("tournamentBannerUrl", "请上传赛事图片");
        t.put("tournamentName", name);
        if (!locked) {
            t.put("tournamentCity", city);
            t.put("stadium", stadium);
            t.put("tournamentAddress", req.get("address").trim());
            t.put("longitude", coordinate(req.get("longitude")));
            t.put("latitude", coordinate(req.get("latitude")));
            t.put("startTime", start);
            t.put("endTime", end);
            t.put("entryTime", entryEnd);
            t.put("tournamentType", type);
        }
        t.put("tournamentSystem", system);
        t.put("signBitNum", signs);
        t.put("teamNum", teamNum);
        t.put("teamMember", teamMember);
        t.put("teamNexter", teamNexter);
        t.put("gradeIds", levels.replace(" ", ""));
        t.put("entryFee", fee.setScale(2, RoundingMode.HALF_UP).doubleValue());
        t.put("tournamentLinkman", linkman);
        t.put("tournamentHotline", hotline);
        t.put("tournamentBanner", banner);
        t.put("tournamentIntro", req.get("tournamentDesc").trim());
        t.put("updateTime", System.currentTimeMillis());
        if (id.isEmpty()) {
            list("tournaments").add(t);
            // a certified organiser who has published a game
            user.put("isAuthentication", "3");
        }
        return obj("tournamentList", listBean(t));
    }

    private static int number(String value, int min, int max, String msg) throws ApiError {
        try {
            int n = Integer.parseInt(value.trim());
            if (n >= min && n <= max) {
                return n;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new ApiError(BAD_REQUEST, msg);
    }

    private static String coordinate(String value) {
        double d = parseDouble(value);
        return Double.isNaN(d) ? "0.0" : String.valueOf(d);
    }

    private Object publishedGames(Req req) throws ApiError {
        String sponsorId;
        if ("1".equals(req.get("type"))) {
            sponsorId = user(req).getString("userId");
        } else {
            sponsorId = req.need("sponsorId", "主办方为空");
        }
        String status = req.get("tournamentStatus").trim();
        List<JSONObject> games = new ArrayList<>();
        int players = 0;
        double influence = 0;
        int rated = 0;
        for (Object o : list("tournaments")) {
            JSONObject t = (JSONObject) o;
            if (!sponsorId.equals(t.getString("sponsorId"))) {
                continue;
            }
            games.add(t);
            players += signedUp(t).size();
            double i = influence(t);
            if (i > 0) {
                influence += i;
                rated++;
            }
        }
        games.sort(Comparator.comparingLong((JSONObject t) -> t.getLongValue("startTime")).reversed());
        JSONArray shown = new JSONArray();
        for (JSONObject t : games) {
            if (status.isEmpty() || "0".equals(status) || status.equals(String.valueOf(status(t)))) {
                shown.add(t);
            }
        }
        JSONArray rows = new JSONArray();
        for (Object o : page(shown, req.get("page"), req.get("limit"))) {
            rows.add(listBean((JSONObject) o));
        }
        return obj("timestamp", now(), "tournamentList", rows, "influence", rated == 0 ? 0 : round1(influence / rated),
                "times", games.size(), "playerCount", players,
                "sponsorIntro", person(sponsorId).getString("organizerProfile"));
    }

    private Object cancelTournament(Req req) throws ApiError {
        JSONObject user = user(req);
        JSONObject t = tournament(req.get("tournamentOrderId"));
        if (!user.getString("userId").equals(t.getString("sponsorId"))) {
            throw new ApiError(BAD_REQUEST, "只能取消自己发布的赛事");
        }
        int status = status(t);
        if (status != 1 && status != 4) {
            throw new ApiError(BAD_REQUEST, "比赛已开始，不能取消");
        }
        t.put("status", 5);
        String now = time(System.currentTimeMillis());
        for (JSONObject e : entriesOf(t)) {
            sync(e);
            if (PAID.equals(e.getString("state"))) {
                e.put("refundTime", now);
            }
        }
        return obj();
    }

    // ------------------------------------------------------------------ entries

    private List<JSONObject> entriesOf(JSONObject t) {
        List<JSONObject> entries = new ArrayList<>();
        for (Object o : list("entries")) {
            JSONObject e = (JSONObject) o;
            if (t.getString("tournamentId").equals(e.getString("tournamentId"))) {
                sync(e);
                entries.add(e);
            }
        }
        return entries;
    }

    /**
     * An unpaid entry whose order has been paid is paid; the order of one that can no longer be
     * paid (the entry closed or the game was cancelled) is cancelled.
     */
    private void sync(JSONObject e) {
        if (!UNPAID.equals(e.getString("state")) || e.getString("orderId") == null) {
            return;
        }
        JSONObject order = find(orders(), "orderId", e.getString("orderId"));
        if (order == null) {
            return;
        }
        if (ShopApi.DONE.equals(order.getString("status"))) {
            e.put("state", PAID);
            String payDate = order.getString("payDate");
            e.put("payTime", payDate == null ? time(System.currentTimeMillis()) : payDate.substring(0, Math.min(16, payDate.length())));
        } else if (ShopApi.UNPAID.equals(order.getString("status"))) {
            JSONObject t = find(list("tournaments"), "tournamentId", e.getString("tournamentId"));
            if (t != null && status(t) != 1) {
                order.put("status", ShopApi.CANCELLED);
            }
        }
    }

    /** Entries that have a place: paid, and for pairs confirmed by the teammate. */
    private List<JSONObject> signedUp(JSONObject t) {
        List<JSONObject> entries = new ArrayList<>();
        for (JSONObject e : entriesOf(t)) {
            if (PAID.equals(e.getString("state")) && (!pairs(t) || e.getBooleanValue("confirmed"))) {
                entries.add(e);
            }
        }
        return entries;
    }

    /** Entries waiting: unpaid before the deadline, or paid and waiting for the teammate. */
    private List<JSONObject> waiting(JSONObject t) {
        List<JSONObject> entries = new ArrayList<>();
        for (JSONObject e : entriesOf(t)) {
            int status = entryStatus(e, t, e.getString("userId"));
            if (status == 10 || status == 1) {
                entries.add(e);
            }
        }
        return entries;
    }

    /**
     * The entry's status as the viewer (its owner or teammate) sees it: 1 waiting for the teammate,
     * 2 signed up, 3 asked to join, 4 signed up as a pair, 5 playing, 7 quit, 8 to rate, 9 done,
     * 10 unpaid, 11 payment timed out, 12 refused, 13 cancelled, 14 over and waiting for the scores.
     */
    private int entryStatus(JSONObject e, JSONObject t, String viewerId) {
        String state = e.getString("state");
        int status = status(t);
        if (QUIT.equals(state)) {
            return 7;
        }
        if (REFUSED.equals(state)) {
            return 12;
        }
        if (status == 5) {
            return 13;
        }
        if (UNPAID.equals(state)) {
            JSONObject order = e.getString("orderId") == null ? null : find(orders(), "orderId", e.getString("orderId"));
            boolean cancelled = order != null && ShopApi.CANCELLED.equals(order.getString("status"));
            return cancelled || status != 1 ? 11 : 10;
        }
        if (pairs(t) && !e.getBooleanValue("confirmed")) {
            return viewerId.equals(e.getString("teammateId")) ? 3 : 1;
        }
        if (status == 1 || status == 4) {
            return pairs(t) ? 4 : 2;
        }
        if (status == 2) {
            return 5;
        }
        if (t.getIntValue("isSubmit") != 1) {
            return 14;
        }
        for (JSONObject a : assessmentsOf(t.getString("tournamentId"))) {
            if (viewerId.equals(a.getString("userId"))) {
                return 9;
            }
        }
        return 8;
    }

    private String entryName(JSONObject e) {
        String name = e.getString("entrant");
        if (name == null || name.isEmpty()) {
            name = person(e.getString("userId")).getString("realName");
        }
        String mate = e.getString("teammateId");
        if (mate != null && !mate.isEmpty()) {
            name = name + "," + person(mate).getString("realName");
        }
        return name;
    }

    private Object entryInfo(Req req) throws ApiError {
        JSONObject user = user(req);
        JSONObject t = tournament(req.get("tournamentId"));
        JSONObject p = person(user.getString("userId"));
        JSONObject teammate = null;
        if (pairs(t)) {
            // the partner of the user's latest pair entry
            JSONObject latest = null;
            for (Object o : list("entries")) {
                JSONObject e = (JSONObject) o;
                if (user.getString("userId").equals(e.getString("userId")) && e.getString("teammateId") != null
                        && !e.getString("teammateId").isEmpty()
                        && (latest == null || e.getLongValue("createTime") >= latest.getLongValue("createTime"))) {
                    latest = e;
                }
            }
            if (latest != null) {
                teammate = obj("mobile", person(latest.getString("teammateId")).getString("mobile"));
            }
        }
        boolean named = !isEmpty(user.getString("realName")) && !isEmpty(user.getString("idCardNo"));
        return obj("tournament", obj("tournamentBanner", t.getString("tournamentBanner"),
                        "tournamentName", t.getString("tournamentName"), "entryFee", t.getDoubleValue("entryFee"),
                        "tournamentType", t.getIntValue("tournamentType")),
                "user", obj("realName", user.getString("realName") == null ? "" : user.getString("realName"),
                        "mobile", p.getString("mobile"),
                        "idCardNo", user.getString("idCardNo") == null ? "" : user.getString("idCardNo"),
                        "isAuthentication", named ? 1 : 0),
                "teammateInfo", teammate);
    }

    private Object commitGameOrder(Req req) throws ApiError {
        JSONObject user = user(req);
        String userId = user.getString("userId");
        JSONObject t = tournament(req.get("tournamentId"));
        if (isEmpty(user.getString("ratingBySelf")) || isEmpty(user.getString("sex")) || "保密".equals(user.getString("sex"))) {
            throw new ApiError("200229", "请先完善个人资料（自评等级、性别）");
        }
        if (status(t) != 1) {
            throw new ApiError(BAD_REQUEST, "该赛事不在报名时间内");
        }
        int applied = isApply(t, user);
        if (applied == 1) {
            throw new ApiError(BAD_REQUEST, "您已报名该赛事");
        }
        if (applied == 2) {
            throw new ApiError(BAD_REQUEST, "您已被队友邀请参加该赛事，请在我参加的比赛中确认");
        }
        String name = req.need("name", "请输入真实姓名");
        String mobile = req.need("mobile", "请输入手机号");
        String idCard = req.need("idCard", "请输入身份证号").toUpperCase();
        if (!idCard.matches("\\d{17}[\\dX]")) {
            throw new ApiError(BAD_REQUEST, "身份证号格式不正确");
        }
        String teammateId = "";
        if (pairs(t)) {
            String mateMobile = req.need("mobileMate", "请输入队友手机号");
            teammateId = userIdByMobile(mateMobile);
            if (teammateId == null) {
                throw new ApiError(BAD_REQUEST, "该队友手机号尚未注册");
            }
            if (teammateId.equals(userId)) {
                throw new ApiError(BAD_REQUEST, "队友不能是自己");
            }
            for (JSONObject e : entriesOf(t)) {
                int status = entryStatus(e, t, e.getString("userId"));
                if (active(status) && (teammateId.equals(e.getString("userId")) || teammateId.equals(e.getString("teammateId")))) {
                    throw new ApiError(BAD_REQUEST, "该队友已报名此赛事");
                }
            }
        }
        if (signedUp(t).size() + waiting(t).size() >= capacity(t)) {
            throw new ApiError(BAD_REQUEST, "报名人数已满");
        }
        // a user who is not yet named keeps what he entered
        if (isEmpty(user.getString("realName")) || isEmpty(user.getString("idCardNo"))) {
            user.put("realName", name);
            user.put("idCardNo", idCard);
        }
        BigDecimal amount = BigDecimal.valueOf(t.getDoubleValue("entryFee")).multiply(BigDecimal.valueOf(pairs(t) ? 2 : 1))
                .setScale(2, RoundingMode.HALF_UP);
        Date now = new Date();
        String orderId = store.newId();
        String traceNo = new SimpleDateFormat("yyyyMMddHHmmss").format(now) + orderId;
        orders().add(obj("orderId", orderId, "traceNo", traceNo, "userId", userId, "kind", "game",
                "targetId", t.getString("tournamentId"), "amount", amount.toPlainString(),
                "createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now), "status", ShopApi.UNPAID,
                "message", req.get("message").trim()));
        JSONObject entry = obj("entryId", store.newId(), "tournamentId", t.getString("tournamentId"), "userId", userId,
                "entrant", name, "mobile", mobile, "idCard", idCard, "teammateId", teammateId,
                "state", amount.signum() == 0 ? PAID : UNPAID, "confirmed", false, "orderId", orderId,
                "traceNo", traceNo, "allEntryFee", amount.doubleValue(), "orderCreateTime", time(now.getTime()),
                "payTime", "", "affirmTime", "", "quitTime", "", "refundTime", "", "createTime", now.getTime());
        list("entries").add(entry);
        return obj("traceNo", traceNo, "amount", amount.toPlainString(), "orderId", orderId);
    }

    /** The entry named by the request, which the user owns or is the teammate of. */
    private JSONObject[] ownEntry(Req req, JSONObject user, String tournamentKey, String entryKey) throws ApiError {
        JSONObject t = tournament(req.get(tournamentKey));
        JSONObject e = find(list("entries"), "entryId", req.get(entryKey).trim());
        String userId = user.getString("userId");
        if (e == null || !t.getString("tournamentId").equals(e.getString("tournamentId"))
                || !userId.equals(e.getString("userId")) && !userId.equals(e.getString("teammateId"))) {
            throw new ApiError(NOT_FOUND, "该报名不存在");
        }
        sync(e);
        return new JSONObject[]{t, e};
    }

    private Object quitTournament(Req req) throws ApiError {
        JSONObject user = user(req);
        JSONObject[] te = ownEntry(req, user, "tournamentQuitId", "quitEntryId");
        int status = entryStatus(te[1], te[0], user.getString("userId"));
        if (status != 1 && status != 2 && status != 4) {
            throw new ApiError(BAD_REQUEST, "当前状态不能退赛");
        }
        if (status(te[0]) != 1) {
            throw new ApiError(BAD_REQUEST, "报名已截止，不能退赛");
        }
        String now = time(System.currentTimeMillis());
        te[1].put("state", QUIT);
        te[1].put("quitBy", user.getString("userId"));
        te[1].put("quitTime", now);
        te[1].put("refundTime", now);
        return obj();
    }

    private Object refuseTournament(Req req) throws ApiError {
        JSONObject user = user(req);
        JSONObject[] te = ownEntry(req, user, "tournamentRefuseJoinId", "refuseEntryId");
        if (entryStatus(te[1], te[0], user.getString("userId")) != 3) {
            throw new ApiError(BAD_REQUEST, "当前状态不能拒绝");
        }
        String now = time(System.currentTimeMillis());
        te[1].put("state", REFUSED);
        te[1].put("affirmTime", now);
        te[1].put("refundTime", now);
        return obj();
    }

    private Object confirmJoin(Req req) throws ApiError {
        JSONObject user = user(req);
        JSONObject[] te = ownEntry(req, user, "tournamentConfirmJoinId", "confirmEntryId");
        int status = entryStatus(te[1], te[0], user.getString("userId"));
        if (status == 7) {
            throw new ApiError("200228", "您的队友已退赛");
        }
        if (status != 3) {
            throw new ApiError(BAD_REQUEST, "当前状态不能确认参赛");
        }
        if (status(te[0]) != 1) {
            throw new ApiError(BAD_REQUEST, "报名已截止，不能确认参赛");
        }
        String realName = req.need("realName", "真实姓名不能为空");
        String idCard = req.need("idCard", "请输入身份证号").toUpperCase();
        if (!idCard.matches("\\d{17}[\\dX]")) {
            throw new ApiError(BAD_REQUEST, "身份证号格式不正确");
        }
        user.put("realName", realName);
        user.put("idCardNo", idCard);
        te[1].put("confirmed", true);
        te[1].put("affirmTime", time(System.currentTimeMillis()));
        return obj();
    }

    private Object assessTournament(Req req) throws ApiError {
        JSONObject user = user(req);
        String userId = user.getString("userId");
        JSONObject t = tournament(req.get("tournamentAssessId"));
        boolean allowed = false;
        for (JSONObject e : entriesOf(t)) {
            if ((userId.equals(e.getString("userId")) || userId.equals(e.getString("teammateId")))
                    && entryStatus(e, t, userId) == 8) {
                allowed = true;
            }
        }
        if (!allowed) {
            throw new ApiError(BAD_REQUEST, "当前状态不能评价");
        }
        int mark = number(req.need("mark", "请选择评分"), 1, 5, "请选择评分");
        String content = req.get("assessmentContent").trim();
        if (content.length() > 140) {
            throw new ApiError(BAD_REQUEST, "评价内容不能超过140字");
        }
        list("assessments").add(obj("assessId", store.newId(), "tournamentId", t.getString("tournamentId"),
                "userId", userId, "mark", mark, "content", content, "createDate", time(System.currentTimeMillis())));
        return obj();
    }

    private List<JSONObject> assessmentsOf(String tournamentId) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : list("assessments")) {
            JSONObject a = (JSONObject) o;
            if (tournamentId.equals(a.getString("tournamentId"))) {
                rows.add(a);
            }
        }
        rows.sort(Comparator.comparing((JSONObject a) -> a.getString("createDate")).reversed());
        return rows;
    }

    private Object assessList(Req req) throws ApiError {
        JSONObject t = tournament(req.get("tournamentId"));
        JSONArray rows = new JSONArray();
        for (Object o : page(new JSONArray(new ArrayList<>(assessmentsOf(t.getString("tournamentId")))), req.get("page"), req.get("limit"))) {
            JSONObject a = (JSONObject) o;
            JSONObject p = person(a.getString("userId"));
            rows.add(obj("userIcon", p.getString("userIcon"), "nickName", p.getString("nickName"),
                    "content", a.getString("content"), "createDate", a.getString("createDate").substring(0, 10),
                    "mark", a.getDoubleValue("mark")));
        }
        return obj("timestamp", now(), "commentsList", rows);
    }

    private Object joinedPlayers(Req req) throws ApiError {
        JSONObject t = tournament(req.get("tournamentId"));
        List<JSONObject> entries = "2".equals(req.get("type")) ? waiting(t) : signedUp(t);
        JSONArray rows = new JSONArray();
        for (JSONObject e : entries) {
            JSONObject p = person(e.getString("userId"));
            JSONObject totals = totals(e.getString("userId"), typesOf(raceType(t.getIntValue("tournamentType"))), null);
            rows.add(obj("userId", e.getString("userId"), "userName", entryName(e),
                    "integral", totals.getIntValue("integral"), "grade", p.getString("grade"), "mobile", e.getString("mobile")));
        }
        return obj("players", rows);
    }

    /** The personal centre's games: the user's entries (as owner or teammate) of a kind of game. */
    private Object joinedGames(Req req) throws ApiError {
        JSONObject user = user(req);
        String userId = user.getString("userId");
        String raceType = req.get("raceType").trim().isEmpty() ? "1" : req.get("raceType").trim();
        Set<Integer> types = typesOf(raceType);
        String tab = req.get("tournamentType").trim();
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : list("entries")) {
            JSONObject e = (JSONObject) o;
            if (!userId.equals(e.getString("userId")) && !userId.equals(e.getString("teammateId"))) {
                continue;
            }
            JSONObject t = find(list("tournaments"), "tournamentId", e.getString("tournamentId"));
            if (t == null || !types.contains(t.getIntValue("tournamentType"))) {
                continue;
            }
            sync(e);
            // the teammate does not see an entry before it is paid
            if (!userId.equals(e.getString("userId")) && UNPAID.equals(e.getString("state"))) {
                continue;
            }
            int status = entryStatus(e, t, userId);
            if (inTab(tab, status)) {
                rows.add(joinedBean(e, t, userId, status));
            }
        }
        rows.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("createTime")).reversed());
        JSONArray result = new JSONArray();
        for (Object o : page(new JSONArray(new ArrayList<>(rows)), req.get("page"), req.get("limit"))) {
            JSONObject row = (JSONObject) o;
            row.remove("createTime");
            result.add(row);
        }
        JSONObject totals = totals(userId, types, null);
        return obj("timestamp", now(), "totalRecord", rows.size(), "tournamentList", result,
                "gradeList", gradeList(userId, types), "player", playerBean(userId, raceType, totals));
    }

    /** State tabs: 0 all, 1 signed up (waiting, paying), 2 playing, 3 over (also quit, refused...). */
    private static boolean inTab(String tab, int status) {
        switch (tab) {
            case "1":
                return status == 1 || status == 2 || status == 3 || status == 4 || status == 6 || status == 10;
            case "2":
                return status == 5;
            case "3":
                return status == 7 || status == 8 || status == 9 || status == 11 || status == 12 || status == 13 || status == 14;
            default:
                return true;
        }
    }

    private JSONObject joinedBean(JSONObject e, JSONObject t, String viewerId, int status) {
        String mateId = viewerId.equals(e.getString("userId")) ? e.getString("teammateId") : e.getString("userId");
        JSONObject mate = isEmpty(mateId) ? null : person(mateId);
        int mateStatus = 0;
        if (mate != null) {
            mateStatus = REFUSED.equals(e.getString("state")) ? 3 : e.getBooleanValue("confirmed") ? 1 : 2;
        }
        long deadline = status == 10 || status == 1 || status == 3 ? t.getLongValue("entryTime")
                : status == 2 || status == 4 ? t.getLongValue("startTime") : status == 5 ? t.getLongValue("endTime") : 0;
        return obj("entryId", e.getLongValue("entryId"), "tournamentId", t.getIntValue("tournamentId"),
                "tournamentName", t.getString("tournamentName"), "tournamentBanner", t.getString("tournamentBanner"),
                "tournamentType", t.getIntValue("tournamentType"), "tournamentSystem", t.getIntValue("tournamentSystem"),
                "tournamentGrade", levelNames(t.getString("gradeIds")), "signBitNum", capacity(t),
                "entryNum", signedUp(t).size(), "entryFee", t.getDoubleValue("entryFee"),
                "allEntryFee", e.getDoubleValue("allEntryFee"), "influence", influence(t), "stadium", t.getString("stadium"),
                "startTime", day(t.getLongValue("startTime")), "endTime", day(t.getLongValue("endTime")),
                "entryTime", time(t.getLongValue("entryTime")), "status", status,
                "remainingTime", deadline == 0 ? "" : remaining(deadline),
                "orderId", e.getString("orderId"), "traceNo", e.getString("traceNo"),
                "orderCreateTime", e.getString("orderCreateTime"), "payTime", e.getString("payTime"),
                "affirmTime", e.getString("affirmTime"), "quitTime", e.getString("quitTime"),
                "refundTime", e.getString("refundTime"),
                "teammateName", mate == null ? "" : mate.getString("realName"),
                "teammateIcon", mate == null ? "" : mate.getString("userIcon"),
                "teammateStatus", mateStatus, "entryTeammateStatus", mateStatus,
                "createTime", e.getLongValue("createTime"));
    }

    private static String remaining(long deadline) {
        long left = deadline - System.currentTimeMillis();
        if (left <= 0) {
            return "";
        }
        long days = left / 86400000L, hours = left % 86400000L / 3600000L, minutes = left % 3600000L / 60000L;
        return days > 0 ? days + "天" + hours + "小时" : hours > 0 ? hours + "小时" + minutes + "分" : Math.max(1, minutes) + "分";
    }

    // ------------------------------------------------------------------ players

    /** Kinds of game on the rank tabs: 1 singles, 2 doubles (and teams), 3 mixed doubles. */
    private static Set<Integer> typesOf(String raceType) {
        switch (raceType) {
            case "2":
                return new HashSet<>(Arrays.asList(4, 5, 6, 7, 9));
            case "3":
                return new HashSet<>(Collections.singletonList(3));
            default:
                return new HashSet<>(Arrays.asList(1, 2, 8));
        }
    }

    private static String raceType(int tournamentType) {
        return typesOf("3").contains(tournamentType) ? "3" : typesOf("2").contains(tournamentType) ? "2" : "1";
    }

    /** Sums of the user's result rows of those kinds of game (of one year when year is set). */
    private JSONObject totals(String userId, Set<Integer> types, Integer year) {
        int integral = 0, win = 0, fail = 0, champion = 0, runnerUp = 0, stations = 0;
        for (Object o : list("playerStats")) {
            JSONObject s = (JSONObject) o;
            if (userId.equals(s.getString("userId")) && types.contains(s.getIntValue("tournamentType"))
                    && (year == null || year == s.getIntValue("year"))) {
                integral += s.getIntValue("integral");
                win += s.getIntValue("winNum");
                fail += s.getIntValue("failNum");
                champion += s.getIntValue("championNum");
                runnerUp += s.getIntValue("runnerupNum");
                stations += s.getIntValue("stations");
            }
        }
        return obj("integral", integral, "winNum", win, "failNum", fail, "championNum", champion,
                "runnerupNum", runnerUp, "stations", stations,
                "winRate", win + fail == 0 ? 0.0 : round1(win * 100.0 / (win + fail)));
    }

    private Set<String> playerIds() {
        Set<String> ids = new java.util.LinkedHashSet<>();
        for (Object o : list("players")) {
            ids.add(((JSONObject) o).getString("userId"));
        }
        for (Object o : list("playerStats")) {
            ids.add(((JSONObject) o).getString("userId"));
        }
        return ids;
    }

    /** 1-based place by points among the players of those kinds of game. */
    private String ranking(String userId, Set<Integer> types) {
        int mine = totals(userId, types, null).getIntValue("integral");
        int place = 1;
        for (String id : playerIds()) {
            if (!id.equals(userId) && totals(id, types, null).getIntValue("integral") > mine) {
                place++;
            }
        }
        return String.valueOf(place);
    }

    private Object playerList(Req req) {
        String city = city(req.get("createCity"));
        String type = req.get("projectType").trim();
        Set<Integer> types = type.isEmpty() ? typesOf("1") : new HashSet<>(Collections.singletonList(parseInt(type, 1)));
        String key = req.get("key").trim();
        String orderBy = req.get("orderBy").trim();
        List<JSONObject> rows = new ArrayList<>();
        for (String id : playerIds()) {
            JSONObject p = person(id);
            JSONObject totals = totals(id, types, null);
            if (totals.getIntValue("stations") == 0
                    || !city.isEmpty() && !"全部地区".equals(city) && !city.equals(city(p.getString("createCity")))
                    || !key.isEmpty() && !p.getString("realName").contains(key)) {
                continue;
            }
            JSONObject all = totals(id, new HashSet<>(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9)), null);
            rows.add(obj("userId", id, "userIcon", p.getString("userIcon"), "realName", p.getString("realName"),
                    "championNum", totals.getIntValue("championNum"), "runnerupNum", totals.getIntValue("runnerupNum"),
                    "integral", totals.getIntValue("integral"), "grade", p.getString("grade"),
                    "winRate", plain(totals.getDoubleValue("winRate")), "stations", totals.getIntValue("stations"),
                    "createCity", p.getString("createCity"), "isNovice", all.getIntValue("stations") <= 1 ? 2 : 1,
                    "rate", totals.getDoubleValue("winRate")));
        }
        // 1 points, 2 winning rate, 3 games played; each best first
        Comparator<JSONObject> order = "2".equals(orderBy) ? Comparator.comparingDouble((JSONObject r) -> r.getDoubleValue("rate"))
                : "3".equals(orderBy) ? Comparator.comparingInt((JSONObject r) -> r.getIntValue("stations"))
                : Comparator.comparingInt((JSONObject r) -> r.getIntValue("integral"));
        rows.sort(order.reversed().thenComparing(r -> r.getString("userId")));
        JSONArray result = new JSONArray();
        for (Object o : page(new JSONArray(new ArrayList<>(rows)), req.get("page"), req.get("limit"))) {
            JSONObject row = (JSONObject) o;
            row.remove("rate");
            result.add(row);
        }
        return obj("timestamp", now(), "playerList", result);
    }

    private JSONArray gradeList(String userId, Set<Integer> types) {
        Set<Integer> years = new java.util.TreeSet<>(Collections.reverseOrder());
        for (Object o : list("playerStats")) {
            JSONObject s = (JSONObject) o;
            if (userId.equals(s.getString("userId")) && types.contains(s.getIntValue("tournamentType"))) {
                years.add(s.getIntValue("year"));
            }
        }
        JSONArray rows = new JSONArray();
        for (int year : years) {
            JSONObject y = totals(userId, types, year);
            rows.add(obj("year", year, "winNum", y.getIntValue("winNum"), "failNum", y.getIntValue("failNum"),
                    "winRate", y.getDoubleValue("winRate"), "stations", y.getIntValue("stations"),
                    "championNum", y.getIntValue("championNum"), "runnerupNum", y.getIntValue("runnerupNum"),
                    "totle", y.getIntValue("stations") + "站"));
        }
        return rows;
    }

    private JSONObject playerBean(String userId, String raceType, JSONObject totals) {
        JSONObject p = person(userId);
        return obj("userId", userId, "userIcon", p.getString("userIcon"), "realName", p.getString("realName"),
                "createCity", p.getString("createCity"), "organizerProfile", p.getString("organizerProfile"),
                "integral", totals.getIntValue("integral"), "grade", p.getString("grade"),
                "nationRanking", ranking(userId, typesOf(raceType)), "winNum", totals.getIntValue("winNum"),
                "failNum", totals.getIntValue("failNum"), "winRate", totals.getDoubleValue("winRate"),
                "stations", totals.getIntValue("stations"), "championNum", totals.getIntValue("championNum"),
                "runnerupNum", totals.getIntValue("runnerupNum"));
    }

    private Object playerDetail(Req req) throws ApiError {
        String userId = req.need("userId", "选手为空");
        if (!playerIds().contains(userId) && store.userById(userId) == null) {
            throw new ApiError(NOT_FOUND, "该选手不存在");
        }
        String raceType = req.get("raceType").trim().isEmpty() ? "1" : req.get("raceType").trim();
        Set<Integer> types = typesOf(raceType);
        List<JSONObject> games = new ArrayList<>();
        for (Object o : list("entries")) {
            JSONObject e = (JSONObject) o;
            if (!userId.equals(e.getString("userId")) && !userId.equals(e.getString("teammateId"))) {
                continue;
            }
            JSONObject t = find(list("tournaments"), "tournamentId", e.getString("tournamentId"));
            if (t != null && types.contains(t.getIntValue("tournamentType")) && signedUp(t).contains(e) && !games.contains(t)) {
                games.add(t);
            }
        }
        games.sort(Comparator.comparingLong((JSONObject t) -> t.getLongValue("startTime")).reversed());
        JSONArray rows = new JSONArray();
        for (Object o : page(new JSONArray(new ArrayList<>(games)), req.get("page"), req.get("limit"))) {
            rows.add(listBean((JSONObject) o));
        }
        return obj("timestamp", now(), "totalRecord", games.size(), "tournamentList", rows,
                "gradeList", gradeList(userId, types), "player", playerBean(userId, raceType, totals(userId, types, null)));
    }

    // ------------------------------------------------------------------ draw and scores

    /** The draw, made once the entry has closed. */
    private JSONObject draw(JSONObject t) {
        JSONObject draw = t.getJSONObject("draw");
        int status = status(t);
        if (draw != null || status == 1 || status == 5) {
            return draw;
        }
        List<JSONObject> entries = signedUp(t);
        if (entries.isEmpty()) {
            return null;
        }
        // best first: points in this kind of game, then who signed up first
        final Set<Integer> types = typesOf(raceType(t.getIntValue("tournamentType")));
        Map<JSONObject, Integer> points = new LinkedHashMap<>();
        for (JSONObject e : entries) {
            int p = totals(e.getString("userId"), types, null).getIntValue("integral");
            if (!isEmpty(e.getString("teammateId"))) {
                p += totals(e.getString("teammateId"), types, null).getIntValue("integral");
            }
            points.put(e, p);
        }
        entries.sort(Comparator.comparingInt((JSONObject e) -> -points.get(e)).thenComparingLong(e -> e.getLongValue("createTime")));
        String id = t.getString("tournamentId");
        int system = t.getIntValue("tournamentSystem");
        JSONArray groups = new JSONArray();
        JSONArray bracket = new JSONArray();
        if (system == 1 || system == 2) {
            int n = system == 1 ? 1 : Math.max(1, t.getIntValue("teamNum"));
            for (int g = 0; g < n; g++) {
                groups.add(new JSONArray());
            }
            // snake order: 1 2 3 3 2 1 ...
            for (int i = 0; i < entries.size(); i++) {
                int round = i / n, g = round % 2 == 0 ? i % n : n - 1 - i % n;
                groups.getJSONArray(g).add(entries.get(i).getString("entryId"));
            }
            for (int g = 0; g < n; g++) {
                JSONArray group = groups.getJSONArray(g);
                for (int a = 0; a < group.size(); a++) {
                    for (int b = a + 1; b < group.size(); b++) {
                        list("matches").add(obj("matchId", store.newId(), "tournamentId", id, "stage", GROUP, "group", g,
                                "a", group.getString(a), "b", group.getString(b), "scoreA", "", "scoreB", ""));
                    }
                }
            }
        }
        if (system == 2 || system == 3) {
            List<String> seeds = new ArrayList<>();
            if (system == 2) {
                for (int rank = 1; rank <= t.getIntValue("teamNexter"); rank++) {
                    for (int g = 0; g < groups.size(); g++) {
                        seeds.add("g" + g + "#" + rank);
                    }
                }
            } else {
                for (JSONObject e : entries) {
                    seeds.add(e.getString("entryId"));
                }
            }
            int size = bracketSize(system == 2 ? seeds.size() : t.getIntValue("signBitNum"));
            for (int seed : seedOrder(size)) {
                bracket.add(seed <= seeds.size() ? seeds.get(seed - 1) : "");
            }
            int first = system == 2 ? 2 : 1;
            for (int round = first, games = size / 2; games >= 1; round++, games /= 2) {
                for (int i = 0; i < games; i++) {
                    list("matches").add(obj("matchId", store.newId(), "tournamentId", id, "stage", KNOCKOUT,
                            "round", round, "index", i, "scoreA", "", "scoreB", ""));
                }
            }
        }
        draw = obj("groups", groups, "bracket", bracket);
        t.put("draw", draw);
        return draw;
    }

    private static int bracketSize(int n) {
        int size = 2;
        while (size < n) {
            size *= 2;
        }
        return size;
    }

    /** Seed numbers by bracket position: 1 and 2 can only meet in the final. */
    private static List<Integer> seedOrder(int size) {
        List<Integer> order = new ArrayList<>(Collections.singletonList(1));
        for (int n = 1; n < size; n *= 2) {
            List<Integer> next = new ArrayList<>();
            for (int seed : order) {
                next.add(seed);
                next.add(2 * n + 1 - seed);
            }
            order = next;
        }
        return order;
    }

    private static int roundCount(JSONObject t) {
        switch (t.getIntValue("tournamentSystem")) {
            case 2:
                return 1 + log2(bracketSize(t.getIntValue("teamNum") * t.getIntValue("teamNexter")));
            case 3:
                return log2(bracketSize(t.getIntValue("signBitNum")));
            default:
                return 1;
        }
    }

    private static int log2(int n) {
        return 31 - Integer.numberOfLeadingZeros(n);
    }

    private List<JSONObject> matchesOf(JSONObject t) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : list("matches")) {
            JSONObject m = (JSONObject) o;
            if (t.getString("tournamentId").equals(m.getString("tournamentId"))) {
                rows.add(m);
            }
        }
        return rows;
    }

    private static boolean scored(JSONObject m) {
        return !isEmpty(m.getString("scoreA")) && !isEmpty(m.getString("scoreB"));
    }

    /** The sponsor may enter scores while the game is being played and the scores are not in. */
    private static boolean editable(JSONObject t, String viewerId) {
        return viewerId != null && viewerId.equals(t.getString("sponsorId")) && status(t) == 2 && t.getIntValue("isSubmit") == 0;
    }

    private boolean knockoutStarted(JSONObject t) {
        for (JSONObject m : matchesOf(t)) {
            if (KNOCKOUT.equals(m.getString("stage")) && scored(m)) {
                return true;
            }
        }
        return false;
    }

    /** One group's table: a row per entry with wins, the game rate and a score cell per opponent. */
    private JSONArray groupRows(JSONObject t, int g, String viewerId) {
        JSONArray group = draw(t).getJSONArray("groups").getJSONArray(g);
        List<JSONObject> matches = new ArrayList<>();
        for (JSONObject m : matchesOf(t)) {
            if (GROUP.equals(m.getString("stage")) && m.getIntValue("group") == g) {
                matches.add(m);
            }
        }
        Map<String, Integer> places = groupPlaces(t, g);
        boolean edit = editable(t, viewerId);
        boolean locked = t.getIntValue("tournamentSystem") == 2 && knockoutStarted(t);
        JSONArray rows = new JSONArray();
        for (int i = 0; i < group.size(); i++) {
            String entryId = group.getString(i);
            int[] record = groupRecord(entryId, matches);
            JSONArray cells = new JSONArray();
            for (int j = 0; j < group.size(); j++) {
                String other = group.getString(j);
                if (j == i) {
                    cells.add(obj("score", "", "isNull", 1, "pencil", 0, "matchId", 0, "playerAName", "", "playerBName", ""));
                    continue;
                }
                JSONObject m = groupMatch(matches, entryId, other);
                boolean rowIsA = entryId.equals(m.getString("a"));
                String score = scored(m) ? (rowIsA ? m.getString("scoreA") + ":" + m.getString("scoreB")
                        : m.getString("scoreB") + ":" + m.getString("scoreA")) : "";
                // scores are entered in the upper half, where the row's entry is the match's A
                int pencil = !edit || !rowIsA ? 0 : locked && scored(m) ? 2 : 1;
                cells.add(obj("score", score, "isNull", 0, "pencil", pencil, "matchId", m.getIntValue("matchId"),
                        "playerAName", entryName(entry(entryId)), "playerBName", entryName(entry(other)),
                        "playerA", person(entry(entryId).getString("userId")).getString("userIcon"),
                        "playerB", person(entry(other).getString("userId")).getString("userIcon")));
            }
            Integer place = places == null ? null : places.get(entryId);
            rows.add(obj("playerName", entryName(entry(entryId)),
                    "palyer", person(entry(entryId).getString("userId")).getString("userIcon"),
                    "ranking", place == null ? 0 : place, "win", record[0],
                    "rate", record[1] + record[2] == 0 ? "0%" : plain(round1(record[1] * 100.0 / (record[1] + record[2]))) + "%",
                    "isNext", place != null && place <= t.getIntValue("teamNexter") ? 1 : 0, "scoreList", cells));
        }
        return rows;
    }

    private JSONObject entry(String entryId) {
        return find(list("entries"), "entryId", entryId);
    }

    private static JSONObject groupMatch(List<JSONObject> matches, String x, String y) {
        for (JSONObject m : matches) {
            if (x.equals(m.getString("a")) && y.equals(m.getString("b")) || y.equals(m.getString("a")) && x.equals(m.getString("b"))) {
                return m;
            }
        }
        throw new IllegalStateException("no group match " + x + " " + y);
    }

    /** Matches won, games won and games lost in the group. */
    private static int[] groupRecord(String entryId, List<JSONObject> matches) {
        int wins = 0, won = 0, lost = 0;
        for (JSONObject m : matches) {
            if (!scored(m)) {
                continue;
            }
            int a = m.getIntValue("scoreA"), b = m.getIntValue("scoreB");
            if (entryId.equals(m.getString("a"))) {
                wins += a > b ? 1 : 0;
                won += a;
                lost += b;
            } else if (entryId.equals(m.getString("b"))) {
                wins += b > a ? 1 : 0;
                won += b;
                lost += a;
            }
        }
        return new int[]{wins, won, lost};
    }

    /** Places in a finished group (wins, then the game rate); null while matches are left. */
    private Map<String, Integer> groupPlaces(JSONObject t, int g) {
        JSONArray group = draw(t).getJSONArray("groups").getJSONArray(g);
        final List<JSONObject> matches = new ArrayList<>();
        for (JSONObject m : matchesOf(t)) {
            if (GROUP.equals(m.getString("stage")) && m.getIntValue("group") == g) {
                if (!scored(m)) {
                    return null;
                }
                matches.add(m);
            }
        }
        List<String> order = new ArrayList<>();
        for (int i = 0; i < group.size(); i++) {
            order.add(group.getString(i));
        }
        List<String> sorted = new ArrayList<>(order);
        sorted.sort(Comparator.comparingInt((String e) -> -groupRecord(e, matches)[0])
                .thenComparingDouble(e -> {
                    int[] r = groupRecord(e, matches);
                    return r[1] + r[2] == 0 ? 0 : -(double) r[1] / (r[1] + r[2]);
                }).thenComparingInt(order::indexOf));
        Map<String, Integer> places = new LinkedHashMap<>();
        for (int i = 0; i < sorted.size(); i++) {
            places.put(sorted.get(i), i + 1);
        }
        return places;
    }

    private JSONObject knockoutMatch(JSONObject t, int round, int index) {
        for (JSONObject m : matchesOf(t)) {
            if (KNOCKOUT.equals(m.getString("stage")) && m.getIntValue("round") == round && m.getIntValue("index") == index) {
                return m;
            }
        }
        return null;
    }

    private int firstKnockoutRound(JSONObject t) {
        return t.getIntValue("tournamentSystem") == 2 ? 2 : 1;
    }

    /**
     * Who plays on a side (0 A, 1 B) of a knockout match: an entry id, "" for a bye, or null while
     * not known yet; label gets the text shown for an unknown side.
     */
    private String side(JSONObject t, int round, int index, int side, StringBuilder label) {
        if (round == firstKnockoutRound(t)) {
            String slot = draw(t).getJSONArray("bracket").getString(2 * index + side);
            if (!slot.startsWith("g")) {
                return slot;
            }
            int g = Integer.parseInt(slot.substring(1, slot.indexOf('#')));
            int rank = Integer.parseInt(slot.substring(slot.indexOf('#') + 1));
            Map<String, Integer> places = groupPlaces(t, g);
            if (places != null) {
                for (Map.Entry<String, Integer> place : places.entrySet()) {
                    if (place.getValue() == rank) {
                        return place.getKey();
                    }
                }
                return "";   // a group with fewer entries than places
            }
            label.append(g + 1).append("组第").append(rank).append("名");
            return null;
        }
        JSONObject before = knockoutMatch(t, round - 1, 2 * index + side);
        String winner = before == null ? null : winner(t, before);
        if (winner == null) {
            label.append(TBD);
        }
        return winner;
    }

    /** The entry that goes on from a knockout match ("" when both sides are byes), or null. */
    private String winner(JSONObject t, JSONObject m) {
        int round = m.getIntValue("round"), index = m.getIntValue("index");
        String a = side(t, round, index, 0, new StringBuilder());
        String b = side(t, round, index, 1, new StringBuilder());
        if (a == null || b == null) {
            return null;
        }
        if (a.isEmpty() || b.isEmpty()) {
            return a.isEmpty() ? b : a;
        }
        if (!scored(m)) {
            return null;
        }
        return m.getIntValue("scoreA") > m.getIntValue("scoreB") ? a : b;
    }

    /** Seeds are the best quarter of a knockout draw (at least two). */
    private boolean seed(JSONObject t, String entryId) {
        if (t.getIntValue("tournamentSystem") != 3 || isEmpty(entryId)) {
            return false;
        }
        JSONArray bracket = draw(t).getJSONArray("bracket");
        int size = bracket.size(), seeds = Math.max(2, size / 4);
        List<Integer> order = seedOrder(size);
        for (int i = 0; i < size; i++) {
            if (entryId.equals(bracket.getString(i))) {
                return order.get(i) <= seeds;
            }
        }
        return false;
    }

    private JSONObject matchBean(JSONObject t, JSONObject m, String viewerId) {
        int round = m.getIntValue("round"), index = m.getIntValue("index");
        StringBuilder labelA = new StringBuilder(), labelB = new StringBuilder();
        String a = side(t, round, index, 0, labelA), b = side(t, round, index, 1, labelB);
        boolean playable = !isEmpty(a) && !isEmpty(b);
        int pencil = 0;
        if (editable(t, viewerId) && playable) {
            JSONObject next = knockoutMatch(t, round + 1, index / 2);
            pencil = next != null && scored(next) && scored(m) ? 2 : 1;
        }
        return obj("matchId", m.getIntValue("matchId"), "round", round, "teamNum", t.getIntValue("teamNum"),
                "playerAName", a == null ? labelA.toString() : a.isEmpty() ? BYE : entryName(entry(a)),
                "playerBName", b == null ? labelB.toString() : b.isEmpty() ? BYE : entryName(entry(b)),
                "playerA", isEmpty(a) ? "" : person(entry(a).getString("userId")).getString("userIcon"),
                "playerB", isEmpty(b) ? "" : person(entry(b).getString("userId")).getString("userIcon"),
                "scoreA", playable ? m.getString("scoreA") : "", "scoreB", playable ? m.getString("scoreB") : "",
                "pencil", pencil, "isSeed", seed(t, a) ? 1 : seed(t, b) ? 2 : 0);
    }

    private Object gameTable(Req req) throws ApiError {
        JSONObject t = tournament(req.get("tournamentId"));
        JSONObject user = userOrNull(req);
        String viewerId = user == null ? null : user.getString("userId");
        int system = t.getIntValue("tournamentSystem");
        int round = parseInt(req.get("round"), 1);
        int rounds = roundCount(t);
        JSONObject reply = obj("round", round, "roundCount", rounds, "isLast", round >= rounds ? 1 : 0,
                "status", 1, "errorMsg", "", "allGroup", new JSONArray(), "matchs", new JSONArray());
        JSONObject draw = draw(t);
        if (system == 1 || system == 2 && round == 1) {
            if (draw != null) {
                JSONArray groups = new JSONArray();
                for (int g = 0; g < draw.getJSONArray("groups").size(); g++) {
                    JSONArray rows = groupRows(t, g, viewerId);
                    if (!rows.isEmpty()) {
                        groups.add(rows);
                    }
                }
                reply.put("allGroup", groups);
            }
            return reply;
        }
        if (draw == null) {
            reply.put("status", 0);
            reply.put("errorMsg", status(t) == 5 ? "赛事已取消" : status(t) == 1 ? "报名截止后公布对阵" : "暂无报名选手");
            return reply;
        }
        if (round < firstKnockoutRound(t) || round > rounds) {
            throw new ApiError(BAD_REQUEST, "轮次有误");
        }
        JSONArray matches = new JSONArray();
        for (JSONObject m : matchesOf(t)) {
            if (KNOCKOUT.equals(m.getString("stage")) && m.getIntValue("round") == round) {
                matches.add(matchBean(t, m, viewerId));
            }
        }
        matches.sort(Comparator.comparingInt(o -> ((JSONObject) o).getIntValue("matchId")));
        JSONArray matchs = new JSONArray();
        matchs.add(matches);
        reply.put("matchs", matchs);
        return reply;
    }

    private Object modifyScore(Req req) throws ApiError {
        JSONObject m = need(list("matches"), "matchId", req.get("matchId").trim(), "该比赛不存在");
        JSONObject t = tournament(m.getString("tournamentId"));
        if (status(t) != 2 || t.getIntValue("isSubmit") == 1) {
            throw new ApiError(BAD_REQUEST, "比赛不在进行中，不能录入比分");
        }
        int a = number(req.need("scoreA", "请录入比分"), 0, 99, "比分有误");
        int b = number(req.need("scoreB", "请录入比分"), 0, 99, "比分有误");
        if (a == b) {
            throw new ApiError(BAD_REQUEST, "比分不能平分");
        }
        String sponsorId = t.getString("sponsorId");
        if (GROUP.equals(m.getString("stage"))) {
            boolean flips = scored(m) && (m.getIntValue("scoreA") > m.getIntValue("scoreB")) != (a > b);
            if (flips && t.getIntValue("tournamentSystem") == 2 && knockoutStarted(t)) {
                throw new ApiError(BAD_REQUEST, "不可修改比赛结果");
            }
            m.put("scoreA", String.valueOf(a));
            m.put("scoreB", String.valueOf(b));
            JSONArray allGroup = new JSONArray();
            allGroup.add(groupRows(t, m.getIntValue("group"), sponsorId));
            return obj("status", 1, "allGroup", allGroup, "matchs", new JSONArray());
        }
        int round = m.getIntValue("round"), index = m.getIntValue("index");
        String sideA = side(t, round, index, 0, new StringBuilder()), sideB = side(t, round, index, 1, new StringBuilder());
        if (isEmpty(sideA) || isEmpty(sideB)) {
            throw new ApiError(BAD_REQUEST, "对阵选手未确定，不能录入比分");
        }
        JSONObject next = knockoutMatch(t, round + 1, index / 2);
        boolean flips = scored(m) && (m.getIntValue("scoreA") > m.getIntValue("scoreB")) != (a > b);
        if (flips && next != null && scored(next)) {
            throw new ApiError(BAD_REQUEST, "不可修改比赛结果");
        }
        m.put("scoreA", String.valueOf(a));
        m.put("scoreB", String.valueOf(b));
        JSONArray row = new JSONArray();
        row.add(matchBean(t, m, sponsorId));
        JSONArray matchs = new JSONArray();
        matchs.add(row);
        return obj("status", 1, "round", round, "roundCount", roundCount(t), "matchs", matchs, "allGroup", new JSONArray());
    }

    /** The sponsor hands in the results: every match must have its score; points go to the players. */
    private Object commitScore(Req req) throws ApiError {
        JSONObject user = user(req);
        JSONObject t = tournament(req.get("tournamentId"));
        if (!user.getString("userId").equals(t.getString("sponsorId"))) {
            throw new ApiError(BAD_REQUEST, "只能提交自己发布的赛事的比分");
        }
        int status = status(t);
        if (status != 2 && status != 3) {
            throw new ApiError(BAD_REQUEST, "比赛尚未开始");
        }
        if (t.getIntValue("isSubmit") == 1) {
            throw new ApiError(BAD_REQUEST, "比分已提交");
        }
        if (draw(t) == null) {
            throw new ApiError(BAD_REQUEST, "暂无对阵，不能提交比分");
        }
        Map<String, int[]> results = new LinkedHashMap<>();   // entryId → wins, losses, place
        for (JSONObject e : signedUp(t)) {
            results.put(e.getString("entryId"), new int[]{0, 0, 0});
        }
        for (JSONObject m : matchesOf(t)) {
            String a, b;
            if (GROUP.equals(m.getString("stage"))) {
                a = m.getString("a");
                b = m.getString("b");
            } else {
                a = side(t, m.getIntValue("round"), m.getIntValue("index"), 0, new StringBuilder());
                b = side(t, m.getIntValue("round"), m.getIntValue("index"), 1, new StringBuilder());
                if (a != null && a.isEmpty() || b != null && b.isEmpty()) {
                    continue;   // a bye
                }
            }
            if (a == null || b == null || !scored(m)) {
                throw new ApiError(BAD_REQUEST, "还有比赛未录入比分");
            }
            boolean aWins = m.getIntValue("scoreA") > m.getIntValue("scoreB");
            count(results, aWins ? a : b, 0);
            count(results, aWins ? b : a, 1);
        }
        // champion and runner-up: the final, or the round robin's first two
        if (t.getIntValue("tournamentSystem") == 1) {
            for (Map.Entry<String, Integer> place : groupPlaces(t, 0).entrySet()) {
                if (results.containsKey(place.getKey())) {
                    results.get(place.getKey())[2] = place.getValue();
                }
            }
        } else {
            JSONObject last = knockoutMatch(t, roundCount(t), 0);
            String champion = winner(t, last);
            for (int s = 0; s < 2; s++) {
                String player = side(t, last.getIntValue("round"), 0, s, new StringBuilder());
                if (!isEmpty(player) && results.containsKey(player)) {
                    results.get(player)[2] = player.equals(champion) ? 1 : 2;
                }
            }
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(t.getLongValue("startTime"));
        for (Map.Entry<String, int[]> result : results.entrySet()) {
            JSONObject e = entry(result.getKey());
            if (e == null) {
                continue;
            }
            int[] r = result.getValue();
            int integral = r[0] * 10 + 5 + (r[2] == 1 ? 50 : r[2] == 2 ? 30 : 0);
            for (String player : new String[]{e.getString("userId"), e.getString("teammateId")}) {
                if (isEmpty(player)) {
                    continue;
                }
                list("playerStats").add(obj("userId", player, "tournamentId", t.getString("tournamentId"),
                        "tournamentType", t.getIntValue("tournamentType"), "year", calendar.get(Calendar.YEAR),
                        "integral", integral, "winNum", r[0], "failNum", r[1], "championNum", r[2] == 1 ? 1 : 0,
                        "runnerupNum", r[2] == 2 ? 1 : 0, "stations", 1));
            }
        }
        t.put("isSubmit", 1);
        t.put("status", 3);
        return obj();
    }

    private static void count(Map<String, int[]> results, String entryId, int column) {
        int[] r = results.get(entryId);
        if (r != null) {
            r[column]++;
        }
    }

    // ------------------------------------------------------------------ trends

    private JSONObject eventsInfo(JSONObject trend, JSONObject viewer, List<JSONObject> comments) {
        String id = trend.getString("eventsId");
        JSONArray infos = new JSONArray();
        for (JSONObject c : comments) {
            infos.add(commentInfo(store, c, viewer));
        }
        return obj("eventsId", id, "eventContent", trend.getString("eventContent"),
                "like", SocialApi.likeCount(store, ZAN_TREND, id), "eventsImg", trend.getString("eventsImg"),
                "commentsNum", talkCount(store, SOURCE_TREND, id), "pageView", trend.getIntValue("pageView"),
                "createDate", trend.getLongValue("createDate"),
                "isZan", SocialApi.liked(store, viewer, ZAN_TREND, id) ? 1 : 0, "commentInfo", infos);
    }

    private Object trendDetail(Req req) throws ApiError {
        JSONObject trend = need(list("trends"), "eventsId", req.get("eventsId").trim(), "该动态不存在");
        // the first page is a visit
        if (parseInt(req.get("page"), 1) <= 1) {
            trend.put("pageView", trend.getIntValue("pageView") + 1);
        }
        JSONObject viewer = userOrNull(req);
        JSONArray page = page(new JSONArray(new ArrayList<>(commentsOf(store, SOURCE_TREND, trend.getString("eventsId")))),
                req.get("page"), req.get("limit"));
        List<JSONObject> comments = new ArrayList<>();
        for (Object o : page) {
            comments.add((JSONObject) o);
        }
        return obj("timestamp", now(), "eventsInfo", eventsInfo(trend, viewer, comments));
    }

    private Object createTrend(Req req) throws ApiError {
        JSONObject user = user(req);
        JSONObject t = tournament(req.get("tournamentId"));
        if (!user.getString("userId").equals(t.getString("sponsorId"))) {
            throw new ApiError(BAD_REQUEST, "只有主办方可以发布动态");
        }
        if (status(t) == 5) {
            throw new ApiError(BAD_REQUEST, "赛事已取消");
        }
        String content = req.need("content", "请输入动态内容");
        if (content.length() > 300) {
            throw new ApiError(BAD_REQUEST, "动态内容不能超过300字");
        }
        List<String> images = new ArrayList<>();
        for (String img : req.get("img").split(",")) {
            if (!img.trim().isEmpty()) {
                images.add(img.trim());
            }
        }
        if (images.size() > 3) {
            throw new ApiError(BAD_REQUEST, "最多上传3张图片");
        }
        JSONObject trend = obj("eventsId", store.newId(), "tournamentId", t.getString("tournamentId"),
                "userId", user.getString("userId"), "eventContent", content, "eventsImg", String.join(",", images),
                "pageView", 0, "createDate", System.currentTimeMillis());
        list("trends").add(trend);
        return obj("eventsInfo", eventsInfo(trend, user, new ArrayList<>()));
    }

    /** Uploads: each file is kept under upload/<id>.<ext>; the answer is the paths, comma-joined. */
    private Object addFiles(Req req) throws ApiError {
        user(req);
        List<String> paths = new ArrayList<>();
        for (Req.Upload file : req.files.values()) {
            if (file.bytes.length == 0) {
                continue;
            }
            String name = file.fileName == null ? "" : file.fileName;
            int dot = name.lastIndexOf('.');
            String ext = dot >= 0 && dot < name.length() - 1 ? name.substring(dot + 1).toLowerCase() : "jpg";
            String path = "upload/" + store.newId() + "." + ext;
            store.uploads.put(path, file.bytes);
            paths.add(path);
        }
        if (paths.isEmpty()) {
            throw new ApiError(BAD_REQUEST, "请选择文件");
        }
        return obj("url", String.join(",", paths));
    }

    // ------------------------------------------------------------------ comments (every area)

    /** The comments on a target, newest first (of one minute, the later added first: they are kept in order). */
    static List<JSONObject> commentsOf(Store store, String sourceType, String targetId) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : store.list("social", "comments")) {
            JSONObject c = (JSONObject) o;
            if (sourceType.equals(c.getString("sourceType")) && targetId.equals(c.getString("targetId"))) {
                rows.add(0, c);
            }
        }
        rows.sort(Comparator.comparing((JSONObject c) -> c.getString("createDate")).reversed());
        return rows;
    }

    /** Comments and replies on a target. */
    static int talkCount(Store store, String sourceType, String targetId) {
        int n = 0;
        for (JSONObject c : commentsOf(store, sourceType, targetId)) {
            JSONArray talks = c.getJSONArray("talkInfo");
            n += 1 + (talks == null ? 0 : talks.size());
        }
        return n;
    }

    /** A comment record in the shape of CommentInfoBean, as the viewer (or a guest, null) sees it. */
    static JSONObject commentInfo(Store store, JSONObject c, JSONObject viewer) {
        JSONObject author = store.userById(c.getString("userId"));
        JSONArray talks = c.getJSONArray("talkInfo") == null ? new JSONArray() : c.getJSONArray("talkInfo");
        JSONArray replies = new JSONArray();
        for (Object o : talks) {
            replies.add(talkInfo(store, (JSONObject) o));
        }
        String id = c.getString("commentId");
        return obj("commentId", id,
                "userIcon", author != null && !isEmpty(author.getString("userIcon")) ? author.getString("userIcon") : text(c, "userIcon"),
                "nickName", author != null && !isEmpty(author.getString("nikeName")) ? author.getString("nikeName") : text(c, "nickName"),
                "content", c.getString("content"), "createDate", c.getString("createDate"),
                "likeNum", SocialApi.likeCount(store, ZAN_COMMENT, id),
                "isZan", SocialApi.liked(store, viewer, ZAN_COMMENT, id) ? 1 : 0,
                "talkNum", talks.size(), "talkInfo", replies);
    }

    /** A reply record in the shape of TalkInfoBean. */
    static JSONObject talkInfo(Store store, JSONObject talk) {
        return obj("byTalkId", talk.getString("byTalkId"), "talkUserId", talk.getString("talkUserId"),
                "talkUserNickName", nickName(store, talk.getString("talkUserId"), text(talk, "talkUserNickName")),
                "talkPareId", text(talk, "talkPareId"),
                "talkPareNickName", isEmpty(talk.getString("talkPareId")) ? ""
                        : nickName(store, talk.getString("talkPareId"), text(talk, "talkPareNickName")),
                "talkInfo", talk.getString("talkInfo"));
    }

    private static String nickName(Store store, String userId, String fallback) {
        JSONObject user = userId == null ? null : store.userById(userId);
        return user != null && !isEmpty(user.getString("nikeName")) ? user.getString("nikeName") : fallback;
    }

    private static String text(JSONObject o, String key) {
        String value = o.getString(key);
        return value == null ? "" : value;
    }

    private Object addComment(Req req) throws ApiError {
        JSONObject user = user(req);
        String sourceType = req.need("sourceType", "评论类型为空");
        String targetId = req.need("targetId", "评论对象为空");
        String content = req.need("assessContent", "请输入评论内容");
        if (content.length() > 140) {
            throw new ApiError(BAD_REQUEST, "评论内容不能超过140字");
        }
        if (SOURCE_TREND.equals(sourceType)) {
            need(list("trends"), "eventsId", targetId, "该动态不存在");
        }
        JSONObject comment = obj("commentId", store.newId(), "userId", user.getString("userId"),
                "nickName", user.getString("nikeName"), "userIcon", user.getString("userIcon"),
                "sourceType", sourceType, "targetId", targetId, "content", content,
                "createDate", time(System.currentTimeMillis()), "talkInfo", new JSONArray());
        store.list("social", "comments").add(comment);
        JSONArray infos = new JSONArray();
        infos.add(commentInfo(store, comment, user));
        return obj("commentInfo", infos);
    }

    private Object addReply(Req req) throws ApiError {
        JSONObject user = user(req);
        JSONObject comment = need(store.list("social", "comments"), "commentId", req.get("talkCommentId").trim(), "该评论不存在");
        String content = req.need("assessContent", "请输入回复内容");
        if (content.length() > 140) {
            throw new ApiError(BAD_REQUEST, "回复内容不能超过140字");
        }
        JSONArray talks = comment.getJSONArray("talkInfo");
        if (talks == null) {
            talks = new JSONArray();
            comment.put("talkInfo", talks);
        }
        String pareId = "";
        String byTalkId = req.get("byTalkId").trim();
        if (!byTalkId.isEmpty()) {
            // a reply to a reply answers its author
            JSONObject answered = null;
            for (Object o : talks) {
                if (byTalkId.equals(((JSONObject) o).getString("byTalkId"))) {
                    answered = (JSONObject) o;
                }
            }
            if (answered == null) {
                throw new ApiError(NOT_FOUND, "该回复不存在");
            }
            pareId = req.get("talkPareId").trim().isEmpty() ? answered.getString("talkUserId") : req.get("talkPareId").trim();
        } else if (!req.get("talkPareId").trim().isEmpty()) {
            pareId = req.get("talkPareId").trim();
        }
        JSONObject talk = obj("byTalkId", store.newId(), "talkUserId", user.getString("userId"),
                "talkUserNickName", user.getString("nikeName"), "talkPareId", pareId,
                "talkPareNickName", pareId.isEmpty() ? "" : nickName(store, pareId, person(pareId).getString("nickName")),
                "talkInfo", content, "createDate", time(System.currentTimeMillis()));
        talks.add(talk);
        JSONArray infos = new JSONArray();
        infos.add(talkInfo(store, talk));
        return obj("talkInfo", infos);
    }

    // ------------------------------------------------------------------ little helpers

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int parseInt(String value, int def) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return def;
        }
    }

    private static double parseDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return Double.NaN;
        }
    }

    private static double round1(double value) {
        return BigDecimal.valueOf(value).setScale(1, RoundingMode.HALF_UP).doubleValue();
    }

    /** 75.0 → "75", 71.4 → "71.4". */
    private static String plain(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    private static long parseTime(String text) throws ApiError {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            format.setLenient(false);
            return format.parse(text.trim()).getTime();
        } catch (ParseException e) {
            throw new ApiError(BAD_REQUEST, "时间格式有误");
        }
    }

    private static String time(long ms) {
        return ms == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    private static String day(long ms) {
        return new SimpleDateFormat("yyyy.MM.dd").format(new Date(ms));
    }
}
