package developer;

/**
 * Where the developer tools send their log lines. EditDialogActivity.getDefaultHelper names this
 * type and has no sink yet (it returns null), so the type declares no members.
 */
public interface LogSink {
}
