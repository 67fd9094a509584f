/*
 * Builds and sends each request the app makes to its server, with one public method per server
 * call. Most methods pass their arguments to the varargs post, which uses fields to turn them into
 * an ordered name/value map; a few hand over a map the caller built. The map post then appends the
 * call name to baseUrl and gives the request and the callback to OkHttpUtils. The only shared
 * state is the single instance, made lazily, and the base address it reads once from resources.
 * Three methods build their own request instead: addFiles and getFiles attach files, and
 * downLoadImg issues a GET to a full url.
 */
package com.elsanix.tennisworld.utils;

import android.content.Context;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.network.DataCallback;
import com.mzhy.http.okhttp.OkHttpUtils;
import com.mzhy.http.okhttp.builder.RequestBuilder;
import com.mzhy.http.okhttp.callback.FileCallBack;
import com.umeng.socialize.utils.ContextUtil;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The server's interface. Each request is a POST of form fields, named after the method's
 * parameters, to the base address (string base_url) plus the method's name. The reply data
 * named in each method's comment reaches the callback (see DataCallback).
 */
public class NetworkUtils {
    /**
     * The one instance, made on the first getNetworkUtils call and never cleared in this class, so
     * every later caller shares it and its baseUrl.
     */
    private static NetworkUtils networkUtils;
    /**
     * Read once, in the constructor. Each address is this text with the call name appended and
     * nothing in between, so base_url must end with whatever separator the server's paths need.
     * Example: a base ending in "/" plus "getCode" gives that base followed by getCode; a base
     * without the slash would join the name onto its last segment.
     */
    private final String baseUrl;

    /**
     * Private, so instances come only from getNetworkUtils; the Context is used only to read the
     * base_url string resource.
     */
    private NetworkUtils(Context context) {
        baseUrl = context.getResources().getString(R.string.base_url);
    }

    /**
     * Synchronized, so two threads making the first call at the same moment cannot both build an
     * instance. The Context comes from ContextUtil, not from the caller, so ContextUtil must be
     * able to supply one before the first call. Later calls return the same object and never read
     * the resource again.
     */
    public static synchronized NetworkUtils getNetworkUtils() {
        if (networkUtils == null) {
            networkUtils = new NetworkUtils(ContextUtil.getContext());
        }
        return networkUtils;
    }

    /**
     * The overload most calls use: fields lists names and values alternately and becomes the
     * ordered map. The two post overloads take their arguments in a different order (callback
     * before the fields here, the map before the callback in the other), which keeps Java's
     * overload resolution unambiguous even when no fields are given.
     */
    private <T> void post(String name, DataCallback<T> callback, String... fields) {
        // Delegates, so both overloads share the one place that builds and sends a form request.
        post(name, fields(fields), callback);
    }

    /**
     * Every form request ends here. The url is baseUrl plus name, params receives the map
     * unchanged, and execute gives the callback to OkHttpUtils. The method returns void, so
     * results reach the caller only through the callback.
     */
    private <T> void post(String name, Map<String, String> params, DataCallback<T> callback) {
        OkHttpUtils.post().url(baseUrl + name).params(params).build().execute(callback);
    }

    /**
     * → AutocodeBean.DataBean
     */
    public <T> void getCode(String phone, DataCallback<T> callback) {
        // Sends a single field, with the phone text as given; this class checks no format.
        post("getCode", callback, "phone", phone);
    }

    /**
     * → NavigBean.DataBean
     */
    public <T> void getStartPage(DataCallback<T> callback) {
        // No fields are given, so the varargs array is empty, the loop in fields runs zero times
        // and the request has no form fields.
        post("getStartPage", callback);
    }

    /**
     * → UserBean.DataBean
     */
    public <T> void thirdSignin(HashMap<String, String> params, DataCallback<T> callback) {
        // The caller's HashMap goes out as it is, and this class adds or checks no field. HashMap
        // has no defined iteration order, so the order of fields in this request is not fixed,
        // unlike the calls built through fields.
        post("thirdSignin", params, callback);
    }

    /**
     * → VerifyPhoneBean.DataBean
     */
    public <T> void verifyPhone(String phone, DataCallback<T> callback) {
        // Sends the same single phone field as getCode, under a different call name and with a
        // different reply bean.
        post("verifyPhone", callback, "phone", phone);
    }

    /**
     * 下载图片到 callback 的文件
     */
    public void downLoadImg(String url, FileCallBack callback) {
        // The only GET: it goes to url exactly as given, without baseUrl, and its callback is a
        // FileCallBack, so the reply does not pass through DataCallback.
        OkHttpUtils.get().url(url).build().execute(callback);
    }

    /**
     * → CompetitionLiveBean.DataBean
     */
    public <T> void getCompetitionLive(String userId, DataCallback<T> callback) {
        // Identifies the user by userId, not by a token.
        post("getCompetitionLive", callback, "userId", userId);
    }

    /**
     * → HomeListMoreBean.DataBean
     */
    public <T> void getHomeMoreList(String categoryId, String page, String limit, String timestamp, DataCallback<T> callback) {
        // page and limit are strings, as is every value here, so callers turn numbers into text
        // themselves; timestamp and categoryId are two more fields beside them.
        post("getHomeMoreList", callback, "categoryId", categoryId, "page", page, "limit", limit, "timestamp", timestamp);
    }

