package app.presenter;

/**
 * The result of a version check (see app.setup.VersionChecker), as the settings screen
 * receives it through {@link SettingView#onCheckResult}.
 */
public class CheckResult {
}
