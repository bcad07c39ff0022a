/*
 * Binds the activity_home layout to an object that holds its root FrameLayout and fifty child
 * views as public final fields. Among them are a drag layout, a nav bar, a scroll view, a
 * RecyclerView, six menu items and eleven text views. inflate builds the tree and hands it to
 * bind, which looks up each child by id in one fixed sequence, each lookup nested inside the
 * previous null check. Only when all fifty are found does bind call the constructor; the first
 * missing view ends the search and is named in a thrown NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.home.HomeNavBar;
import com.seltafen.xiaoyin.view.home.MenuItemView;
import com.seltafen.xiaoyin.view.theme.ThemeView;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.DragLayout;
import com.seltafen.xiaoyin.widget.DrawableFrameLayout;
import com.seltafen.xiaoyin.widget.DrawableLinearLayout;
import com.seltafen.xiaoyin.widget.RadiusFrameLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Objects made through bind have every field non-null, because bind reaches the constructor only
 * after all fifty lookups succeed. The fields are final, so each keeps pointing at the same view
 * for the object's lifetime.
 */
public final class HomePageBinding2 implements ViewBinding {
    /**
     * The top view of activity_home. bind obtains it by casting the view it was given, and getRoot
     * returns it.
     */
    public final FrameLayout rootLayout;

    /**
     * Found by R.id.avatar_view2 and cast to CircleImageView. It is the first lookup in bind, so a
     * layout without it fails before any other view is searched for.
     */
    public final CircleImageView avatarView;

    /**
     * Found by R.id.drag_layout and searched only after avatarView was found.
     */
    public final DragLayout dragLayout;

    /**
     * Filled from R.id.avatar_frame, not from an id matching the field name, and cast to
     * DrawableFrameLayout.
     */
    public final DrawableFrameLayout drawerFrame;

    /**
     * Filled from R.id.container; only the tree passed to bind is searched, so the same id in
     * other layouts does not reach this field.
     */
    public final FrameLayout flagFrame;

    /**
     * Found by R.id.badge_frame2, with the 2 suffix.
     */
    public final FrameLayout badgeFrame;

    public final FrameLayout cardFrame;

    /**
     * cardFrame comes from R.id.card_frame3 and statusFrame from R.id.card_frame. These are two
     * separate ids despite the similar names, and each field gets a different cast.
     */
    public final DrawableFrameLayout statusFrame;

    /**
     * iconOne to iconSeven come from icon_ ids in order. Only iconTwo carries a suffix,
     * R.id.icon_two2.
     */
    public final ImageView iconOne;

    public final ImageView iconTwo;

    public final ImageView iconThree;

    public final ImageView iconFour;

    public final ImageView iconFive;

    public final ImageView iconSix;

    public final ImageView iconSeven;

    /**
     * The eighth icon is found by R.id.badge_image, outside the icon_ series used for the first
     * seven, and is cast to plain ImageView.
     */
    public final ImageView iconEight;

    /**
     * Kept as plain View. bind assigns the lookup result without a cast, so any widget class the
     * layout uses under this id is accepted.
     */
    public final View dividerOne;

    public final View dividerTwo;

    /**
     * Found by R.id.menu_linear and cast to DrawableLinearLayout.
     */
    public final DrawableLinearLayout menuLinear;

    public final FrameLayout menuFrameOne;

    public final FrameLayout menuFrameTwo;

    /**
     * Found by R.id.frame_left, while menuFrameOne and menuFrameTwo use R.id.menu_frame_one and
     * R.id.menu_frame_two.
     */
    public final FrameLayout menuFrameThree;

    public final DrawableLinearLayout sectionLinear;

    /**
     * Found by R.id.frame_right and searched right after sectionLinear.
     */
    public final FrameLayout sectionFrame;

    /**
     * The six menu items come from menu_item_ ids. linearOne and linearTwo sit between the third
     * and fourth in both the lookup and parameter order.
     */
    public final MenuItemView menuItemOne;

    public final MenuItemView menuItemTwo;

    public final MenuItemView menuItemThree;

    public final LinearLayout linearOne;

    public final LinearLayout linearTwo;

    public final MenuItemView menuItemFour;

    public final MenuItemView menuItemFive;

    public final MenuItemView menuItemSix;

