/*
 * Keeps an in-memory registry of paper styles and a ranked list of the user's most-used papers,
 * shared through static fields. reloadPagers fills the lookup map from the database, and
 * updateTopPagers counts the user's notes per paper, ranks the papers and writes them to a JSON
 * cache file. syncPagers runs both steps in that order on an IO thread. Callers read through
 * findPager, and loadTopPagers reads back the cached ranking when the in-memory list is empty.
 */
package app.pager;

import app.util.FileUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.model.Pager;
import com.seltafen.xiaoyin.model.User;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.model.util.JsonUtils;

import io.reactivex.schedulers.Schedulers;

import app.cache.NoteLoader;
import app.cache.PagerReader;

import app.data.AppDatabase;

public final class PagerManager {
    /**
     * Rebuilt in full by reloadPagers; updateTopPagers looks up papers here, so it yields nothing
     * until this map is filled.
     */
    public static final Map<String, Pager> pagersByLocalId = new HashMap<>();
    /**
     * Replaced with a new list on each updateTopPagers run, so callers holding the old list see no
     * further changes.
     */
    public static List<Pager> topPagers = new ArrayList<>();
    public static final Map<String, Integer> diaryCounts = new HashMap<>();
    /**
     * Stores 1 the first time a paperId appears and adds one on each later call, so three notes on
     * one paper give 3.
     */
    public static synchronized void incrementCount(String paperId) {
        Integer count = diaryCounts.get(paperId);
        if (count == null)
            diaryCounts.put(paperId, 1);
        else
            diaryCounts.put(paperId, count + 1);
    }
    /**
     * Returns a newly built pager for "-1" on each call; any other id is answered only from the
     * map, and null means not loaded.
     */
    public static synchronized Pager getCachedPager(String localId) {
        // "-1" is the built-in plain white paper, never stored in the database
        if ("-1".equals(localId))
        {
            Pager pager = new Pager();
            pager.setId(-1);
            pager.setLocalId("-1");
            pager.setTextColor("");
            pager.setEditBarColor("FFFFFF");
            pager.setTextColor("333333");
            pager.setTypeValue("FFFFFF");
            pager.setName("纯白");
            pager.setType(1);
            return pager;
        }
        return pagersByLocalId.get(localId);
    }
    /**
     * Falls back to a database query by localId when the map has no entry, and the result is not
     * put into the map.
     */
    public static Pager findPager(String localId) {
        Pager pager = getCachedPager(localId);
        if (pager != null) return pager;
        PagerReader pagerReader = new PagerReader();
        pagerReader.setWhereClause(String.format("localId='%s'", escapeLiteral(localId)));
        return AppDatabase.getInstance().queryOne(pagerReader);
    }
    /**
     * Doubling single quotes keeps the value inside the quoted SQL literal; a null value becomes
     * the text "null".
     */
    private static String escapeLiteral(String value) {
        return String.valueOf(value).replace("'", "''");
    }
    /**
     * Reads the cache file only while the list is empty, and returns the shared list itself rather
     * than a copy.
     */
    public static synchronized List<Pager> loadTopPagers() {
        if (topPagers.size() == 0) {
            String pagerJson = FileUtils.readFile(XYApplication.getInstance().getCacheDir() + "/user_pager.json");
            List<Pager> pagers = (List<Pager>) JsonUtils.fromJsonType(pagerJson, new TypeToken<List<Pager>>(){}.getType());
            if (pagers != null && pagers.size() > 0) {
                topPagers.addAll(pagers);
            }
        }
        return topPagers;
    }
    /**
     * The query runs outside the lock, and only the swap is locked; if the query returns nothing,
     * the map is left empty.
     */
    public static void reloadPagers() {
        PagerReader pagerReader = new PagerReader();
        List<Pager> allPagers = AppDatabase.getInstance().queryList(pagerReader);
        synchronized (PagerManager.class) {
            pagersByLocalId.clear();
            if (allPagers == null || allPagers.size() == 0)
                return;
            for (Pager pager : allPagers) {
                pagersByLocalId.put(pager.getLocalId(), pager);
            }
        }
    }
    /**
     * Pagers must be reloaded first, because the ranking looks up each counted paper in the map.
     */
    public static void refreshPagers(User user, Emitter<String> emitter) {
        reloadPagers();
        updateTopPagers(user);
        emitter.onNext("");
    }
    /**
     * Guards against overlapping syncs; a call made while a sync runs returns at once and does
     * nothing.
     */
    public static boolean syncing;
    public static void syncPagers(User user) {
        if (syncing) return;
        syncing = true;
        // refreshPagers emits one item and never completes, so onNext is the step that clears the
        // flag.
        Observable.<String>create(emitter -> refreshPagers(user, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(String s) {
                        syncing = false;
                    }
                    @Override
                    public void onError(Throwable e) {
                        syncing = false;
                    }
                    @Override
                    public void onComplete() {
                        syncing = false;
                    }
                });
    }
    // Counts the user's notes per paper and caches up to 10 used papers
    public static void updateTopPagers(User user) {
        // Counts only notes that have a paper and whose isDelete value is 0 or 3.
        String whereClause = String.format("userGuid='%s' and paperId!='' and (isDelete='%s' or isDelete='%s')", escapeLiteral(user.getGuid()), Integer.valueOf(0), Integer.valueOf(3));
        NoteLoader noteLoader = new NoteLoader(true);
        noteLoader.setWhereClause(whereClause);
        List<Note> notes = AppDatabase.getInstance().queryList(noteLoader);
        synchronized (PagerManager.class) {
            diaryCounts.clear();
            for (Note note : notes) {
                incrementCount(note.getPaperId());
            }
            topPagers = new ArrayList<>();
            // Returns before writing the cache file, so the file keeps its previous ranking.
            if (pagersByLocalId.isEmpty()) return;
            List<String> localIds = new ArrayList<>(diaryCounts.keySet());
            // Keys are visited from the highest count down, so the 10 slots hold the most-used papers.
            Collections.sort(localIds, (a, b) -> Integer.compare(diaryCounts.get(b), diaryCounts.get(a)));
            // With counts A=5, B=7 and C=2, the visit order is B, A, C; a counted id with no
            // loaded pager is skipped and takes no slot.
            for (String localId : localIds) {
                Integer count = diaryCounts.get(localId);
                Pager pager = pagersByLocalId.get(localId);
                if (count == null || pager == null) continue;
                pager.setSortAsc(true);
                pager.setDiaryCount(count);
                pager.setSort(count);
                topPagers.add(pager);
                if (topPagers.size() >= 10) break;
            }
            // Reorders the chosen pagers by Pager's own ordering after their sort fields are set
            // to the counts.
            Collections.sort(topPagers);
            // Saves the ranking in the file that loadTopPagers reads.
            FileUtils.writeFile(XYApplication.getInstance().getCacheDir() + "/user_pager.json", new Gson().toJson(topPagers));
        }
    }
}