    /**
     * → HomeNewListBean.DataBean
     */
    public <T> void getHomeNewList(String page, String limit, DataCallback<T> callback) {
        // Only page and limit; unlike getHomeMoreList, there is no timestamp and no category
        // field.
        post("getHomeNewList", callback, "page", page, "limit", limit);
    }

    /**
     * → HotCommentsBean.DataBean
     */
    public <T> void getHotComments(String commNewsId, String page, String limit, DataCallback<T> callback) {
        // The news id goes under the name commNewsId. getActivityComments sends goodsId instead,
        // but its comment lists the same HotCommentsBean reply.
        post("getHotComments", callback, "commNewsId", commNewsId, "page", page, "limit", limit);
    }

    /**
     * → HomeNewsDetailsBean.DataBean
     */
    public <T> void getInformationDetails(String newsId, String token, DataCallback<T> callback) {
        // token is an ordinary form field in the body, the same as newsId; no header carries it.
        post("getInformationDetails", callback, "newsId", newsId, "token", token);
    }

    /**
     * → SearchResultBean.DataBean
     */
    public <T> void homeSearch(String key, DataCallback<T> callback) {
        // Sends only key; searchResult, below, adds type and paging fields to a name field.
        post("homeSearch", callback, "key", key);
    }

    /**
     * → SearchResultListBean.DataBean
     */
    public <T> void searchResult(String type, String page, String limit, String name, DataCallback<T> callback) {
        post("searchResult", callback, "type", type, "page", page, "limit", limit, "name", name);
    }

    /**
     * → MatchDetailsBean.DataBean
     */
    public <T> void getMatchDetails(String token, String competitionId, DataCallback<T> callback) {
        post("getMatchDetails", callback, "token", token, "competitionId", competitionId);
    }

    /**
     * → HomeBannerBean.DataBean or MatchBannerBean.DataBean
     */
    public <T> void getBanner(String bannerType, DataCallback<T> callback) {
        // One call name, two reply beans. The caller chooses the bean through its callback's type
        // to suit bannerType; nothing here links the two, because T is not tied to the request.
        post("getBanner", callback, "bannerType", bannerType);
    }

    /**
     * → FindHofBean.DataBean
     */
    public <T> void getCelebrityList(String page, String limit, String timestamp, String name, DataCallback<T> callback) {
        // Paging fields come first, then name; getStadiumList adds a city field after name.
        post("getCelebrityList", callback, "page", page, "limit", limit, "timestamp", timestamp, "name", name);
    }

    /**
     * → ColumnBean.DataBean
     */
    public <T> void getColumn(String type, DataCallback<T> callback) {
        // A single type field chooses what comes back; the reply bean is always ColumnBean.
        post("getColumn", callback, "type", type);
    }

    /**
     * → FindDataBean.DataBean
     */
    public <T> void getDataRankList(String page, String limit, String timestamp, String categoryId, DataCallback<T> callback) {
        // Sends exactly the same fields as getRankList; only the call name and the reply bean
        // differ.
        post("getDataRankList", callback, "page", page, "limit", limit, "timestamp", timestamp, "categoryId", categoryId);
    }

    /**
     * → RelatedArticlesBean.DataBean
     */
    public <T> void getLoadStadium(String stadiumId, String page, String limit, DataCallback<T> callback) {
        // getLoadStadium, getLoadTrain and getRelatedArticles share the RelatedArticlesBean reply
        // and differ in the id field they send: stadiumId, trainItemId, or dictId with timestamp
        // and queryType.
        post("getLoadStadium", callback, "stadiumId", stadiumId, "page", page, "limit", limit);
    }

    /**
     * → RelatedArticlesBean.DataBean
     */
    public <T> void getLoadTrain(String trainItemId, String page, String limit, DataCallback<T> callback) {
        post("getLoadTrain", callback, "trainItemId", trainItemId, "page", page, "limit", limit);
    }

    /**
     * → FindRankBean.DataBean
     */
    public <T> void getRankList(String page, String limit, String timestamp, String categoryId, DataCallback<T> callback) {
        post("getRankList", callback, "page", page, "limit", limit, "timestamp", timestamp, "categoryId", categoryId);
    }

    /**
     * → RelatedArticlesBean.DataBean
     */
    public <T> void getRelatedArticles(String page, String limit, String dictId, String timestamp, String queryType, DataCallback<T> callback) {
        post("getRelatedArticles", callback, "page", page, "limit", limit, "dictId", dictId, "timestamp", timestamp, "queryType", queryType);
    }

    /**
     * → FindVenueDetailBean.DataBean
     */
    public <T> void getStadium(String stadiumId, String token, DataCallback<T> callback) {
        // The detail calls getStadium, getStar and getTrainItem each send one id plus token.
        post("getStadium", callback, "stadiumId", stadiumId, "token", token);
    }

    /**
     * → FindVenueBean.DataBean
     */
    public <T> void getStadiumList(String page, String limit, String timestamp, String name, String city, DataCallback<T> callback) {
        post("getStadiumList", callback, "page", page, "limit", limit, "timestamp", timestamp, "name", name, "city", city);
    }

