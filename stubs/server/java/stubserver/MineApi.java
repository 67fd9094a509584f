/*
 * Part of the server stand-in (see StubServer): the personal centre: status dots, profile edits,
 * phone binding, password, certification, messages, collections, the user's comments, version,
 * feedback. Kept in the data file mine.json (messages, versions, certifications, opinions, and the
 * received comments a user has removed from his list); profile edits change the user in users.json;
 * collections and comments are those of social.json, shown with titles and images read from the
 * other areas' data files.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Answers the personal-centre routes against the in-memory Store. Routes that need a log-in get
 * their user through user(req) and edit that JSON object in place. Most profile edits reply
 * through userReply, which echoes the caller's token rather than issuing a new one. Collections
 * and comments come from social.json. They are joined to records in the other data files through
 * the TARGETS and SOURCES tables, and each record's name and picture is the first non-empty value
 * among NAME_KEYS and IMAGE_KEYS. Deleting a received comment only adds an entry to
 * hiddenComments, while the user's own comments and replies are removed from social.json.
 */
class MineApi extends Api {
    /** Keys that name a record and keys that hold its picture, best first. */
    private static final String[] NAME_KEYS = {"name", "title", "goodsName", "activityName", "competitionName",
            "tournamentName", "stadiumName", "starName", "newsTitle", "nickName"};
    private static final String[] IMAGE_KEYS = {"headPortrait", "listImage", "imageUrl", "imgUrl", "image", "img",
            "tournamentBanner", "goodsImg", "activityImg", "banner", "bannerUrl", "cover", "coverImg", "pic",
            "picture", "icon", "logoUrl", "logo", "userIcon"};
    /** Keys that name the user who published a record (a game, a trend). */
    private static final String[] OWNER_KEYS = {"sponsorId", "userId", "publisherId", "createUserId", "creatorId"};

    /** A kind of collected thing: its collection type, label, data file and list, id key and picture shape. */
    private static class Target {
        final String type;
        final String label;
        final String file;
        final String list;
        final String idKey;
        final int imgType;

        Target(String type, String label, String file, String list, int imgType, String idKey) {
            this.type = type;
            this.label = label;
            this.file = file;
            this.list = list;
            this.imgType = imgType;
            this.idKey = idKey;
        }
    }

    /** Collection types as the detail screens send them; imgType 2 is a square picture, 1 a round one. */
    private static final Target[] TARGETS = {
            new Target("1", "商城", "shop", "products", 2, "productId"),
            new Target("2", "资讯", "home", "news", 2, "newsId"),
            new Target("3", "环球达人", "find", "persons", 1, "starId"),
            new Target("4", "名人堂", "find", "persons", 1, "starId"),
            new Target("5", "赛事", "match", "competitions", 2, "competitionId"),
            new Target("6", "教练", "find", "persons", 1, "starId"),
            new Target("7", "场馆", "find", "stadiums", 2, "stadiumId"),
            new Target("8", "活动", "shop", "products", 2, "productId"),
            new Target("9", "青少年培训", "find", "trainItems", 2, "trainItemId"),
            new Target("12", "业余赛事", "game", "tournaments", 2, "tournamentId"),
    };
    /** Comment source types (AssessReplyP): "1" a game trend, "2" a news item. */
    private static final Target[] SOURCES = {
            new Target("1", "赛事动态", "game", "trends", 2, "eventsId"),
            new Target("2", "资讯", "home", "news", 2, "newsId"),
    };

    MineApi(Store store) {
        super(store);
    }

