package app.sync2;

/**
 * State of the sync pass that {@link AppRefresher} runs, shared by its steps (NoteSync, BookSync,
 * NoteSyncHelper, MediaUploader).
 */
public final class AppConfig {

    /**
     * Set by a step whose request failed; the later steps of the pass then do nothing.
     */
    public static volatile boolean syncFailed;

    /**
     * The message of the last failure.
     */
    public static volatile String errorMessage;

    /**
     * Set when the pass wrote changes from the server into the local database.
     */
    public static volatile boolean dataChanged;

    /**
     * While set, no edit history is uploaded.
     */
    public static volatile boolean syncDisabled;

    private AppConfig() {
    }
}
