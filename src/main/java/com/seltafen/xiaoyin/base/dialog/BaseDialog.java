/*
 * Builds a centered, full-width message dialog from a Builder. The Builder collects string
 * resource ids, a message, a text color, listeners and a cancelable flag, and create() passes the
 * Builder to the BaseDialog constructor. The constructor inflates dialog_base, looks up its views
 * and copies each display setting onto them once, so later display changes on the Builder don't
 * reach an existing dialog. The click listeners are the exception: they are read from the Builder
 * on every click. Both buttons run their optional listener first and then dismiss, and the dismiss
 * listener runs however the dialog closes.
 */
package com.seltafen.xiaoyin.base.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.smssdk.gui.R;

public class BaseDialog extends Dialog {

    public final Builder builder;
    /**
     * Root view inflated from dialog_base; every view field below is looked up inside it.
     */
    public final View contentView;

    public final View divider;
    public final TextView titleView;
    public final TextView messageView;
    public final TextView confirmButton;
    public final TextView cancelButton;
    public final LinearLayout buttonContainer;

    @SuppressLint("InflateParams")
    public BaseDialog(Builder builder) {
        // The dialog_message style is applied regardless of dark mode, while the other dialogs
        // here pick a night style.
        super(Builder.getContext(builder), R.style.dialog_message);
        this.builder = builder;
        // getWindow() can return null; window setup is then skipped, but the content is still
        // inflated and bound below.
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
            window.setGravity(Gravity.CENTER);
            // Zero decor padding, a MATCH_PARENT width and a transparent decor background let the
            // layout span the screen width and show its own background.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attr = window.getAttributes();
            attr.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attr);
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }

        // Inflated with a null parent, which is what the InflateParams suppression covers;
        // setContentView then supplies the root's layout params.
        contentView = LayoutInflater.from(Builder.getContext(builder))
                .inflate(R.layout.dialog_base, null);
        setContentView(contentView);
        setCancelable(Builder.getCancelable(builder));

        divider = contentView.findViewById(R.id.divider2);
        titleView = contentView.findViewById(R.id.tv_title);
        messageView = contentView.findViewById(R.id.message_view);
        // Confirm and cancel use the ids label_three and time_text. The divider and
        // buttonContainer are only looked up here and are left for callers to adjust.
        confirmButton = contentView.findViewById(R.id.label_three);
        cancelButton = contentView.findViewById(R.id.time_text);
        buttonContainer = contentView.findViewById(R.id.second_layout);

        // Each lambda captures the builder and reads the listener at click time, so a listener set
        // on the Builder after create() is still used.
        confirmButton.setOnClickListener(view -> onConfirmClick(builder, view));
        cancelButton.setOnClickListener(view -> onCancelClick(builder, view));
        // Title, cancel and confirm values are ints, so setText treats them as string resource
        // ids; each must hold a valid resource before create().
        titleView.setText(Builder.getTitleText(builder));
        // A non-empty messageText wins over messageTextRes. When the text is null or empty and the
        // resource is 0, the layout's own text stays.
        if (TextUtils.isEmpty(Builder.getMessageText(builder))) {
            if (Builder.getMessageTextRes(builder) != 0) {
                messageView.setText(Builder.getMessageTextRes(builder));
            }
        } else {
            messageView.setText(Builder.getMessageText(builder));
        }
        // A value of 0 means no color was chosen and the layout color stays, so a fully
        // transparent color (also 0) can't be requested this way.
        if (Builder.getCancelTextColor(builder) != 0) {
            cancelButton.setTextColor(Builder.getCancelTextColor(builder));
        }
        cancelButton.setText(Builder.getCancelText(builder));
        confirmButton.setText(Builder.getConfirmText(builder));
        // A null dismissListener leaves no dismiss listener set.
        setOnDismissListener(Builder.getDismissListener(builder));
    }

    private void onConfirmClick(Builder builder,View view) {
        if (Builder.getConfirmListener(builder) != null) {
            Builder.getConfirmListener(builder).onClick(view);
        }
        dismiss();
    }

    private void onCancelClick(Builder builder,View view) {
        if (Builder.getCancelListener(builder) != null) {
            Builder.getCancelListener(builder).onClick(view);
        }
        dismiss();
    }

    /**
     * cancelable defaults to true. messageText, cancelTextColor and dismissListener have no setter
     * and are assigned through the public fields.
     */
    public static class Builder {
        public final Context context;
        /**
         * Set to true in the constructor, so the dialog can be cancelled unless this is cleared
         * before create().
         */
        public boolean cancelable;
        public int titleText;
        public String messageText;
        public int messageTextRes;
        public int cancelTextColor;
        public int cancelText;
        public int confirmText;
        public View.OnClickListener cancelListener;
        public View.OnClickListener confirmListener;
        public DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
            this.cancelable = true;
        }

        /**
         * These static accessors take the builder as an argument; the dialog reads every setting
         * through them.
         */
        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static boolean getCancelable(Builder builder) {
            return builder.cancelable;
        }

        public static View.OnClickListener getCancelListener(Builder builder) {
            return builder.cancelListener;
        }

        public static View.OnClickListener getConfirmListener(Builder builder) {
            return builder.confirmListener;
        }

        public static int getTitleText(Builder builder) {
            return builder.titleText;
        }

        public static String getMessageText(Builder builder) {
            return builder.messageText;
        }

        public static int getMessageTextRes(Builder builder) {
            return builder.messageTextRes;
        }

        public static int getCancelTextColor(Builder builder) {
            return builder.cancelTextColor;
        }

        public static int getCancelText(Builder builder) {
            return builder.cancelText;
        }

        public static int getConfirmText(Builder builder) {
            return builder.confirmText;
        }

        public static DialogInterface.OnDismissListener getDismissListener(Builder builder) {
            return builder.dismissListener;
        }

        /**
         * Each call builds a new dialog from the field values current at that moment.
         */
        public BaseDialog create() {
            return new BaseDialog(this);
        }

        public Builder setTitleText(int titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setCancelText(int cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setCancelListener(View.OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setConfirmListener(View.OnClickListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public Builder setConfirmText(int confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setMessageTextRes(int messageTextRes) {
            this.messageTextRes = messageTextRes;
            return this;
        }

    }

}
