/*
 * Part of the server stand-in (see StubServer): events and the shop: lists, details, comments,
 * cart, addresses, orders and payment. The catalogue, carts, addresses and buyers' comments are
 * in shop.json; orders in orders.json, {"orders": [...]}.
 *
 * An order is {orderId, traceNo, userId, kind, amount, createDate, status, ...}. kind "activity"
 * (an event) and "goods" are written here and carry businessType ("1"/"2"), message, items
 * [{productId, specificationId, specification, name, imageUrl, price, num}], participants
 * [{name, phone}] (events) and the consignee (goods: name, mobile, consigneeProvince,
 * consigneeAddress, logisticsCompany, logisticsNumber). kind "game" (a tournament sign-up, with
 * targetId) is written by GameApi; payment and paySuccess serve it too. status: "1" unpaid,
 * "2" paid and waiting for shipment, "3" shipped, "4" received (to evaluate), "5" done, "6"
 * cancelled. Paying makes goods "2" and events and sign-ups "5", and records payType, payNo,
 * payAccount and payDate.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Serves the shop routes by reading and changing JSON lists in the Store: products and their
 * buyers' comments, carts, addresses and orders. A caller's carts, addresses and orders are picked
 * out by userId through mine and own, and own answers NOT_FOUND for another user's record just as
 * for a missing one. createOrder prices each item from its specification's nPirce times its count,
 * saves the order as unpaid and drops the cart rows it used. paySuccess, which needs no log-in,
 * then marks an unpaid order paid.
 */
class ShopApi extends Api {
    static final String UNPAID = "1", TO_SHIP = "2", TO_RECEIVE = "3", TO_EVALUATE = "4", DONE = "5", CANCELLED = "6";
    private static final String[] STATUS_TEXT = {"", "待支付", "待发货", "待收货", "待评价", "已完成", "已取消"};
    private static final String EVENT = "1", GOODS = "2";
    private static final String SOLD_OUT = "3";
    /** Collection types of SocialApi: goods "1", events "8". */
    private static final String COLLECT_GOODS = "1", COLLECT_EVENT = "8";
    /** Like type (SocialApi) of a buyer's comment on goods. */
    private static final String ZAN_GOODS_COMMENT = "1";

    ShopApi(Store store) {
        super(store);
    }