    /**
     * → FindStarDetailBean.DataBean
     */
    public <T> void getStar(String starId, String token, DataCallback<T> callback) {
        post("getStar", callback, "starId", starId, "token", token);
    }

    /**
     * → FindTeenagerDetailBean.DataBean
     */
    public <T> void getTrainItem(String trainItemId, String token, DataCallback<T> callback) {
        post("getTrainItem", callback, "trainItemId", trainItemId, "token", token);
    }

    /**
     * → FindDynamicBean.DataBean
     */
    public <T> void getTrendsList(String page, String limit, String timestamp, String starId, DataCallback<T> callback) {
        post("getTrendsList", callback, "page", page, "limit", limit, "timestamp", timestamp, "starId", starId);
    }

    /**
     * → AddressEditBean.DataBean
     */
    public <T> void addAddress(String token, String userName, String mobile, String addressLol, String cities, String addressDel, String isDefault, String address, DataCallback<T> callback) {
        // Eight fields, token first. isDefault is text like every other value, so the caller
        // chooses how a yes or no is written.
        post("addAddress", callback, "token", token, "userName", userName, "mobile", mobile, "addressLol", addressLol, "cities", cities, "addressDel", addressDel, "isDefault", isDefault, "address", address);
    }

    /**
     * → CollectionSuccessBean.DataBean
     */
    public <T> void addCollection(String type, String targetId, String token, DataCallback<T> callback) {
        // addCollection and userZan send the same three fields, type, targetId and token, and
        // differ only in the call name and the reply.
        post("addCollection", callback, "type", type, "targetId", targetId, "token", token);
    }

    /**
     * → SettlementBean.DataBean
     */
    public <T> void createOrder(HashMap<String, String> params, DataCallback<T> callback) {
        // Like thirdSignin, this sends a map the caller built, unchanged and in no fixed order.
        post("createOrder", params, callback);
    }

    /**
     * → AddressManageBean.DataBean
     */
    public <T> void defaultAddress(String addressId, String token, DataCallback<T> callback) {
        post("defaultAddress", callback, "addressId", addressId, "token", token);
    }

    /**
     * → NetBaseBean
     */
    public <T> void delCollection(String collectId, String token, DataCallback<T> callback) {
        // delCollection puts token last and deleteAddress puts it first. Each field is sent under
        // its name, and the map keeps whichever order is written here.
        post("delCollection", callback, "collectId", collectId, "token", token);
    }

    /**
     * → NetBaseBean
     */
    public <T> void deleteAddress(String token, String addressId, String type, DataCallback<T> callback) {
        post("deleteAddress", callback, "token", token, "addressId", addressId, "type", type);
    }

    /**
     * → HotCommentsBean.DataBean
     */
    public <T> void getActivityComments(String goodsId, String page, String limit, String timestamp, String token, DataCallback<T> callback) {
        post("getActivityComments", callback, "goodsId", goodsId, "page", page, "limit", limit, "timestamp", timestamp, "token", token);
    }

    /**
     * → ActivityDetailsBean.DataBean
     */
    public <T> void getActivityDetails(String token, String type, String id, DataCallback<T> callback) {
        // getActivityDetails and getGoodsDetails both send token, type and id; the goods call adds
        // page and limit.
        post("getActivityDetails", callback, "token", token, "type", type, "id", id);
    }

    /**
     * → ActivityListBean.DataBean
     */
    public <T> void getActivitylist(String token, String page, String limit, String timestamp, DataCallback<T> callback) {
        post("getActivitylist", callback, "token", token, "page", page, "limit", limit, "timestamp", timestamp);
    }

    /**
     * → AddressManageBean.DataBean
     */
    public <T> void getAddressManage(String page, String limit, String token, DataCallback<T> callback) {
        post("getAddressManage", callback, "page", page, "limit", limit, "token", token);
    }

    /**
     * → GoodsDetailsBean.DataBean
     */
    public <T> void getGoodsDetails(String token, String type, String id, String page, String limit, DataCallback<T> callback) {
        post("getGoodsDetails", callback, "token", token, "type", type, "id", id, "page", page, "limit", limit);
    }

    /**
     * → NetBaseBean
     */
    public <T> void joinCart(String token, String activityId, String type, String specificationId, String num, DataCallback<T> callback) {
        // num is the count as text; this class does no check on its range.
        post("joinCart", callback, "token", token, "activityId", activityId, "type", type, "specificationId", specificationId, "num", num);
    }

    /**
     * → no data
     */
    public <T> void paySuccess(String traceNo, String payType, String payAccount, String payNo, DataCallback<T> callback) {
        // Sends no token: only the four payment fields.
        post("paySuccess", callback, "traceNo", traceNo, "payType", payType, "payAccount", payAccount, "payNo", payNo);
    }

    /**
     * → PaymentBean.DataBean or PaymentWXBean.DataBean
     */
    public <T> void payment(String token, String traceNo, String payType, DataCallback<T> callback) {
        // Like getBanner, one call name with two reply beans; the caller's callback type has to
        // suit payType.
        post("payment", callback, "token", token, "traceNo", traceNo, "payType", payType);
    }

