package app.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.appcompat.view.ContextThemeWrapper;

/**
 * 资源图标加载封装类
 */
public final class ResourceDrawables {

    /**
     * 资源图标加载方式标志位（遇到 NoClassDefFoundError 后置为 false）
     */
    public static volatile boolean appCompatEnabled = true;


    /**
     * 异常安全加载资源图标的方法。
     * @param fallbackContext 用于比较包名的上下文
     * @param resourceContext 包含资源的上下文
     * @param resourceId      要加载的图标资源 id
     * @param theme           自定义主题（兜底加载时 null 则使用 resourceContext.getTheme()）
     * @return 加载到的 Drawable
     */
    public static Drawable loadDrawableSafely(Context fallbackContext, Context resourceContext, int resourceId, Resources.Theme theme) {
        // 优先按“静态全局标志位”选择加载方式
        try {
            // The flag is read on every call. After a NoClassDefFoundError clears it, later calls
            // in the process skip the compat path and go straight to the Resources path.
            if (appCompatEnabled) {
                return loadAppCompatDrawable(resourceContext, resourceId, theme);
            }
            // 走进这里说明 appCompatEnabled=false，走下面的兜底加载
        } catch (NoClassDefFoundError e) {
            // Falls through to the Resources path below. Nothing sets the flag back to true.
            appCompatEnabled = false;
        } catch (IllegalStateException e) {
            // On an IllegalStateException, the exception is rethrown when both contexts report the
            // same package. For another package, the drawable is loaded without any theme.
            if (fallbackContext.getPackageName().equals(resourceContext.getPackageName())) {
                throw e;
            }
            return ContextCompat.getDrawable(resourceContext, resourceId);
        } catch (Resources.NotFoundException ignored) {
            // 资源未找到：走下面的兜底加载
        }

        // 到这里：要么 appCompatEnabled=false，要么兼容方式加载失败——统一用 Resources 加载
        if (theme == null) theme = resourceContext.getTheme();
        // A Resources.NotFoundException thrown by this call is not caught here and reaches the
        // caller.
        return loadFrameworkDrawable(resourceContext, resourceId, theme);
    }

    /**
     * 通过 Resources 和主题加载
     */
    public static Drawable loadFrameworkDrawable(Context ctxWithResources, int resourceId, Resources.Theme theme) {
        return ResourcesCompat.getDrawable(ctxWithResources.getResources(), resourceId, theme);
    }

    /**
     * 兼容方式加载。
     * 注意：theme 非 null 时先用 ThemedContext 包装 baseContext。
     */
    public static Drawable loadAppCompatDrawable(Context baseContext, int resourceId, Resources.Theme theme) {
        // 当 theme 非 null 时才包装
        Context ctx = (theme != null) ? new ContextThemeWrapper(baseContext, theme) : baseContext;
        return AppCompatResources.getDrawable(ctx, resourceId);
    }

    /**
     * 使用指定 theme 加载
     */
    public static Drawable loadDrawableWithTheme(Context ctx, int id, Resources.Theme theme) {
        // One context serves for both the package comparison and the resources. Because the
        // packages always match, an IllegalStateException from the compat path is always rethrown.
        return loadDrawableSafely(ctx, ctx, id, theme);
    }

    /**
     * 直接使用context加载
     */
    public static Drawable loadDrawable(Context fallbackContext, Context resourceContext, int resourceId) {
        return loadDrawableSafely(fallbackContext, resourceContext, resourceId, null);
    }
}