    @Override
    void register(Map<String, Handler> routes) {
        routes.put("getActivitylist", req -> {
            JSONObject user = userOrNull(req);
            return obj("timestamp", now(), "existActivity", cartMark(user),
                    "datas", listItems(page(products(), req.get("page"), req.get("limit"))));
        });
        routes.put("activitySearch", req -> {
            String keyword = req.get("keyword").trim().toLowerCase();
            JSONArray found = new JSONArray();
            for (Object o : products()) {
                JSONObject p = (JSONObject) o;
                if (p.getString("name").toLowerCase().contains(keyword)
                        || p.getString("labels").toLowerCase().contains(keyword)) {
                    found.add(p);
                }
            }
            return obj("timestamp", now(), "existActivity", "0", "datas", listItems(found));
        });
        routes.put("getActivityDetails", req -> {
            JSONObject user = userOrNull(req);
            JSONObject p = product(req.get("id"), EVENT, "该活动不存在");
            JSONObject d = details(p, user, COLLECT_EVENT);
            d.put("activityId", p.getString("productId"));
            d.put("joinNum", String.valueOf(sold(p)));
            d.put("lightspot", p.getString("lightspot"));
            d.put("introduction", p.getString("introduction"));
            return d;
        });
        routes.put("getGoodsDetails", req -> {
            JSONObject user = userOrNull(req);
            JSONObject p = product(req.get("id"), GOODS, "该商品不存在");
            JSONObject d = details(p, user, COLLECT_GOODS);
            d.put("productId", p.getString("productId"));
            d.put("buyerNum", String.valueOf(sold(p)));
            d.put("descriptions", p.getString("descriptions"));
            d.put("timestamp", now());
            d.put("comments", comments(p, user, req.get("page"), req.get("limit")));
            return d;
        });
        routes.put("getActivityComments", req -> {
            JSONObject p = need(products(), "productId", req.get("goodsId"), "该商品不存在");
            return obj("newsComment", comments(p, userOrNull(req), req.get("page"), req.get("limit")));
        });
        routes.put("joinCart", req -> {
            JSONObject user = user(req);
            JSONObject p = need(products(), "productId", req.get("activityId"), "该商品不存在");
            onSale(p);
            JSONObject spec = spec(p, req.get("specificationId"));
            int num = quantity(req.get("num"));
            JSONObject cart = null;
            for (JSONObject c : mine(carts(), user)) {
                if (c.getString("productId").equals(p.getString("productId"))
                        && c.getString("specificationId").equals(spec.getString("specificationId"))) {
                    cart = c;
                }
            }
            if (cart == null) {
                carts().add(0, obj("cartId", store.newId(), "userId", user.getString("userId"),
                        "productId", p.getString("productId"), "specificationId", spec.getString("specificationId"),
                        "type", p.getString("type"), "num", EVENT.equals(p.getString("type")) ? 1 : num,
                        "createDate", now()));
            } else if (GOODS.equals(p.getString("type"))) {
                // the same goods again: more of it, within the limit of one item
                cart.put("num", Math.min(99, cart.getIntValue("num") + num));
            }
            return obj();
        });
        routes.put("getShoppingCartList", req -> {
            JSONObject user = user(req);
            JSONArray rows = new JSONArray();
            for (Object o : page(toArray(mine(carts(), user)), req.get("page"), req.get("limit"))) {
                JSONObject c = (JSONObject) o;
                JSONObject p = find(products(), "productId", c.getString("productId"));
                JSONObject spec = find(p.getJSONArray("specifications"), "specificationId", c.getString("specificationId"));
                rows.add(obj("cartId", c.getString("cartId"), "productId", p.getString("productId"),
                        "specificationId", c.getString("specificationId"),
                        "specificationName", spec == null ? "" : spec.getString("name"),
                        "name", p.getString("name"), "imageUrl", p.getString("imageUrl"),
                        "nPrice", spec == null ? 0.0 : money(spec.getString("nPirce")).doubleValue(),
                        "num", c.getIntValue("num"), "type", p.getString("type"),
                        "shoppingCartStatus", SOLD_OUT.equals(p.getString("activityStatus")) || spec == null ? SOLD_OUT : "1"));
            }
            return obj("timestamp", now(), "datas", rows);
        });
        routes.put("deleteShoppingCart", req -> {
            JSONObject user = user(req);
            List<JSONObject> gone = new ArrayList<>();
            for (String id : req.need("ids", "请选择要删除的商品").split(",")) {
                gone.add(own(carts(), "cartId", id.trim(), user, "购物车中没有该商品"));
            }
            carts().removeAll(gone);
            return obj();
        });

        routes.put("getAddressManage", req -> {
            JSONObject user = user(req);
            return obj("datas", page(addressList(user), req.get("page"), req.get("limit")));
        });
        routes.put("addAddress", req -> {
            JSONObject user = user(req);
            String name = req.need("userName", "收货人不能为空");
            String mobile = mobile(req.need("mobile", "手机号不能为空"), "手机号格式不正确");
            String location = req.need("addressLol", "地址不能为空");
            String detail = req.need("addressDel", "请输入详细地址");
            JSONObject address;
            // isDefault carries the operation: "1" add, "2" edit (address = its id)
            if ("1".equals(req.get("isDefault"))) {
                address = obj("addressId", store.newId(), "userId", user.getString("userId"),
                        "isDefault", mine(addresses(), user).isEmpty() ? "1" : "0");
                addresses().add(address);
            } else if ("2".equals(req.get("isDefault"))) {
                address = own(addresses(), "addressId", req.get("address"), user, "该地址不存在");
            } else {
                throw new ApiError(BAD_REQUEST, "操作类型有误");
            }
            address.put("name", name);
            address.put("mobile", mobile);
            address.put("province", location);
            address.put("city", req.get("cities").trim());
            address.put("address", detail);
            return obj("addressId", address.getString("addressId"));
        });
        routes.put("defaultAddress", req -> {
            JSONObject user = user(req);
            JSONObject chosen = own(addresses(), "addressId", req.get("addressId"), user, "该地址不存在");
            for (JSONObject a : mine(addresses(), user)) {
                a.put("isDefault", a == chosen ? "1" : "0");
            }
            return obj("datas", addressList(user));
        });
        routes.put("deleteAddress", req -> {
            JSONObject user = user(req);
            JSONObject address = own(addresses(), "addressId", req.get("addressId"), user, "该地址不存在");
            addresses().remove(address);
            List<JSONObject> left = mine(addresses(), user);
            if ("1".equals(address.getString("isDefault")) && !left.isEmpty()) {
                left.get(0).put("isDefault", "1");
            }
            return obj();
        });

        routes.put("createOrder", req -> createOrder(req, user(req)));
        routes.put("payment", req -> {
            JSONObject user = user(req);
            JSONObject order = own(orders(), "traceNo", req.get("traceNo"), user, "订单不存在");
            payable(order);
            if ("1".equals(req.get("payType"))) {
                return obj("aliPaySign", aliPaySign(order));
            } else if ("2".equals(req.get("payType"))) {
                return obj("wxPayMap", wxPayMap(order));
            }
            throw new ApiError(BAD_REQUEST, "请选择支付方式");
        });
        routes.put("paySuccess", req -> {
            // the payment service's notice that an order is paid (no log-in)
            JSONObject order = need(orders(), "traceNo", req.get("traceNo"), "订单不存在");
            payable(order);
            String payType = req.get("payType");
            if (!"1".equals(payType) && !"2".equals(payType)) {
                throw new ApiError(BAD_REQUEST, "支付方式有误");
            }
            order.put("status", "goods".equals(order.getString("kind")) ? TO_SHIP : DONE);
            order.put("payType", payType);
            order.put("payAccount", req.get("payAccount"));
            order.put("payNo", req.get("payNo"));
            order.put("payDate", date(new Date()));
            return null;
        });
        routes.put("cancelOrder", req -> {
            JSONObject order = shopOrder(req, user(req));
            String status = order.getString("status");
            if ("1".equals(req.get("type"))) {
                if (!UNPAID.equals(status)) {
                    throw new ApiError(BAD_REQUEST, "该订单不能取消");
                }
                order.put("status", CANCELLED);
            } else if ("3".equals(req.get("type"))) {
                if (!TO_RECEIVE.equals(status)) {
                    throw new ApiError(BAD_REQUEST, "该订单不能确认收货");
                }
                order.put("status", TO_EVALUATE);
            } else {
                throw new ApiError(BAD_REQUEST, "操作类型有误");
            }
            return obj();
        });

        routes.put("getOrderList", req -> {
            JSONObject user = user(req);
            String type = req.get("type").isEmpty() ? "0" : req.get("type");
            if (!type.matches("[0-4]|6")) {
                throw new ApiError(BAD_REQUEST, "订单类型有误");
            }
            String keyword = req.get("keyword").trim().toLowerCase();
            JSONArray found = new JSONArray();
            List<JSONObject> orders = mine(orders(), user);
            for (int i = orders.size() - 1; i >= 0; i--) {
                JSONObject o = orders.get(i);
                if (isShopOrder(o) && (type.equals("0") || type.equals("6") || type.equals(o.getString("status")))
                        && (keyword.isEmpty() || matches(o, keyword))) {
                    found.add(o);
                }
            }
            JSONArray rows = new JSONArray();
            for (Object o : page(found, req.get("page"), req.get("limit"))) {
                JSONObject order = (JSONObject) o;
                rows.add(obj("orderId", order.getString("orderId"), "traceNo", order.getString("traceNo"),
                        "businessType", order.getString("businessType"), "businessStatus", statusText(order),
                        "amount", order.getString("amount"), "createDate", order.getString("createDate"),
                        "activity", orderItems(order)));
            }
            return obj("timestamp", now(), "orderList", rows);
        });
        routes.put("getOrderDetails", req -> {
            JSONObject order = shopOrder(req, user(req));
            JSONArray participants = new JSONArray();
            if (order.getJSONArray("participants") != null) {
                participants.addAll(order.getJSONArray("participants"));
            }
            return obj("orderId", order.getString("orderId"), "traceNo", order.getString("traceNo"),
                    "businessType", order.getString("businessType"), "businessStatus", statusText(order),
                    "amount", order.getString("amount"), "createDate", order.getString("createDate"),
                    "message", text(order, "message"), "activity", orderItems(order),
                    "activityParticipants", participants,
                    "name", text(order, "name"), "mobile", text(order, "mobile"),
                    "consigneeProvince", text(order, "consigneeProvince"),
                    "consigneeAddress", text(order, "consigneeAddress"),
                    "logisticsCompany", text(order, "logisticsCompany"),
                    "logisticsNumber", text(order, "logisticsNumber"));
        });
        routes.put("evaluateOrder", req -> {
            JSONObject user = user(req);
            JSONObject order = shopOrder(req, user);
            if (!TO_EVALUATE.equals(order.getString("status"))) {
                throw new ApiError(BAD_REQUEST, "该订单不能评价");
            }
            String[] ids = req.need("productIds", "评论不能为空").split(",");
            String[] contents = req.need("contents", "评论不能为空").split("\\|sb\\|", -1);
            if (ids.length != contents.length) {
                throw new ApiError(BAD_REQUEST, "评论内容有误");
            }
            JSONArray added = new JSONArray();
            for (int i = 0; i < ids.length; i++) {
                String productId = ids[i].trim();
                if (find(order.getJSONArray("items"), "productId", productId) == null) {
                    throw new ApiError(BAD_REQUEST, "评论的商品不在该订单中");
                }
                if (contents[i].trim().isEmpty()) {
                    throw new ApiError(BAD_REQUEST, "评论不能为空");
                }
                added.add(obj("commentsId", store.newId(), "productId", productId, "userId", user.getString("userId"),
                        "orderId", order.getString("orderId"), "content", contents[i].trim(), "creatDate", now()));
            }
            // newest first
            goodsComments().addAll(0, added);
            order.put("status", DONE);
            return obj();
        });
    }