    @Override
    void register(Map<String, Handler> routes) {
        routes.put("getIndividualismStatus", this::individualismStatus);
        routes.put("getInformation", req -> userReply(req, user(req)));

        // profile edits: each changes the user and answers the user like the log-in does
        routes.put("getSex", req -> {
            JSONObject user = user(req);
            String sex = req.need("sex", "请选择性别");
            if (!sex.equals("1") && !sex.equals("2")) {
                throw new ApiError(BAD_REQUEST, "性别不正确");
            }
            user.put("sex", sex);
            return userReply(req, user);
        });
        routes.put("getBirthday", req -> {
            JSONObject user = user(req);
            String birthday = req.need("birthday", "请选择生日");
            try {
                if (LocalDate.parse(birthday).isAfter(LocalDate.now())) {
                    throw new ApiError(BAD_REQUEST, "生日不能晚于今天");
                }
            } catch (DateTimeParseException e) {
                throw new ApiError(BAD_REQUEST, "生日格式不正确");
            }
            user.put("birthday", birthday);
            return userReply(req, user);
        });
        routes.put("getCity", req -> {
            JSONObject user = user(req);
            user.put("province", req.need("province", "请选择地区"));
            user.put("city", req.get("city").trim());
            user.put("district", req.get("district").trim());
            return userReply(req, user);
        });
        routes.put("getFiles", req -> {
            user(req);
            Req.Upload file = req.files.get("file");
            if (file == null && !req.files.isEmpty()) {
                file = req.files.values().iterator().next();
            }
            if (file == null || file.bytes.length == 0) {
                throw new ApiError(BAD_REQUEST, "请选择文件");
            }
            String name = file.fileName == null ? "" : file.fileName;
            int dot = name.lastIndexOf('.');
            // The upload is kept only in store.uploads under a new "upload/<id>.<ext>" path, and
            // that path is the reply's url. For example, "me.PNG" gives "png", while a name with
            // no dot or ending in a dot gives "jpg".
            String ext = dot >= 0 && dot < name.length() - 1 ? name.substring(dot + 1).toLowerCase() : "jpg";
            String path = "upload/" + store.newId() + "." + ext;
            store.uploads.put(path, file.bytes);
            return obj("url", path);
        });
        routes.put("getHeadimg", req -> {
            JSONObject user = user(req);
            user.put("userIcon", req.need("headimg", "请上传头像"));
            return userReply(req, user);
        });
        routes.put("getLevelBySelf", req -> {
            JSONObject user = user(req);
            String rating = req.need("ratingBySelf", "请选择自评等级");
            if (!rating.matches("\\d(\\.\\d)?")) {
                throw new ApiError(BAD_REQUEST, "自评等级不正确");
            }
            user.put("ratingBySelf", rating);
            return userReply(req, user);
        });
        routes.put("getNickname", req -> {
            JSONObject user = user(req);
            String nickname = limited(req.need("nickname", "请输入昵称"), 16, "昵称不能超过16个字");
            for (Object o : store.users()) {
                JSONObject other = (JSONObject) o;
                if (other != user && nickname.equals(other.getString("nikeName"))) {
                    throw new ApiError(BAD_REQUEST, "该昵称已被使用");
                }
            }
            user.put("nikeName", nickname);
            return userReply(req, user);
        });
        routes.put("getRealName", req -> {
            JSONObject user = user(req);
            user.put("realName", limited(req.need("realName", "请输入真实姓名"), 20, "姓名不能超过20个字"));
            return userReply(req, user);
        });
        routes.put("getIdCardNo", req -> {
            JSONObject user = user(req);
            user.put("idCardNo", idCard(req.need("idCard", "请输入身份证号")));
            return obj();
        });
        routes.put("getIntroduction", req -> {
            JSONObject user = user(req);
            user.put("experience", limited(req.need("introduction", "请输入个人简介"), 200, "简介不能超过200个字"));
            return userReply(req, user);
        });
        routes.put("getSponsorIntroduction", req -> {
            JSONObject user = user(req);
            user.put("organizerProfile", limited(req.need("introduction", "请输入主办方简介"), 200, "简介不能超过200个字"));
            return userReply(req, user);
        });

        // phone, password
        routes.put("unbound", req -> {
            JSONObject user = user(req);
            String phone = req.need("telephone", "请输入手机号");
            if (!phone.equals(user.getString("mobile"))) {
                throw new ApiError(BAD_REQUEST, "手机号与当前绑定的不一致");
            }
            checkCode(phone, req.get("code"));
            user.put("mobile", "");
            return obj();
        });
        routes.put("binding", req -> {
            JSONObject user = user(req);
            String phone = req.need("telephone", "请输入手机号");
            if (!phone.matches("1\\d{10}")) {
                throw new ApiError(BAD_REQUEST, "请输入正确的手机号");
            }
            String mobile = user.getString("mobile");
            if (mobile != null && !mobile.isEmpty()) {
                throw new ApiError(BAD_REQUEST, "请先解绑当前手机号");
            }
            if (find(store.users(), "mobile", phone) != null) {
                throw new ApiError(BAD_REQUEST, "该手机号已被绑定");
            }
            checkCode(phone, req.get("code"));
            user.put("mobile", phone);
            return userReply(req, user);
        });
        routes.put("changePWd", req -> {
            JSONObject user = user(req);
            if (!req.get("oldPwd").equals(user.getString("pwd"))) {
                throw new ApiError(BAD_REQUEST, "旧密码错误");
            }
            String pwd = req.get("pwd");
            if (!pwd.matches("(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{6,16}")) {
                throw new ApiError(BAD_REQUEST, "密码须为6-16位字母和数字的组合");
            }
            user.put("pwd", pwd);
            // the user logs in again with the new password
            store.tokens.values().removeIf(id -> id.equals(user.getString("userId")));
            return obj();
        });

        routes.put("toCertification", this::toCertification);

        // messages
        routes.put("getMessageList", req -> {
            JSONObject user = user(req);
            String type = req.need("type", "消息类型为空");
            List<JSONObject> messages = new ArrayList<>();
            for (Object o : store.list("mine", "messages")) {
                JSONObject m = (JSONObject) o;
                if (m.getString("userId").equals(user.getString("userId")) && m.getString("type").equals(type)) {
                    messages.add(m);
                }
            }
            messages.sort(Comparator.comparing((JSONObject m) -> m.getString("date")).reversed());
            JSONArray rows = new JSONArray();
            for (Object o : page(new JSONArray(new ArrayList<>(messages)), req.get("page"), req.get("limit"))) {
                JSONObject m = (JSONObject) o;
                rows.add(obj("messagesId", m.getString("messagesId"), "title", m.getString("title"),
                        "content", m.getString("content"), "date", m.getString("date"), "status", m.getString("status")));
            }
            return obj("timestamp", now(), "messages", rows);
        });
        routes.put("getMessageDetails", req -> {
            JSONObject message = message(req, user(req));
            message.put("status", "2");
            return obj("messages", obj("messagesId", message.getString("messagesId"), "title", message.getString("title"),
                    "date", message.getString("date"), "content", message.getString("content")));
        });
        routes.put("deleteMessage", req -> {
            JSONObject message = message(req, user(req));
            store.list("mine", "messages").remove(message);
            return obj();
        });

        routes.put("getMyCollection", req -> {
            JSONObject user = user(req);
            return obj("timestamp", now(), "collects", page(collects(user), req.get("page"), req.get("limit")));
        });

        // comments
        routes.put("getUpdateMyComments", req -> {
            JSONObject user = user(req);
            String type = req.get("type");
            JSONArray given = new JSONArray();
            JSONArray received = new JSONArray();
            if (type.equals("1")) {
                given = page(givenComments(user), req.get("page"), req.get("limit"));
            } else if (type.equals("2")) {
                received = page(receivedComments(user), req.get("page"), req.get("limit"));
            } else {
                throw new ApiError(BAD_REQUEST, "评论类型不正确");
            }
            return obj("timestamp", now(), "myComments", given, "myReceiveComments", received);
        });
        routes.put("delAssess", req -> {
            JSONObject user = user(req);
            String type = req.get("type");
            List<String> commentIds = ids(req.get("commentId"));
            List<String> talkIds = ids(req.get("talkId"));
            if (commentIds.isEmpty() && talkIds.isEmpty()) {
                throw new ApiError(BAD_REQUEST, "请选择要删除的评论");
            }
            if (type.equals("1")) {
                // all or nothing: every id is checked before anything is deleted
                List<JSONObject> ownComments = new ArrayList<>();
                List<JSONObject[]> ownTalks = new ArrayList<>();
                for (String id : commentIds) {
                    ownComments.add(ownComment(user, id));
                }
                for (String id : talkIds) {
                    ownTalks.add(ownTalk(user, id));
                }
                comments().removeAll(ownComments);
                for (JSONObject[] talk : ownTalks) {
                    removeTalk(talk[0], talk[1]);
                }
            } else if (type.equals("2")) {
                // received comments are only taken off the user's own list
                for (String id : commentIds) {
                    hide(user, "comment", id);
                }
                for (String id : talkIds) {
                    hide(user, "talk", id);
                }
            } else {
                throw new ApiError(BAD_REQUEST, "评论类型不正确");
            }
            return obj();
        });
        routes.put("getMyComments", req -> {
            JSONObject user = user(req);
            JSONArray rows = new JSONArray();
            for (JSONObject c : sortedByDate(ownComments(user))) {
                rows.add(obj("content", c.getString("content"), "name", user.getString("nikeName"),
                        "creatDate", c.getString("createDate"), "type", source(c), "userIcon", user.getString("userIcon")));
            }
            return obj("timestamp", now(), "commentList", page(rows, req.get("page"), req.get("limit")));
        });
        routes.put("delComment", req -> {
            JSONObject user = user(req);
            List<JSONObject> own = new ArrayList<>();
            for (String id : ids(req.need("commentId", "评论为空"))) {
                own.add(ownComment(user, id));
            }
            comments().removeAll(own);
            return obj();
        });

        routes.put("getVersion", req -> {
            JSONObject version = need(store.list("mine", "versions"), "type", req.need("type", "类型为空"), "没有该版本信息");
            return obj("url", version.getString("url"), "versionNum", version.getString("versionNum"));
        });
        routes.put("addOpinions", req -> {
            JSONObject user = user(req);
            String content = limited(req.need("content", "请输入反馈内容"), 140, "反馈内容不能超过140个字");
            store.list("mine", "opinions").add(obj("opinionId", store.newId(), "userId", user.getString("userId"),
                    "content", content, "createDate", now()));
            return obj();
        });
    }

