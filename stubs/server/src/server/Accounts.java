// Replacement for the app's backend (which cannot be had): accounts, sign-in, certification and translator profiles.
package server;

import static server.ApiServer.obj;
import static server.ApiServer.ok;

import server.ApiServer.ApiError;
import server.ApiServer.Endpoint;
import server.ApiServer.Req;
import server.State.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

class Accounts {
    static void register(Map<String, Endpoint> m) {
        m.put("get_verify", Accounts::getVerify);
        m.put("register", Accounts::registerUser);
        m.put("login", Accounts::login);
        m.put("find_password", Accounts::findPassword);
        m.put("wx_login", Accounts::wxLogin);
        m.put("wx_register", Accounts::wxRegister);
        m.put("logout", r -> {
            r.user();
            r.s.tokens.remove(r.get("token"));
            return ok("已退出登录", null);
        });
        m.put("update_user_last_time", r -> {
            r.user().xgToken = r.get("xg_token");
            return ok("更新成功", null);
        });
        m.put("certification_status", r -> ok("查询成功", obj("verified", r.user().verified)));
        m.put("apply_certification", Accounts::applyCertification);
        m.put("get_translator_info", Accounts::translatorInfo);
        m.put("save_translator_info", Accounts::saveTranslatorInfo);
        m.put("get_all_lable_language", r -> ok("查询成功", tags(r.s, r.s.languages.keySet(), r.s.labels.keySet())));
        m.put("get_hot_lable_language", Accounts::hotTags);
        m.put("get_translators_list", Accounts::translatorsList);
    }

    /** A random 4-digit code per phone and purpose (1 register/bind, 2 find password); printed (the SMS), not returned. */
    static ApiServer.Reply getVerify(Req r) {
        String phone = r.need("mobile"), area = State.area(r.get("mobile_area_code")), type = r.need("type");
        if (type.equals("2") && r.s.byPhone(area, phone) == null) {
            throw new ApiError(400, "该手机号未注册");
        }
        String code = String.format("%04d", r.s.random.nextInt(10000));
        r.s.smsCodes.put(area + "|" + phone + "|" + type, code);
        System.out.println("SMS code for +" + area + " " + phone + " (type " + type + "): " + code);
        return ok("验证码已发送", null);
    }

    static void checkCode(Req r, String area, String phone, String type) {
        String code = r.s.smsCodes.get(State.area(area) + "|" + phone + "|" + type);
        if (code == null || !code.equals(r.get("code"))) {
            throw new ApiError(400, "验证码错误");
        }
        r.s.smsCodes.remove(State.area(area) + "|" + phone + "|" + type);
    }

    static void checkPassword(String pwd) {
        if (pwd.length() < 6) {
            throw new ApiError(400, "密码不能少于6位");
        }
    }

    static ApiServer.Reply registerUser(Req r) {
        String phone = r.need("user_name"), area = r.get("mobile_area_code"), pwd = r.need("password");
        if (r.s.byPhone(area, phone) != null) {
            throw new ApiError(400, "该手机号已注册");
        }
        checkPassword(pwd);
        checkCode(r, area, phone, "1");
        return signedIn(r.s, r.s.newUser(area, phone, pwd), "注册成功");
    }

    static ApiServer.Reply login(Req r) {
        User u = r.s.byPhone(r.get("mobile_area_code"), r.need("username"));
        if (u == null || !u.password.equals(r.get("password"))) {
            throw new ApiError(400, "手机号或密码错误");
        }
        return signedIn(r.s, u, "登录成功");
    }

    static ApiServer.Reply findPassword(Req r) {
        String phone = r.need("mobile"), area = r.get("mobile_area_code"), pwd = r.need("password");
        User u = r.s.byPhone(area, phone);
        if (u == null) {
            throw new ApiError(400, "该手机号未注册");
        }
        checkPassword(pwd);
        checkCode(r, area, phone, "2");
        u.password = pwd;
        r.s.tokens.values().removeIf(uid -> uid.equals(u.uid));
        return signedIn(r.s, u, "密码已重置");
    }

