// Stand-in for the app's PHP backend (the project's own), written from the app's callers; see stubs/server in the README.
package com.cs.party.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

/**
 * Endpoints of the stand-in for the app's PHP backend, written from the app's callers (network/api/*Service):
 * each reads the GET query or POST form and answers the data of the {"msg":"ok","data":...} envelope.
 */
final class Api {
    /**
     * Indexed by a resource's type modulo the length in resource(), so type 9 gives 9 % 7 = 2, the
     * third tag, and no type is out of range.
     */
    static final String[] RES_TAGS = {"阵地资源", "人才资源", "培训资源", "宣传渠道", "参观资源", "产品优惠", "其他"};
    /**
     * Indexed by a lesson's type modulo 3 in listStudy, so any type maps to one of these three
     * names.
     */
    static final String[] LESSON_TYPES = {"党章党规", "系列讲话", "党史学习"};
    /**
     * Rows per page in list(): page 2 covers filtered rows 9 to 17, counted from zero.
     */
    private static final int PAGE = 9;
    /**
     * Every handler reads and changes s.db (a JSON object of tables, each a JSON array of rows),
     * s.sms (sent codes), s.files and s.fileTypes directly.
     */
    private final StubServer s;
    /**
     * Used only for SMS codes.
     */
    private final Random random = new Random();

    Api(StubServer s) {
        this.s = s;
    }

    /** A refused request; its message becomes the envelope's msg. */
    static final class Refuse extends RuntimeException {
        Refuse(String msg) {
            super(msg);
        }
    }

    /** An uploaded file part. */
    static final class Part {
        /**
         * type is the part's content type as sent; uploadImage stores image/jpeg when it contains
         * a wildcard.
         */
        final String fileName, type;
        final byte[] data;

        Part(String fileName, String type, byte[] data) {
            this.fileName = fileName;
            this.type = type;
            this.data = data;
        }
    }

    /** One request: its parameters, file parts and the base URL the client reached us by. */
    static final class Req {
        /**
         * Parameters by name, with the GET query and the POST form both landing here, so handlers
         * read them the same way.
         */
        final Map<String, String> q = new HashMap<>();
        final Map<String, Part> parts = new HashMap<>();
        /**
         * rel strips either prefix when turning a URL back into a stored path; abs and page only
         * ever prepend base.
         */
        final String base, own;

        Req(String base, String own) {
            this.base = base;
            this.own = own;
        }

        /**
         * An absent parameter reads as "" and values are trimmed, so " 5 " later parses as 5.
         */
        String get(String k) {
            String v = q.get(k);
            return v == null ? "" : v.trim();
        }

        /**
         * Empty or the literal text "null" gives def; any other non-integer refuses the whole
         * request, so p=abc fails the list instead of being ignored.
         */
        int num(String k, int def) {
            String v = get(k);
            if (v.isEmpty() || v.equals("null")) return def;
            try {
                return Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new Refuse("参数错误");
            }
        }

        /** A stored path as an absolute URL of the stand-in. */
        String abs(String p) {
            // Only values beginning with "/" get the prefix; full URLs and "" come back unchanged.
            return p.startsWith("/") ? base + p : p;
        }

        /** An URL of the stand-in back to its path, for storing. */
        String rel(String u) {
            // base is tried before own; a URL under neither prefix is stored as sent.
            if (u.startsWith(base)) return u.substring(base.length());
            return u.startsWith(own) ? u.substring(own.length()) : u;
        }

        /**
         * page("meetings", 3) gives base + "/page/meetings/3"; scan, signMeeting and pageName all
         * rely on this form.
         */
        String page(String table, int id) {
            return base + "/page/" + table + "/" + id;
        }
    }

    /**
     * Routes are "Controller/action" as the app posts them; each case returns only the data part,
     * and an unknown route refuses.
     */
    JsonElement call(String route, Req r, JsonObject env) {
        switch (route) {
            case "Member/sendSms": return sendSms(r);
            case "Member/reg": return reg(r);
            case "Member/login": return login(r);
            case "Member/updatePassword": return updatePassword(r);
            case "Member/resetPassword": return resetPassword(r);
            // Any userId may be read, not just the caller's; user() strips the password and adds
            // the derived fields.
            case "Member/getProfile": return one(user(need("members", r.num("userId", 0), "用户不存在"), r));
            case "Member/uploadImage": return uploadImage(r);
            // me refuses an unknown userId before the pushId is stored on the member row.
            case "Member/bindPushId": me(r).addProperty("pushId", r.get("pushId")); return msg("绑定成功");
            case "Member/getOption": return option(r);
            case "Member/profile": return profile(r);
            case "Member/listPointLog": return listPointLog(r);
            // No filter, so every member's earning items come back, in table order.
            case "Member/listPointEarn": return list(r, rows("pointEarn"), null, o -> out(o, r, "pointEarn", "itemName", "point"));
            case "Member/addPost": return addPost(r);
            case "Member/addReport": return addReport(r);
            case "Member/listMember": return listMember(r);
            case "Party/listParty": return listParty(r);
            case "Company/listCompany": return list(r, rows("companies"), kw(r), o -> out(o, r, "companies", "name", "address", "pic"));
            // Newest first; eq lets type through as a filter only when it is sent and not -1.
            case "Article/listArticle": return list(r, newest("articles"), eq(r, "type", -1), o -> out(o, r, "articles", "type", "title", "updatetime", "browse", "pic"));
            case "Help/indexSlide": return list(r, rows("banners"), eq(r, "type", -1), o -> out(o, r, "banners", "title", "pic"));
            case "Help/search": return search(r);
            case "Help/scan_code": return scan(r, env);
            case "Contribute/listContribute": return listContribute(r, env);
            case "Contribute/addContribute": return addContribute(r);
            case "Contribute/delContribute": return delContribute(r);
            case "Exam/listExam": return listExam(r);
            case "Meeting/listMeeting": return listMeeting(r);
            case "Meeting/getMeetingInfo": return meetingInfo(r);
            case "Meeting/joinMeeting": return joinMeeting(r);
            case "Meeting/joinMeetingPeixun": return signMeeting(r);
            case "Meeting/listMeetingDetail": return listMeetingDetail(r);
            case "Meeting/addMeetingJiyao": return addJiyao(r);
            case "Meeting/addMeetingPartyDay": return addPartyDay(r);
            case "Volunteer/listVolunteer": return listVolunteer(r);
            case "Volunteer/joinVolunteer": return joinVolunteer(r);
            case "Vote/listVote": return listVote(r);
            case "Study/listStudy": return listStudy(r);
            case "Resource/listLatestResource": return list(r, newest("resources"), null, o -> resource(o, r));
            case "Resource/listResource": return listResource(r);
            case "Resource/getResourceInfo": return resource(need("resources", r.num("id", 0), "资源不存在"), r);
            case "Resource/addResourceApply": return addApply(r);
            default: throw new Refuse("接口不存在");
        }
    }

