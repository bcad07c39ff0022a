/*
 * Puts the account request handlers into the backend's route table under the app's request names,
 * and answers each one from the shared State. Users, sessions keyed by a login timestamp, and
 * pending codes keyed by the lower-cased account all live in the state's JSON data, so the session
 * that login or register opens is the one PostUserInfo checks later. In the same way, a code that
 * PostSendCode or PostBindSendCode issues is the one read by code checks, password resets, email
 * binding and cancelling, and handlers either return a Reply or throw a Refusal with a status such
 * as 0, 8, 11 or 42.
 */
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Endpoint;
import backend.BackendServer.Refusal;
import backend.BackendServer.Reply;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Stand-in for the app's backend: accounts. Register and log in (email or phone + password;
 * WeChat/QQ ids register on first login), phone and email checks, email codes (written to stdout
 * for the user to read), sessions and their checks, user info updates and bindings, password
 * check, and cancelling an account.
 */
final class Accounts {

    /** A code stays valid this long. */
    private static final long CODE_TTL = 10 * 60 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    private Accounts() {
    }

    static void register(Map<String, Endpoint> routes, State st) {
        routes.put("PostUserRegister", Accounts::register);
        routes.put("PostUserLogin", Accounts::login);
        routes.put("PostIsBindPhone", c -> phoneCheck(c, c.requireSigner()));
        routes.put("PostSendCode", Accounts::sendCode);
        routes.put("PostCodeVerify", Accounts::verifyCode);
        routes.put("PostBindSendCode", Accounts::bindSendCode);
        routes.put("PostUserInfo", Accounts::session);
        routes.put("PostRefreshUserInfo", Accounts::session);
        routes.put("PostPasswordVerify", Accounts::verifyPassword);
        routes.put("PostUpdateUserInfo", Accounts::updateInfo);
        routes.put("PostUserCancel", Accounts::cancel);
    }

    // region register, login, session

    /** type 1: emailRegisterQuery{email,password}; type 4: phoneRegisterQuery{phone,password}. */
    private static Reply register(Call c) {
        c.requireAppToken();
        int type = c.num("type");
        String field = type == 1 ? "email" : type == 4 ? "phone" : null;
        if (field == null) {
            return Reply.fail(0, "不支持的注册方式");
        }
        JsonObject query = c.json.has(field + "RegisterQuery") ? c.json.getAsJsonObject(field + "RegisterQuery") : new JsonObject();
        String account = Json.str(query, field).trim();
        String password = Protocol.password(query.has("password") ? query : c.json, "password");
        if (account.isEmpty() || (type == 1 ? !isEmail(account) : !isPhone(account))) {
            return Reply.fail(0, type == 1 ? "邮箱格式不正确" : "手机号格式不正确");
        }
        if (password.isEmpty()) {
            return Reply.fail(0, "密码不能为空");
        }
        if (c.state.findUser(field, account) != null) {
            return Reply.fail(11, type == 1 ? "该邮箱已注册" : "该手机号已注册");
        }
        JsonObject user = newUser(c, field, account, c.str("nickname"));
        user.addProperty("password", password);
        JsonObject answer = startSession(c, user);
        answer.addProperty("isNewUser", 1);
        answer.addProperty("isRegisterUser", 1);
        return Reply.ok("注册成功", answer);
    }

    /** type 1 email, 4 phone (+ password); 2 WeChat unionId, 3 QQ openId (registered on first use). */
    private static Reply login(Call c) {
        c.requireAppToken();
        int type = c.num("type");
        JsonObject user;
        boolean created = false;
        if (type == 1 || type == 4) {
            String field = type == 1 ? "email" : "phone";
            JsonObject query = c.json.has(field + "RegisterQuery") ? c.json.getAsJsonObject(field + "RegisterQuery") : new JsonObject();
            String account = Json.str(query, field).trim();
            user = c.state.findUser(field, account);
            if (user == null) {
                return Reply.fail(42, "账号未注册，请先注册");
            }
            String password = Protocol.password(query.has("password") ? query : c.json, "password");
            if (Json.str(user, "password").isEmpty() || !Json.str(user, "password").equals(password)) {
                return Reply.fail(0, "账号或密码错误");
            }
        } else if (type == 2 || type == 3) {
            String query = type == 2 ? "wxRegisterQuery" : "qqRegisterQuery";
            String field = type == 2 ? "wxUnionId" : "qqOpenId";
            String id = c.json.has(query) ? Json.str(c.json.getAsJsonObject(query), field) : "";
            if (id.isEmpty()) {
                return Reply.fail(0, "授权信息缺失");
            }
            user = c.state.findUser(field, id);
            if (user == null) {
                user = newUser(c, field, id, c.str("nickname"));
                created = true;
            }
        } else {
            return Reply.fail(0, "不支持的登录方式");
        }
        JsonObject answer = startSession(c, user);
        if (created) {
            answer.addProperty("isNewUser", 1);
            answer.addProperty("isRegisterUser", 1);
        }
        return Reply.ok(Json.num(user, "isBan") == 1 ? "账号已被限制使用" : "登录成功", answer);
    }

