// Replacement for the app's backend (which cannot be had): timed, paid consultations (waiting -> serving -> ended) and their ratings.
package server;

import static server.ApiServer.obj;
import static server.ApiServer.ok;

import server.ApiServer.ApiError;
import server.ApiServer.Endpoint;
import server.ApiServer.Req;
import server.State.Consult;
import server.State.User;

import java.util.Map;

class Consults {
    static final long WAIT_LIMIT = 300, FREE_SECONDS = 30;

    static void register(Map<String, Endpoint> m) {
        m.put("get_translator_work_status", r -> {
            User u = r.user();
            User t = Accounts.translator(r, r.need("answer_uid"));
            busy(r.s, t, u);
            return ok("达人空闲", obj("uid", t.uid));
        });
        m.put("user_send_first_request", Consults::request);
        m.put("translator_send_first_respond", Consults::respond);
        m.put("plan_update_time", r -> {
            Consult c = order(r, r.user());
            return ok("查询成功", obj("order_status", c.status, "answer_first_time", c.started, "now_time", State.now()));
        });
        m.put("get_now_status", Consults::nowStatus);
        m.put("user_finish_request", Consults::finish);
        m.put("comment", Consults::comment);
    }

    /** A waiting order nobody answered within 5 minutes ends by itself (status 5). */
    static Consult fresh(Consult c) {
        if (c.status == 1 && State.now() - c.created > WAIT_LIMIT) {
            c.status = 5;
            c.ended = c.created + WAIT_LIMIT;
        }
        return c;
    }

    static boolean active(Consult c) {
        return fresh(c).status == 1 || c.status == 2;
    }

    /** Fails when the translator has a running consult with someone other than this user. */
    static void busy(State s, User t, User u) {
        for (Consult c : s.consults.values()) {
            if (c.translatorUid.equals(t.uid) && !c.userUid.equals(u.uid) && active(c)) {
                throw new ApiError(203, "达人正在忙碌");
            }
        }
    }

    /** The latest order between a user and a translator, or null. */
    static Consult latest(State s, String userUid, String translatorUid) {
        Consult found = null;
        for (Consult c : s.consults.values()) {
            if (c.userUid.equals(userUid) && c.translatorUid.equals(translatorUid)) {
                found = fresh(c);
            }
        }
        return found;
    }

    static Consult order(Req r, User u) {
        Consult c = r.s.consults.get(r.need("order_sn"));
        if (c == null || !c.userUid.equals(u.uid) && !c.translatorUid.equals(u.uid)) {
            throw new ApiError(202, "订单不存在");
        }
        return fresh(c);
    }

    static ApiServer.Reply request(Req r) {
        User u = r.user();
        User t = Accounts.translator(r, r.need("translator_uid"));
        if (t.uid.equals(u.uid)) {
            throw new ApiError(400, "不能向自己咨询");
        }
        busy(r.s, t, u);
        Consult c = latest(r.s, u.uid, t.uid);
        if (c == null || !active(c)) {
            if (r.s.spendable(u) < t.chatCents) {
                throw new ApiError(201, "用户余额不足");
            }
            c = new Consult();
            c.sn = r.s.nextId("C" + State.now());
            c.userUid = u.uid;
            c.translatorUid = t.uid;
            c.status = 1;
            c.created = State.now();
            r.s.consults.put(c.sn, c);
        }
        return ok("咨询请求已发送", obj("hx_order_sn", c.sn, "status", c.status));
    }

    static ApiServer.Reply respond(Req r) {
        User t = r.user();
        Consult c = latest(r.s, r.need("ask_uid"), t.uid);
        if (c == null || c.status != 1) {
            throw new ApiError(202, "没有等待响应的咨询");
        }
        c.status = 2;
        c.started = State.now();
        return ok("已接受咨询", obj("hx_order_sn", c.sn, "status", c.status));
    }

    /** client_type 1: the caller is the user and uid the translator; 2: the other way round. */
    static ApiServer.Reply nowStatus(Req r) {
        User me = r.user();
        String peer = r.need("uid");
        Consult c = r.get("client_type").equals("2") ? latest(r.s, peer, me.uid) : latest(r.s, me.uid, peer);
        if (c == null) {
            throw new ApiError(202, "暂无咨询");
        }
        return ok("查询成功", obj("hx_order_sn", c.sn, "status", c.status, "answer_first_time", c.started, "now_time", State.now()));
    }

    /**
     * Ends the caller's consult. A waiting one is cancelled (202). A serving one is billed by the
     * translator's price per started minute when it lasted 30 s or more, from balance then coupon money,
     * as far as they reach.
     */
    static ApiServer.Reply finish(Req r) {
        User u = r.user();
        Consult c = order(r, u);
        if (!c.userUid.equals(u.uid)) {
            throw new ApiError(400, "只有用户可以结束咨询");
        }
        if (c.status == 1) {
            c.status = 4;
            c.ended = State.now();
            throw new ApiError(202, "咨询已取消");
        }
        User t = r.s.users.get(c.translatorUid);
        if (c.status == 2) {
            c.ended = State.now();
            c.seconds = c.ended - c.started;
            c.status = 3;
            if (c.seconds >= FREE_SECONDS) {
                long due = t.chatCents * ((c.seconds + 59) / 60);
                long charge = Math.min(due, r.s.spendable(u));
                if (charge > 0) {
                    c.couponCents = r.s.pay(u, charge, "在线咨询：" + t.nick, t);
                    c.payCents = charge;
                    r.s.earn(t, charge, "咨询收入：" + u.nick, u);
                }
            }
        }
        return ok(c.status == 5 ? "达人未响应，咨询已结束" : "咨询已结束", obj("order_sn", c.sn, "order_status", c.status,
                "total_time", c.seconds >= FREE_SECONDS ? c.seconds : 0, "translator_uid", t.uid, "avatar_file", r.s.avatarUrl(t),
                "nick_name", t.nick, "sex", t.sex, "label_translator_list", Accounts.labels(r.s, t),
                "pay_money", State.money(c.payCents), "pay_coupon_money", State.money(c.couponCents), "user_money", u.money / 100.0));
    }

    /** Stores the rating once per ended consult; a tip (whole yuan) moves from the user's balance to the translator. */
    static ApiServer.Reply comment(Req r) {
        User u = r.user();
        Consult c = order(r, u);
        if (!c.userUid.equals(u.uid) || c.status != 3) {
            throw new ApiError(400, "该咨询不能评价");
        }
        if (c.comment != null) {
            throw new ApiError(400, "已经评价过了");
        }
        int status = r.num("comment_status", 1);
        long tip = State.cents(r.get("tip").isEmpty() ? "0" : r.get("tip"));
        if (tip < 0) {
            throw new ApiError(400, "小费不正确");
        }
        if (tip > u.money) {
            throw new ApiError(201, "用户余额不足");
        }
        User t = r.s.users.get(c.translatorUid);
        if (tip > 0) {
            u.money -= tip;
            u.cash = Math.min(u.cash, u.money);
            r.s.move(u, "小费：" + t.nick, -tip, t);
            r.s.earn(t, tip, "收到小费：" + u.nick, u);
            c.tipCents = tip;
        }
        c.commentStatus = status;
        c.comment = r.get("comment_desc");
        return ok("评价成功", null);
    }
}
