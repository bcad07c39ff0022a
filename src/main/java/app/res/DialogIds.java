package app.res;

import com.seltafen.xiaoyin.R;

/**
 * 对话框id的集合
 */
public final class DialogIds {
    //dialog_repayment_plan
    public static final int dialogLayoutId = R.layout.dialog_repayment_plan;
}