    /**
     * → NetBaseBean
     */
    public <T> void userZan(String type, String targetId, String token, DataCallback<T> callback) {
        post("userZan", callback, "type", type, "targetId", targetId, "token", token);
    }

    /**
     * → HeadImgBean.DataBean
     */
    public <T> void addFiles(String token, Map<String, File> file, DataCallback<T> callback) {
        // Builds its own request, because files must be added to the builder. token comes through
        // fields, then each map entry adds its File under the entry's key as the form name, in the
        // map's iteration order. An empty map sends only the token.
        RequestBuilder builder = OkHttpUtils.post().url(baseUrl + "addFiles").params(fields("token", token));
        for (Map.Entry<String, File> entry : file.entrySet()) {
            builder.addFile(entry.getKey(), entry.getValue());
        }
        // Sent only after the loop, so every file is on the request before it leaves.
        builder.build().execute(callback);
    }

    /**
     * → NetBaseBean
     */
    public <T> void cancelTournament(String token, String tournamentOrderId, DataCallback<T> callback) {
        post("cancelTournament", callback, "token", token, "tournamentOrderId", tournamentOrderId);
    }

    /**
     * → SettlementBean.DataBean
     */
    public <T> void commitGameOrder(String token, String tournamentId, String name, String mobile, String idCard, String gameType, String message, String mobileMate, DataCallback<T> callback) {
        // Eight fields, including message and mobileMate, sent together in one call.
        post("commitGameOrder", callback, "token", token, "tournamentId", tournamentId, "name", name, "mobile", mobile, "idCard", idCard, "gameType", gameType, "message", message, "mobileMate", mobileMate);
    }

    /**
     * → NetBaseBean
     */
    public <T> void commitScore(String token, String tournamentId, DataCallback<T> callback) {
        post("commitScore", callback, "token", token, "tournamentId", tournamentId);
    }

    /**
     * → CreateNewGameBean.DataBean
     */
    public <T> void createNewGame(String token, String tournamentId, String tournamentName, String address, String beginDate, String endDate, String signEndTime, String tournamentType, String gameSystem, String guaranteeEntryNums, String athleteNumber, String firstTeamNum, String secondTeamNum, String gameLevel, String contribution, String linkman, String hotline, String tournamentBannerUrl, String tournamentDesc, String tournamentCity, String stadium, String longitude, String latitude, DataCallback<T> callback) {
        // Twenty-three fields, so fields receives 46 strings and its loop stores a pair at each of
        // i = 0, 2 … 44. Any field added or removed here must keep names and values alternating,
        // or every later pair shifts by one.
        post("createNewGame", callback, "token", token, "tournamentId", tournamentId, "tournamentName", tournamentName, "address", address, "beginDate", beginDate, "endDate", endDate, "signEndTime", signEndTime, "tournamentType", tournamentType, "gameSystem", gameSystem, "guaranteeEntryNums", guaranteeEntryNums, "athleteNumber", athleteNumber, "firstTeamNum", firstTeamNum, "secondTeamNum", secondTeamNum, "gameLevel", gameLevel, "contribution", contribution, "linkman", linkman, "hotline", hotline, "tournamentBannerUrl", tournamentBannerUrl, "tournamentDesc", tournamentDesc, "tournamentCity", tournamentCity, "stadium", stadium, "longitude", longitude, "latitude", latitude);
    }

    /**
     * → CreateTrendsBean.DataBean
     */
    public <T> void createTrend(String token, String tournamentId, String content, String img, DataCallback<T> callback) {
        // img is sent as text; files are attached only in addFiles and getFiles.
        post("createTrend", callback, "token", token, "tournamentId", tournamentId, "content", content, "img", img);
    }

    /**
     * → CommenBean.DataBean
     */
    public <T> void getAssess(String token, String sourceType, String targetId, String assessContent, DataCallback<T> callback) {
        // getAssess and getReply both post sourceType and assessContent with token; getReply adds
        // the ids of the talk it answers.
        post("getAssess", callback, "token", token, "sourceType", sourceType, "targetId", targetId, "assessContent", assessContent);
    }

    /**
     * → EntryInfoBean.DataBean
     */
    public <T> void getEntryInfo(String token, String tournamentId, DataCallback<T> callback) {
        post("getEntryInfo", callback, "token", token, "tournamentId", tournamentId);
    }

    /**
     * → GameAssessBean.DataBean
     */
    public <T> void getGameAssessList(String tournamentId, String page, String limit, String timestamp, DataCallback<T> callback) {
        post("getGameAssessList", callback, "tournamentId", tournamentId, "page", page, "limit", limit, "timestamp", timestamp);
    }

    /**
     * → GameDetailBean.DataBean
     */
    public <T> void getGameDetail(String token, String tournamentId, String page, String limit, String timestamp, DataCallback<T> callback) {
        // getGameDetail is the only game call here that sends a token together with paging fields;
        // getGameAssessList and getTrendsDetail send paging without a token.
        post("getGameDetail", callback, "token", token, "tournamentId", tournamentId, "page", page, "limit", limit, "timestamp", timestamp);
    }

    /**
     * → GameInfoBean.DataBean
     */
    public <T> void getGameInfo(String tournamentId, DataCallback<T> callback) {
        post("getGameInfo", callback, "tournamentId", tournamentId);
    }