    /**
     * PostUserInfo / PostRefreshUserInfo {phoneIMEI, lastUseDate}: the user as stored, with
     * isChangeLogin 1 when the account last logged in on another device; 8 when the session
     * (lastUseDate, handed out at login) is unknown or ended.
     */
    private static Reply session(Call c) {
        JsonObject user = c.userEvenBanned();
        String stamp = c.str("lastUseDate");
        if (!stamp.isEmpty()) {
            JsonObject session = Json.obj(c.state.data, "sessions").getAsJsonObject(stamp);
            if (session == null || !Json.str(session, "guid").equals(Json.str(user, "guid")) || session.has("ended")) {
                throw new Refusal(8, "登录已失效，请重新登录");
            }
        }
        user.addProperty("lastActive", State.now());
        JsonObject answer = view(c, user);
        String imei = c.str("phoneIMEI");
        answer.addProperty("isChangeLogin", changedDevice(imei, Json.str(user, "lastImei")));
        if (!stamp.isEmpty()) {
            answer.addProperty("lastUseDate", stamp);
        }
        return Reply.ok(Json.num(user, "isBan") == 1 ? "账号已被限制使用" : "", answer);
    }

    private static JsonObject newUser(Call c, String field, String account, String nickname) {
        JsonObject user = new JsonObject();
        String guid = State.newId().toUpperCase();
        user.addProperty("guid", guid);
        user.addProperty(field, account);
        user.addProperty("nickname", nickname.isEmpty() ? defaultNickname(field, account) : nickname);
        user.addProperty("sex", c.num("sex"));
        user.addProperty("registerPlatform", 2);
        user.addProperty("createDate", System.currentTimeMillis());
        user.addProperty("inviteCode", guid.substring(0, 6));
        user.addProperty("isVip", 0);
        user.addProperty("vipType", 0);
        user.addProperty("isBan", 0);
        c.state.users().add(guid, user);
        Catalogues.giveDefaults(c.state, guid);
        Messages.welcome(c.state, guid);
        return user;
    }

    private static String defaultNickname(String field, String account) {
        if ("email".equals(field)) {
            return account.substring(0, Math.max(1, account.indexOf('@')));
        }
        if ("phone".equals(field) && account.length() >= 4) {
            return "用户" + account.substring(account.length() - 4);
        }
        return "用户" + account.substring(0, Math.min(4, account.length()));
    }

