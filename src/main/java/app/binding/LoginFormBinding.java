/*
 * Binds the activity_register layout, resolved through the imported cn.smssdk.gui.R class, to
 * typed references to its root FrameLayout and twenty-four child views. Either inflate overload
 * builds the view tree and hands its root to bind. Callers holding an already inflated tree can
 * call bind directly. bind looks each child up by id in a fixed order and stops at the first one
 * that is absent, throwing with that id's resource name. The constructor only stores references,
 * so the fields are non-null because bind checks every lookup before it constructs.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.smssdk.gui.R;

import com.seltafen.xiaoyin.view.theme.ThemeView;
import com.seltafen.xiaoyin.widget.AppEditText;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.DrawableImageView;
import com.seltafen.xiaoyin.widget.RichTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoginFormBinding implements ViewBinding {
    /**
     * The layout's own root, which bind casts to FrameLayout; getRoot returns it unchanged, and
     * every other field is a view found beneath it.
     */
    @NonNull
    public final FrameLayout rootView;

    /**
     * inputFirst through inputFifth are bound, in that order, from R.id.name_edit,
     * R.id.phone_edit, R.id.code_edit, R.id.password_edit and R.id.input_fifth, and they are the
     * first five lookups bind makes.
     */
    @NonNull
    public final AppEditText inputFirst;

    @NonNull
    public final AppEditText inputSecond;

    @NonNull
    public final AppEditText inputThird;

    @NonNull
    public final AppEditText inputFourth;

    @NonNull
    public final AppEditText inputFifth;

    /**
     * Bound from R.id.frameContainer, a FrameLayout nested inside the FrameLayout root.
     */
    @NonNull
    public final FrameLayout frameContainer;

    /**
     * imageFirst comes from R.id.iv_clear, imageSecond from R.id.image_second and imageThird from
     * R.id.image_two, while imageFourth to imageSixth come from ids spelled like their fields.
     */
    @NonNull
    public final ImageView imageFirst;

    @NonNull
    public final ImageView imageSecond;

    @NonNull
    public final ImageView imageThird;

    @NonNull
    public final ImageView imageFourth;

    @NonNull
    public final ImageView imageFifth;

    @NonNull
    public final ImageView imageSixth;

    /**
     * Bound from R.id.iv_speak. The generic lookup result is cast to DrawableImageView on
     * assignment, so a view of another class at that id makes bind fail with ClassCastException
     * rather than the missing-view exception.
     */
    @NonNull
    public final DrawableImageView drawableImage;

    /**
     * Bound from R.id.imageSeventh, which bind looks up after iv_speak even though the field name
     * sorts it with the other images.
     */
    @NonNull
    public final ImageView imageSeventh;

    /**
     * linearFirst, linearSecond and linearThird are bound from R.id.keybord, R.id.menu_item_1 and
     * R.id.menu_item_6 respectively.
     */
    @NonNull
    public final LinearLayout linearFirst;

    @NonNull
    public final LinearLayout linearSecond;

    @NonNull
    public final LinearLayout linearThird;

    /**
     * Bound from R.id.image, so the view declared under that id must be a ThemeView for the
     * assignment cast in bind to succeed.
     */
    @NonNull
    public final ThemeView themeView;

    /**
     * textFirst and textSecond come from R.id.text_first and R.id.text_second, textThird from
     * R.id.subtitle_text and textFourth from R.id.tv_phone.
     */
    @NonNull
    public final AppTextView textFirst;

    @NonNull
    public final AppTextView textSecond;

    @NonNull
    public final AppTextView textThird;

    @NonNull
    public final AppTextView textFourth;

    /**
     * Bound from R.id.rich_text as a RichTextView, the only field of that type in this binding.
     */
    @NonNull
    public final RichTextView richText;

    /**
     * Bound from R.id.text_fifth, the last lookup in bind, so it is reported missing only when all
     * twenty-three earlier views were found.
     */
    @NonNull
    public final AppTextView textFifth;

    /**
     * Stores the given views without checking them. The non-null guarantee comes from bind, so
     * code calling this constructor directly takes over that duty.
     */
    public LoginFormBinding(@NonNull FrameLayout rootView, @NonNull AppEditText inputFirst,
            @NonNull AppEditText inputSecond, @NonNull AppEditText inputThird,
            @NonNull AppEditText inputFourth, @NonNull AppEditText inputFifth,
            @NonNull FrameLayout frameContainer, @NonNull ImageView imageFirst,
            @NonNull ImageView imageSecond, @NonNull ImageView imageThird,
            @NonNull ImageView imageFourth, @NonNull ImageView imageFifth,
            @NonNull ImageView imageSixth, @NonNull DrawableImageView drawableImage,
            @NonNull ImageView imageSeventh, @NonNull LinearLayout linearFirst,
            @NonNull LinearLayout linearSecond, @NonNull LinearLayout linearThird,
            @NonNull ThemeView themeView, @NonNull AppTextView textFirst,
            @NonNull AppTextView textSecond, @NonNull AppTextView textThird,
            @NonNull AppTextView textFourth, @NonNull RichTextView richText,
            @NonNull AppTextView textFifth) {
        this.rootView = rootView;
        this.inputFirst = inputFirst;
        this.inputSecond = inputSecond;
        this.inputThird = inputThird;
        this.inputFourth = inputFourth;
        this.inputFifth = inputFifth;
        this.frameContainer = frameContainer;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.imageFourth = imageFourth;
        this.imageFifth = imageFifth;
        this.imageSixth = imageSixth;
        this.drawableImage = drawableImage;
        this.imageSeventh = imageSeventh;
        this.linearFirst = linearFirst;
        this.linearSecond = linearSecond;
        this.linearThird = linearThird;
        this.themeView = themeView;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
        this.richText = richText;
        this.textFifth = textFifth;
    }

    /**
     * Narrows ViewBinding's return type to FrameLayout as a covariant override, so callers get the
     * concrete root without casting.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so nothing is attached and, per LayoutInflater, the layout_*
     * attributes on the layout root get no parent to build layout params from.
     */
    @NonNull
    public static LoginFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent, because parent.addView is then called on it.
     */
    @NonNull
    public static LoginFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater build the root's layout
        // params from parent while still returning the inflated root instead of parent, which bind
        // needs for its FrameLayout cast.
        View root = inflater.inflate(R.layout.activity_register, parent, false);
        if (attachToParent) {
            // Attaching by hand after inflation keeps root as the layout's own top view, and the
            // binding is then built from that same view.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginFormBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // The labeled block lets each failed lookup jump straight to the error path with one
        // break. Control never falls out of the block normally, because the block ends in a
        // return.
        missingId: {
            // id is assigned before each lookup, so after a break it still names the view that was
            // not found. For example, if name_edit and phone_edit exist but code_edit does not, id
            // is R.id.code_edit when control reaches the throw.
            id = R.id.name_edit;
            AppEditText inputFirst = ViewBindings.findChildViewById(rootView, id);
            if (inputFirst == null) {
                break missingId;
            }

            id = R.id.phone_edit;
            AppEditText inputSecond = ViewBindings.findChildViewById(rootView, id);
            if (inputSecond == null) {
                break missingId;
            }

            id = R.id.code_edit;
            AppEditText inputThird = ViewBindings.findChildViewById(rootView, id);
            if (inputThird == null) {
                break missingId;
            }

            id = R.id.password_edit;
            AppEditText inputFourth = ViewBindings.findChildViewById(rootView, id);
            if (inputFourth == null) {
                break missingId;
            }

            id = R.id.input_fifth;
            AppEditText inputFifth = ViewBindings.findChildViewById(rootView, id);
            if (inputFifth == null) {
                break missingId;
            }

            id = R.id.frameContainer;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = R.id.iv_clear;
            ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
            if (imageFirst == null) {
                break missingId;
            }

            id = R.id.image_second;
            ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
            if (imageSecond == null) {
                break missingId;
            }

            id = R.id.image_two;
            ImageView imageThird = ViewBindings.findChildViewById(rootView, id);
            if (imageThird == null) {
                break missingId;
            }

            id = R.id.imageFourth;
            ImageView imageFourth = ViewBindings.findChildViewById(rootView, id);
            if (imageFourth == null) {
                break missingId;
            }

            id = R.id.imageFifth;
            ImageView imageFifth = ViewBindings.findChildViewById(rootView, id);
            if (imageFifth == null) {
                break missingId;
            }

            id = R.id.imageSixth;
            ImageView imageSixth = ViewBindings.findChildViewById(rootView, id);
            if (imageSixth == null) {
                break missingId;
            }

            id = R.id.iv_speak;
            DrawableImageView drawableImage = ViewBindings.findChildViewById(rootView, id);
            if (drawableImage == null) {
                break missingId;
            }

            id = R.id.imageSeventh;
            ImageView imageSeventh = ViewBindings.findChildViewById(rootView, id);
            if (imageSeventh == null) {
                break missingId;
            }

            id = R.id.keybord;
            LinearLayout linearFirst = ViewBindings.findChildViewById(rootView, id);
            if (linearFirst == null) {
                break missingId;
            }

            id = R.id.menu_item_1;
            LinearLayout linearSecond = ViewBindings.findChildViewById(rootView, id);
            if (linearSecond == null) {
                break missingId;
            }

            id = R.id.menu_item_6;
            LinearLayout linearThird = ViewBindings.findChildViewById(rootView, id);
            if (linearThird == null) {
                break missingId;
            }

            id = R.id.image;
            ThemeView themeView = ViewBindings.findChildViewById(rootView, id);
            if (themeView == null) {
                break missingId;
            }

            id = R.id.text_first;
            AppTextView textFirst = ViewBindings.findChildViewById(rootView, id);
            if (textFirst == null) {
                break missingId;
            }

            id = R.id.text_second;
            AppTextView textSecond = ViewBindings.findChildViewById(rootView, id);
            if (textSecond == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            AppTextView textThird = ViewBindings.findChildViewById(rootView, id);
            if (textThird == null) {
                break missingId;
            }

            id = R.id.tv_phone;
            AppTextView textFourth = ViewBindings.findChildViewById(rootView, id);
            if (textFourth == null) {
                break missingId;
            }

            id = R.id.rich_text;
            RichTextView richText = ViewBindings.findChildViewById(rootView, id);
            if (richText == null) {
                break missingId;
            }

            id = R.id.text_fifth;
            AppTextView textFifth = ViewBindings.findChildViewById(rootView, id);
            if (textFifth == null) {
                break missingId;
            }

            // Reached only when all twenty-four lookups succeeded. The cast throws
            // ClassCastException if the layout's root is not a FrameLayout.
            return new LoginFormBinding((FrameLayout) rootView, inputFirst, inputSecond, inputThird,
                    inputFourth, inputFifth, frameContainer, imageFirst, imageSecond, imageThird,
                    imageFourth, imageFifth, imageSixth, drawableImage, imageSeventh, linearFirst,
                    linearSecond, linearThird, themeView, textFirst, textSecond, textThird,
                    textFourth, richText, textFifth);
        }
        // getResourceName returns the full package:type/entry form of the id and throws
        // Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // For a missing code_edit the message ends with that view's full resource name, whose
        // entry part is code_edit.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