    /**
     * → GameCitysBean.DataBean
     */
    public <T> void getLocationCitys(DataCallback<T> callback) {
        // No fields, like getStartPage and getHeadlineHot.
        post("getLocationCitys", callback);
    }

    /**
     * → PlayerDetailBean.DataBean
     */
    public <T> void getPlayerDetail(String userId, String raceType, String page, String limit, String timestamp, DataCallback<T> callback) {
        // Identifies the player by userId and filters by raceType, with paging.
        post("getPlayerDetail", callback, "userId", userId, "raceType", raceType, "page", page, "limit", limit, "timestamp", timestamp);
    }

    /**
     * → ReplyBean.DataBean
     */
    public <T> void getReply(String token, String sourceType, String byTalkId, String assessContent, String talkPareId, String talkCommentId, String talkTargetId, DataCallback<T> callback) {
        post("getReply", callback, "token", token, "sourceType", sourceType, "byTalkId", byTalkId, "assessContent", assessContent, "talkPareId", talkPareId, "talkCommentId", talkCommentId, "talkTargetId", talkTargetId);
    }

    /**
     * → TrendDetailBean.DataBean
     */
    public <T> void getTrendsDetail(String eventsId, String page, String limit, String timestamp, DataCallback<T> callback) {
        post("getTrendsDetail", callback, "eventsId", eventsId, "page", page, "limit", limit, "timestamp", timestamp);
    }

    /**
     * → NetBaseBean
     */
    public <T> void assessTournament(String token, String tournamentAssessId, String mark, String assessmentContent, DataCallback<T> callback) {
        // mark goes as text beside the assessment content.
        post("assessTournament", callback, "token", token, "tournamentAssessId", tournamentAssessId, "mark", mark, "assessmentContent", assessmentContent);
    }

    /**
     * → UserBean.DataBean
     */
    public <T> void binding(String telephone, String code, String token, DataCallback<T> callback) {
        // binding and unbound send the same values (token, telephone, code) in a different order
        // and get different reply beans.
        post("binding", callback, "telephone", telephone, "code", code, "token", token);
    }

    /**
     * → Object
     */
    public <T> void changePWd(String token, String oldPwd, String pwd, DataCallback<T> callback) {
        // The reply is listed as Object, so a callback typed on Object fits.
        post("changePWd", callback, "token", token, "oldPwd", oldPwd, "pwd", pwd);
    }

    /**
     * → NetBaseBean
     */
    public <T> void confirmJoinTournament(String token, String tournamentConfirmJoinId, String idCard, String confirmEntryId, String realName, DataCallback<T> callback) {
        // Five fields, including idCard and realName, sent under the tournament's confirm id.
        post("confirmJoinTournament", callback, "token", token, "tournamentConfirmJoinId", tournamentConfirmJoinId, "idCard", idCard, "confirmEntryId", confirmEntryId, "realName", realName);
    }

    /**
     * → NetBaseBean
     */
    public <T> void delComment(String commentId, String token, DataCallback<T> callback) {
        post("delComment", callback, "commentId", commentId, "token", token);
    }

    /**
     * → NetBaseBean
     */
    public <T> void deleteShoppingCart(String ids, String token, DataCallback<T> callback) {
        // ids is a single field, so the caller joins several ids into one string itself.
        post("deleteShoppingCart", callback, "ids", ids, "token", token);
    }

    /**
     * → NetBaseBean
     */
    public <T> void evaluateOrder(String token, String orderId, String productIds, String contents, DataCallback<T> callback) {
        // productIds and contents are single text fields in the same way; this class does no
        // splitting or joining.
        post("evaluateOrder", callback, "token", token, "orderId", orderId, "productIds", productIds, "contents", contents);
    }

    /**
     * → UserBean.DataBean
     */
    public <T> void getBirthday(String token, String birthday, DataCallback<T> callback) {
        // Each profile edit from getBirthday to getSex sends token and the changed value(s) and is
        // listed with the UserBean reply.
        post("getBirthday", callback, "token", token, "birthday", birthday);
    }

    /**
     * → UserBean.DataBean
     */
    public <T> void getCity(String token, String province, String city, String district, DataCallback<T> callback) {
        post("getCity", callback, "token", token, "province", province, "city", city, "district", district);
    }

    /**
     * → HeadImgBean.DataBean
     */
    public <T> void getFiles(String token, File file, DataCallback<T> callback) {
        // The same pattern as addFiles, but with exactly one file under the fixed form name
        // "file".
        RequestBuilder builder = OkHttpUtils.post().url(baseUrl + "getFiles").params(fields("token", token));
        builder.addFile("file", file);
        builder.build().execute(callback);
    }

    /**
     * → UserBean.DataBean
     */
    public <T> void getHeadimg(String token, String headimg, DataCallback<T> callback) {
        // headimg is a text field; this call attaches no file.
        post("getHeadimg", callback, "token", token, "headimg", headimg);
    }

    /**
     * → NetBaseBean
     */
    public <T> void getIdCardNo(String token, String idCard, DataCallback<T> callback) {
        post("getIdCardNo", callback, "token", token, "idCard", idCard);
    }