    /** The reply of a profile call: type 2 and the user without password, with the caller's token. */
    private static JSONObject userReply(Req req, JSONObject user) {
        JSONObject datas = new JSONObject(true);
        datas.putAll(user);
        datas.remove("pwd");
        datas.remove("unionid");
        datas.put("token", req.get("token"));
        return obj("type", 2, "datas", datas);
    }

    private static String limited(String text, int max, String msg) throws ApiError {
        if (text.codePointCount(0, text.length()) > max) {
            throw new ApiError(BAD_REQUEST, msg);
        }
        return text;
    }

    private static String idCard(String idCard) throws ApiError {
        if (!idCard.matches("\\d{15}|\\d{17}[\\dXx]")) {
            throw new ApiError(BAD_REQUEST, "身份证号格式不正确");
        }
        return idCard.toUpperCase();
    }

    /** An SMS code sent by getCode to the phone; it is used up here. */
    private void checkCode(String phone, String code) throws ApiError {
        if (code.isEmpty() || !code.equals(store.codes.get(phone))) {
            throw new ApiError(BAD_REQUEST, "验证码错误");
        }
        store.codes.remove(phone);
    }

    private static List<String> ids(String joined) {
        List<String> ids = new ArrayList<>();
        for (String id : joined.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    // ---------------------------------------------------------------- status

    /**
     * The red dots and the certification state of the personal centre. A guest (no token) gets all
     * dots off; an unknown token is refused like any call that needs a log-in.
     */
    private Object individualismStatus(Req req) throws ApiError {
        JSONObject user = req.get("token").isEmpty() ? null : user(req);
        int cart = 0;
        int unread = 0;
        int openOrders = 0;
        int certification = 0;
        if (user != null) {
            String userId = user.getString("userId");
            cart = ownRecords(userId, "shop", "carts", "userId").size();
            for (Object o : store.list("mine", "messages")) {
                JSONObject m = (JSONObject) o;
                if (m.getString("userId").equals(userId) && "1".equals(m.getString("status"))) {
                    unread++;
                }
            }
            // shop orders waiting for the user: to pay or to receive
            for (JSONObject order : ownRecords(userId, "orders", "orders", "userId")) {
                String status = order.getString("status");
                if (!"game".equals(order.getString("kind"))
                        && (ShopApi.UNPAID.equals(status) || ShopApi.TO_RECEIVE.equals(status))) {
                    openOrders++;
                }
            }
            certification = parseInt(user.getString("isAuthentication"), 0);
            // passed: 3 once the user has published a game, else 4
            if (certification == 3 || certification == 4) {
                certification = ownRecords(userId, "game", "tournament", "sponsorId", "createUserId").isEmpty() ? 4 : 3;
            }
        }
        JSONObject latest = find(store.list("mine", "versions"), "type", req.get("type"));
        // A missing or unparsable versionNum from the app falls back to Integer.MAX_VALUE. The
        // update dot is then on only when the app sends a number lower than the stored one.
        boolean newVersion = latest != null
                && parseInt(latest.getString("versionNum"), 0) > parseInt(req.get("versionNum"), Integer.MAX_VALUE);
        return obj("shoppingList", obj("shoppingNum", cart, "shoppingType", cart > 0 ? 1 : 2),
                "messagesList", obj("messagesNum", unread, "messagesType", unread > 0 ? 1 : 2),
                "controlsList", obj("controlsType", newVersion ? 1 : 2),
                "ordersList", obj("orderType", openOrders > 0 ? 1 : 2),
                "isAuthentication", obj("authenticationStatus", certification));
    }

    private static int parseInt(String value, int def) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return def;
        }
    }