    // ---- Member ----

    private JsonElement sendSms(Req r) {
        // type only decides the existence checks below; any other type is sent a code without one.
        String tel = r.get("tel"), type = r.get("type");
        if (tel.isEmpty()) throw new Refuse("手机号不能为空");
        if ("reg".equals(type) && byTel(tel) != null) throw new Refuse("手机号已注册");
        if ("forgot".equals(type) && byTel(tel) == null) throw new Refuse("用户不存在");
        // Zero-padded to six digits, so a draw of 42 gives "000042".
        String code = String.format("%06d", random.nextInt(1000000));
        // Keyed by phone and purpose, so a second request for the same pair replaces the earlier
        // code, and a reg code cannot be used to reset a password.
        s.sms.put(tel + "|" + type, code);
        // Codes are only printed to standard output, which is how a tester reads them.
        System.out.println("SMS " + tel + " " + code);
        return msg("验证码已发送");
    }

    private void checkCode(String tel, String type, String code) {
        String sent = s.sms.get(tel + "|" + type);
        // A wrong code leaves the stored one usable; only a match removes it, so each code works
        // once.
        if (sent == null || !sent.equals(code)) throw new Refuse("验证码错误");
        s.sms.remove(tel + "|" + type);
    }

    private JsonElement reg(Req r) {
        String tel = r.get("tel");
        // Checked before the code, so a duplicate phone does not use up the code; a bad party_id
        // is refused only after the code has been removed.
        if (byTel(tel) != null) throw new Refuse("手机号已注册");
        checkCode(tel, "reg", r.get("code"));
        int party = r.num("party_id", 0);
        need("parties", party, "党支部不存在");
        JsonObject m = new JsonObject();
        m.addProperty("tel", tel);
        // Stored as sent; login and updatePassword compare it as plain text.
        m.addProperty("password", r.get("password"));
        m.addProperty("name", r.get("name"));
        m.addProperty("party_id", party);
        // New members are never leaders, so listMember, addJiyao and new party days refuse them
        // until the store is changed.
        m.addProperty("isLeader", 0);
        m.addProperty("pic", "/static/avatar.png");
        m.addProperty("idcode", r.get("idcode"));
        m.addProperty("career", "党员");
        // Filled with "" so profile views of a new member always carry these keys.
        for (String k : new String[]{"company", "jiguan", "shenfen", "joinparty_time", "zengjia_time", "zhuanzheng_time", "yxqk"}) {
            m.addProperty(k, "");
        }
        insert("members", m);
        return msg("注册成功");
    }

    private JsonElement login(Req r) {
        JsonObject m = byTel(r.get("tel"));
        if (m == null) throw new Refuse("用户不存在");
        // An exact, case-sensitive comparison of the trimmed parameter with the stored text.
        if (!str(m, "password").equals(r.get("password"))) throw new Refuse("密码错误");
        return one(user(m, r));
    }

    private JsonElement updatePassword(Req r) {
        JsonObject m = me(r);
        // password is the old one and passwordNew the replacement; the new value is not checked
        // for being empty.
        if (!str(m, "password").equals(r.get("password"))) throw new Refuse("原密码错误");
        m.addProperty("password", r.get("passwordNew"));
        return msg("密码修改成功");
    }

    private JsonElement resetPassword(Req r) {
        JsonObject m = byTel(r.get("tel"));
        if (m == null) throw new Refuse("用户不存在");
        checkCode(r.get("tel"), "forgot", r.get("code"));
        m.addProperty("password", r.get("password"));
        return msg("密码重置成功");
    }

    private JsonElement uploadImage(Req r) {
        Part f = r.parts.get("file");
        if (f == null || f.data.length == 0) throw new Refuse("请选择图片");
        // Name is the upload count plus one and the file name with every character outside
        // letters, digits, dot, underscore and hyphen replaced, so a third upload of "my
        // photo.jpg" is stored as "3_my_photo.jpg".
        String name = (s.files.size() + 1) + "_" + f.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        s.files.put(name, f.data);
        s.fileTypes.put(name, f.type.contains("*") ? "image/jpeg" : f.type);
        // The absolute URL travels as the msg data; callers send it back in pic, and pics() turns
        // it into a path again.
        return msg(r.base + "/uploads/" + name);
    }