    /**
     * → PersonalCenterBean.DataBean
     */
    public <T> void getIndividualismStatus(String token, String type, String versionNum, DataCallback<T> callback) {
        // versionNum is sent with type beside the token.
        post("getIndividualismStatus", callback, "token", token, "type", type, "versionNum", versionNum);
    }

    /**
     * → UserBean.DataBean
     */
    public <T> void getInformation(String token, DataCallback<T> callback) {
        post("getInformation", callback, "token", token);
    }

    /**
     * → UserBean.DataBean
     */
    public <T> void getIntroduction(String token, String introduction, DataCallback<T> callback) {
        // getIntroduction and getSponsorIntroduction send the same fields, token and introduction,
        // under different call names.
        post("getIntroduction", callback, "token", token, "introduction", introduction);
    }

    /**
     * → MineJoinedGameBean.DataBean
     */
    public <T> void getJoinedGame(String token, String raceType, String tournamentType, String page, String limit, String timestamp, DataCallback<T> callback) {
        // Filters by raceType and tournamentType, then pages, for the token's user.
        post("getJoinedGame", callback, "token", token, "raceType", raceType, "tournamentType", tournamentType, "page", page, "limit", limit, "timestamp", timestamp);
    }

    /**
     * → UserBean.DataBean
     */
    public <T> void getLevelBySelf(String token, String ratingBySelf, DataCallback<T> callback) {
        post("getLevelBySelf", callback, "token", token, "ratingBySelf", ratingBySelf);
    }

    /**
     * → MessageDetailsBean.DataBean
     */
    public <T> void getMessageDetails(String token, String messagesId, DataCallback<T> callback) {
        post("getMessageDetails", callback, "token", token, "messagesId", messagesId);
    }

    /**
     * → MineCollectionBean.DataBean
     */
    public <T> void getMyCollection(String page, String limit, String timestamp, String token, DataCallback<T> callback) {
        // getMyCollection, getMyComments and getShoppingCartList send the same four fields, paging
        // first and token last.
        post("getMyCollection", callback, "page", page, "limit", limit, "timestamp", timestamp, "token", token);
    }

    /**
     * → MineCommentBean.DataBean
     */
    public <T> void getMyComments(String page, String limit, String timestamp, String token, DataCallback<T> callback) {
        post("getMyComments", callback, "page", page, "limit", limit, "timestamp", timestamp, "token", token);
    }

    /**
     * → UserBean.DataBean
     */
    public <T> void getNickname(String token, String nickname, DataCallback<T> callback) {
        post("getNickname", callback, "token", token, "nickname", nickname);
    }

    /**
     * → OrderDetailsActivityBean.DataBean or OrderDetailsGoodsBean.DataBean
     */
    public <T> void getOrderDetails(String token, String orderId, DataCallback<T> callback) {
        // Two reply beans for one call name, as in getBanner; the caller picks the bean.
        post("getOrderDetails", callback, "token", token, "orderId", orderId);
    }

    /**
     * → AboutUsBean.DataBean
     */
    public <T> void getProtocol(String type, DataCallback<T> callback) {
        // Only type is sent; this call carries no token.
        post("getProtocol", callback, "type", type);
    }

    /**
     * → PublishGameBean.DataBean
     */
    public <T> void getPublishedGame(String token, String type, String sponsorId, String tournamentStatus, String page, String limit, String timestamp, DataCallback<T> callback) {
        // Seven fields: token, type, sponsorId and tournamentStatus before the paging fields.
        post("getPublishedGame", callback, "token", token, "type", type, "sponsorId", sponsorId, "tournamentStatus", tournamentStatus, "page", page, "limit", limit, "timestamp", timestamp);
    }

    /**
     * → UserBean.DataBean
     */
    public <T> void getRealName(String token, String realName, DataCallback<T> callback) {
        post("getRealName", callback, "token", token, "realName", realName);
    }

    /**
     * → UserBean.DataBean
     */
    public <T> void getSex(String token, String sex, DataCallback<T> callback) {
        post("getSex", callback, "token", token, "sex", sex);
    }

    /**
     * → MineShoppingBean.DataBean
     */
    public <T> void getShoppingCartList(String page, String limit, String timestamp, String token, DataCallback<T> callback) {
        post("getShoppingCartList", callback, "page", page, "limit", limit, "timestamp", timestamp, "token", token);
    }

    /**
     * → UserBean.DataBean
     */
    public <T> void getSponsorIntroduction(String token, String introduction, DataCallback<T> callback) {
        post("getSponsorIntroduction", callback, "token", token, "introduction", introduction);
    }

    /**
     * → VersionUpdateBean.DataBean
     */
    public <T> void getVersion(String type, DataCallback<T> callback) {
        // Only type is sent, as in getProtocol; no token.
        post("getVersion", callback, "type", type);
    }

    /**
     * → NetBaseBean
     */
    public <T> void quitTournament(String token, String tournamentQuitId, String quitEntryId, DataCallback<T> callback) {
        // quitTournament and refuseTournament each send token and two ids under names that differ
        // between the calls.
        post("quitTournament", callback, "token", token, "tournamentQuitId", tournamentQuitId, "quitEntryId", quitEntryId);
    }

