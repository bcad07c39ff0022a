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
 * Stand-in for the app's backend: the system catalogues of catalogue.json (fonts, text colours,
 * paper groups, themes), served by change timestamp, and each user's chosen fonts, colours and
 * papers with their sort order. Paid fonts, VIP colours and VIP paper groups are refused to
 * users who are not VIP ("会员过期"; papers answer 301). The stand-in holds one font file, a copy of
 * Debian's DejaVu Serif (fonts/ beside catalogue.json), and serves it as each font file the catalogue names;
 * each font's preview picture is a plain placeholder PNG in previews/ beside catalogue.json.
 */
final class Catalogues {

    /** The stand-in's one font file, served under every font file name of the catalogue. */
    static final String FONT_FILE = "DejaVuSerif.ttf";

    /** A catalogue font's file name fields. */
    private static final String[] FONT_FIELDS = {"regularFontName", "boldFontName", "webviewFontName"};

    private Catalogues() {
    }

    static void register(Map<String, Endpoint> routes, State st) {
        routes.put("PostSysSWP", Catalogues::systemLists);
        routes.put("PostFontUrl", Catalogues::fontUrl);
        routes.put("PostUserFont", c -> chosen(c, "userFonts"));
        routes.put("PostAddUserFont", Catalogues::addFont);
        routes.put("PostUserFontSort", c -> sort(c, "userFonts"));
        routes.put("PostDefaultUserFont", c -> restore(c, "userFonts", "字体已恢复默认"));
        routes.put("PostUserTextColor", c -> chosen(c, "userColors"));
        routes.put("PostAddUserTextColor", Catalogues::addColor);
        routes.put("PostUserTextColorSort", c -> sort(c, "userColors"));
        routes.put("PostDefaultUserTextColor", c -> restore(c, "userColors", "颜色已恢复默认"));
        routes.put("PostUserPaper", c -> chosen(c, "userPapers"));
        routes.put("PostAddUserPaper", Catalogues::addPaperGroup);
    }

    /** {sys*Timestamp} → SwpBean: each system list's entries changed after its timestamp. */
    private static Reply systemLists(Call c) {
        c.user();
        JsonObject swp = new JsonObject();
        swp.add("sysSkinBeanList", newer(c.state, "themes", c.lng("sysSkinBeanTimestamp")));
        swp.add("sysTextColorList", newer(c.state, "textColors", c.lng("sysTextColorTimestamp")));
        swp.add("sysSysPaperList", newer(c.state, "papers", c.lng("sysPaperTimestamp")));
        swp.add("sysFontList", newer(c.state, "fonts", c.lng("sysFontTimestamp")));
        return Reply.ok("", swp);
    }

    private static JsonArray newer(State st, String list, long since) {
        JsonArray a = new JsonArray();
        for (JsonObject o : st.list(list)) {
            if (Json.lng(o, "syncTimestamp") > since) {
                a.add(o);
            }
        }
        return a;
    }

    /** {fontId} → the font with its file names as addresses on this server. */
    private static Reply fontUrl(Call c) {
        JsonObject user = c.user();
        JsonObject font = c.state.find("fonts", "id", c.str("fontId"));
        if (font == null) {
            return Reply.fail(0, "字体不存在");
        }
        if (Json.num(font, "payType") != 0 && !State.isVip(user)) {
            return Reply.fail(0, "会员过期");
        }
        JsonObject detail = font.deepCopy();
        for (String f : FONT_FIELDS) {
            if (!Json.str(font, f).isEmpty()) {
                detail.addProperty(f, c.filesBase() + "fonts/" + Json.str(font, f));
            }
        }
        return Reply.ok("", detail);
    }

