package app.res;

/**
 * 对话框id的集合
 */
public final class DialogIds {
    //dialog_repayment_plan
    public static final int dialogLayoutId = 2131493151;
}