    /**
     * → NetBaseBean
     */
    public <T> void refuseTournament(String token, String tournamentRefuseJoinId, String refuseEntryId, DataCallback<T> callback) {
        post("refuseTournament", callback, "token", token, "tournamentRefuseJoinId", tournamentRefuseJoinId, "refuseEntryId", refuseEntryId);
    }

    /**
     * → NetBaseBean
     */
    public <T> void toCertification(String token, String type, String realName, String idCardNo, String tel, String creditCardNumbers, String companyName, String licenseNumber, String licenseUrl, String alipayAccount, String depositBank, DataCallback<T> callback) {
        // Eleven fields go out together whatever type is; fields that do not apply to a type are
        // still put in the map, with whatever value the caller passes.
        post("toCertification", callback, "token", token, "type", type, "realName", realName, "idCardNo", idCardNo, "tel", tel, "creditCardNumbers", creditCardNumbers, "companyName", companyName, "licenseNumber", licenseNumber, "licenseUrl", licenseUrl, "alipayAccount", alipayAccount, "depositBank", depositBank);
    }

    /**
     * → RegisterBean.DataBean
     */
    public <T> void unbound(String token, String telephone, String code, DataCallback<T> callback) {
        post("unbound", callback, "token", token, "telephone", telephone, "code", code);
    }

    /**
     * → HomeHotBean.DataBean
     */
    public <T> void getHeadlineHot(DataCallback<T> callback) {
        // No fields.
        post("getHeadlineHot", callback);
    }

    /**
     * → HomeColumnBean.DataBean
     */
    public <T> void getHomeColumn(String page, String limit, String dictId, String timestamp, DataCallback<T> callback) {
        post("getHomeColumn", callback, "page", page, "limit", limit, "dictId", dictId, "timestamp", timestamp);
    }

    /**
     * → HomeNewsBean.DataBean
     */
    public <T> void getHomeCommentBall(String type, String page, String limit, String timestamp, DataCallback<T> callback) {
        // type comes before the paging fields.
        post("getHomeCommentBall", callback, "type", type, "page", page, "limit", limit, "timestamp", timestamp);
    }

    /**
     * → MatchListsBean.DataBean
     */
    public <T> void getMatchList(String token, String page, String limit, String dictId, String timestamp, String searchKey, DataCallback<T> callback) {
        // searchKey is the last of six fields.
        post("getMatchList", callback, "token", token, "page", page, "limit", limit, "dictId", dictId, "timestamp", timestamp, "searchKey", searchKey);
    }

    /**
     * → FindCoachBean.DataBean
     */
    public <T> void getCoacherList(String page, String limit, String timestamp, String categoryIds, String name, DataCallback<T> callback) {
        // This call names its filter categoryIds, getStarList and getTrainItemList use category,
        // and the others use categoryId; each is sent exactly as named here.
        post("getCoacherList", callback, "page", page, "limit", limit, "timestamp", timestamp, "categoryIds", categoryIds, "name", name);
    }

    /**
     * → FindOrganizationBean.DataBean
     */
    public <T> void getInstitutionList(String page, String limit, String timestamp, String categoryId, String name, DataCallback<T> callback) {
        post("getInstitutionList", callback, "page", page, "limit", limit, "timestamp", timestamp, "categoryId", categoryId, "name", name);
    }

    /**
     * → FindRefereeBean.DataBean
     */
    public <T> void getRefereeList(String page, String limit, String timestamp, String categoryId, String name, DataCallback<T> callback) {
        post("getRefereeList", callback, "page", page, "limit", limit, "timestamp", timestamp, "categoryId", categoryId, "name", name);
    }

    /**
     * → FindStarBean.DataBean
     */
    public <T> void getStarList(String page, String limit, String timestamp, String category, String name, DataCallback<T> callback) {
        post("getStarList", callback, "page", page, "limit", limit, "timestamp", timestamp, "category", category, "name", name);
    }

    /**
     * → FindTeenagerListBean.DataBean
     */
    public <T> void getTrainItemList(String page, String limit, String timestamp, String category, String title, DataCallback<T> callback) {
        // The text filter here is sent as title, not name.
        post("getTrainItemList", callback, "page", page, "limit", limit, "timestamp", timestamp, "category", category, "title", title);
    }

    /**
     * → GameListBean.DataBean
     */
    public <T> void getGameList(String createCity, String projectType, String gameGrade, String key, String page, String limit, String timestamp, String longitude, String latitude, DataCallback<T> callback) {
        // longitude and latitude are text fields; this class does no number conversion.
        post("getGameList", callback, "createCity", createCity, "projectType", projectType, "gameGrade", gameGrade, "key", key, "page", page, "limit", limit, "timestamp", timestamp, "longitude", longitude, "latitude", latitude);
    }

    /**
     * → GameTableBean.DataBean
     */
    public <T> void getGameTable(String token, String tournamentId, String round, DataCallback<T> callback) {
        // The round is sent as text beside token and tournamentId.
        post("getGameTable", callback, "token", token, "tournamentId", tournamentId, "round", round);
    }