    // ---- catalogue

    private JSONArray products() {
        return store.list("shop", "products");
    }

    private JSONObject product(String id, String type, String msg) throws ApiError {
        JSONObject p = need(products(), "productId", id, msg);
        if (!type.equals(p.getString("type"))) {
            throw new ApiError(NOT_FOUND, msg);
        }
        return p;
    }

    private static void onSale(JSONObject p) throws ApiError {
        if (SOLD_OUT.equals(p.getString("activityStatus"))) {
            throw new ApiError(BAD_REQUEST, EVENT.equals(p.getString("type")) ? "该活动已下架" : "该商品已下架");
        }
    }

    private static JSONObject spec(JSONObject p, String specificationId) throws ApiError {
        return need(p.getJSONArray("specifications"), "specificationId", specificationId, "请选择规格");
    }

    private static JSONArray listItems(JSONArray products) {
        JSONArray rows = new JSONArray();
        for (Object o : products) {
            JSONObject p = (JSONObject) o;
            rows.add(obj("activityId", p.getString("productId"), "name", p.getString("name"),
                    "listImage", p.getString("listImage"), "activityStatus", p.getIntValue("activityStatus"),
                    "type", p.getString("type")));
        }
        return rows;
    }

    /** What both details screens show. */
    private JSONObject details(JSONObject p, JSONObject user, String collectType) {
        JSONObject collection = SocialApi.collection(store, user, collectType, p.getString("productId"));
        JSONArray images = new JSONArray();
        for (Object path : p.getJSONArray("images")) {
            images.add(obj("filePath", path));
        }
        JSONArray specs = new JSONArray();
        for (Object o : p.getJSONArray("specifications")) {
            JSONObject s = (JSONObject) o;
            specs.add(obj("specificationId", s.getString("specificationId"), "name", s.getString("name"),
                    "nPirce", s.getString("nPirce")));
        }
        return obj("name", p.getString("name"), "imageUrl", p.getString("imageUrl"),
                "nPirce", p.getString("nPirce"), "oldPirce", p.getString("oldPirce"),
                "labels", p.getString("labels"), "activityStatus", p.getString("activityStatus"),
                "sharePageUrl", url(p.getString("sharePageUrl")), "listImage", images, "specifications", specs,
                "isCollects", collection == null ? "0" : "1",
                "collectsId", collection == null ? "" : collection.getString("collectId"),
                "existActivity", cartMark(user));
    }