    /**
     * Found by R.id.rowFourteen rather than a linear_ id like linearOne and linearTwo.
     */
    public final LinearLayout linearThree;

    /**
     * Found by R.id.nav_bar and cast to HomeNavBar.
     */
    public final HomeNavBar navBar;

    public final RadiusFrameLayout radiusFrame;

    /**
     * Found by R.id.list_view2. bind only locates it and sets neither an adapter nor a layout
     * manager.
     */
    public final RecyclerView listView;

    public final NestedScrollView scrollView;

    /**
     * Found by R.id.image and cast to ThemeView, so the view carrying that id in activity_home
     * must be a ThemeView.
     */
    public final ThemeView themeView;

    public final AppTextView textOne;

    public final AppTextView textTwo;

    public final AppTextView textThree;

    public final AppTextView textFour;

    public final AppTextView textFive;

    /**
     * Found by R.id.message_view, breaking the text_ pattern of its neighbours.
     */
    public final AppTextView textSix;

    public final AppTextView textSeven;

    /**
     * The only field whose id is taken from an R class outside the app's own package.
     */
    public final AppTextView textEight;

    public final AppTextView textNine;

    /**
     * Found by R.id.subtitleText.
     */
    public final AppTextView textTen;

    public final AppTextView textEleven;

    /**
     * Found by R.id.footer_linear and searched second to last.
     */
    public final LinearLayout footerLinear;

    /**
     * Found by R.id.content_view. Like the dividers, it is stored as plain View with no cast.
     */
    public final View footerView;

    /**
     * Stores the given views without any check, so code calling it directly rather than through
     * bind can leave fields null. bind passes its arguments in this exact parameter order, and the
     * two must stay aligned when a view is added or removed.
     */
    public HomePageBinding2(FrameLayout rootLayout, CircleImageView avatarView,
                            DragLayout dragLayout, DrawableFrameLayout drawerFrame,
                            FrameLayout flagFrame, FrameLayout badgeFrame,
                            FrameLayout cardFrame, DrawableFrameLayout statusFrame,
                            ImageView iconOne, ImageView iconTwo,
                            ImageView iconThree, ImageView iconFour,
                            ImageView iconFive, ImageView iconSix,
                            ImageView iconSeven, ImageView iconEight,
                            View dividerOne, View dividerTwo,
                            DrawableLinearLayout menuLinear, FrameLayout menuFrameOne,
                            FrameLayout menuFrameTwo, FrameLayout menuFrameThree,
                            DrawableLinearLayout sectionLinear,
                            FrameLayout sectionFrame, MenuItemView menuItemOne,
                            MenuItemView menuItemTwo, MenuItemView menuItemThree,
                            LinearLayout linearOne, LinearLayout linearTwo,
                            MenuItemView menuItemFour, MenuItemView menuItemFive,
                            MenuItemView menuItemSix,
                            LinearLayout linearThree, HomeNavBar navBar,
                            RadiusFrameLayout radiusFrame, RecyclerView listView,
                            NestedScrollView scrollView, ThemeView themeView,
                            AppTextView textOne, AppTextView textTwo,
                            AppTextView textThree, AppTextView textFour,
                            AppTextView textFive, AppTextView textSix,
                            AppTextView textSeven, AppTextView textEight,
                            AppTextView textNine, AppTextView textTen,
                            AppTextView textEleven, LinearLayout footerLinear,
                            View footerView) {
        // Only field assignments happen here; no view is changed, so creating the object has no
        // effect on what is displayed.
        this.rootLayout = rootLayout;
        this.avatarView = avatarView;
        this.dragLayout = dragLayout;
        this.drawerFrame = drawerFrame;
        this.flagFrame = flagFrame;
        this.badgeFrame = badgeFrame;
        this.cardFrame = cardFrame;
        this.statusFrame = statusFrame;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.iconSix = iconSix;
        this.iconSeven = iconSeven;
        this.iconEight = iconEight;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.menuLinear = menuLinear;
        this.menuFrameOne = menuFrameOne;
        this.menuFrameTwo = menuFrameTwo;
        this.menuFrameThree = menuFrameThree;
        this.sectionLinear = sectionLinear;
        this.sectionFrame = sectionFrame;
        this.menuItemOne = menuItemOne;
        this.menuItemTwo = menuItemTwo;
        this.menuItemThree = menuItemThree;
        this.linearOne = linearOne;
        this.linearTwo = linearTwo;
        this.menuItemFour = menuItemFour;
        this.menuItemFive = menuItemFive;
        this.menuItemSix = menuItemSix;
        this.linearThree = linearThree;
        this.navBar = navBar;
        this.radiusFrame = radiusFrame;
        this.listView = listView;
        this.scrollView = scrollView;
        this.themeView = themeView;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.textNine = textNine;
        this.textTen = textTen;
        this.textEleven = textEleven;
        this.footerLinear = footerLinear;
        this.footerView = footerView;
    }