    static ApiServer.Reply wxLogin(Req r) {
        String openid = r.need("openid");
        for (User u : r.s.users.values()) {
            if (openid.equals(u.openid)) {
                return signedIn(r.s, u, "登录成功");
            }
        }
        throw new ApiError(20000, "微信账号未绑定手机号");
    }

    /** Binds the WeChat account to the phone's account (its password must match), or opens a new account. */
    static ApiServer.Reply wxRegister(Req r) {
        String openid = r.need("openid"), phone = r.need("mobile"), area = r.get("mobile_area_code"), pwd = r.need("password");
        User u = r.s.byPhone(area, phone);
        if (u == null) {
            checkPassword(pwd);
            checkCode(r, area, phone, "1");
            u = r.s.newUser(area, phone, pwd);
        } else if (!u.password.equals(pwd)) {
            throw new ApiError(400, "该手机号已注册，密码错误");
        } else {
            checkCode(r, area, phone, "1");
        }
        for (User other : r.s.users.values()) {
            if (openid.equals(other.openid)) {
                other.openid = null;
            }
        }
        u.openid = openid;
        return signedIn(r.s, u, "绑定成功");
    }

    static ApiServer.Reply signedIn(State s, User u, String message) {
        return ok(message, obj("uid", u.uid, "nick_name", u.nick, "avatar_file", s.avatarUrl(u), "hx_id", u.uid,
                "hx_pass", u.hxPass, "token", s.issueToken(u), "verified", String.valueOf(u.verified),
                "mobile", u.phone, "mobile_area_code", u.area));
    }

    static ApiServer.Reply applyCertification(Req r) {
        User u = r.user();
        ApiServer.Upload id = r.files.get("id_pic"), qual = r.files.get("qualification_pic");
        if (id == null || qual == null) {
            throw new ApiError(400, "请上传身份证和证书照片");
        }
        if (u.verified == 2) {
            throw new ApiError(400, "您已经是认证达人");
        }
        u.tel = r.need("tel");
        u.qq = r.get("qq");
        u.weixin = r.get("weixin");
        u.idPic = r.s.putFile(id.bytes, id.type);
        u.qualPic = r.s.putFile(qual.bytes, qual.type);
        u.verified = 1;
        return ok("申请已提交，请等待审核", null);
    }

    static User translator(Req r, String uid) {
        User t = r.other(uid);
        if (t.verified != 2) {
            throw new ApiError(400, "该用户不是认证达人");
        }
        return t;
    }

    static ApiServer.Reply translatorInfo(Req r) {
        User u = r.get("uid").isEmpty() ? r.user() : translator(r, r.get("uid"));
        List<Object> langs = new ArrayList<>();
        for (int id : u.languages) {
            langs.add(obj("languageId", id, "language_name", r.s.languages.get(id)));
        }
        return ok("查询成功", obj("uid", u.uid, "nick_name", u.nick, "sex", u.sex, "avatar_file", r.s.avatarUrl(u),
                "group_name", u.group, "language_translator_list", langs, "label_translator_list", labels(r.s, u),
                "ask_price", State.money(u.askCents), "message_price", State.money(u.chatCents), "desc", u.desc, "voice", u.voice));
    }

    static List<Object> labels(State s, User u) {
        List<Object> l = new ArrayList<>();
        for (int id : u.labels) {
            l.add(obj("label", id, "label_name", s.labels.get(id)));
        }
        return l;
    }

