package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Endpoint;
import backend.BackendServer.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend: notifications (the catalogue's notices to everyone plus each
 * user's own), unread counts, announcements per platform, read marks and deleted notices; and the
 * version check and device report of the app's start (the report's seed is kept, see
 * {@link Protocol}).
 */
final class Messages {

    private Messages() {
    }

    static void register(Map<String, Endpoint> routes, State st) {
        routes.put("PostNotification", Messages::notifications);
        routes.put("PostUnReadCount", Messages::unreadCount);
        routes.put("PostSetReading", Messages::setReading);
        routes.put("PostDeleteNotice", Messages::deleteNotice);
        routes.put("PostAnnouncement", Messages::announcement);
        routes.put("PostOpenConfig", Messages::openConfig);
        routes.put("PostWriteConfig", Messages::writeConfig);
    }

    /** A notice of the user's own, made at registration. */
    static void welcome(State st, String guid) {
        JsonObject n = new JsonObject();
        n.addProperty("id", (int) (Json.lng(st.data, "noticeSeq") + 1000));
        st.data.addProperty("noticeSeq", Json.lng(st.data, "noticeSeq") + 1);
        n.addProperty("type", 1);
        n.addProperty("toUserGuid", guid);
        n.addProperty("title", "欢迎");
        n.addProperty("content", "账号注册成功，开始写下第一篇日记吧。");
        n.addProperty("createDate", System.currentTimeMillis());
        Json.arr(Json.obj(st.data, "notices"), guid).add(n);
    }

    /** The user's notices, newest first, less deleted ones, with isReaded from the read marks. */
    private static List<JsonObject> notices(State st, String guid) {
        JsonObject reads = st.area("reads", guid);
        JsonObject hidden = st.area("hiddenNotices", guid);
        List<JsonObject> list = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>(st.list("notifications"));
        all.addAll(Json.objects(Json.arr(Json.obj(st.data, "notices"), guid)));
        for (JsonObject n : all) {
            String id = Json.str(n, "id");
            if (hidden.has(id)) {
                continue;
            }
            JsonObject item = n.deepCopy();
            item.addProperty("toUserGuid", guid);
            item.addProperty("isReaded", reads.has("1:" + id) ? 1 : 0);
            list.add(item);
        }
        list.sort(Comparator.comparingLong((JsonObject o) -> Json.lng(o, "createDate")).reversed());
        return list;
    }

    private static Reply notifications(Call c) {
        return Reply.ok("", Json.array(notices(c.state, Json.str(c.user(), "guid"))));
    }

    /** → MessageCount {notificationCount, commentCount}. */
    private static Reply unreadCount(Call c) {
        int unread = 0;
        for (JsonObject n : notices(c.state, Json.str(c.user(), "guid"))) {
            unread += Json.num(n, "isReaded") == 0 ? 1 : 0;
        }
        JsonObject count = new JsonObject();
        count.addProperty("notificationCount", unread);
        count.addProperty("commentCount", 0);
        return Reply.ok("", count);
    }

    /** {readedId, type 1 notification / 2 announcement}. */
    private static Reply setReading(Call c) {
        String guid = Json.str(c.user(), "guid");
        int type = c.num("type");
        String id = c.str("readedId");
        boolean known = false;
        if (type == 1) {
            for (JsonObject n : notices(c.state, guid)) {
                known |= Json.str(n, "id").equals(id);
            }
        } else if (type == 2) {
            known = c.state.find("announcements", "id", id) != null;
        }
        if (!known) {
            return Reply.fail(0, "消息不存在");
        }
        c.state.area("reads", guid).addProperty(type + ":" + id, System.currentTimeMillis());
        return Reply.ok("已读");
    }

    /** {notificationId}. */
    private static Reply deleteNotice(Call c) {
        String guid = Json.str(c.user(), "guid");
        String id = c.str("notificationId");
        for (JsonObject n : notices(c.state, guid)) {
            if (Json.str(n, "id").equals(id)) {
                c.state.area("hiddenNotices", guid).addProperty(id, System.currentTimeMillis());
                return Reply.ok("删除成功");
            }
        }
        return Reply.fail(0, "消息不存在");
    }

    /** {platForm} → the first announcement for that platform the user hasn't read; 0 when none. */
    private static Reply announcement(Call c) {
        String guid = Json.str(c.user(), "guid");
        JsonObject reads = c.state.area("reads", guid);
        String platform = c.str("platForm");
        for (JsonObject a : c.state.list("announcements")) {
            JsonArray platforms = a.has("platForms") ? a.getAsJsonArray("platForms") : null;
            boolean forThis = platforms == null;
            if (platforms != null) {
                for (JsonElement p : platforms) {
                    forThis |= p.getAsString().equals(platform);
                }
            }
            if (forThis && !reads.has("2:" + Json.str(a, "id"))) {
                JsonObject item = a.deepCopy();
                item.remove("platForms");
                return Reply.ok("", item);
            }
        }
        return Reply.fail(0, "暂无公告");
    }

    /** {versionNum, appStore}: 1 when the version is still served, 42 when it must be updated. */
    private static Reply openConfig(Call c) {
        String version = c.str("versionNum");
        if (version.isEmpty()) {
            return Reply.fail(0, "缺少版本号");
        }
        String min = Json.str(c.state.catalogue.getAsJsonObject("config"), "minVersion");
        if (compare(version, min) < 0) {
            return Reply.fail(42, "当前版本过低，请升级");
        }
        return Reply.ok("");
    }

    /** The device report {versionNum, appStore, at, hash, md5, sha1, sign}: kept, "at" learnt as a seed. */
    private static Reply writeConfig(Call c) {
        JsonObject report = c.json.deepCopy();
        report.addProperty("date", State.now());
        Json.arr(c.state.data, "reports").add(report);
        String seed = c.str("at");
        if (seed.length() >= 16) {
            JsonArray seeds = Json.arr(c.state.data, "keySeeds");
            boolean have = false;
            for (JsonElement s : seeds) {
                have |= s.getAsString().equals(seed);
            }
            if (!have) {
                seeds.add(seed);
            }
            Protocol.addSeed(seed);
        }
        return Reply.ok("");
    }

    /** Compares dotted version numbers ("1.1.5"); a missing part counts 0. */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.isEmpty() ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
