// Replacement for the app's backend (which cannot be had): the server's state in memory, seeded from stubs/server/seed.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/** Everything the server knows; all access happens under the State's lock (see ApiServer). */
class State {
    static final int PAGE = 10;
    final SecureRandom random = new SecureRandom();
    final String baseUrl;
    long seeCents;
    int seq = 10000;

    final Map<Integer, String> languages = new LinkedHashMap<>();
    final Map<Integer, String> labels = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Coupon> coupons = new HashMap<>();
    final Map<String, FileEntry> files = new HashMap<>();
    final Map<String, AttachKey> attachKeys = new HashMap<>();
    final List<Move> moves = new ArrayList<>();
    final Map<String, Question> questions = new LinkedHashMap<>();
    final Map<String, SeeOrder> seeOrders = new HashMap<>();
    final Map<String, Recharge> recharges = new HashMap<>();
    final Map<String, Consult> consults = new LinkedHashMap<>();
    String defaultAvatar;

    static class User {
        String uid, area, phone, password, openid, hxPass, nick, group = "", desc = "", voice, avatar;
        String alipay = "", alipayName = "", wxpay = "", xgToken = "", tel, qq, weixin, idPic, qualPic;
        int sex = 1, verified;
        List<Integer> languages = new ArrayList<>(), labels = new ArrayList<>();
        long askCents, chatCents, money, coupon, couponDeadline, cash, lastActive;
    }

    static class Coupon {
        String code, usedBy;
        long cents;
        int days;
    }

    static class FileEntry {
        final byte[] bytes;
        final String type;

        FileEntry(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    static class AttachKey {
        String uid;
        List<String> images = new ArrayList<>();
        String voice;
    }

    static class Move {
        String uid, name, avatar;
        long time, cents;
    }

    static class Question {
        String id, orderId, askerUid, translatorUid, title, detail, answerContent = "", answerVoice;
        boolean anonymous, paid, answered;
        long addTime, cents;
        List<String> pics = new ArrayList<>(), answerPics = new ArrayList<>();
        Set<String> likes = new HashSet<>();
    }

    static class SeeOrder {
        String id, questionId, uid;
        long cents;
        boolean paid;
    }

    static class Recharge {
        String id, uid;
        long cents;
        int type;
        boolean paid;
    }

    /** status: 1 waiting, 2 serving, 3 ended, 4 cancelled, 5 no response within 5 minutes. */
    static class Consult {
        String sn, userUid, translatorUid, comment;
        int status, commentStatus;
        long created, started, ended, seconds, payCents, couponCents, tipCents;
    }

    State(String baseUrl, String seedJson) {
        this.baseUrl = baseUrl;
        defaultAvatar = putFile(png(new Color(0xB0B0B0)), "image/png");
        JsonObject seed = JsonParser.parseString(seedJson).getAsJsonObject();
        seeCents = cents(seed.get("see_answer_price").getAsString());
        for (JsonElement e : seed.getAsJsonArray("languages")) {
            languages.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject().get("name").getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("labels")) {
            labels.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject().get("name").getAsString());
        }
        long now = now();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(o.get("area").getAsString(), o.get("phone").getAsString(), o.get("password").getAsString());
            u.nick = o.get("nick").getAsString();
            u.sex = o.get("sex").getAsInt();
            u.verified = o.get("verified").getAsInt();
            u.openid = o.has("openid") ? o.get("openid").getAsString() : null;
            u.avatar = putFile(png(Color.decode(o.get("avatar_color").getAsString())), "image/png");
            u.lastActive = now - (o.has("active_minutes_ago") ? o.get("active_minutes_ago").getAsLong() * 60 : 0);
            if (u.verified == 2) {
                u.group = o.get("group_name").getAsString();
                u.desc = o.get("desc").getAsString();
                u.askCents = cents(o.get("ask_price").getAsString());
                u.chatCents = cents(o.get("message_price").getAsString());
                u.languages = ints(o.getAsJsonArray("languages"));
                u.labels = ints(o.getAsJsonArray("labels"));
                if (o.has("voice_seconds")) {
                    u.voice = url(putFile(silentMp3(o.get("voice_seconds").getAsInt()), "audio/mpeg"));
                }
            }
        }
    }