    /** Buyers of goods (paid orders), or participants of an event. */
    private int sold(JSONObject p) {
        int n = 0;
        for (Object o : orders()) {
            JSONObject order = (JSONObject) o;
            String status = order.getString("status");
            if (!isShopOrder(order) || UNPAID.equals(status) || CANCELLED.equals(status)) {
                continue;
            }
            JSONObject item = find(order.getJSONArray("items"), "productId", p.getString("productId"));
            if (item != null) {
                n += EVENT.equals(p.getString("type")) ? item.getIntValue("num") : 1;
            }
        }
        return n;
    }

    // ---- comments

    private JSONArray goodsComments() {
        return store.list("shop", "goodsComments");
    }

    private JSONArray comments(JSONObject p, JSONObject viewer, String page, String limit) {
        JSONArray all = new JSONArray();
        for (Object o : goodsComments()) {
            if (((JSONObject) o).getString("productId").equals(p.getString("productId"))) {
                all.add(o);
            }
        }
        JSONArray rows = new JSONArray();
        for (Object o : page(all, page, limit)) {
            JSONObject c = (JSONObject) o;
            JSONObject author = store.userById(c.getString("userId"));
            String id = c.getString("commentsId");
            rows.add(obj("commentsId", id,
                    "nikeName", author != null ? author.getString("nikeName") : c.getString("nikeName"),
                    "userIcon", author != null ? author.getString("userIcon") : c.getString("userIcon"),
                    "content", c.getString("content"), "creatDate", c.getString("creatDate"),
                    "likeNum", SocialApi.likeCount(store, ZAN_GOODS_COMMENT, id),
                    "zanType", SocialApi.liked(store, viewer, ZAN_GOODS_COMMENT, id) ? 2 : 1,
                    "showAllComment", true));
        }
        return rows;
    }