    /** Whether a catalogue font names a file of that name. */
    static boolean namesFontFile(State st, String name) {
        for (JsonObject font : st.list("fonts")) {
            for (String f : FONT_FIELDS) {
                if (!name.isEmpty() && Json.str(font, f).equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether a catalogue font names a preview picture of that name. */
    static boolean namesPreviewImage(State st, String name) {
        for (JsonObject font : st.list("fonts")) {
            if (!name.isEmpty() && Json.str(font, "previewImage").equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** The user's chosen rows of an area, by sort. */
    private static Reply chosen(Call c, String area) {
        String guid = Json.str(c.user(), "guid");
        List<JsonObject> rows = Json.objects(Json.arr(Json.obj(c.state.data, area), guid));
        rows.sort(Comparator.comparingLong(o -> Json.lng(o, "sort")));
        return Reply.ok("", Json.array(rows));
    }

    /** {sysFontId}: adds the font to the user's list (once). */
    private static Reply addFont(Call c) {
        JsonObject user = c.user();
        String guid = Json.str(user, "guid");
        JsonObject font = c.state.find("fonts", "id", c.str("sysFontId"));
        if (font == null) {
            return Reply.fail(0, "字体不存在");
        }
        if (Json.num(font, "payType") != 0 && !State.isVip(user)) {
            return Reply.fail(0, "会员过期");
        }
        JsonArray rows = Json.arr(Json.obj(c.state.data, "userFonts"), guid);
        for (JsonObject row : Json.objects(rows)) {
            if (Json.str(row, "sysFontId").equals(Json.str(font, "id"))) {
                return Reply.ok("字体已在列表中");
            }
        }
        rows.add(userFont(guid, font, nextSort(rows)));
        return Reply.ok("字体添加成功");
    }

    /** {sysTextColorId}: adds each colour of the set the user doesn't have yet. */
    private static Reply addColor(Call c) {
        JsonObject user = c.user();
        String guid = Json.str(user, "guid");
        JsonObject set = c.state.find("textColors", "id", c.str("sysTextColorId"));
        if (set == null) {
            return Reply.fail(0, "颜色不存在");
        }
        if (Json.num(set, "vip") == 1 && !State.isVip(user)) {
            return Reply.fail(0, "会员过期");
        }
        JsonArray rows = Json.arr(Json.obj(c.state.data, "userColors"), guid);
        int added = addColors(guid, rows, Json.ids(Json.str(set, "colors")));
        return Reply.ok(added == 0 ? "颜色已在列表中" : "颜色添加成功");
    }

    /** {sysPaperGroupId}: adds the group's papers the user doesn't have yet; 301 for a VIP group. */
    private static Reply addPaperGroup(Call c) {
        JsonObject user = c.user();
        String guid = Json.str(user, "guid");
        List<JsonObject> papers = groupPapers(c.state, c.str("sysPaperGroupId"));
        if (papers.isEmpty()) {
            return Reply.fail(0, "纸张不存在");
        }
        for (JsonObject p : papers) {
            if (Json.num(p, "vip") == 1 && !State.isVip(user)) {
                return Reply.fail(301, "会员专属纸张");
            }
        }
        addPapers(guid, Json.arr(Json.obj(c.state.data, "userPapers"), guid), papers);
        return Reply.ok("已添加至纸张列表");
    }

    /** {localId, sort}: the new sort of one chosen row. */
    private static Reply sort(Call c, String area) {
        String guid = Json.str(c.user(), "guid");
        for (JsonObject row : Json.objects(Json.arr(Json.obj(c.state.data, area), guid))) {
            if (Json.str(row, "localId").equals(c.str("localId"))) {
                row.addProperty("sort", c.lng("sort"));
                return Reply.ok("排序已保存");
            }
        }
        return Reply.fail(0, "未找到该项");
    }

    /** The user's list of an area back to the catalogue's defaults. */
    private static Reply restore(Call c, String area, String message) {
        String guid = Json.str(c.user(), "guid");
        Json.obj(c.state.data, area).remove(guid);
        JsonObject defaults = c.state.catalogue.getAsJsonObject("defaults");
        JsonArray rows = Json.arr(Json.obj(c.state.data, area), guid);
        if ("userFonts".equals(area)) {
            for (JsonElement id : Json.arr(defaults, "fonts")) {
                JsonObject font = c.state.find("fonts", "id", id.getAsString());
                if (font != null) {
                    rows.add(userFont(guid, font, nextSort(rows)));
                }
            }
        } else {
            List<String> colors = new ArrayList<>();
            for (JsonElement hex : Json.arr(defaults, "textColors")) {
                colors.add(hex.getAsString());
            }
            addColors(guid, rows, colors);
        }
        return Reply.ok(message);
    }

    /** PostDeleteInfo for papers (4), colours (5), fonts (6): the user's rows with those localIds. */
    static Reply removeChosen(State st, String area, String guid, List<String> ids) {
        JsonArray rows = Json.arr(Json.obj(st.data, area), guid);
        JsonArray kept = new JsonArray();
        int removed = 0;
        for (JsonObject row : Json.objects(rows)) {
            if (ids.contains(Json.str(row, "localId"))) {
                removed++;
            } else {
                kept.add(row);
            }
        }
        if (removed == 0) {
            return Reply.fail(0, "未找到要删除的内容");
        }
        Json.obj(st.data, area).add(guid, kept);
        return Reply.ok("删除成功");
    }

    /** A new user's fonts, colours and papers: the catalogue's defaults. */
    static void giveDefaults(State st, String guid) {
        JsonObject defaults = st.catalogue.getAsJsonObject("defaults");
        if (defaults == null) {
            return;
        }
        JsonArray fonts = Json.arr(Json.obj(st.data, "userFonts"), guid);
        for (JsonElement id : Json.arr(defaults, "fonts")) {
            JsonObject font = st.find("fonts", "id", id.getAsString());
            if (font != null) {
                fonts.add(userFont(guid, font, nextSort(fonts)));
            }
        }
        List<String> colors = new ArrayList<>();
        for (JsonElement hex : Json.arr(defaults, "textColors")) {
            colors.add(hex.getAsString());
        }
        addColors(guid, Json.arr(Json.obj(st.data, "userColors"), guid), colors);
        JsonArray papers = Json.arr(Json.obj(st.data, "userPapers"), guid);
        for (JsonElement group : Json.arr(defaults, "paperGroups")) {
            addPapers(guid, papers, groupPapers(st, group.getAsString()));
        }
    }

    private static List<JsonObject> groupPapers(State st, String groupId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : st.list("papers")) {
            if (Json.str(p, "groupId").equals(groupId)) {
                list.add(p);
            }
        }
        return list;
    }

    private static JsonObject userFont(String guid, JsonObject font, long sort) {
        JsonObject row = new JsonObject();
        row.addProperty("localId", State.newId());
        row.addProperty("userGuid", guid);
        row.addProperty("sysFontId", Json.num(font, "id"));
        row.addProperty("createDate", System.currentTimeMillis());
        row.addProperty("status", 0);
        row.addProperty("sort", sort);
        row.addProperty("previewImage", Json.str(font, "previewImage"));
        return row;
    }

    private static int addColors(String guid, JsonArray rows, List<String> colors) {
        int added = 0;
        for (String hex : colors) {
            boolean have = false;
            for (JsonObject row : Json.objects(rows)) {
                have |= Json.str(row, "colorHex").equalsIgnoreCase(hex);
            }
            if (have) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("localId", State.newId());
            row.addProperty("userGuid", guid);
            row.addProperty("colorHex", hex);
            row.addProperty("fromType", 1);
            row.addProperty("status", 0);
            row.addProperty("sort", nextSort(rows));
            rows.add(row);
            added++;
        }
        return added;
    }

    private static void addPapers(String guid, JsonArray rows, List<JsonObject> papers) {
        for (JsonObject p : papers) {
            boolean have = false;
            for (JsonObject row : Json.objects(rows)) {
                have |= Json.str(row, "sysPaperId").equals(Json.str(p, "id"));
            }
            if (have) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("localId", State.newId());
            row.addProperty("userGuid", guid);
            row.addProperty("sysPaperId", Json.num(p, "id"));
            row.addProperty("id", Json.num(p, "id"));
            row.addProperty("createDate", System.currentTimeMillis());
            row.addProperty("sort", nextSort(rows));
            rows.add(row);
        }
    }

    private static long nextSort(JsonArray rows) {
        long max = 0;
        for (JsonObject row : Json.objects(rows)) {
            max = Math.max(max, Json.lng(row, "sort"));
        }
        return max + 1;
    }
}
