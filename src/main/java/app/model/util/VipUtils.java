package app.model.util;

import com.seltafen.xiaoyin.model.User;

/**
 * VIP state of a user, from the fields the server sends (isVip, vipType).
 */
public final class VipUtils {

    private VipUtils() {
    }

    public static boolean isVip(User user) {
        return user != null && user.getIsVip() == 1;
    }

    public static boolean isCurrentUserVip() {
        return isVip(UserHolder.getUser());
    }

    /**
     * A VIP whose type is {@link User#DLUserVipTypeForever}.
     */
    public static boolean isLifetimeVip(User user) {
        return isVip(user) && user.getVipType() == User.DLUserVipTypeForever;
    }

    /**
     * Marks the user VIP of the given type after a paid order and makes it the user in memory. It
     * is not stored: the callers then check the order and the session with the server, whose user
     * info replaces this one.
     */
    public static void grantVip(User user, int vipType) {
        if (user == null) {
            return;
        }
        user.setIsVip(1);
        user.setVipType(vipType);
        UserHolder.setUser(user);
    }
}
