// Replacement for the app's backend (which cannot be had): attachments, paid questions, answers, paying to see answers and likes.
package server;

import static server.ApiServer.obj;
import static server.ApiServer.ok;

import server.ApiServer.ApiError;
import server.ApiServer.Endpoint;
import server.ApiServer.Req;
import server.State.Question;
import server.State.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Questions {
    static void register(Map<String, Endpoint> m) {
        m.put("get_create_attach_accees_key", r -> {
            State.AttachKey k = new State.AttachKey();
            k.uid = r.user().uid;
            String key = r.s.randomHex(12);
            r.s.attachKeys.put(key, k);
            return ok("获取成功", obj("attach_access_key", key));
        });
        m.put("attach_upload", Questions::upload);
        m.put("publish_question", Questions::publish);
        m.put("question_pay", Questions::pay);
        m.put("get_my_question", Questions::mine);
        m.put("get_question_details", Questions::details);
        m.put("add_order_answer_pay_question", Questions::seeOrder);
        m.put("pay_question_answer", Questions::paySee);
        m.put("focus_question", r -> {
            User u = r.user();
            Question q = question(r);
            if (!q.likes.add(u.uid)) {
                throw new ApiError(400, "您已经赞过了");
            }
            return ok("点赞成功", obj("zan", q.likes.size()));
        });
        m.put("get_hot_question_list", Questions::hot);
        m.put("get_user_recipient_question_list", Questions::recipient);
        m.put("translators_get_question_answer_info", Questions::answerInfo);
        m.put("save_answer_info", Questions::saveAnswer);
    }

    static State.AttachKey key(Req r, String key, String uid) {
        State.AttachKey k = r.s.attachKeys.get(key);
        if (k == null || uid != null && !k.uid.equals(uid)) {
            throw new ApiError(400, "附件凭证无效");
        }
        return k;
    }

    /** Stores the file under the attach key (the key is the upload's only credential). */
    static ApiServer.Reply upload(Req r) {
        State.AttachKey k = key(r, r.need("attach_access_key"), null);
        ApiServer.Upload f = r.files.get("attach");
        if (f == null) {
            throw new ApiError(400, "没有上传文件");
        }
        String id = r.s.putFile(f.bytes, f.type);
        if (f.type.startsWith("audio")) {
            k.voice = id;
        } else {
            k.images.add(id);
        }
        return ok("上传成功", obj("url", r.s.url(id)));
    }

    static Question question(Req r) {
        Question q = r.s.questions.get(r.need("question_id"));
        if (q == null) {
            throw new ApiError(400, "问题不存在");
        }
        return q;
    }

    static ApiServer.Reply publish(Req r) {
        User u = r.user();
        User t = Accounts.translator(r, r.need("answer_uid"));
        if (t.uid.equals(u.uid)) {
            throw new ApiError(400, "不能对自己提问");
        }
        Question q = new Question();
        q.title = r.need("question_content");
        q.detail = r.need("question_detail");
        if (!r.get("attach_access_key").isEmpty()) {
            q.pics.addAll(key(r, r.get("attach_access_key"), u.uid).images);
        }
        q.id = r.s.nextId("");
        q.orderId = r.s.nextId("Q" + State.now());
        q.askerUid = u.uid;
        q.translatorUid = t.uid;
        q.anonymous = r.get("anonymous").equals("0"); // the app sends "1" for 公开提问
        q.cents = t.askCents;
        q.addTime = State.now();
        r.s.questions.put(q.id, q);
        return ok("问题已提交", obj("order_id", q.orderId));
    }

    /** Pays the question's order from balance, then coupon money; 201 (nothing paid) when both are too low. */
    static ApiServer.Reply pay(Req r) {
        User u = r.user();
        String order = r.need("order_id");
        Question q = r.s.questions.values().stream().filter(x -> x.orderId.equals(order) && x.askerUid.equals(u.uid))
                .findFirst().orElseThrow(() -> new ApiError(202, "订单不存在"));
        if (!q.paid) {
            r.s.pay(u, q.cents, "提问：" + q.title, r.s.users.get(q.translatorUid));
            q.paid = true;
            q.addTime = State.now();
        }
        return ok("支付成功", null);
    }

    /** type 1: the caller's answered questions; type 2: the unanswered ones (unpaid or waiting). */
    static ApiServer.Reply mine(Req r) {
        User u = r.user();
        boolean finished = r.get("type").equals("1");
        List<Object> list = new ArrayList<>();
        for (Question q : listed(r, q -> q.askerUid.equals(u.uid) && q.answered == finished, byTime())) {
            User t = r.s.users.get(q.translatorUid);
            list.add(obj("question_id", q.id, "question_content", q.title, "avatar_file", r.s.avatarUrl(t),
                    "nick_name", t.nick, "time", q.addTime));
        }
        return ok("查询成功", obj("question_user_list", list));
    }

    static List<Question> listed(Req r, Predicate<Question> which, Comparator<Question> order) {
        return Accounts.page(r.s.questions.values().stream().filter(which).sorted(order).collect(Collectors.toList()), r.num("page", 1));
    }

    static Comparator<Question> byTime() {
        return Comparator.comparing((Question q) -> -q.addTime);
    }

    static List<Object> pics(State s, List<String> ids) {
        List<Object> l = new ArrayList<>();
        for (String id : ids) {
            l.add(obj("thumb", s.url(id), "attachment", s.url(id)));
        }
        return l;
    }

    static State.SeeOrder seeOrderOf(State s, Question q, User u) {
        for (State.SeeOrder o : s.seeOrders.values()) {
            if (o.questionId.equals(q.id) && o.uid.equals(u.uid)) {
                return o;
            }
        }
        return null;
    }

    /** The answer is shown to the asker, the translator and whoever paid to see it. */
    static ApiServer.Reply details(Req r) {
        User u = r.user();
        Question q = question(r);
        User t = r.s.users.get(q.translatorUid);
        boolean mine = q.askerUid.equals(u.uid);
        State.SeeOrder see = seeOrderOf(r.s, q, u);
        int status;
        if (mine && !q.paid) {
            status = 1;
        } else if (!q.answered) {
            status = 4;
        } else if (mine || t.uid.equals(u.uid) || see != null && see.paid) {
            status = 2;
        } else {
            status = see == null ? -1 : 1;
        }
        Map<String, Object> d = obj("question_id", q.id, "question_content", q.title, "question_detail", q.detail,
                "question_pic", pics(r.s, q.pics), "avatar_file", r.s.avatarUrl(t), "nick_name", t.nick, "group_name", t.group,
                "label_translator_list", Accounts.labels(r.s, t), "answer_status", status, "commission", State.money(r.s.seeCents),
                "ismyself", mine ? 1 : 0, "order_id", see == null ? "" : see.id, "is_zan", q.likes.contains(u.uid) ? 1 : -1,
                "zan", q.likes.size());
        boolean visible = status == 2;
        d.put("answer_content", visible ? q.answerContent : "");
        List<Object> voice = new ArrayList<>();
        if (visible && q.answerVoice != null) {
            voice.add(obj("answer_voice", r.s.url(q.answerVoice)));
        }
        d.put("answer_voice", voice);
        d.put("answer_pic", visible ? pics(r.s, q.answerPics) : new ArrayList<>());
        return ok("查询成功", d);
    }

    /** An order to see an answered question's answer (one per user and question). */
    static ApiServer.Reply seeOrder(Req r) {
        User u = r.user();
        Question q = question(r);
        if (!q.answered) {
            throw new ApiError(400, "该问题还没有回答");
        }
        State.SeeOrder o = seeOrderOf(r.s, q, u);
        if (o == null) {
            o = new State.SeeOrder();
            o.id = r.s.nextId("S" + State.now());
            o.questionId = q.id;
            o.uid = u.uid;
            o.cents = r.s.seeCents;
            r.s.seeOrders.put(o.id, o);
        }
        return ok("订单已创建", obj("order_id", o.id, "money", State.money(o.cents)));
    }

    static ApiServer.Reply paySee(Req r) {
        User u = r.user();
        State.SeeOrder o = r.s.seeOrders.get(r.need("order_id"));
        if (o == null || !o.uid.equals(u.uid)) {
            throw new ApiError(202, "订单不存在");
        }
        if (!o.paid) {
            Question q = r.s.questions.get(o.questionId);
            User t = r.s.users.get(q.translatorUid);
            r.s.pay(u, o.cents, "查看答案：" + q.title, t);
            r.s.earn(t, o.cents, "答案被查看：" + q.title, u);
            o.paid = true;
        }
        return ok("支付成功", null);
    }

    /** Paid questions, most liked first, matching the keyword in title or detail. */
    static ApiServer.Reply hot(Req r) {
        String uid = r.s.tokens.get(r.get("token"));
        String kw = r.get("keyword");
        List<Object> list = new ArrayList<>();
        for (Question q : listed(r, q -> q.paid && (q.title.contains(kw) || q.detail.contains(kw)),
                Comparator.comparing((Question q) -> -q.likes.size()).thenComparing(byTime()))) {
            User t = r.s.users.get(q.translatorUid);
            list.add(obj("question_id", q.id, "myself", q.askerUid.equals(uid) ? 1 : 0, "question_content", q.title,
                    "question_desc", q.detail, "zan", q.likes.size(), "avatar_file", r.s.avatarUrl(t), "nick_name", t.nick,
                    "level", t.group, "add_time", q.addTime));
        }
        return ok("查询成功", obj("hot_question_list", list));
    }

    /** Paid questions asked of the calling translator; time_type 1 all, 2 last day, 3 last 7 days, 4 last 30 days. */
    static ApiServer.Reply recipient(Req r) {
        User u = r.user();
        int days = new int[]{0, 0, 1, 7, 30}[Math.max(1, Math.min(4, r.num("time_type", 1)))];
        long since = days == 0 ? 0 : State.now() - days * 86400L;
        List<Object> list = new ArrayList<>();
        for (Question q : listed(r, q -> q.paid && q.translatorUid.equals(u.uid) && q.addTime >= since, byTime())) {
            User a = r.s.users.get(q.askerUid);
            list.add(obj("question_id", q.id, "answer_count", q.answered ? 2 : 4, "question_content", q.title,
                    "question_detail", q.detail, "question_pic", pics(r.s, q.pics), "zan", q.likes.size(),
                    "avatar_file", q.anonymous ? r.s.url(r.s.defaultAvatar) : r.s.avatarUrl(a),
                    "nick_name", q.anonymous ? "匿名用户" : a.nick, "add_time", q.addTime));
        }
        return ok("查询成功", obj("question_list", list));
    }

    static Question toAnswer(Req r, User u) {
        Question q = question(r);
        if (!q.translatorUid.equals(u.uid) || !q.paid) {
            throw new ApiError(400, "您不能回答这个问题");
        }
        if (q.answered) {
            throw new ApiError(400, "该问题已经回答过了");
        }
        return q;
    }

    /** The answering translator's own card, for the answer screen. */
    static ApiServer.Reply answerInfo(Req r) {
        User u = r.user();
        toAnswer(r, u);
        return ok("查询成功", obj("uid", u.uid, "avatar_file", r.s.avatarUrl(u), "nick_name", u.nick, "sex", u.sex,
                "group_name", u.group, "label_translator_list", Accounts.labels(r.s, u)));
    }

    /** Answers by text (answer_type 2) or by the voice uploaded under the key (1); the translator earns the price. */
    static ApiServer.Reply saveAnswer(Req r) {
        User u = r.user();
        Question q = toAnswer(r, u);
        State.AttachKey k = key(r, r.need("attach_access_key"), u.uid);
        if (r.get("answer_type").equals("1")) {
            if (k.voice == null) {
                throw new ApiError(400, "请上传语音回答");
            }
            q.answerVoice = k.voice;
        } else {
            q.answerContent = r.need("answer_content");
        }
        q.answerPics.addAll(k.images);
        q.answered = true;
        r.s.earn(u, q.cents, "回答问题：" + q.title, r.s.users.get(q.askerUid));
        return ok("回答成功", null);
    }
}
