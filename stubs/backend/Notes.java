package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Endpoint;
import backend.BackendServer.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend: notes, books and note history. Each stored row carries the
 * syncTimestamp it last changed at; the change lists hand back the rows changed after the
 * client's timestamp (a page at a time, isGetNext 1 while more remain) and the rows removed after
 * its delete timestamp. Uploads win by updateDate; pseudo-delete and restore set isDelete 1 / 0;
 * PostDeleteInfo removes rows for good (notes, books) or the user's chosen papers, colours, fonts.
 */
final class Notes {

    /** Rows per change-list page. */
    static final int PAGE = 50;

    /** Request keys that are not stored with a note or book. */
    private static final String[] ENVELOPE = {"versionNum", "versionGuid", "type", "compareTimestamp",
            "delSyncTimestamp", "syncTimestamp", "status"};

    private Notes() {
    }

    static void register(Map<String, Endpoint> routes, State st) {
        routes.put("PostNoteChanges", Notes::noteChanges);
        routes.put("PostEditNote", Notes::editNote);
        routes.put("PostPseudoDelete", Notes::pseudoDelete);
        routes.put("PostDeleteInfo", Notes::deleteInfo);
        routes.put("PostUserBookChanges", c -> {
            c.requireAppToken();
            return bookChanges(c);
        });
        routes.put("PostEditBooks", Notes::editBooks);
        routes.put("PostEditHistory", Notes::editHistory);
        routes.put("PostHistorys", Notes::historyList);
        routes.put("PostHistoryInfo", Notes::historyInfo);
    }

    // region notes

    /** {syncTimestamp, delSyncTimestamp} → EditDiary {updateList, deleteList, isGetNext}. */
    private static Reply noteChanges(Call c) {
        String guid = Json.str(c.user(), "guid");
        return Reply.ok("", changes(c.state, "notes", "noteDeletes", guid, c.lng("syncTimestamp"), c.lng("delSyncTimestamp"), null));
    }

    /**
     * One note, type 1 new / 2 update, with compareTimestamp and delSyncTimestamp →
     * EditDiary {editModel, updateList, deleteList}. An update of a note the server no longer
     * has answers 404.
     */
    private static Reply editNote(Call c) {
        String guid = Json.str(c.user(), "guid");
        String localId = c.str("localId");
        if (localId.isEmpty()) {
            return Reply.fail(0, "笔记标识缺失");
        }
        JsonObject notes = c.state.area("notes", guid);
        JsonObject stored = notes.getAsJsonObject(localId);
        if (stored == null && c.num("type") == 2) {
            return Reply.fail(404, "笔记已被删除");
        }
        JsonObject model;
        if (stored != null && Json.lng(stored, "updateDate") > c.lng("updateDate")) {
            // The server copy is newer: it stays and goes back in the change list.
            stored.addProperty("syncTimestamp", c.state.tick());
            model = stored;
        } else {
            model = row(c.json, guid);
            // Pending dustbin states (2 in, 3 restored, 4 cleaned) are stored as settled ones.
            int isDelete = Json.num(model, "isDelete");
            model.addProperty("isDelete", isDelete == 2 || isDelete == 4 ? 1 : isDelete == 3 ? 0 : isDelete);
            model.addProperty("syncTimestamp", c.state.tick());
            notes.add(localId, model);
        }
        JsonObject answer = changes(c.state, "notes", "noteDeletes", guid, c.lng("compareTimestamp"), c.lng("delSyncTimestamp"),
                model == stored ? null : localId);
        answer.add("editModel", model);
        return Reply.ok("保存成功", answer);
    }

    /** {targetList[{localId, updateDate, isDelete 1|0}], syncTimestamp, delSyncTimestamp} → EditDiary. */
    private static Reply pseudoDelete(Call c) {
        String guid = Json.str(c.user(), "guid");
        JsonObject notes = c.state.area("notes", guid);
        for (JsonObject target : Json.objects(c.json.getAsJsonArray("targetList"))) {
            JsonObject note = notes.getAsJsonObject(Json.str(target, "localId"));
            if (note == null) {
                continue;
            }
            int isDelete = Json.num(target, "isDelete") == 1 ? 1 : 0;
            note.addProperty("isDelete", isDelete);
            note.addProperty("deleteDate", isDelete == 1 ? System.currentTimeMillis() : 0);
            note.addProperty("updateDate", Math.max(Json.lng(note, "updateDate"), Json.lng(target, "updateDate")));
            note.addProperty("syncTimestamp", c.state.tick());
        }
        return Reply.ok("操作成功", changes(c.state, "notes", "noteDeletes", guid, c.lng("syncTimestamp"), c.lng("delSyncTimestamp"), null));
    }

    // endregion

    // region books

    /** {syncTimestamp, delSyncTimestamp} → EditBook {updateList, deleteList, isGetNext}. */
    private static Reply bookChanges(Call c) {
        String guid = Json.str(c.user(), "guid");
        return Reply.ok("", changes(c.state, "books", "bookDeletes", guid, c.lng("syncTimestamp"), c.lng("delSyncTimestamp"), null));
    }

