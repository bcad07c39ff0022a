package app.res;

/**
 * viewId 的集合
 */
public final class ViewIds {
    // tv_title
    public static final int titleId = 2131297205;
    // ll_content
    public static final int contentId = 2131297207;
    // tv_enter
    public static final int buttonId = 2131297208;
    // tv_cancel
    public static final int closeId = 2131297209;
}