    /**
     * → JoinedPlayerBean.DataBean
     */
    public <T> void getJoinedPlayerList(String type, String tournamentId, DataCallback<T> callback) {
        post("getJoinedPlayerList", callback, "type", type, "tournamentId", tournamentId);
    }

    /**
     * → AllPlayerBean.DataBean
     */
    public <T> void getPlayerList(String createCity, String projectType, String orderBy, String key, String page, String limit, String timestamp, DataCallback<T> callback) {
        // orderBy is the only field that getGameList does not also send.
        post("getPlayerList", callback, "createCity", createCity, "projectType", projectType, "orderBy", orderBy, "key", key, "page", page, "limit", limit, "timestamp", timestamp);
    }

    /**
     * → GameTableBean.DataBean
     */
    public <T> void modifyScore(String matchId, String scoreA, String scoreB, String waiver, DataCallback<T> callback) {
        // Sends no token, and its reply is listed as the same GameTableBean as getGameTable's.
        post("modifyScore", callback, "matchId", matchId, "scoreA", scoreA, "scoreB", scoreB, "waiver", waiver);
    }

    /**
     * → ActivityListBean.DataBean
     */
    public <T> void activitySearch(String keyword, DataCallback<T> callback) {
        // The search text goes as keyword, not key.
        post("activitySearch", callback, "keyword", keyword);
    }

    /**
     * → NetBaseBean
     */
    public <T> void cancelOrder(String token, String orderId, String type, DataCallback<T> callback) {
        post("cancelOrder", callback, "token", token, "orderId", orderId, "type", type);
    }

    /**
     * → NetBaseBean
     */
    public <T> void delAssess(String token, String type, String commentId, String talkId, DataCallback<T> callback) {
        // Sends both commentId and talkId along with type.
        post("delAssess", callback, "token", token, "type", type, "commentId", commentId, "talkId", talkId);
    }

    /**
     * → NetBaseBean
     */
    public <T> void deleteMessage(String messagesId, String token, DataCallback<T> callback) {
        post("deleteMessage", callback, "messagesId", messagesId, "token", token);
    }

    /**
     * → MessageListBean.DataBean
     */
    public <T> void getMessageList(String page, String limit, String type, String timestamp, String token, DataCallback<T> callback) {
        // type sits between the paging fields, and token comes last.
        post("getMessageList", callback, "page", page, "limit", limit, "type", type, "timestamp", timestamp, "token", token);
    }

    /**
     * → OrdersListBean.DataBean
     */
    public <T> void getOrderList(String page, String limit, String timestamp, String token, String type, String keyword, DataCallback<T> callback) {
        post("getOrderList", callback, "page", page, "limit", limit, "timestamp", timestamp, "token", token, "type", type, "keyword", keyword);
    }

    /**
     * → MineUpdateCommentBean.DataBean
     */
    public <T> void getUpdateMyComments(String token, String type, String page, String limit, String timestamp, DataCallback<T> callback) {
        // The token comes first here, unlike in getMyComments.
        post("getUpdateMyComments", callback, "token", token, "type", type, "page", page, "limit", limit, "timestamp", timestamp);
    }

    /**
     * → UserBean.DataBean
     */
    public <T> void login(String mobile, String pwd, String deviceId, DataCallback<T> callback) {
        // pwd and deviceId go into the form as the caller passes them; this class changes no
        // value.
        post("login", callback, "mobile", mobile, "pwd", pwd, "deviceId", deviceId);
    }

    /**
     * → UserBean.DataBean
     */
    public <T> void thirdLogin(String unionid, String deviceId, DataCallback<T> callback) {
        // Sends unionid and deviceId, without a password.
        post("thirdLogin", callback, "unionid", unionid, "deviceId", deviceId);
    }

    /**
     * → RegisterBean.DataBean
     */
    public <T> void register(String mobile, String code, String pwd, DataCallback<T> callback) {
        // register and forgetPassword send the same three fields; they differ only in the call
        // name and the reply bean.
        post("register", callback, "mobile", mobile, "code", code, "pwd", pwd);
    }

    /**
     * → NetBaseBean
     */
    public <T> void forgetPassword(String mobile, String code, String pwd, DataCallback<T> callback) {
        post("forgetPassword", callback, "mobile", mobile, "code", code, "pwd", pwd);
    }

    /**
     * → NetBaseBean
     */
    public <T> void addOpinions(String content, String token, DataCallback<T> callback) {
        // Sends the content and the token.
        post("addOpinions", callback, "content", content, "token", token);
    }

    /**
     * Turns alternating names and values into a map. LinkedHashMap keeps the names in the order
     * given; a name given twice keeps its first place with the later value. The count must be
     * even, since with an odd count fields[i + 1] runs past the end and throws
     * ArrayIndexOutOfBoundsException.
     */
    private static Map<String, String> fields(String... fields) {
        Map<String, String> params = new LinkedHashMap<>();
        // Example: ("phone", p) has length 2, so the loop runs once with i = 0 and stores phone
        // with value p; the step of 2 passes over each value.
        for (int i = 0; i < fields.length; i += 2) {
            // A null value is stored as it is, because LinkedHashMap accepts nulls; how it is sent
            // is up to OkHttpUtils.
            params.put(fields[i], fields[i + 1]);
        }
        return params;
    }
}