    /** {type 1 new / 2 changed, compareTimestamp, delSyncTimestamp, targetList[book]} → EditBook. */
    private static Reply editBooks(Call c) {
        String guid = Json.str(c.user(), "guid");
        JsonObject books = c.state.area("books", guid);
        for (JsonObject target : Json.objects(c.json.getAsJsonArray("targetList"))) {
            String localId = Json.str(target, "localId");
            if (localId.isEmpty()) {
                continue;
            }
            JsonObject stored = books.getAsJsonObject(localId);
            if (stored != null && Json.lng(stored, "updateDate") > Json.lng(target, "updateDate")) {
                stored.addProperty("syncTimestamp", c.state.tick());
                continue;
            }
            JsonObject book = row(target, guid);
            book.addProperty("syncTimestamp", c.state.tick());
            books.add(localId, book);
        }
        return Reply.ok("保存成功", changes(c.state, "books", "bookDeletes", guid, c.lng("compareTimestamp"), c.lng("delSyncTimestamp"), null));
    }

    // endregion

    /**
     * PostDeleteInfo {delType, localIds "a,b"}: 1 books, 2 notes (both recorded for the other
     * devices' delete lists), 4 papers, 5 text colours, 6 fonts of the user's lists.
     */
    private static Reply deleteInfo(Call c) {
        String guid = Json.str(c.user(), "guid");
        List<String> ids = Json.ids(c.str("localIds"));
        if (ids.isEmpty()) {
            return Reply.fail(0, "没有要删除的内容");
        }
        switch (c.num("delType")) {
            case 1:
                purge(c.state, "books", "bookDeletes", guid, ids);
                // The book's notes stay, out of any book, as the app leaves them.
                for (JsonObject note : Json.values(c.state.area("notes", guid))) {
                    if (ids.contains(Json.str(note, "bookId"))) {
                        note.addProperty("bookId", "");
                        note.addProperty("syncTimestamp", c.state.tick());
                    }
                }
                return Reply.ok("删除成功");
            case 2:
                purge(c.state, "notes", "noteDeletes", guid, ids);
                return Reply.ok("删除成功");
            case 4:
                return Catalogues.removeChosen(c.state, "userPapers", guid, ids);
            case 5:
                return Catalogues.removeChosen(c.state, "userColors", guid, ids);
            case 6:
                return Catalogues.removeChosen(c.state, "userFonts", guid, ids);
            default:
                return Reply.fail(0, "不支持的删除类型");
        }
    }

    private static void purge(State st, String area, String deletes, String guid, List<String> ids) {
        JsonObject rows = st.area(area, guid);
        JsonArray gone = Json.arr(Json.obj(st.data, deletes), guid);
        for (String id : ids) {
            JsonObject row = rows.getAsJsonObject(id);
            rows.remove(id);
            JsonObject mark = new JsonObject();
            mark.addProperty("localId", id);
            mark.addProperty("userGuid", guid);
            if (row != null && row.has("name")) {
                mark.addProperty("name", Json.str(row, "name"));
            }
            mark.addProperty("syncTimestamp", st.tick());
            gone.add(mark);
        }
    }

    // region history

    /** One saved version of a note {localId, noteId, ...}. */
    private static Reply editHistory(Call c) {
        String guid = Json.str(c.user(), "guid");
        String localId = c.str("localId");
        if (localId.isEmpty() || c.str("noteId").isEmpty()) {
            return Reply.fail(0, "历史记录标识缺失");
        }
        JsonObject version = row(c.json, guid);
        version.addProperty("syncTimestamp", c.state.tick());
        c.state.area("history", guid).add(localId, version);
        return Reply.ok("保存成功");
    }

    /** {noteId} → the note's versions, newest first, without their content. */
    private static Reply historyList(Call c) {
        String guid = Json.str(c.user(), "guid");
        String noteId = c.str("noteId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : Json.values(c.state.area("history", guid))) {
            if (noteId.equals(Json.str(v, "noteId"))) {
                JsonObject item = v.deepCopy();
                item.remove("content");
                list.add(item);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject o) -> Json.lng(o, "updateDate")).reversed());
        return Reply.ok("", Json.array(list));
    }

    /** {localId} → one version with its content. */
    private static Reply historyInfo(Call c) {
        String guid = Json.str(c.user(), "guid");
        JsonObject v = c.state.area("history", guid).getAsJsonObject(c.str("localId"));
        if (v == null) {
            return Reply.fail(0, "历史记录不存在");
        }
        return Reply.ok("", v);
    }

    // endregion

    /** A stored row from a request object: its fields less the envelope, owned by guid, status 0. */
    private static JsonObject row(JsonObject request, String guid) {
        JsonObject row = request.deepCopy();
        for (String k : ENVELOPE) {
            row.remove(k);
        }
        row.addProperty("userGuid", guid);
        row.addProperty("status", 0);
        return row;
    }

    /**
     * The change list of an area: rows changed after since (oldest first, one page; skip leaves
     * one row out) and removals after delSince.
     */
    private static JsonObject changes(State st, String area, String deletes, String guid, long since, long delSince, String skip) {
        List<JsonObject> changed = new ArrayList<>();
        for (JsonObject row : Json.values(st.area(area, guid))) {
            if (Json.lng(row, "syncTimestamp") > since && !Json.str(row, "localId").equals(skip)) {
                changed.add(row);
            }
        }
        changed.sort(Comparator.comparingLong(o -> Json.lng(o, "syncTimestamp")));
        List<JsonObject> removed = new ArrayList<>();
        for (JsonObject mark : Json.objects(Json.arr(Json.obj(st.data, deletes), guid))) {
            if (Json.lng(mark, "syncTimestamp") > delSince) {
                removed.add(mark);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("updateList", Json.array(changed.subList(0, Math.min(PAGE, changed.size()))));
        answer.add("deleteList", Json.array(removed));
        answer.addProperty("isGetNext", changed.size() > PAGE ? 1 : 0);
        return answer;
    }
}
