/*
 * Part of the server stand-in (see StubServer): SMS codes, register, log-in, password reset and
 * third-party sign-in with phone binding. A code is made per phone, written to the log, and used
 * up by the call that checks it.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Random;

/**
 * Serves the sign-in routes from the shared Store. getCode draws a random six-digit code for each
 * phone and prints it to standard output. register, forgetPassword, thirdSignin and MineApi's
 * phone calls each use up that code once it matches. Users are JSON objects in store.users(). A
 * successful log-in replies with a copy of the user that has no pwd or unionid and carries a token
 * from store.issueToken.
 */
class LoginApi extends Api {
    private final Random random = new Random();

    LoginApi(Store store) {
        super(store);
    }

    @Override
    void register(Map<String, Handler> routes) {
        routes.put("getCode", req -> {
            String phone = phone(req.get("phone"));
            String code = String.format("%06d", random.nextInt(1000000));
            store.codes.put(phone, code);
            System.out.println("[stub server] SMS code for " + phone + ": " + code);
            return obj();
        });
        routes.put("register", req -> {
            String mobile = phone(req.get("mobile"));
            checkCode(mobile, req.get("code"));
            if (find(store.users(), "mobile", mobile) != null) {
                throw new ApiError(BAD_REQUEST, "该手机号已注册");
            }
            newUser(mobile, req.need("pwd", "请输入密码"));
            return obj();
        });
        routes.put("login", req -> {
            JSONObject user = find(store.users(), "mobile", phone(req.get("mobile")));
            if (user == null) {
                throw new ApiError(BAD_REQUEST, "该手机号未注册");
            }
            if (!user.getString("pwd").equals(req.get("pwd"))) {
                throw new ApiError(BAD_REQUEST, "密码错误");
            }
            return loggedIn(user);
        });
        routes.put("forgetPassword", req -> {
            String mobile = phone(req.get("mobile"));
            JSONObject user = need(store.users(), "mobile", mobile, "该手机号未注册");
            checkCode(mobile, req.get("code"));
            user.put("pwd", req.need("pwd", "请输入密码"));
            return obj();
        });
        routes.put("thirdLogin", req -> {
            JSONObject user = find(store.users(), "unionid", req.need("unionid", "授权失败"));
            return user == null ? obj("type", 1) : loggedIn(user);
        });
        routes.put("verifyPhone", req ->
                obj("type", find(store.users(), "mobile", phone(req.get("phone"))) == null ? 1 : 2));
        routes.put("thirdSignin", req -> {
            String mobile = phone(req.get("mobile"));
            checkCode(mobile, req.get("code"));
            JSONObject user = find(store.users(), "mobile", mobile);
            if ("2".equals(req.get("loginType"))) {
                if (user != null) {
                    throw new ApiError(BAD_REQUEST, "该手机号已注册");
                }
                user = newUser(mobile, req.need("pwd", "请输入密码"));
                user.put("nikeName", req.get("thiName"));
                user.put("sex", req.get("thiSex"));
                user.put("userIcon", req.get("thiIocn"));
            } else if (user == null) {
                throw new ApiError(BAD_REQUEST, "该手机号未注册");
            }
            user.put("unionid", req.need("unionid", "授权失败"));
            return loggedIn(user);
        });
    }

    private static String phone(String phone) throws ApiError {
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(BAD_REQUEST, "请输入正确的手机号");
        }
        return phone;
    }

    private void checkCode(String phone, String code) throws ApiError {
        if (code.isEmpty() || !code.equals(store.codes.get(phone))) {
            throw new ApiError(BAD_REQUEST, "验证码错误");
        }
        store.codes.remove(phone);
    }

    private JSONObject newUser(String mobile, String pwd) {
        JSONObject user = obj("userId", store.newId(), "mobile", mobile, "pwd", pwd,
                "nikeName", "球友" + mobile.substring(7), "sex", "1", "userIcon", "img/avatar.png",
                "isAuthentication", "0", "ratingBySelf", "", "realName", "", "idCardNo", "",
                "experience", "", "organizerProfile", "");
        store.users().add(user);
        return user;
    }

    /** The reply of a successful log-in: type 2 and the user's data with a new token. */
    private JSONObject loggedIn(JSONObject user) {
        JSONObject datas = new JSONObject(true);
        datas.putAll(user);
        datas.remove("pwd");
        datas.remove("unionid");
        datas.put("token", store.issueToken(user));
        return obj("type", 2, "datas", datas);
    }
}