    /**
     * The records of an area's lists whose name contains word (a list of the data file that the
     * area may not have yet) and whose owner key is the user.
     */
    private List<JSONObject> ownRecords(String userId, String file, String word, String... ownerKeys) {
        List<JSONObject> records = new ArrayList<>();
        JSONObject data = dataOrNull(file);
        if (data == null) {
            return records;
        }
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            if (!entry.getKey().toLowerCase().contains(word) || !(entry.getValue() instanceof JSONArray)) {
                continue;
            }
            for (Object o : (JSONArray) entry.getValue()) {
                if (!(o instanceof JSONObject)) {
                    continue;
                }
                for (String key : ownerKeys) {
                    if (userId.equals(((JSONObject) o).getString(key))) {
                        records.add((JSONObject) o);
                        break;
                    }
                }
            }
        }
        return records;
    }

    private static String owner(JSONObject record) {
        for (String key : OWNER_KEYS) {
            String value = record.getString(key);
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return null;
    }

    /** An area's data file, or null while that area has none. */
    private JSONObject dataOrNull(String file) {
        try {
            return store.data(file);
        } catch (IllegalStateException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- certification

    private Object toCertification(Req req) throws ApiError {
        JSONObject user = user(req);
        String state = user.getString("isAuthentication");
        if ("1".equals(state)) {
            throw new ApiError(BAD_REQUEST, "认证审核中，请勿重复提交");
        }
        if ("3".equals(state) || "4".equals(state)) {
            throw new ApiError(BAD_REQUEST, "您已通过认证");
        }
        String type = req.get("type");
        if (!type.equals("1") && !type.equals("2")) {
            throw new ApiError(BAD_REQUEST, "认证类型不正确");
        }
        String realName = req.need("realName", "请输入真实姓名");
        String idCardNo = idCard(req.need("idCardNo", "请输入身份证号"));
        if (req.get("creditCardNumbers").trim().isEmpty() && req.get("alipayAccount").trim().isEmpty()) {
            throw new ApiError(BAD_REQUEST, "银行卡号和支付宝账号至少填写一项");
        }
        String companyName = "";
        String licenseNumber = "";
        if (type.equals("2")) {
            companyName = req.need("companyName", "请输入公司名称");
            licenseNumber = req.need("licenseNumber", "请输入营业执照号码");
        }
        String licenseUrl = req.need("licenseUrl", "请上传证件照片");
        if (ids(licenseUrl).size() != (type.equals("2") ? 3 : 2)) {
            throw new ApiError(BAD_REQUEST, "请上传全部证件照片");
        }
        store.list("mine", "certifications").add(obj("certificationId", store.newId(),
                "userId", user.getString("userId"), "type", type, "realName", realName, "idCardNo", idCardNo,
                "tel", req.get("tel"), "creditCardNumbers", req.get("creditCardNumbers"),
                "depositBank", req.get("depositBank"), "alipayAccount", req.get("alipayAccount"),
                "companyName", companyName, "licenseNumber", licenseNumber, "licenseUrl", licenseUrl,
                "createDate", now(), "status", "1"));
        // under review until someone passes ("4") or fails ("2") it
        user.put("isAuthentication", "1");
        if (isEmpty(user.getString("realName"))) {
            user.put("realName", realName);
        }
        if (isEmpty(user.getString("idCardNo"))) {
            user.put("idCardNo", idCardNo);
        }
        return obj();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    // ---------------------------------------------------------------- messages

    private JSONObject message(Req req, JSONObject user) throws ApiError {
        JSONObject message = find(store.list("mine", "messages"), "messagesId", req.need("messagesId", "消息为空"));
        if (message == null || !message.getString("userId").equals(user.getString("userId"))) {
            throw new ApiError(NOT_FOUND, "该消息不存在");
        }
        return message;
    }

    // ---------------------------------------------------------------- collections

    /** The user's collections grouped by type (the list draws a gap after each group), newest first. */
    private JSONArray collects(JSONObject user) {
        List<JSONObject> mine = new ArrayList<>();
        for (Object o : store.list("social", "collections")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("userId").equals(user.getString("userId"))) {
                mine.add(c);
            }
        }
        // The reversed() applies only to the date comparator. Groups are ordered by numeric type
        // ascending, and within a type the newest createDate comes first and rows without a date
        // come last.
        mine.sort(Comparator.comparing((JSONObject c) -> parseInt(c.getString("type"), 0))
                .thenComparing(Comparator.comparing((JSONObject c) -> c.getString("createDate"),
                        Comparator.nullsFirst(Comparator.naturalOrder())).reversed()));
        JSONArray rows = new JSONArray();
        for (JSONObject c : mine) {
            Target target = target(TARGETS, c.getString("type"));
            JSONObject record = target == null ? null : record(target, c.getString("targetId"));
            String name = record == null ? null : text(record, NAME_KEYS, "name", "title");
            rows.add(obj("collectionId", c.getString("collectId"),
                    "fromtype", parseInt(c.getString("type"), 0),
                    "targetId", c.getString("targetId"),
                    "imgType", target == null ? 2 : target.imgType,
                    "imgUrl", record == null ? "" : image(record),
                    "name", name == null ? "该内容已不存在" : name,
                    "type", target == null ? "" : target.label));
        }
        return rows;
    }

    private static Target target(Target[] targets, String type) {
        for (Target target : targets) {
            if (target.type.equals(type)) {
                return target;
            }
        }
        return null;
    }

    /** The record of the target in its list of its area's data file, found by its id, or null. */
    private JSONObject record(Target target, String id) {
        JSONObject data = dataOrNull(target.file);
        JSONArray list = data == null ? null : data.getJSONArray(target.list);
        return list == null ? null : find(list, target.idKey, id);
    }

    /** The first non-empty text of the keys, else of a key ending with one of the suffixes. */
    private static String text(JSONObject record, String[] keys, String... suffixes) {
        for (String key : keys) {
            Object value = record.get(key);
            if (value instanceof String && !((String) value).isEmpty()) {
                return (String) value;
            }
        }
        for (Map.Entry<String, Object> entry : record.entrySet()) {
            for (String suffix : suffixes) {
                if (entry.getKey().toLowerCase().endsWith(suffix) && entry.getValue() instanceof String
                        && !((String) entry.getValue()).isEmpty()) {
                    return (String) entry.getValue();
                }
            }
        }
        return null;
    }

    /** The record's picture (the first of a comma-separated list), or "". */
    private static String image(JSONObject record) {
        String image = text(record, IMAGE_KEYS);
        if (image == null) {
            for (Object value : record.values()) {
                if (value instanceof String && ((String) value).matches("(?i)[^,\\s]+\\.(png|jpe?g|gif|webp)(,.*)?")) {
                    image = (String) value;
                    break;
                }
            }
        }
        return image == null ? "" : image.split(",")[0].trim();
    }

    // ---------------------------------------------------------------- comments

    /** The comment records of social.json: {commentId, userId, sourceType, targetId, content, createDate, talkInfo[]}. */
    private JSONArray comments() {
        return store.list("social", "comments");
    }

    private List<JSONObject> ownComments(JSONObject user) {
        List<JSONObject> own = new ArrayList<>();
        for (Object o : comments()) {
            JSONObject c = (JSONObject) o;
            if (user.getString("userId").equals(c.getString("userId"))) {
                own.add(c);
            }
        }
        return own;
    }

    private static JSONArray talks(JSONObject comment) {
        JSONArray talks = comment.getJSONArray("talkInfo");
        return talks == null ? new JSONArray() : talks;
    }

    /** A reply's own id: byTalkId (the id a reply to it sends), or talkId. */
    private static String talkId(JSONObject talk) {
        String id = talk.getString("byTalkId");
        return isEmpty(id) ? talk.getString("talkId") : id;
    }

    /** The reply that a reply answers: the last earlier reply by the user it names, or null. */
    private static JSONObject answered(JSONArray talks, int index) {
        JSONObject talk = talks.getJSONObject(index);
        String pareId = talk.getString("talkPareId");
        if (isEmpty(pareId)) {
            return null;
        }
        for (int i = index - 1; i >= 0; i--) {
            if (pareId.equals(talks.getJSONObject(i).getString("talkUserId"))) {
                return talks.getJSONObject(i);
            }
        }
        return null;
    }

    private String nickName(String userId, String fallback) {
        JSONObject user = userId == null ? null : store.userById(userId);
        String name = user == null ? null : user.getString("nikeName");
        return isEmpty(name) ? (fallback == null ? "" : fallback) : name;
    }

    private String userIcon(String userId, String fallback) {
        JSONObject user = userId == null ? null : store.userById(userId);
        String icon = user == null ? null : user.getString("userIcon");
        return isEmpty(icon) ? (fallback == null ? "" : fallback) : icon;
    }

    /** What the comment is about: the title of its news item or trend, else the kind of thing. */
    private String source(JSONObject comment) {
        Target source = target(SOURCES, comment.getString("sourceType"));
        if (source == null) {
            return "";
        }
        JSONObject record = record(source, comment.getString("targetId"));
        String title = record == null ? null : text(record, NAME_KEYS, "name", "title");
        return title == null ? source.label : title;
    }

    private static String date(JSONObject talk, JSONObject comment) {
        String date = talk.getString("createDate");
        return isEmpty(date) ? comment.getString("createDate") : date;
    }

    private static List<JSONObject> sortedByDate(List<JSONObject> rows) {
        List<JSONObject> sorted = new ArrayList<>(rows);
        // Reversing before the stable sort means that, among rows with the same createDate, the
        // one stored later comes first.
        Collections.reverse(sorted);
        sorted.sort(Comparator.comparing((JSONObject r) -> r.getString("createDate"),
                Comparator.nullsFirst(Comparator.naturalOrder())).reversed());
        return sorted;
    }

    /**
     * What the user wrote: flag 2 a comment, flag 3 a reply to a comment, flag 1 a reply to a
     * reply; newest first.
     */
    private JSONArray givenComments(JSONObject user) {
        String userId = user.getString("userId");
        String nickName = user.getString("nikeName");
        String icon = user.getString("userIcon");
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : comments()) {
            JSONObject c = (JSONObject) o;
            String source = null;
            if (userId.equals(c.getString("userId"))) {
                source = source(c);
                rows.add(obj("flag", 2, "userIcon", icon, "nickName", nickName, "content", c.getString("content"),
                        "createDate", c.getString("createDate"), "source", source,
                        "commentId", c.getString("commentId"), "talkId", ""));
            }
            JSONArray talks = talks(c);
            for (int i = 0; i < talks.size(); i++) {
                JSONObject t = talks.getJSONObject(i);
                if (!userId.equals(t.getString("talkUserId"))) {
                    continue;
                }
                if (source == null) {
                    source = source(c);
                }
                JSONObject row = obj("userIcon", icon, "nickName", nickName, "talkInfo", t.getString("talkInfo"),
                        "createDate", date(t, c), "source", source,
                        "commentId", c.getString("commentId"), "talkId", talkId(t));
                if (isEmpty(t.getString("talkPareId"))) {
                    row.put("flag", 3);
                    row.put("commentsUserNickName", nickName(c.getString("userId"), c.getString("nickName")));
                    row.put("commentsUserContent", c.getString("content"));
                } else {
                    JSONObject answered = answered(talks, i);
                    row.put("flag", 1);
                    row.put("commentsUserNickName", nickName(t.getString("talkPareId"), t.getString("talkPareNickName")));
                    row.put("commentsUserTalkInfo", answered == null ? "" : answered.getString("talkInfo"));
                }
                rows.add(row);
            }
        }
        return new JSONArray(new ArrayList<>(sortedByDate(rows)));
    }

    /**
     * What others wrote to the user: flag 1 a comment on something he published, flag 2 a reply to
     * his comment, flag 3 a reply to his reply; newest first, without those he removed. Each row
     * carries what a reply to it sends (type, talkId, talkPareId, talkCommentId, talkTargetId).
     */
    private JSONArray receivedComments(JSONObject user) {
        String userId = user.getString("userId");
        String nickName = user.getString("nikeName");
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : comments()) {
            JSONObject c = (JSONObject) o;
            String source = null;
            boolean ownComment = userId.equals(c.getString("userId"));
            if (!ownComment && userId.equals(publisher(c)) && !hidden(user, "comment", c.getString("commentId"))) {
                source = source(c);
                rows.add(obj("flag", 1, "userIcon", userIcon(c.getString("userId"), c.getString("userIcon")),
                        "nickName", nickName(c.getString("userId"), c.getString("nickName")),
                        "content", c.getString("content"), "createDate", c.getString("createDate"), "source", source,
                        "commentId", c.getString("commentId"), "talkId", "", "type", c.getString("sourceType"),
                        "talkPareId", "", "talkCommentId", c.getString("commentId"),
                        "talkTargetId", c.getString("targetId")));
            }
            JSONArray talks = talks(c);
            for (int i = 0; i < talks.size(); i++) {
                JSONObject t = talks.getJSONObject(i);
                String author = t.getString("talkUserId");
                if (userId.equals(author) || hidden(user, "talk", talkId(t))) {
                    continue;
                }
                JSONObject row;
                if (userId.equals(t.getString("talkPareId"))) {
                    JSONObject answered = answered(talks, i);
                    row = obj("flag", 3, "beTalkInfo", answered == null ? "" : answered.getString("talkInfo"));
                } else if (ownComment && isEmpty(t.getString("talkPareId"))) {
                    row = obj("flag", 2, "commentContent", c.getString("content"));
                } else {
                    continue;
                }
                if (source == null) {
                    source = source(c);
                }
                row.put("userIcon", userIcon(author, null));
                row.put("nickName", nickName(author, t.getString("talkUserNickName")));
                row.put("talkInfo", t.getString("talkInfo"));
                row.put("createDate", date(t, c));
                row.put("source", source);
                row.put("commentId", c.getString("commentId"));
                row.put("talkId", talkId(t));
                row.put("type", c.getString("sourceType"));
                row.put("talkPareId", author);
                row.put("talkCommentId", c.getString("commentId"));
                row.put("talkTargetId", c.getString("targetId"));
                rows.add(row);
            }
        }
        return new JSONArray(new ArrayList<>(sortedByDate(rows)));
    }

    /** Who published what the comment is about (a game post, found by its id: its owner), or null. */
    private String publisher(JSONObject comment) {
        Target source = target(SOURCES, comment.getString("sourceType"));
        JSONObject record = source == null ? null : record(source, comment.getString("targetId"));
        if (record == null) {
            return null;
        }
        String owner = owner(record);
        if (owner == null && record.getString("tournamentId") != null) {
            JSONObject game = record(target(TARGETS, "12"), record.getString("tournamentId"));
            owner = game == null ? null : owner(game);
        }
        return owner;
    }

    private boolean hidden(JSONObject user, String kind, String id) {
        for (Object o : store.list("mine", "hiddenComments")) {
            JSONObject h = (JSONObject) o;
            if (h.getString("userId").equals(user.getString("userId")) && h.getString("kind").equals(kind)
                    && h.getString("id").equals(id)) {
                return true;
            }
        }
        return false;
    }

    private void hide(JSONObject user, String kind, String id) {
        if (!hidden(user, kind, id)) {
            store.list("mine", "hiddenComments").add(obj("userId", user.getString("userId"), "kind", kind, "id", id));
        }
    }

    private JSONObject ownComment(JSONObject user, String commentId) throws ApiError {
        JSONObject comment = find(comments(), "commentId", commentId);
        if (comment == null || !user.getString("userId").equals(comment.getString("userId"))) {
            throw new ApiError(NOT_FOUND, "该评论不存在");
        }
        return comment;
    }

    /** The user's reply with that id and the comment it belongs to. */
    private JSONObject[] ownTalk(JSONObject user, String talkId) throws ApiError {
        for (Object o : comments()) {
            JSONObject c = (JSONObject) o;
            for (Object t : talks(c)) {
                JSONObject talk = (JSONObject) t;
                if (talkId.equals(talkId(talk)) && user.getString("userId").equals(talk.getString("talkUserId"))) {
                    return new JSONObject[]{c, talk};
                }
            }
        }
        throw new ApiError(NOT_FOUND, "该回复不存在");
    }

    private static void removeTalk(JSONObject comment, JSONObject talk) {
        JSONArray talks = talks(comment);
        talks.remove(talk);
        if (comment.containsKey("talkNum")) {
            comment.put("talkNum", talks.size());
        }
    }
}
