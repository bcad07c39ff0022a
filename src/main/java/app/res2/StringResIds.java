package app.res2;

public final class StringResIds {
    public static final int STRING_RES_ID;

    static {
        // Assigned in a static block, so it is not a compile-time constant.
        STRING_RES_ID = 2131886741;
    }
}