    // ---- cart and addresses

    private JSONArray carts() {
        return store.list("shop", "carts");
    }

    private JSONArray addresses() {
        return store.list("shop", "addresses");
    }

    /** "1" when the user's cart holds something (the red dot on the cart icon). */
    private String cartMark(JSONObject user) {
        return user != null && !mine(carts(), user).isEmpty() ? "1" : "0";
    }

    private JSONArray addressList(JSONObject user) {
        JSONArray rows = new JSONArray();
        for (JSONObject a : mine(addresses(), user)) {
            rows.add(obj("addressId", a.getString("addressId"), "name", a.getString("name"),
                    "mobile", a.getString("mobile"), "province", a.getString("province"), "city", a.getString("city"),
                    "address", a.getString("address"), "isDefault", a.getString("isDefault")));
        }
        return rows;
    }

    // ---- orders

    private JSONArray orders() {
        return store.list("orders", "orders");
    }

    private static boolean isShopOrder(JSONObject order) {
        return "activity".equals(order.getString("kind")) || "goods".equals(order.getString("kind"));
    }

    /** The user's event or goods order named by the request's orderId. */
    private JSONObject shopOrder(Req req, JSONObject user) throws ApiError {
        JSONObject order = own(orders(), "orderId", req.get("orderId"), user, "订单不存在");
        if (!isShopOrder(order)) {
            throw new ApiError(NOT_FOUND, "订单不存在");
        }
        return order;
    }

    private static void payable(JSONObject order) throws ApiError {
        String status = order.getString("status");
        if (CANCELLED.equals(status)) {
            throw new ApiError(BAD_REQUEST, "订单已取消");
        }
        if (!UNPAID.equals(status)) {
            throw new ApiError(BAD_REQUEST, "订单已支付");
        }
    }