    /**
     * Opens a session for this device: its stamp is the user's lastUseDate. isChangeLogin 1 when
     * the account last logged in on another device (read before this device is recorded).
     */
    private static JsonObject startSession(Call c, JsonObject user) {
        String lastImei = Json.str(user, "lastImei");
        JsonObject sessions = Json.obj(c.state.data, "sessions");
        String stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(c.state.tick()));
        JsonObject session = new JsonObject();
        session.addProperty("guid", Json.str(user, "guid"));
        session.addProperty("imei", c.str("phoneIMEI"));
        session.addProperty("token", State.newId());
        sessions.add(stamp, session);
        user.addProperty("lastImei", c.str("phoneIMEI"));
        user.addProperty("lastUseDate", stamp);
        user.addProperty("userToken", Json.str(session, "token"));
        if (!c.str("phoneModel").isEmpty()) {
            user.addProperty("phoneModel", c.str("phoneModel"));
        }
        JsonObject answer = view(c, user);
        answer.addProperty("isChangeLogin", changedDevice(c.str("phoneIMEI"), lastImei));
        return answer;
    }

    /** 1 when the device differs from the one the account last logged in on (both known), else 0. */
    private static int changedDevice(String imei, String last) {
        return !imei.isEmpty() && !last.isEmpty() && !imei.equals(last) ? 1 : 0;
    }

    /** The user as the app's User model reads it (no password, no server-side fields). */
    static JsonObject view(Call c, JsonObject user) {
        JsonObject v = user.deepCopy();
        v.remove("password");
        v.remove("lastImei");
        v.remove("cancelled");
        v.remove("lastActive");
        v.remove("phoneModel");
        v.addProperty("imageDomain", c.filesBase());
        v.addProperty("systemDomain", c.filesBase());
        v.addProperty("videoDomain", c.filesBase());
        v.addProperty("useDays", 1 + (System.currentTimeMillis() - Json.lng(user, "createDate")) / 86_400_000L);
        v.addProperty("isNewUser", 0);
        v.addProperty("isRegisterUser", 0);
        return v;
    }

    // endregion

    // region phone and email checks, codes

    /** Status 1: the phone is free; 0: an account already has it. */
    private static Reply phoneCheck(Call c, String phone) {
        if (!isPhone(phone)) {
            return Reply.fail(0, "手机号格式不正确");
        }
        if (c.state.findUser("phone", phone) != null) {
            return Reply.fail(0, "该手机号已注册");
        }
        return Reply.ok("手机号可用");
    }

    /** PostSendCode: a code to the registered email in the signature (forgotten password). */
    private static Reply sendCode(Call c) {
        String account = c.requireSigner();
        if (!isEmail(account)) {
            return Reply.fail(0, "请输入正确的邮箱");
        }
        JsonObject user = c.state.findUser("email", account);
        if (user == null) {
            return Reply.fail(0, "该邮箱未注册");
        }
        issueCode(c.state, account, Json.str(user, "guid"));
        return Reply.ok("验证码已发送至邮箱");
    }

    /** PostCodeVerify {code}: checks the code sent to the email in the signature. */
    private static Reply verifyCode(Call c) {
        String account = c.requireSigner();
        if (!checkCode(c.state, account, c.str("code"))) {
            return Reply.fail(0, "验证码错误或已过期");
        }
        Json.obj(Json.obj(c.state.data, "codes"), account.toLowerCase()).addProperty("verified", true);
        return Reply.ok("验证成功");
    }

    /**
     * PostBindSendCode: a code to the request's email (binding or changing it: the email must not
     * be another account's), or to the email in the signature (cancelling the account).
     */
    private static Reply bindSendCode(Call c) {
        String email = c.str("email").trim();
        if (email.isEmpty()) {
            String account = c.requireSigner();
            JsonObject owner = c.state.findUser("email", account);
            if (owner == null) {
                return Reply.fail(0, "该邮箱未绑定账号");
            }
            issueCode(c.state, account, Json.str(owner, "guid"));
            return Reply.ok("验证码已发送至邮箱");
        }
        JsonObject user = c.user();
        if (!isEmail(email)) {
            return Reply.fail(0, "邮箱格式不正确");
        }
        JsonObject owner = c.state.findUser("email", email);
        if (owner != null && owner != user) {
            return Reply.fail(11, "该邮箱已被其他账号绑定");
        }
        issueCode(c.state, email, Json.str(user, "guid"));
        return Reply.ok("验证码已发送至邮箱");
    }

    private static void issueCode(State st, String account, String guid) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        JsonObject entry = new JsonObject();
        entry.addProperty("code", code);
        entry.addProperty("guid", guid);
        entry.addProperty("expires", System.currentTimeMillis() + CODE_TTL);
        Json.obj(st.data, "codes").add(account.toLowerCase(), entry);
        System.out.println("[backend] verification code for " + account + ": " + code);
    }

    private static boolean checkCode(State st, String account, String code) {
        JsonObject entry = Json.obj(st.data, "codes").getAsJsonObject(account.toLowerCase());
        return entry != null && !code.isEmpty() && code.equals(Json.str(entry, "code"))
                && Json.lng(entry, "expires") > System.currentTimeMillis();
    }

    /** Whether a live code was sent to this account for this user. */
    private static boolean codeIssued(State st, String account, String guid) {
        JsonObject entry = Json.obj(st.data, "codes").getAsJsonObject(account.toLowerCase());
        return entry != null && guid.equals(Json.str(entry, "guid")) && Json.lng(entry, "expires") > System.currentTimeMillis();
    }

    private static void useCode(State st, String account) {
        Json.obj(st.data, "codes").remove(account.toLowerCase());
    }

    // endregion

    // region user info

    private static Reply verifyPassword(Call c) {
        JsonObject user = c.user();
        if (Json.str(user, "password").isEmpty()) {
            return Reply.fail(0, "账号未设置密码");
        }
        if (!Json.str(user, "password").equals(Protocol.password(c.json, "password"))) {
            return Reply.fail(0, "密码错误");
        }
        return Reply.ok("验证成功");
    }

    /**
     * PostUpdateUserInfo {type, infoValue, password?}: 1 email (password = the email code), 2 phone,
     * 3 nickname, 4 avatar (infoValue = the stored file's key; Result = its address), 100 bind email,
     * 101 bind phone (password, when given, sets or must match the login password), 102/103 bind
     * WeChat/QQ, 202/203 unbind them; 5 the password (see setPassword); 6 the privacy (lock) password,
     * kept and returned with the user (empty: no lock).
     */
    private static Reply updateInfo(Call c) {
        if (c.num("type") == 5) {
            return setPassword(c);
        }
        JsonObject user = c.user();
        String guid = Json.str(user, "guid");
        int type = c.num("type");
        String value = c.str("infoValue").trim();
        switch (type) {
            case 1:
            case 100: {
                if (!isEmail(value)) {
                    return Reply.fail(0, "邮箱格式不正确");
                }
                taken(c, user, "email", value, "该邮箱已被其他账号绑定");
                if (type == 1 ? !checkCode(c.state, value, c.str("password")) : !codeIssued(c.state, value, guid)
                        || (c.json.has("code") && !checkCode(c.state, value, c.str("code")))) {
                    return Reply.fail(0, type == 1 ? "验证码错误或已过期" : "请先获取邮箱验证码");
                }
                if (type == 100) {
                    setOrCheckPassword(c, user);
                }
                useCode(c.state, value);
                user.addProperty("email", value);
                return Reply.ok("邮箱绑定成功");
            }
            case 2:
            case 101:
                if (!isPhone(value)) {
                    return Reply.fail(0, "手机号格式不正确");
                }
                taken(c, user, "phone", value, "该手机号已被其他账号绑定");
                if (type == 101) {
                    setOrCheckPassword(c, user);
                }
                user.addProperty("phone", value);
                return Reply.ok("手机号绑定成功");
            case 3:
                if (value.isEmpty()) {
                    return Reply.fail(0, "昵称不能为空");
                }
                user.addProperty("nickname", value);
                return Reply.ok("昵称修改成功");
            case 4: {
                if (!Uploads.exists(c.state, value)) {
                    return Reply.fail(0, "头像文件不存在");
                }
                String url = c.filesBase() + value;
                user.addProperty("avatarUrl", url);
                return Reply.plain("头像修改成功", url);
            }
            case 6:
                user.addProperty("privacyPwd", value);
                return Reply.ok(value.isEmpty() ? "隐私密码已关闭" : "隐私密码已设置");
            case 102:
            case 103: {
                String field = type == 102 ? "wxUnionId" : "qqOpenId";
                if (value.isEmpty()) {
                    return Reply.fail(0, "授权信息缺失");
                }
                taken(c, user, field, value, type == 102 ? "该微信已绑定其他账号" : "该QQ已绑定其他账号");
                user.addProperty(field, value);
                return Reply.ok("绑定成功");
            }
            case 202:
            case 203: {
                String field = type == 202 ? "wxUnionId" : "qqOpenId";
                if (Json.str(user, field).isEmpty()) {
                    return Reply.fail(0, "未绑定");
                }
                if (loginMethods(user) <= 1) {
                    return Reply.fail(0, "这是账号唯一的登录方式，无法解绑");
                }
                user.remove(field);
                return Reply.ok("解绑成功");
            }
            default:
                return Reply.fail(0, "不支持的修改类型");
        }
    }

    /**
     * Type 5, the password (infoValue): signed with the user's guid it changes the password after
     * checking the current one (password); signed with an email or phone it resets a forgotten
     * one, an email only after its code was verified.
     */
    private static Reply setPassword(Call c) {
        String signer = c.requireSigner();
        String password = Protocol.password(c.json, "infoValue");
        if (password.isEmpty()) {
            return Reply.fail(0, "密码不能为空");
        }
        JsonObject user;
        if (c.state.users().has(signer)) {
            user = c.user();
            if (!Json.str(user, "password").isEmpty() && !Json.str(user, "password").equals(Protocol.password(c.json, "password"))) {
                return Reply.fail(0, "原密码错误");
            }
        } else {
            user = c.state.findUser(isEmail(signer) ? "email" : "phone", signer);
            if (user == null) {
                return Reply.fail(0, "账号未注册");
            }
            JsonObject code = Json.obj(c.state.data, "codes").getAsJsonObject(signer.toLowerCase());
            if (isEmail(signer) && (code == null || !code.has("verified"))) {
                return Reply.fail(0, "请先验证邮箱");
            }
            useCode(c.state, signer);
        }
        user.addProperty("password", password);
        return Reply.ok("密码修改成功");
    }

    private static void taken(Call c, JsonObject user, String field, String value, String message) {
        JsonObject owner = c.state.findUser(field, value);
        if (owner != null && owner != user) {
            throw new Refusal(11, message);
        }
    }

    private static void setOrCheckPassword(Call c, JsonObject user) {
        String password = Protocol.password(c.json, "password");
        if (password.isEmpty()) {
            if (Json.str(user, "password").isEmpty()) {
                throw new Refusal(0, "请设置登录密码");
            }
            return;
        }
        if (Json.str(user, "password").isEmpty()) {
            user.addProperty("password", password);
        } else if (!Json.str(user, "password").equals(password)) {
            throw new Refusal(0, "密码错误");
        }
    }

    private static int loginMethods(JsonObject user) {
        int n = 0;
        for (String f : new String[]{"email", "phone", "wxUnionId", "qqOpenId"}) {
            if (!Json.str(user, f).isEmpty()) {
                n++;
            }
        }
        return n;
    }

    /**
     * PostUserCancel {reason, code, email, phone, password}: an account with an email or phone must
     * prove itself with its password or email code; what is given must match. The account, its
     * sessions and its data go; its email, phone and third-party ids are free again.
     */
    private static Reply cancel(Call c) {
        JsonObject user = c.userEvenBanned();
        String guid = Json.str(user, "guid");
        String password = c.str("password");
        String code = c.str("code");
        String email = Json.str(user, "email");
        boolean contact = !email.isEmpty() || !Json.str(user, "phone").isEmpty();
        if (contact && password.isEmpty() && code.isEmpty()) {
            return Reply.fail(0, "请先验证身份");
        }
        if (!password.isEmpty() && !Json.str(user, "password").equals(Protocol.password(c.json, "password"))) {
            return Reply.fail(0, "密码错误");
        }
        if (!code.isEmpty() && !email.isEmpty() && codeIssued(c.state, email, guid) && !checkCode(c.state, email, code)) {
            return Reply.fail(0, "验证码错误或已过期");
        }
        user.addProperty("cancelled", State.now());
        user.addProperty("cancelReason", c.str("reason"));
        for (String f : new String[]{"email", "phone", "wxUnionId", "qqOpenId", "password"}) {
            user.remove(f);
        }
        for (JsonObject session : Json.values(Json.obj(c.state.data, "sessions"))) {
            if (guid.equals(Json.str(session, "guid"))) {
                session.addProperty("ended", true);
            }
        }
        for (String area : new String[]{"notes", "noteDeletes", "books", "bookDeletes", "history",
                "userFonts", "userColors", "userPapers", "reads", "notices"}) {
            Json.obj(c.state.data, area).remove(guid);
        }
        if (!email.isEmpty()) {
            useCode(c.state, email);
        }
        return Reply.ok("注销成功");
    }

    // endregion

    static boolean isEmail(String s) {
        return s != null && s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }
}