    /**
     * Returns the object that was handed to bind, typed as FrameLayout through a covariant
     * override of ViewBinding.getRoot.
     */
    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }

    /**
     * Creates a tree with no parent. Passing null and false means addView is never reached, so the
     * caller must add getRoot() to the hierarchy.
     */
    public static HomePageBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomePageBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
                                     boolean attachToParent) {
        // Always inflates with attachToRoot false, so the returned view is the new root and not
        // the parent, which the FrameLayout cast in bind depends on. A supplied parent only
        // supplies layout params for the root; attaching happens below.
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        // With attachToParent true the parent must be non-null, or parent.addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so when a view is missing the exception comes after the
        // root has already been added to parent.
        return bind(root);
    }

    /**
     * rootView must be a FrameLayout holding all fifty ids below it. Each result is cast to its
     * field type before its null check. A view present under an id but of an incompatible class
     * therefore throws ClassCastException rather than the missing-view exception, while a null
     * result passes the cast and reaches the null check.
     */
    public static HomePageBinding2 bind(View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name
        int id;
        // Lookup 1 of 50. Each step sets id and then searches. Because the searches are nested, id
        // after a failure names the first absent view and no later view has been searched for.
        id = R.id.avatar_view2;
        CircleImageView avatarView = (CircleImageView) ViewBindings.findChildViewById(rootView, R.id.avatar_view2);
        if (avatarView != null) {
            id = R.id.drag_layout;
            // Lookup 2, reached only if avatarView was found. Nothing is cached between calls, so
            // every bind repeats all searches from rootView.
            DragLayout dragLayout = (DragLayout) ViewBindings.findChildViewById(rootView, R.id.drag_layout);
            if (dragLayout != null) {
                id = R.id.avatar_frame;
                // Lookup 3 fills drawerFrame from R.id.avatar_frame; the view with that id must be
                // a DrawableFrameLayout for the cast to pass.
                DrawableFrameLayout drawerFrame = (DrawableFrameLayout) ViewBindings.findChildViewById(rootView, R.id.avatar_frame);
                if (drawerFrame != null) {
                    id = R.id.container;
                    // Lookup 4 uses R.id.container and lookup 5 R.id.badge_frame2, both cast to
                    // plain FrameLayout.
                    FrameLayout flagFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.container);
                    if (flagFrame != null) {
                        id = R.id.badge_frame2;
                        FrameLayout badgeFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.badge_frame2);
                        if (badgeFrame != null) {
                            id = R.id.card_frame3;
                            // Lookups 6 and 7 use R.id.card_frame3 and then R.id.card_frame. If
                            // card_frame3 is missing, the message names card_frame3 and card_frame
                            // is never searched for.
                            FrameLayout cardFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.card_frame3);
                            if (cardFrame != null) {
                                id = R.id.card_frame;
                                DrawableFrameLayout statusFrame = (DrawableFrameLayout) ViewBindings.findChildViewById(rootView, R.id.card_frame);
                                if (statusFrame != null) {
                                    id = R.id.icon_one;
                                    // Lookups 8 to 14 fetch iconOne through iconSeven in order; a
                                    // failure at, say, icon_four leaves icon_five onward
                                    // unsearched.
                                    ImageView iconOne = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_one);
                                    if (iconOne != null) {
                                        id = R.id.icon_two2;
                                        ImageView iconTwo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_two2);
                                        if (iconTwo != null) {
                                            id = R.id.icon_three;
                                            ImageView iconThree = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_three);
                                            if (iconThree != null) {
                                                id = R.id.icon_four;
                                                ImageView iconFour = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_four);
                                                if (iconFour != null) {
                                                    id = R.id.icon_five;
                                                    ImageView iconFive = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_five);
                                                    if (iconFive != null) {
                                                        id = R.id.icon_six;
                                                        ImageView iconSix = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_six);
                                                        if (iconSix != null) {
                                                            id = R.id.icon_seven;
                                                            ImageView iconSeven = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_seven);
                                                            if (iconSeven != null) {
                                                                id = R.id.badge_image;
                                                                // Lookup 15 fills iconEight from R.id.badge_image.
                                                                ImageView iconEight = (ImageView) ViewBindings.findChildViewById(rootView, R.id.badge_image);
                                                                if (iconEight != null) {
                                                                    id = R.id.divider_one;
                                                                    // Lookups 16 and 17 take no cast, so they fail only
                                                                    // when no view with the id exists, never by class
                                                                    // mismatch.
                                                                    View dividerOne = ViewBindings.findChildViewById(rootView, R.id.divider_one);
                                                                    if (dividerOne != null) {
                                                                        id = R.id.divider_two;
                                                                        View dividerTwo = ViewBindings.findChildViewById(rootView, R.id.divider_two);
                                                                        if (dividerTwo != null) {
                                                                            id = R.id.menu_linear;
                                                                            // Lookups 18 to 23 fetch menuLinear, the three menu
                                                                            // frames, sectionLinear and sectionFrame, in the
                                                                            // same order the constructor takes them.
                                                                            DrawableLinearLayout menuLinear = (DrawableLinearLayout) ViewBindings.findChildViewById(rootView, R.id.menu_linear);
                                                                            if (menuLinear != null) {
                                                                                id = R.id.menu_frame_one;
                                                                                FrameLayout menuFrameOne = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.menu_frame_one);
                                                                                if (menuFrameOne != null) {
                                                                                    id = R.id.menu_frame_two;
                                                                                    FrameLayout menuFrameTwo = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.menu_frame_two);
                                                                                    if (menuFrameTwo != null) {
                                                                                        id = R.id.frame_left;
                                                                                        // Lookup 21 fills menuFrameThree from
                                                                                        // R.id.frame_left, not from a menu_frame_ id.
                                                                                        FrameLayout menuFrameThree = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.frame_left);
                                                                                        if (menuFrameThree != null) {
                                                                                            id = R.id.section_linear;
                                                                                            DrawableLinearLayout sectionLinear = (DrawableLinearLayout) ViewBindings.findChildViewById(rootView, R.id.section_linear);
                                                                                            if (sectionLinear != null) {
                                                                                                id = R.id.frame_right;
                                                                                                // Lookup 23 fills sectionFrame from
                                                                                                // R.id.frame_right.
                                                                                                FrameLayout sectionFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.frame_right);
                                                                                                if (sectionFrame != null) {
                                                                                                    id = R.id.menu_item_one;
                                                                                                    // Lookups 24 to 26 require MenuItemView.
                                                                                                    // menuItemFour to menuItemSix are searched only
                                                                                                    // after linearOne and linearTwo are both found.
                                                                                                    MenuItemView menuItemOne = (MenuItemView) ViewBindings.findChildViewById(rootView, R.id.menu_item_one);
                                                                                                    if (menuItemOne != null) {
                                                                                                        id = R.id.menu_item_two;
                                                                                                        MenuItemView menuItemTwo = (MenuItemView) ViewBindings.findChildViewById(rootView, R.id.menu_item_two);
                                                                                                        if (menuItemTwo != null) {
                                                                                                            id = R.id.menu_item_three;
                                                                                                            MenuItemView menuItemThree = (MenuItemView) ViewBindings.findChildViewById(rootView, R.id.menu_item_three);
                                                                                                            if (menuItemThree != null) {
                                                                                                                id = R.id.linear_one;
                                                                                                                LinearLayout linearOne = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.linear_one);
                                                                                                                if (linearOne != null) {
                                                                                                                    id = R.id.linear_two;
                                                                                                                    LinearLayout linearTwo = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.linear_two);
                                                                                                                    if (linearTwo != null) {
                                                                                                                        id = R.id.menu_item_four;
                                                                                                                        MenuItemView menuItemFour = (MenuItemView) ViewBindings.findChildViewById(rootView, R.id.menu_item_four);
                                                                                                                        if (menuItemFour != null) {
                                                                                                                            id = R.id.menu_item_five;
                                                                                                                            MenuItemView menuItemFive = (MenuItemView) ViewBindings.findChildViewById(rootView, R.id.menu_item_five);
                                                                                                                            if (menuItemFive != null) {
                                                                                                                                id = R.id.menu_item_six;
                                                                                                                                MenuItemView menuItemSix = (MenuItemView) ViewBindings.findChildViewById(rootView, R.id.menu_item_six);
                                                                                                                                if (menuItemSix != null) {
                                                                                                                                    id = R.id.rowFourteen;
                                                                                                                                    // Lookup 32. For example, if R.id.rowFourteen is
                                                                                                                                    // absent, lookups 1 to 31 succeed and id is
                                                                                                                                    // R.id.rowFourteen when this returns null. The if is
                                                                                                                                    // skipped, control leaves every enclosing block, and
                                                                                                                                    // the throw names rowFourteen; lookups 33 to 50
                                                                                                                                    // never run.
                                                                                                                                    LinearLayout linearThree = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.rowFourteen);
                                                                                                                                    if (linearThree != null) {
                                                                                                                                        id = R.id.nav_bar;
                                                                                                                                        // Lookup 33 needs a HomeNavBar. If the view exists
                                                                                                                                        // under another class, the cast throws
                                                                                                                                        // ClassCastException and the missing-view message is
                                                                                                                                        // never built.
                                                                                                                                        HomeNavBar navBar = (HomeNavBar) ViewBindings.findChildViewById(rootView, R.id.nav_bar);
                                                                                                                                        if (navBar != null) {
                                                                                                                                            id = R.id.radius_frame;
                                                                                                                                            RadiusFrameLayout radiusFrame = (RadiusFrameLayout) ViewBindings.findChildViewById(rootView, R.id.radius_frame);
                                                                                                                                            if (radiusFrame != null) {
                                                                                                                                                id = R.id.list_view2;
                                                                                                                                                // Lookups 35 and 36 fetch the RecyclerView by
                                                                                                                                                // R.id.list_view2 and the NestedScrollView by
                                                                                                                                                // R.id.scroll_view.
                                                                                                                                                RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.list_view2);
                                                                                                                                                if (listView != null) {
                                                                                                                                                    id = R.id.scroll_view;
                                                                                                                                                    NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, R.id.scroll_view);
                                                                                                                                                    if (scrollView != null) {
                                                                                                                                                        id = R.id.image;
                                                                                                                                                        // Lookup 37 takes the generic id R.id.image and
                                                                                                                                                        // casts to ThemeView. If several views below
                                                                                                                                                        // rootView share this id, only one is returned, and
                                                                                                                                                        // the cast decides whether it fits.
                                                                                                                                                        ThemeView themeView = (ThemeView) ViewBindings.findChildViewById(rootView, R.id.image);
                                                                                                                                                        if (themeView != null) {
                                                                                                                                                            id = R.id.text_one2;
                                                                                                                                                            // Lookups 38 to 48 fetch eleven AppTextViews, mostly
                                                                                                                                                            // by text_ ids with a 2 suffix. textFive, textSix,
                                                                                                                                                            // textEight and textTen break that pattern.
                                                                                                                                                            AppTextView textOne = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.text_one2);
                                                                                                                                                            if (textOne != null) {
                                                                                                                                                                id = R.id.text_two2;
                                                                                                                                                                AppTextView textTwo = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.text_two2);
                                                                                                                                                                if (textTwo != null) {
                                                                                                                                                                    id = R.id.text_three2;
                                                                                                                                                                    AppTextView textThree = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.text_three2);
                                                                                                                                                                    if (textThree != null) {
                                                                                                                                                                        id = R.id.text_four2;
                                                                                                                                                                        AppTextView textFour = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.text_four2);
                                                                                                                                                                        if (textFour != null) {
                                                                                                                                                                            id = R.id.text_five;
                                                                                                                                                                            AppTextView textFive = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.text_five);
                                                                                                                                                                            if (textFive != null) {
                                                                                                                                                                                id = R.id.message_view;
                                                                                                                                                                                // Lookup 43 fills textSix from R.id.message_view, so
                                                                                                                                                                                // a failure here is reported under message_view.
                                                                                                                                                                                AppTextView textSix = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.message_view);
                                                                                                                                                                                if (textSix != null) {
                                                                                                                                                                                    id = R.id.text_seven2;
                                                                                                                                                                                    AppTextView textSeven = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.text_seven2);
                                                                                                                                                                                    if (textSeven != null) {
                                                                                                                                                                                        // This id comes from the constant
                                                                                                                                                                                        // cn.smssdk.gui.R.id.tv_nickname instead of a
                                                                                                                                                                                        // literal. The same constant is used for the lookup
                                                                                                                                                                                        // and for id, so the failure message matches the
                                                                                                                                                                                        // view that was looked up.
                                                                                                                                                                                        id = cn.smssdk.gui.R.id.tv_nickname;
                                                                                                                                                                                        AppTextView textEight = (AppTextView) ViewBindings.findChildViewById(rootView, cn.smssdk.gui.R.id.tv_nickname);
                                                                                                                                                                                        if (textEight != null) {
                                                                                                                                                                                            id = R.id.text_nine2;
                                                                                                                                                                                            AppTextView textNine = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.text_nine2);
                                                                                                                                                                                            if (textNine != null) {
                                                                                                                                                                                                id = R.id.subtitleText;
                                                                                                                                                                                                // Lookup 47 fills textTen from R.id.subtitleText.
                                                                                                                                                                                                AppTextView textTen = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.subtitleText);
                                                                                                                                                                                                if (textTen != null) {
                                                                                                                                                                                                    id = R.id.text_eleven2;
                                                                                                                                                                                                    AppTextView textEleven = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.text_eleven2);
                                                                                                                                                                                                    if (textEleven != null) {
                                                                                                                                                                                                        id = R.id.footer_linear;
                                                                                                                                                                                                        // Lookups 49 and 50 come last; footerView is taken
                                                                                                                                                                                                        // from R.id.content_view without a cast.
                                                                                                                                                                                                        LinearLayout footerLinear = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.footer_linear);
                                                                                                                                                                                                        if (footerLinear != null) {
                                                                                                                                                                                                            id = R.id.content_view;
                                                                                                                                                                                                            View footerView = ViewBindings.findChildViewById(rootView, R.id.content_view);
                                                                                                                                                                                                            if (footerView != null) {
                                                                                                                                                                                                                // Reached only after all fifty lookups returned
                                                                                                                                                                                                                // non-null. The root cast requires activity_home's
                                                                                                                                                                                                                // top view to be a FrameLayout. The arguments follow
                                                                                                                                                                                                                // the constructor's parameter order, and moving one
                                                                                                                                                                                                                // shifts later views into wrong fields or fails to
                                                                                                                                                                                                                // compile where the types differ.
                                                                                                                                                                                                                return new HomePageBinding2((FrameLayout) rootView, avatarView,
                                                                                                                                                                                                                        dragLayout, drawerFrame, flagFrame,
                                                                                                                                                                                                                        badgeFrame, cardFrame, statusFrame, iconOne,
                                                                                                                                                                                                                        iconTwo, iconThree, iconFour,
                                                                                                                                                                                                                        iconFive, iconSix, iconSeven,
                                                                                                                                                                                                                        iconEight, dividerOne, dividerTwo,
                                                                                                                                                                                                                        menuLinear, menuFrameOne, menuFrameTwo,
                                                                                                                                                                                                                        menuFrameThree, sectionLinear, sectionFrame,
                                                                                                                                                                                                                        menuItemOne, menuItemTwo, menuItemThree,
                                                                                                                                                                                                                        linearOne, linearTwo, menuItemFour,
                                                                                                                                                                                                                        menuItemFive, menuItemSix, linearThree,
                                                                                                                                                                                                                        navBar, radiusFrame, listView,
                                                                                                                                                                                                                        scrollView, themeView, textOne,
                                                                                                                                                                                                                        textTwo, textThree, textFour,
                                                                                                                                                                                                                        textFive, textSix, textSeven,
                                                                                                                                                                                                                        textEight, textNine, textTen,
                                                                                                                                                                                                                        textEleven, footerLinear, footerView);
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every success path returns inside the nesting, so only a null lookup reaches this line.
        // getResourceName turns the int id into a package:type/entry string; for a failure at the
        // last lookup it would name content_view.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null means callers never receive a partly filled object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