    User newUser(String area, String phone, String password) {
        User u = new User();
        u.uid = String.valueOf(++seq);
        u.area = area(area);
        u.phone = phone;
        u.password = password;
        u.hxPass = randomHex(8);
        u.nick = "用户" + (phone.length() > 4 ? phone.substring(phone.length() - 4) : phone);
        u.avatar = defaultAvatar;
        u.lastActive = now();
        users.put(u.uid, u);
        return u;
    }

    User byPhone(String area, String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone) && u.area.equals(area(area))) {
                return u;
            }
        }
        return null;
    }

    String issueToken(User u) {
        String t = randomHex(16);
        tokens.put(t, u.uid);
        u.lastActive = now();
        return t;
    }

    String putFile(byte[] bytes, String type) {
        String id = randomHex(8) + (type.equals("audio/mpeg") ? ".mp3" : type.equals("image/png") ? ".png" : type.equals("image/jpeg") ? ".jpg" : "");
        files.put(id, new FileEntry(bytes, type));
        return id;
    }

    String url(String fileId) {
        return fileId == null || fileId.isEmpty() ? "" : baseUrl + "files/" + fileId;
    }

    String avatarUrl(User u) {
        return url(u.avatar);
    }

    /** Coupon money still usable now (it lapses at its deadline). */
    long couponLeft(User u) {
        if (u.coupon > 0 && u.couponDeadline < now()) {
            u.coupon = 0;
        }
        return u.coupon;
    }

    /** What the user can pay with now: the balance (never below 0) and the coupon money left. */
    long spendable(User u) {
        return Math.max(0, u.money) + couponLeft(u);
    }

    void move(User u, String name, long cents, User other) {
        Move m = new Move();
        m.uid = u.uid;
        m.name = name;
        m.cents = cents;
        m.time = now();
        m.avatar = avatarUrl(other == null ? u : other);
        moves.add(m);
    }

    /** Pays from the balance first, then from coupon money; returns the coupon part. */
    long pay(User u, long cents, String name, User payee) {
        long fromCoupon = Math.max(0, cents - Math.max(0, u.money));
        if (fromCoupon > couponLeft(u)) {
            throw new ApiServer.ApiError(201, "用户余额不足");
        }
        u.money -= cents - fromCoupon;
        u.cash = Math.min(u.cash, u.money);
        u.coupon -= fromCoupon;
        move(u, fromCoupon > 0 ? name + "（代金券" + money(fromCoupon) + "元）" : name, -cents, payee);
        return fromCoupon;
    }

    void earn(User u, long cents, String name, User payer) {
        u.money += cents;
        u.cash += cents;
        move(u, name, cents, payer);
    }

    String nextId(String prefix) {
        return prefix + (++seq);
    }

    String randomHex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", random.nextInt(256)));
        }
        return sb.toString();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String area(String a) {
        return a == null ? "" : a.trim().replaceFirst("^\\+", "");
    }

    static long cents(String s) {
        try {
            return new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP).movePointRight(2).longValueExact();
        } catch (RuntimeException e) {
            throw new ApiServer.ApiError(400, "金额格式不正确");
        }
    }

    static String money(long cents) {
        return String.format(Locale.ROOT, "%.2f", cents / 100.0);
    }

    static List<Integer> ints(JsonArray a) {
        List<Integer> l = new ArrayList<>();
        for (JsonElement e : a) {
            l.add(e.getAsInt());
        }
        return l;
    }

    static byte[] png(Color c) {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) {
                img.setRGB(x, y, c.getRGB());
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz) of silence, about 38 frames a second. */
    static byte[] silentMp3(int seconds) {
        int frames = seconds * 38, size = 417;
        byte[] b = new byte[frames * size];
        for (int f = 0; f < frames; f++) {
            b[f * size] = (byte) 0xFF;
            b[f * size + 1] = (byte) 0xFB;
            b[f * size + 2] = (byte) 0x90;
            b[f * size + 3] = (byte) 0x64;
        }
        return b;
    }
}