    private Object createOrder(Req req, JSONObject user) throws ApiError {
        JSONObject order = obj("orderId", store.newId(), "userId", user.getString("userId"));
        JSONArray items = new JSONArray();
        List<JSONObject> usedCarts = new ArrayList<>();
        String cartId = req.get("cartId").trim();
        if (EVENT.equals(req.get("businessType"))) {
            JSONObject p = product(req.get("productId"), EVENT, "该活动不存在");
            onSale(p);
            JSONObject spec = spec(p, req.get("specificationId"));
            String[] names = split(req.get("userName"));
            String[] phones = split(req.get("userMobile"));
            if (names.length == 0) {
                throw new ApiError(BAD_REQUEST, "请先添加人数");
            }
            if (names.length != phones.length) {
                throw new ApiError(BAD_REQUEST, "参与人信息有误");
            }
            JSONArray participants = new JSONArray();
            for (int i = 0; i < names.length; i++) {
                participants.add(obj("name", names[i], "phone", mobile(phones[i], "参与人手机号格式不正确")));
            }
            // one ticket for each participant
            items.add(item(p, spec, names.length));
            if (!cartId.isEmpty()) {
                usedCarts.add(own(carts(), "cartId", cartId, user, "购物车中没有该活动"));
            }
            order.put("kind", "activity");
            order.put("participants", participants);
        } else if (GOODS.equals(req.get("businessType"))) {
            JSONObject address = own(addresses(), "addressId", req.get("addressId"), user, "请选择收货地址");
            if ("2".equals(req.get("settlementType"))) {
                String[] ids = split(cartId);
                String[] nums = split(req.get("num"));
                if (ids.length == 0 || ids.length != nums.length) {
                    throw new ApiError(BAD_REQUEST, "请选择要结算的商品");
                }
                for (int i = 0; i < ids.length; i++) {
                    JSONObject cart = own(carts(), "cartId", ids[i], user, "购物车中没有该商品");
                    JSONObject p = product(cart.getString("productId"), GOODS, "该商品不存在");
                    onSale(p);
                    items.add(item(p, spec(p, cart.getString("specificationId")), quantity(nums[i])));
                    usedCarts.add(cart);
                }
            } else {
                JSONObject p = product(req.get("productId"), GOODS, "该商品不存在");
                onSale(p);
                items.add(item(p, spec(p, req.get("specificationId")), quantity(req.get("num"))));
            }
            order.put("kind", "goods");
            order.put("name", address.getString("name"));
            order.put("mobile", address.getString("mobile"));
            order.put("consigneeProvince", address.getString("province"));
            order.put("consigneeAddress", address.getString("address"));
            order.put("logisticsCompany", "");
            order.put("logisticsNumber", "");
        } else {
            throw new ApiError(BAD_REQUEST, "业务类型有误");
        }
        BigDecimal amount = BigDecimal.ZERO;
        for (Object o : items) {
            JSONObject item = (JSONObject) o;
            amount = amount.add(money(item.getString("price")).multiply(BigDecimal.valueOf(item.getIntValue("num"))));
        }
        Date now = new Date();
        order.put("traceNo", new SimpleDateFormat("yyyyMMddHHmmss").format(now) + order.getString("orderId"));
        order.put("businessType", req.get("businessType"));
        order.put("status", UNPAID);
        order.put("amount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
        order.put("createDate", date(now));
        order.put("message", req.get("message").trim());
        order.put("items", items);
        orders().add(order);
        carts().removeAll(usedCarts);
        return obj("traceNo", order.getString("traceNo"), "amount", order.getString("amount"),
                "orderId", order.getString("orderId"));
    }

    private static JSONObject item(JSONObject p, JSONObject spec, int num) {
        return obj("productId", p.getString("productId"), "specificationId", spec.getString("specificationId"),
                "specification", spec.getString("name"), "name", p.getString("name"),
                "imageUrl", p.getString("imageUrl"), "price", spec.getString("nPirce"), "num", num);
    }

    private static JSONArray orderItems(JSONObject order) {
        JSONArray rows = new JSONArray();
        for (Object o : order.getJSONArray("items")) {
            JSONObject item = (JSONObject) o;
            rows.add(obj("activityId", item.getString("productId"), "imageUrl", item.getString("imageUrl"),
                    "name", item.getString("name"), "price", item.getString("price"), "num", item.getIntValue("num"),
                    "specification", item.getString("specification")));
        }
        return rows;
    }

    private static boolean matches(JSONObject order, String keyword) {
        if (order.getString("traceNo").contains(keyword)) {
            return true;
        }
        for (Object o : order.getJSONArray("items")) {
            if (((JSONObject) o).getString("name").toLowerCase().contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private static String statusText(JSONObject order) {
        return STATUS_TEXT[Integer.parseInt(order.getString("status"))];
    }

    // ---- payment (stand-ins of the pay services' order data; nothing here can take money)

    private static String aliPaySign(JSONObject order) {
        JSONObject biz = obj("out_trade_no", order.getString("traceNo"), "total_amount", amount(order),
                "subject", subject(order), "product_code", "QUICK_MSECURITY_PAY");
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", "2021000000000000");
        params.put("biz_content", biz.toJSONString());
        params.put("charset", "utf-8");
        params.put("format", "json");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", "RSA2");
        params.put("timestamp", date(new Date()));
        params.put("version", "1.0");
        StringBuilder content = new StringBuilder();
        StringBuilder encoded = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            content.append(content.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            encoded.append(encoded.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(encode(e.getValue()));
        }
        // The sign is only a Base64 SHA-256 digest of the sorted, unencoded parameter string, made
        // without any key. With sign_type RSA2, Alipay expects an RSA signature over that string
        // made with the merchant's private key, so this value does not pass Alipay's check.
        String sign = Base64.getEncoder().encodeToString(digest("SHA-256", content.toString()));
        return encoded + "&sign=" + encode(sign);
    }

    private static JSONObject wxPayMap(JSONObject order) {
        String partnerid = "1230000109";
        // The prepayid is built here from the current time and a random UUID. In WeChat Pay, the
        // prepay id comes back from its unified order call.
        String prepayid = "wx" + new SimpleDateFormat("ddHHmmss").format(new Date())
                + UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        String noncestr = UUID.randomUUID().toString().replace("-", "");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // WeChat Pay's app-payment sign is an MD5 over appid, noncestr, package, partnerid,
        // prepayid and timestamp, followed by the merchant's API key. Here appid is left out, and
        // the order's traceNo is put where that key goes.
        String content = "noncestr=" + noncestr + "&package=Sign=WXPay&partnerid=" + partnerid + "&prepayid=" + prepayid
                + "&timestamp=" + timestamp + "&key=" + order.getString("traceNo");
        StringBuilder sign = new StringBuilder();
        for (byte b : digest("MD5", content)) {
            sign.append(String.format("%02X", b));
        }
        return obj("partnerid", partnerid, "prepayid", prepayid, "wxpackage", "Sign=WXPay", "noncestr", noncestr,
                "timestamp", timestamp, "sign", sign.toString());
    }

    private static String subject(JSONObject order) {
        JSONArray items = order.getJSONArray("items");
        if (items != null && !items.isEmpty()) {
            return items.getJSONObject(0).getString("name");
        }
        return "game".equals(order.getString("kind")) ? "比赛报名费" : "网球天地订单";
    }

    private static String amount(JSONObject order) {
        try {
            return money(order.getString("amount")).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (ApiError e) {
            return order.getString("amount");
        }
    }

    // ---- helpers

    /** The user's records of a list. */
    private static List<JSONObject> mine(JSONArray list, JSONObject user) {
        List<JSONObject> result = new ArrayList<>();
        for (Object o : list) {
            JSONObject item = (JSONObject) o;
            if (user.getString("userId").equals(item.getString("userId"))) {
                result.add(item);
            }
        }
        return result;
    }

    /** The user's record whose key is value; another's or none is refused with msg. */
    private static JSONObject own(JSONArray list, String key, String value, JSONObject user, String msg) throws ApiError {
        JSONObject item = find(list, key, value == null ? null : value.trim());
        if (item == null || !user.getString("userId").equals(item.getString("userId"))) {
            throw new ApiError(NOT_FOUND, msg);
        }
        return item;
    }

    private static JSONArray toArray(List<JSONObject> list) {
        JSONArray array = new JSONArray();
        array.addAll(list);
        return array;
    }

    private static String[] split(String joined) {
        String trimmed = joined.trim();
        if (trimmed.isEmpty()) {
            return new String[0];
        }
        String[] parts = trimmed.split(",", -1);
        for (int i = 0; i < parts.length; i++) {
            parts[i] = parts[i].trim();
        }
        return parts;
    }

    private static int quantity(String num) throws ApiError {
        try {
            int n = Integer.parseInt(num.trim());
            if (n >= 1 && n <= 99) {
                return n;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new ApiError(BAD_REQUEST, "购买数量有误");
    }

    private static String mobile(String mobile, String msg) throws ApiError {
        String m = mobile.trim();
        if (!m.matches("1\\d{10}")) {
            throw new ApiError(BAD_REQUEST, msg);
        }
        return m;
    }

    private static BigDecimal money(String value) throws ApiError {
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException | NullPointerException e) {
            throw new ApiError(BAD_REQUEST, "价格有误");
        }
    }

    private static String text(JSONObject order, String key) {
        String value = order.getString(key);
        return value == null ? "" : value;
    }

    /** Order times as the order screens show and parse them. */
    private static String date(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] digest(String algorithm, String content) {
        try {
            return MessageDigest.getInstance(algorithm).digest(content.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