    static ApiServer.Reply saveTranslatorInfo(Req r) {
        User u = r.user();
        if (u.verified != 2) {
            throw new ApiError(400, "您还不是认证达人");
        }
        List<Integer> langs = ids(r.get("language"), r.s.languages), labels = ids(r.get("label"), r.s.labels);
        long ask = State.cents(r.need("ask_price")), chat = State.cents(r.need("message_price"));
        if (ask <= 0 || chat <= 0) {
            throw new ApiError(400, "价格必须大于0元");
        }
        if (!langs.isEmpty()) { // the app sends "[]" for a list left untouched
            u.languages = langs;
        }
        if (!labels.isEmpty()) {
            u.labels = labels;
        }
        u.askCents = ask;
        u.chatCents = chat;
        u.desc = r.get("desc");
        ApiServer.Upload voice = r.files.get("voice");
        if (voice != null) {
            u.voice = r.s.url(r.s.putFile(voice.bytes, "audio/mpeg"));
        }
        return ok("保存成功", null);
    }

    /** Known ids out of a list such as "[3, 5]". */
    static List<Integer> ids(String list, Map<Integer, String> known) {
        List<Integer> l = new ArrayList<>();
        Matcher m = Pattern.compile("-?\\d+").matcher(list);
        while (m.find()) {
            int id = Integer.parseInt(m.group());
            if (known.containsKey(id) && !l.contains(id)) {
                l.add(id);
            }
        }
        return l;
    }

    static Map<String, Object> tags(State s, Iterable<Integer> langIds, Iterable<Integer> labelIds) {
        List<Object> langs = new ArrayList<>(), labels = new ArrayList<>();
        langIds.forEach(id -> langs.add(obj("id", id, "language", s.languages.get(id))));
        labelIds.forEach(id -> labels.add(obj("id", id, "label", s.labels.get(id))));
        return obj("language_list", langs, "label_list", labels);
    }

    /** The six languages and six labels most used by certified translators. */
    static ApiServer.Reply hotTags(Req r) {
        Map<Integer, Integer> langUse = new HashMap<>(), labelUse = new HashMap<>();
        for (User u : r.s.users.values()) {
            if (u.verified == 2) {
                u.languages.forEach(id -> langUse.merge(id, 1, Integer::sum));
                u.labels.forEach(id -> labelUse.merge(id, 1, Integer::sum));
            }
        }
        return ok("查询成功", tags(r.s, top(langUse), top(labelUse)));
    }

    static List<Integer> top(Map<Integer, Integer> use) {
        return use.keySet().stream().sorted(Comparator.comparing((Integer id) -> -use.get(id)).thenComparing(id -> id))
                .limit(6).collect(Collectors.toList());
    }

    /** Certified translators, most recently active first, filtered by sex and by any of the labels/languages. */
    static ApiServer.Reply translatorsList(Req r) {
        int sex = r.num("sex", -1);
        List<Integer> labels = ids(r.get("label"), r.s.labels), langs = ids(r.get("language"), r.s.languages);
        List<User> found = r.s.users.values().stream()
                .filter(u -> u.verified == 2 && (sex < 0 || u.sex == sex))
                .filter(u -> labels.isEmpty() || u.labels.stream().anyMatch(labels::contains))
                .filter(u -> langs.isEmpty() || u.languages.stream().anyMatch(langs::contains))
                .sorted(Comparator.comparing((User u) -> -u.lastActive))
                .collect(Collectors.toList());
        List<Object> list = new ArrayList<>();
        for (User u : page(found, r.num("page", 1))) {
            List<Object> ls = new ArrayList<>(), lb = new ArrayList<>();
            u.languages.forEach(id -> ls.add(obj("language", r.s.languages.get(id))));
            u.labels.forEach(id -> lb.add(obj("label_name", r.s.labels.get(id))));
            list.add(obj("uid", u.uid, "nick_name", u.nick, "sex", u.sex, "avatar_file", r.s.avatarUrl(u), "desc", u.desc,
                    "voice", u.voice, "last_active", u.lastActive, "language", ls, "label", lb));
        }
        return ok("查询成功", obj("translators_list", list));
    }

    static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(0, (page - 1) * State.PAGE);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + State.PAGE));
    }
}