    private JsonElement option(Req r) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : s.db.getAsJsonObject("options").entrySet()) {
            // Each stored option path becomes base + path + "?userId=" + the caller's id; an
            // absent userId gives 0.
            o.addProperty(e.getKey(), r.base + str(e.getValue().getAsJsonObject(), "path") + "?userId=" + uid(r));
        }
        return o;
    }

    private JsonElement profile(Req r) {
        JsonObject m = me(r);
        for (Map.Entry<String, String> e : r.q.entrySet()) {
            String k = e.getKey();
            // Every other parameter, known or not, is written onto the member row; pic is first
            // turned back into a stored path.
            if (k.equals("userId") || k.equals("id") || k.equals("password") || k.equals("tel")) continue;
            m.addProperty(k, k.equals("pic") ? r.rel(e.getValue()) : e.getValue());
        }
        return msg("修改成功");
    }

    private JsonElement listPointLog(Req r) {
        JsonObject m = me(r);
        // showParty=1 lists the logs of everyone in the caller's party; anything else lists only
        // the caller's own.
        boolean party = r.num("showParty", 0) == 1;
        return list(r, newest("pointLogs"), o -> {
            JsonObject u = find("members", num(o, "userId"));
            // A log whose member is gone never shows in party mode, since u is null.
            return party ? u != null && num(u, "party_id") == num(m, "party_id") : num(o, "userId") == num(m, "id");
        }, o -> {
            JsonObject row = pick(o, "id", "itemName", "point", "addtime");
            JsonObject u = find("members", num(o, "userId"));
            // A missing member gives userName "".
            row.addProperty("userName", u == null ? "" : str(u, "name"));
            return row;
        });
    }

    private JsonElement addPost(Req r) {
        JsonObject m = me(r);
        JsonObject p = pick(r, "title", "content");
        p.addProperty("userId", num(m, "id"));
        // Comma list of stored paths, possibly empty; see pics().
        p.addProperty("pic", pics(r));
        p.addProperty("browse", 0);
        p.addProperty("updatetime", now());
        insert("posts", p);
        // Each post adds a 1-point log entry, which user() sums into point, rank and party totals.
        addPoint(m, "发布帖子", 1);
        return msg("发布成功");
    }

    private JsonElement addReport(Req r) {
        JsonObject m = me(r);
        JsonObject p = pick(r, "type", "title", "content", "user_names", "progress");
        p.addProperty("userId", num(m, "id"));
        p.addProperty("pic", pics(r));
        p.addProperty("addtime", now());
        insert("reports", p);
        addPoint(m, "提交报告", 1);
        return msg("提交成功");
    }

    private JsonElement listMember(Req r) {
        int party = r.num("party_id", 0);
        need("parties", party, "党支部不存在");
        JsonObject m = find("members", uid(r));
        // Only a leader of that same party may list it; a leader of another party is refused like
        // a plain member.
        if (m == null || num(m, "isLeader") != 1 || num(m, "party_id") != party) throw new Refuse("您不是该支部的管理员");
        return list(r, rows("members"), o -> num(o, "party_id") == party, o -> {
            JsonObject row = out(o, r, "members", "name", "career", "company");
            // out() has no pic key here, so the stored path is made absolute by hand.
            row.addProperty("pic", r.abs(str(o, "pic")));
            return row;
        });
    }

    // ---- Party, Company, Article, Help ----

    private JsonElement listParty(Req r) {
        // find rather than need: listing parties works without a valid userId, and then every
        // isLeader is 0.
        JsonObject m = find("members", r.num("userId", 0));
        return list(r, rows("parties"), kw(r), o -> {
            JsonObject row = out(o, r, "parties", "name", "shuji", "shuji_phone", "consignee", "mobile");
            // count_dy counts every member row whose party_id is this party's id.
            row.addProperty("count_dy", count("members", x -> num(x, "party_id") == num(o, "id")));
            boolean leads = m != null && num(m, "isLeader") == 1 && num(m, "party_id") == num(o, "id");
            row.addProperty("isLeader", leads ? 1 : 0);
            return row;
        });
    }

    private JsonElement search(Req r) {
        // type 1 searches only articles, 2 only posts, any other value both; articles come first
        // and paging runs over the joined list.
        int type = r.num("type", 0);
        List<JsonObject> found = new ArrayList<>();
        Predicate<JsonObject> kw = kw(r);
        if (type != 2) for (JsonObject o : newest("articles")) if (kw.test(o)) found.add(out(o, r, "articles", "title", "browse", "updatetime"));
        if (type != 1) for (JsonObject o : newest("posts")) if (kw.test(o)) found.add(out(o, r, "posts", "title", "browse", "updatetime"));
        return list(r, found, null, o -> o);
    }

    private JsonElement scan(Req r, JsonObject env) {
        String code = r.get("code");
        String url = null;
        // Three accepted forms: a full http(s) URL as scanned, a path under the server, or
        // "table/id" naming an existing row of a table, such as "meetings/3", which becomes its
        // page URL.
        if (code.startsWith("http://") || code.startsWith("https://")) url = code;
        else if (code.startsWith("/")) url = r.base + code;
        else if (code.matches("\\w+/\\d+") && s.db.get(code.split("/")[0]) instanceof JsonArray
                && find(code.split("/")[0], Integer.parseInt(code.split("/")[1])) != null) url = r.base + "/page/" + code;
        if (url == null) throw new Refuse("二维码无效");
        JsonObject o = new JsonObject();
        o.addProperty("url", url);
        // The URL is also set on the envelope, alongside the data object.
        env.addProperty("url", url);
        return o;
    }

    // ---- Contribute ----

    private JsonElement listContribute(Req r, JsonObject env) {
        JsonObject m = find("members", r.num("userId", 0));
        int author = r.num("authorId", 0), type = r.num("type", 0), top = r.num("isTop", 0);
        List<JsonObject> seen = new ArrayList<>();
        for (JsonObject o : newest("contributes")) {
            // visible 0 means public; otherwise only the author and members of the author's party
            // see it, and partyOf gives -1 for a deleted author, matching no member's party.
            boolean visible = num(o, "visible") == 0 || m != null && partyOf(num(o, "authorId")) == num(m, "party_id")
                    || m != null && num(o, "authorId") == num(m, "id");
            if (visible) seen.add(o);
        }
        // the counts are the whole board's (each advice list posts them to the board's header)
        String today = now().substring(0, 10);
        // Counted over what the caller may see but before the author, type, top and keyword
        // filters, so they stay the same across tabs.
        env.addProperty("count_total", seen.size());
        env.addProperty("count_top", (int) seen.stream().filter(o -> num(o, "isTop") == 1).count());
        // Today is the first 10 characters of now(), compared as a prefix of addtime.
        env.addProperty("count_today", (int) seen.stream().filter(o -> str(o, "addtime").startsWith(today)).count());
        // type 0: all; 1: 党建献言 (stored 0), 2: 学习感悟 (stored 1), 3: posts with photos (stored -1)
        Predicate<JsonObject> kw = kw(r);
        return list(r, seen, o -> (author == 0 || num(o, "authorId") == author)
                && (type == 0 || num(o, "type") == (type == 3 ? -1 : type - 1))
                && (top == 0 || num(o, "isTop") == 1) && kw.test(o), o -> {
            JsonObject row = out(o, r, "contributes", "title", "type", "isTop", "addtime", "authorId");
            // Relies on out() having set url to the row's page.
            row.addProperty("url_edit", row.get("url").getAsString() + "/edit");
            JsonObject u = find("members", num(o, "authorId"));
            // A deleted author shows as anonymous too, so str is never read from a null u.
            boolean anon = num(o, "isAnon") == 1 || u == null;
            row.addProperty("userName", anon ? "匿名" : str(u, "name"));
            row.addProperty("userPic", r.base + (anon ? "/static/avatar.png" : str(u, "pic")));
            // Tags are stripped before cutting at 40 characters, so markup neither counts toward
            // the limit nor is cut in half.
            String text = str(o, "content").replaceAll("<[^>]*>", "");
            row.addProperty("description", text.length() > 40 ? text.substring(0, 40) + "…" : text);
            row.add("picList", picList(o, r));
            return row;
        });
    }

    private JsonElement addContribute(Req r) {
        JsonObject m = me(r);
        int id = r.num("id", 0);
        // id > 0 edits an existing row; 0 or absent creates one.
        JsonObject c = id > 0 ? need("contributes", id, "建议不存在") : new JsonObject();
        if (id > 0 && num(c, "authorId") != num(m, "id")) throw new Refuse("只能修改自己的建议");
        for (String k : new String[]{"title", "content", "address"}) c.addProperty(k, r.get(k));
        for (String k : new String[]{"type", "isAnon", "visible"}) c.addProperty(k, r.num(k, 0));
        c.addProperty("pic", pics(r));
        // An edit changes the row in place and keeps authorId, isTop and addtime; only a new
        // suggestion earns a point.
        if (id > 0) return msg("修改成功");
        c.addProperty("authorId", num(m, "id"));
        c.addProperty("isTop", 0);
        c.addProperty("addtime", now());
        insert("contributes", c);
        addPoint(m, "献言献策", 1);
        return msg("提交成功");
    }

    private JsonElement delContribute(Req r) {
        JsonObject m = me(r);
        JsonObject c = need("contributes", r.num("id", 0), "建议不存在");
        if (num(c, "authorId") != num(m, "id")) throw new Refuse("只能删除自己的建议");
        // Removes the row from the stored table itself; its id may be handed out again by insert
        // if it was the highest.
        s.db.getAsJsonArray("contributes").remove(c);
        return msg("删除成功");
    }

    // ---- Exam, Vote, Study, Volunteer ----

    private JsonElement listExam(Req r) {
        String uid = String.valueOf(uid(r));
        int join = r.num("isJoin", 2);
        // results maps member ids, as strings, to scores; isJoin 2 (the default) keeps every exam,
        // 1 keeps those taken, 0 those not taken.
        return list(r, rows("exams"), o -> join > 1 || o.getAsJsonObject("results").has(uid) == (join == 1), o -> {
            JsonObject row = out(o, r, "exams", "title", "code", "point", "subjectPass", "subjectTotal", "timeLimit");
            JsonElement score = o.getAsJsonObject("results").get(uid);
            row.addProperty("isJoin", score == null ? 0 : 1);
            row.addProperty("lastResult", score == null ? 0 : score.getAsInt());
            return row;
        });
    }

    private JsonElement listVote(Req r) {
        int uid = uid(r), join = r.num("isJoin", -1), top = r.num("isTop", 0), type = r.num("type", 0);
        Predicate<JsonObject> kw = kw(r);
        // totalCount is the number of all members, not of the vote's party.
        int total = rows("members").size();
        return list(r, newest("votes"), o -> kw.test(o) && (top == 0 || num(o, "isTop") == 1)
                && (type == 0 || num(o, "type") == type)
                && (join < 0 || has(o, "voters", uid) == (join == 1)), o -> {
            JsonObject row = out(o, r, "votes", "title", "endTime", "isTop");
            boolean voted = has(o, "voters", uid);
            // A finished vote shows status 2 even for a member who voted; the status indexes the
            // three button texts.
            int status = num(o, "isFinish") == 1 ? 2 : voted ? 1 : 0;
            row.addProperty("isJoin", voted ? 1 : 0);
            row.addProperty("status", status);
            row.addProperty("statusName", new String[]{"去投票", "已投票", "已结束"}[status]);
            // Every vote row needs a voters array, or size() fails.
            row.addProperty("userCount", o.getAsJsonArray("voters").size());
            row.addProperty("totalCount", total);
            return row;
        });
    }

    private JsonElement listStudy(Req r) {
        // -1 (the default) keeps every lesson type.
        int type = r.num("type", -1);
        Predicate<JsonObject> kw = kw(r);
        return list(r, newest("lessons"), o -> kw.test(o) && (type < 0 || num(o, "type") == type), o -> {
            JsonObject row = out(o, r, "lessons", "type", "title", "pic", "addtime");
            row.addProperty("typeName", LESSON_TYPES[num(o, "type") % LESSON_TYPES.length]);
            return row;
        });
    }

    private JsonElement listVolunteer(Req r) {
        // type = tab: 0 signing up, 1 finished, 2 all
        int uid = uid(r), type = r.num("type", 2), top = r.num("isTop", 0);
        Predicate<JsonObject> kw = kw(r);
        return list(r, newest("volunteers"), o -> kw.test(o) && (top == 0 || num(o, "isTop") == 1)
                && (type > 1 || num(o, "isFinish") == type), o -> {
            JsonObject row = out(o, r, "volunteers", "title", "pic", "endTime", "isFinish");
            row.addProperty("isJoin", has(o, "joined", uid) ? 1 : 0);
            // the app shows browse as the sign-up count
            row.addProperty("browse", o.getAsJsonArray("joined").size());
            return row;
        });
    }

    private JsonElement joinVolunteer(Req r) {
        JsonObject m = me(r);
        JsonObject v = need("volunteers", r.num("volunteerId", 0), "活动不存在");
        // Checked in this order: a finished activity refuses even a member already signed up.
        if (num(v, "isFinish") == 1) throw new Refuse("活动已结束");
        if (has(v, "joined", num(m, "id"))) throw new Refuse("您已报名该活动");
        v.getAsJsonArray("joined").add(num(m, "id"));
        // Signing up earns 3 points; joinMeeting gives 2 and a first sign-in at signMeeting 2.
        addPoint(m, "参加志愿者活动", 3);
        return msg("报名成功");
    }

    // ---- Meeting ----

    private JsonElement listMeeting(Req r) {
        int uid = uid(r), type = r.num("type", 0), top = r.num("isTop", 0);
        // -1 means no filter for both.
        int join = r.num("isJoin", -1), finish = r.num("isFinish", -1);
        Predicate<JsonObject> kw = kw(r);
        return list(r, newest("meetings"), o -> (type == 0 || num(o, "type") == type) && kw.test(o)
                && (top == 0 || num(o, "isTop") == 1) && (finish < 0 || num(o, "isFinish") == finish)
                && (join < 0 || (joinState(o, uid) > 0) == (join == 1)), o -> {
            JsonObject row = out(o, r, "meetings", "type", "title", "description", "updatetime", "startTime", "endTime", "isFinish", "isTop");
            row.addProperty("pic", r.abs(str(o, "pic")));
            row.addProperty("isJoin", joinState(o, uid));
            // Type 2 meetings count entries in signs, so signed-in and signed-out members both
            // count; other types count the joined array.
            row.addProperty("canyuCount", num(o, "type") == 2 ? o.getAsJsonObject("signs").size() : o.getAsJsonArray("joined").size());
            return row;
        });
    }

    /** Type 1: 1 when joined; type 2: 0 not signed in, 1 signed in, 2 signed out. */
    private int joinState(JsonObject meeting, int uid) {
        // A member missing from signs reads as 0 through num(); a type 2 row must carry a signs
        // object.
        if (num(meeting, "type") == 2) return num(meeting.getAsJsonObject("signs"), String.valueOf(uid));
        return has(meeting, "joined", uid) ? 1 : 0;
    }

    private JsonElement meetingInfo(Req r) {
        JsonObject o = need("meetings", r.num("id", 0), "会议不存在");
        int state = joinState(o, uid(r));
        boolean finished = num(o, "isFinish") == 1;
        JsonObject row = out(o, r, "meetings", "type", "title", "description", "content", "updatetime", "startTime",
                "endTime", "authorId", "party_id", "consignee", "consignee_phone", "isFinish", "jiyao");
        row.addProperty("pic", r.abs(str(o, "pic")));
        row.add("picList", picList(o, r));
        row.addProperty("isJoin", state);
        String text;
        // For type 2 the text follows the next step: state 0 shows sign-in, 1 shows sign-out, 2
        // shows signed out; Math.min keeps any larger stored state on the last text.
        if (num(o, "type") == 2) text = finished ? "会议已结束" : new String[]{"签到", "签退", "已签退"}[Math.min(state, 2)];
        else text = finished ? "活动已结束" : state > 0 ? "已报名" : "报名参加";
        row.addProperty("signBtnText", text);
        // 0 once finished or when nothing is left to do: state 2 for type 2, state 1 for other
        // types; so a type 2 meeting at state 1 still gives 1 for sign-out.
        row.addProperty("canSign", finished || state >= (num(o, "type") == 2 ? 2 : 1) ? 0 : 1);
        return row;
    }

    private JsonElement joinMeeting(Req r) {
        JsonObject m = me(r);
        JsonObject o = need("meetings", r.num("meetingId", 0), "活动不存在");
        if (num(o, "isFinish") == 1) throw new Refuse("活动已结束");
        // Uses joinState, so for a type 2 meeting a member already signed in counts as joined.
        if (joinState(o, num(m, "id")) > 0) throw new Refuse("您已报名该活动");
        o.getAsJsonArray("joined").add(num(m, "id"));
        addPoint(m, "参加主题党日", 2);
        return msg("报名成功");
    }

    private JsonElement signMeeting(Req r) {
        JsonObject m = me(r);
        JsonObject o = need("meetings", r.num("meetingId", 0), "会议不存在");
        // the code names this meeting: meetings/<id>, or the meeting's page
        String code = r.get("qrcode"), named = "meetings/" + num(o, "id");
        // Both the short form and the full page URL built from this request's base are accepted; a
        // page URL from another base is refused.
        if (!code.equals(named) && !code.equals(r.page("meetings", num(o, "id")))) throw new Refuse("二维码无效");
        if (num(o, "isFinish") == 1) throw new Refuse("会议已结束");
        int state = joinState(o, num(m, "id"));
        if (state >= 2) throw new Refuse("您已签退");
        // Steps 0 to 1 (sign in) or 1 to 2 (sign out); the state is stored under the member id as
        // a string.
        o.getAsJsonObject("signs").addProperty(String.valueOf(num(m, "id")), state + 1);
        // Only signing in earns points, so leaving does not count twice.
        if (state == 0) addPoint(m, "参加培训会议", 2);
        return msg(state == 0 ? "签到成功" : "签退成功");
    }

    private JsonElement listMeetingDetail(Req r) {
        JsonObject o = need("meetings", r.num("meetingId", 0), "会议不存在");
        // Walks the members table, so the list follows member order and leaves out ids whose
        // member row is gone.
        return list(r, rows("members"), u -> joinState(o, num(u, "id")) > 0, u -> {
            JsonObject row = pick(u, "id", "name");
            int state = joinState(o, num(u, "id"));
            row.addProperty("status", num(o, "type") == 2 ? (state == 1 ? "已签到" : "已签退") : "已报名");
            return row;
        });
    }

    private JsonElement addJiyao(Req r) {
        JsonObject m = me(r);
        JsonObject o = need("meetings", r.num("meetingId", 0), "会议不存在");
        // Any leader may write the minutes of any meeting; the meeting's party is not compared.
        if (num(m, "isLeader") != 1) throw new Refuse("您不是管理员");
        o.addProperty("jiyao", r.get("jiyao"));
        o.addProperty("jiyaoPic", pics(r));
        return msg("会议纪要提交成功");
    }

    private JsonElement addPartyDay(Req r) {
        JsonObject m = me(r);
        int id = r.num("id", 0);
        JsonObject o = id > 0 ? need("meetings", id, "活动不存在") : new JsonObject();
        // An edit needs the original author, a new activity needs a leader; a leader editing
        // someone else's activity is refused.
        if (id > 0 && num(o, "authorId") != num(m, "id")) throw new Refuse("您不是该活动的发起人");
        if (id <= 0 && num(m, "isLeader") != 1) throw new Refuse("您不是管理员");
        for (String k : new String[]{"title", "startTime", "endTime", "consignee", "consignee_phone"}) o.addProperty(k, r.get(k));
        // updatetime takes the openTime parameter, not the server clock.
        o.addProperty("updatetime", r.get("openTime"));
        String content = r.get("content");
        // Wrapped in a paragraph unless it already starts with one; description keeps the tag-free
        // text.
        o.addProperty("content", content.startsWith("<p>") ? content : "<p>" + content + "</p>");
        o.addProperty("description", content.replaceAll("<[^>]*>", ""));
        // With no pictures this is "", as split gives a single empty string.
        o.addProperty("pic", pics(r).split(",")[0]);
        JsonArray list = new JsonArray();
        for (String p : pics(r).split(",")) if (!p.isEmpty()) list.add(p);
        o.add("picList", list);
        if (id > 0) return msg("修改成功");
        o.addProperty("type", 1);
        o.addProperty("authorId", num(m, "id"));
        o.addProperty("party_id", num(m, "party_id"));
        // Every new one is a type 1 activity of the author's party, with an empty joined array so
        // joinState works for it.
        o.addProperty("isTop", 0);
        o.addProperty("isFinish", 0);
        o.add("joined", new JsonArray());
        insert("meetings", o);
        return msg("发布成功");
    }

    // ---- Resource ----

    private JsonObject resource(JsonObject o, Req r) {
        JsonObject row = out(o, r, "resources", "title", "itemCount", "emptyTime", "company_id");
        row.addProperty("pic", r.abs(str(o, "pic")));
        // tag carries the stored type number; tagName is the name it maps to.
        row.addProperty("tag", num(o, "type"));
        row.addProperty("tagName", RES_TAGS[num(o, "type") % RES_TAGS.length]);
        JsonObject c = find("companies", num(o, "company_id"));
        // A missing company gives an empty name instead of a refusal.
        row.addProperty("company_name", c == null ? "" : str(c, "name"));
        return row;
    }

    private JsonElement listResource(Req r) {
        int type = r.num("type", -1);
        Predicate<JsonObject> kw = kw(r);
        // Insertion-ordered, so groups come out in company table order, one per company, including
        // those with no resources yet.
        Map<Integer, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject c : rows("companies")) {
            JsonObject g = new JsonObject();
            g.addProperty("company_id", num(c, "id"));
            g.addProperty("company_name", str(c, "name"));
            g.add("list", new JsonArray());
            groups.put(num(c, "id"), g);
        }
        for (JsonObject o : rows("resources")) {
            JsonObject g = groups.get(num(o, "company_id"));
            // Resources whose company is not in the table are dropped.
            if (g != null && kw.test(o) && (type < 0 || num(o, "type") == type)) g.getAsJsonArray("list").add(resource(o, r));
        }
        // Empty groups are dropped before paging, so p pages over companies, not over resources.
        return list(r, new ArrayList<>(groups.values()), g -> g.getAsJsonArray("list").size() > 0, g -> g);
    }

    private JsonElement addApply(Req r) {
        JsonObject m = me(r);
        need("resources", r.num("resourceId", 0), "资源不存在");
        String start = r.get("startTime"), end = r.get("endTime");
        if (start.isEmpty() || end.isEmpty()) throw new Refuse("请选择预约时间");
        // Compared as text, which orders the times correctly only when both use the same
        // zero-padded format.
        if (start.compareTo(end) > 0) throw new Refuse("结束时间不能早于开始时间");
        JsonObject a = pick(r, "startTime", "endTime", "demo");
        a.addProperty("userId", num(m, "id"));
        a.addProperty("resourceId", r.num("resourceId", 0));
        a.addProperty("addtime", now());
        insert("applies", a);
        return msg("预约成功");
    }

    // ---- the member as the app reads him ----

    private JsonObject user(JsonObject m, Req r) {
        // A deep copy, so removing the password and adding derived fields never touches the stored
        // member.
        JsonObject u = m.deepCopy();
        u.remove("password");
        int id = num(m, "id"), pid = num(m, "party_id");
        JsonObject party = find("parties", pid);
        u.addProperty("pic", r.abs(str(m, "pic")));
        u.addProperty("url", r.page("members", id));
        u.addProperty("qrcodeUrl", r.base + "/static/qrcode" + id + ".png");
        u.addProperty("party_name", party == null ? "" : str(party, "name"));
        u.addProperty("party_url", party == null ? "" : r.page("parties", pid));
        for (String k : new String[]{"shuji", "shuji_phone", "consignee", "mobile"}) u.addProperty(k, party == null ? "" : str(party, k));
        int point = points(id, "");
        u.addProperty("point", point);
        // The day is the first 10 characters of now(), matched as a prefix of each log's addtime.
        u.addProperty("pointToday", points(id, now().substring(0, 10)));
        // One plus the number of members with strictly more points, so ties share a rank: totals
        // 5, 5, 3 give ranks 1, 1, 3.
        u.addProperty("rank", 1 + count("members", x -> points(num(x, "id"), "") > point));
        int partyPoint = partyPoints(pid);
        u.addProperty("pointParty", partyPoint);
        // Party totals rank the same way over all parties.
        u.addProperty("rankParty", 1 + count("parties", x -> partyPoints(num(x, "id")) > partyPoint));
        u.addProperty("count_dy", count("members", x -> num(x, "party_id") == pid));
        // count_shyk counts type 1 meetings joined and count_meeting type 2 meetings signed into.
        u.addProperty("count_shyk", count("meetings", x -> num(x, "type") == 1 && joinState(x, id) > 0));
        u.addProperty("count_meeting", count("meetings", x -> num(x, "type") == 2 && joinState(x, id) > 0));
        u.addProperty("count_huodong", count("volunteers", x -> has(x, "joined", id)));
        return u;
    }

    private int points(int uid, String day) {
        int sum = 0;
        // An empty day matches every log, since each string starts with "".
        for (JsonObject o : rows("pointLogs")) if (num(o, "userId") == uid && str(o, "addtime").startsWith(day)) sum += num(o, "point");
        return sum;
    }

    private int partyPoints(int pid) {
        int sum = 0;
        for (JsonObject m : rows("members")) if (num(m, "party_id") == pid) sum += points(num(m, "id"), "");
        return sum;
    }

    private int partyOf(int uid) {
        JsonObject m = find("members", uid);
        // -1 for a missing member, matching no party.
        return m == null ? -1 : num(m, "party_id");
    }

    private void addPoint(JsonObject m, String item, int point) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", num(m, "id"));
        o.addProperty("itemName", item);
        o.addProperty("point", point);
        o.addProperty("addtime", now());
        insert("pointLogs", o);
    }

    private JsonObject me(Req r) {
        // An absent or unknown userId refuses with the same message.
        return need("members", uid(r), "用户不存在");
    }

    private int uid(Req r) {
        return r.num("userId", 0);
    }

    private JsonObject byTel(String tel) {
        // The first member with that phone wins.
        for (JsonObject m : rows("members")) if (str(m, "tel").equals(tel)) return m;
        return null;
    }

    // ---- pages ----

    /** Name of the item a page path shows, "" when there is none. */
    String pageName(String path) {
        // A page path "/page/<table>/<id>" splits into "", "page", table and id, hence p[2] and
        // p[3].
        String[] p = path.split("/");
        if (path.startsWith("/h5/")) {
            for (Map.Entry<String, JsonElement> e : s.db.getAsJsonObject("options").entrySet()) {
                // /h5/ paths are matched exactly against the stored option paths, so a query
                // string makes the lookup fail.
                if (str(e.getValue().getAsJsonObject(), "path").equals(path)) return str(e.getValue().getAsJsonObject(), "name");
            }
            return "";
        }
        // The second segment is not checked, so any prefix in that place is accepted.
        if (p.length < 4 || !(s.db.get(p[2]) instanceof JsonArray) || !p[3].matches("\\d+")) return "";
        JsonObject o = find(p[2], Integer.parseInt(p[3]));
        if (o == null) return "";
        // The first non-empty of title, name or itemName; without any of them the fallback reads
        // like "meetings 3".
        for (String k : new String[]{"title", "name", "itemName"}) if (!str(o, k).isEmpty()) return str(o, k);
        return p[2] + " " + p[3];
    }

    // ---- store helpers ----

    private List<JsonObject> rows(String table) {
        List<JsonObject> l = new ArrayList<>();
        // A new list each call, but its JsonObjects are the stored rows, so changes made through
        // them change the store.
        for (JsonElement e : s.db.getAsJsonArray(table)) l.add(e.getAsJsonObject());
        return l;
    }

    private List<JsonObject> newest(String table) {
        List<JsonObject> l = rows(table);
        // Insert appends, so reversing puts the most recently added row first.
        Collections.reverse(l);
        return l;
    }

    private JsonObject find(String table, int id) {
        // Linear scan; the first row with that id wins, and a row without a numeric id counts as
        // id 0.
        for (JsonObject o : rows(table)) if (num(o, "id") == id) return o;
        return null;
    }

    private JsonObject need(String table, int id, String refusal) {
        JsonObject o = find(table, id);
        if (o == null) throw new Refuse(refusal);
        return o;
    }

    private void insert(String table, JsonObject o) {
        int max = 0;
        for (JsonObject x : rows(table)) max = Math.max(max, num(x, "id"));
        // Next id is the largest present plus one: ids 1, 2 and 5 give 6, and an empty table gives
        // 1.
        o.addProperty("id", max + 1);
        s.db.getAsJsonArray(table).add(o);
    }

    private int count(String table, Predicate<JsonObject> test) {
        int n = 0;
        for (JsonObject o : rows(table)) if (test.test(o)) n++;
        return n;
    }

    /** Filter, map, then page by p (9 rows a page, from 1) when p is sent. */
    private JsonArray list(Req r, List<JsonObject> rows, Predicate<JsonObject> test, java.util.function.Function<JsonObject, JsonObject> map) {
        List<JsonObject> l = new ArrayList<>();
        // Filtering happens before paging, so pages count only matching rows and map runs only on
        // the rows returned.
        for (JsonObject o : rows) if (test == null || test.test(o)) l.add(o);
        int p = r.num("p", 0);
        // Out-of-range pages clamp to an empty slice: with 20 rows, p=3 gives rows 18 and 19 and
        // p=4 gives none; p absent or 0 returns everything.
        if (p > 0) l = l.subList(Math.min(l.size(), (p - 1) * PAGE), Math.min(l.size(), p * PAGE));
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(map.apply(o));
        return a;
    }

    private Predicate<JsonObject> kw(Req r) {
        String kw = r.get("kw");
        // An empty kw matches all rows; otherwise a case-sensitive substring of title or name.
        return o -> kw.isEmpty() || str(o, "title").contains(kw) || str(o, "name").contains(kw);
    }

    private Predicate<JsonObject> eq(Req r, String key, int def) {
        int v = r.num(key, def);
        // Absent and def both mean no filter, so a sent value equal to def can never be used to
        // filter.
        return o -> v == def || num(o, key) == v;
    }

    /** The row's id and url (its page) plus the given keys. */
    private JsonObject out(JsonObject o, Req r, String table, String... keys) {
        JsonObject row = pick(o, "id");
        row.addProperty("url", r.page(table, num(o, "id")));
        for (String k : keys) {
            JsonElement e = o.get(k);
            // Only a string pic is made absolute; other keys, and a pic array, are copied as
            // stored.
            if (e != null && e.isJsonPrimitive() && k.equals("pic")) row.addProperty(k, r.abs(e.getAsString()));
            else row.add(k, e == null ? new JsonPrimitive("") : e.deepCopy());
        }
        return row;
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject row = new JsonObject();
        // Keys the row lacks are left out.
        for (String k : keys) if (o.has(k)) row.add(k, o.get(k).deepCopy());
        return row;
    }

    private static JsonObject pick(Req r, String... keys) {
        JsonObject row = new JsonObject();
        // Unlike the row version, every key is written, as "" when not sent.
        for (String k : keys) row.addProperty(k, r.get(k));
        return row;
    }

    /** The sent comma list of pictures, stored as paths of the stand-in. */
    private static String pics(Req r) {
        StringBuilder b = new StringBuilder();
        // Entries are trimmed, blanks dropped and URLs under either prefix turned back into stored
        // paths, then joined with commas.
        for (String p : r.get("pic").split(",")) {
            if (p.trim().isEmpty()) continue;
            if (b.length() > 0) b.append(',');
            b.append(r.rel(p.trim()));
        }
        return b.toString();
    }

    private static JsonArray picList(JsonObject o, Req r) {
        JsonArray a = new JsonArray();
        JsonElement e = o.get("picList");
        // A stored picList array wins; otherwise the comma list in pic is split, skipping empty
        // pieces.
        if (e != null && e.isJsonArray()) {
            for (JsonElement p : e.getAsJsonArray()) a.add(r.abs(p.getAsString()));
        } else {
            for (String p : str(o, "pic").split(",")) if (!p.isEmpty()) a.add(r.abs(p));
        }
        return a;
    }

    private static boolean has(JsonObject o, String key, int id) {
        JsonElement e = o.get(key);
        // A missing or non-array key counts as not containing the id.
        if (e == null || !e.isJsonArray()) return false;
        for (JsonElement x : e.getAsJsonArray()) if (x.getAsInt() == id) return true;
        return false;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        // Missing and JSON null both give ""; arrays and objects give their JSON text.
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String k) {
        try {
            // Anything that is not a plain integer reads as 0, including "", "1.5" and a missing
            // key.
            return Integer.parseInt(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonElement msg(String text) {
        return new JsonPrimitive(text);
    }

    private static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static String now() {
        // Minute precision in the JVM's default time zone; the first 10 characters are the day
        // used by points and the contribute counts.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
