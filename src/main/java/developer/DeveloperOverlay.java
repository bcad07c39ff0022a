/*
 * Drives a floating developer overlay made of a draggable logo window and a tool panel window,
 * shared app-wide through one lazily created instance. init must run first: it stores the context
 * and page classes and, if the persisted developer_enable flag is true, requests overlay
 * permission again. Once permission is granted, the logo is shown; tapping the logo toggles the
 * panel. Both windows are created on first use and found afterwards by their "logo" and "panel"
 * tags. Panel actions are forwarded to an optional DevPanelListener or turned back into overlay
 * actions.
 */
package developer;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.drasatro.developer.widget.DeveloperFloatView;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import floatwindow.FloatWindow;
import app.util.DeviceUtils;
import app.util.SettingsStore;

public class DeveloperOverlay {
    private static DeveloperOverlay instance;
    private DevPanelListener listener;
    private ImageView logoView;
    private DeveloperFloatView panelView;
    private Context context;
    /**
     * This flag is loaded from the persisted developer_enable value in init and is set again on
     * every grant or disable.
     */
    private boolean enabled;
    private Class[] pageClasses;

    public interface DevPanelListener {
        void onShow();

        void onHide();

        void onDisable();

        void onItemSelected(String item);
    }

    /**
     * The null test is repeated inside the lock, so two threads racing past the first test still
     * create only one instance.
     */
    public static DeveloperOverlay getInstance() {
        if (instance == null) {
            synchronized (DeveloperOverlay.class) {
                if (instance == null) {
                    instance = new DeveloperOverlay();
                }
            }
        }
        return instance;
    }

    /**
     * 设置开启关闭
     */
    public void setEnabled(boolean enabled) {
        // Enabling asks for overlay permission first. The flag is saved and the logo toggled only
        // after the permission is granted, and a denial does nothing here.
        if (enabled) {
            AndPermission.with(context)
                    .overlay()
                    .onGranted(new Action<Void>() {
                        @Override
                        public void onAction(Void data) {
                            DeveloperOverlay.this.enabled = true;
                            SettingsStore.getInstance().saveBoolean("developer_enable", true);
                            toggleLogo();
                        }
                    })
                    .onDenied(new Action<Void>() {
                        @Override
                        public void onAction(Void data) {
                        }
                    })
                    .start();
        } else {
            // Disabling needs no permission: it saves false and removes both windows by their
            // tags.
            this.enabled = false;
            SettingsStore.getInstance().saveBoolean("developer_enable", false);
            FloatWindow.removeWindow("logo");
            FloatWindow.removeWindow("panel");
        }
    }

    /**
     * 初始化
     *
     * @param context     上下文
     * @param pageClasses 页面类
     */
    public void init(Context context, Class... pageClasses) {
        // This context is used by setEnabled and both create methods, so this call must come
        // first. A saved true flag repeats the permission request so that the logo comes back.
        this.context = context;
        this.pageClasses = pageClasses;
        this.enabled = SettingsStore.getInstance().getBoolean2("developer_enable", false);
        if (enabled) {
            setEnabled(true);
        }
    }

    /**
     * Builds a 45dp square, draggable logo window at (45dp, 45dp) with a 500 ms accelerating
     * entry. Tapping it opens or closes the panel.
     */
    private void createLogo() {
        logoView = new ImageView(context);
        logoView.setImageResource(DrawableResources.logoIcon);
        logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel();
            }
        });
        int size = DeviceUtils.dpToPx(context, 45);
        FloatWindow.create(context)
                .tag("logo")
                .view(logoView)
                .x(size)// X坐标
                .width(size)
                .y(size)// Y坐标
                .height(size)
                .draggable(true) // 是否可拖动
                .animateIn(500, new AccelerateInterpolator())// 入场动画
                .show();
    }

    /**
     * Tool callbacks map as follows: restart goes to onHide, crash log to onShow, base URL text to
     * onItemSelected, and exit to onDisable, each skipped when no listener is set. Clear data
     * disables the overlay, and clear cache toggles the panel.
     */
    private void createPanel() {
        panelView = new DeveloperFloatView(context);
        panelView.setData(pageClasses);
        panelView.setOnDevClickListener(new DeveloperFloatView.DevToolListener() {

            @Override
            public void onRestartApp() {
                if (listener != null) {
                    listener.onHide();
                }
            }

            @Override
            public void onShowCrashLog() {
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void setBaseUrl(String text) {
                if (listener != null) {
                    listener.onItemSelected(text);
                }
            }

            @Override
            public void onExit() {
                if (listener != null) {
                    listener.onDisable();
                }
            }

            @Override
            public void onClearData() {
                setEnabled(false);
            }

            @Override
            public void onClearCache() {
                togglePanel();
            }
        });
        int windowWidth = DeviceUtils.getScreenWidth(context);
        int width = DeviceUtils.dpToPx(context, 430);
        int height = DeviceUtils.dpToPx(context, DeviceUtils.dpToPx(context, 50));
        FloatWindow.create(context)
                .tag("panel")
                .view(panelView)
                .x(windowWidth)
                .width(width)
                .y(0)
                .height(height)
                .draggable(true)
                .show();
    }

    /**
     * Creates the logo window on first use, then flips its visibility.
     */
    private void toggleLogo() {
        if (FloatWindow.getWindow("logo") == null) {
            createLogo();
        }
        if (FloatWindow.getWindow("logo").isShowing()) {
            FloatWindow.getWindow("logo").hide();
        } else {
            FloatWindow.getWindow("logo").show();
        }
    }

    /**
     * Creates the panel on first use, then flips its visibility; this is reached from logo taps
     * and from clear cache.
     */
    private void togglePanel() {
        if (FloatWindow.getWindow("panel") == null) {
            createPanel();
        }
        if (FloatWindow.getWindow("panel").isShowing()) {
            FloatWindow.getWindow("panel").hide();
        } else {
            FloatWindow.getWindow("panel").show();
        }
    }

    /**
     * The listener is optional, since every callback checks it for null.
     */
    public void setListener(DevPanelListener listener) {
        this.listener = listener;
    }
}
