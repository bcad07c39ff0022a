package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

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
 * Holds the views of one inflated home layout. Every field is final and set once. Instances made
 * by bind never hold a null field.
 */
public final class HomePageBinding2 implements ViewBinding {
    /**
     * This is the view passed to bind, so the layout's top-level view must be a FrameLayout.
     * getRoot returns it.
     */
    public final FrameLayout rootLayout;

    public final CircleImageView avatarView;

    public final DragLayout dragLayout;

    public final DrawableFrameLayout drawerFrame;

    public final FrameLayout flagFrame;

    public final FrameLayout badgeFrame;

    public final FrameLayout cardFrame;

    public final DrawableFrameLayout statusFrame;

    public final ImageView iconOne;

    public final ImageView iconTwo;

    public final ImageView iconThree;

    public final ImageView iconFour;

    public final ImageView iconFive;

    public final ImageView iconSix;

    public final ImageView iconSeven;

    public final ImageView iconEight;

    public final View dividerOne;

    public final View dividerTwo;

    public final DrawableLinearLayout menuLinear;

    public final FrameLayout menuFrameOne;

    public final FrameLayout menuFrameTwo;

    public final FrameLayout menuFrameThree;

    public final DrawableLinearLayout sectionLinear;

    public final FrameLayout sectionFrame;

    public final MenuItemView menuItemOne;

    public final MenuItemView menuItemTwo;

    public final MenuItemView menuItemThree;

    public final LinearLayout linearOne;

    public final LinearLayout linearTwo;

    public final MenuItemView menuItemFour;

    public final MenuItemView menuItemFive;

    public final MenuItemView menuItemSix;

    public final LinearLayout linearThree;

    public final HomeNavBar navBar;

    public final RadiusFrameLayout radiusFrame;

    public final RecyclerView listView;

    public final NestedScrollView scrollView;

    public final ThemeView themeView;

    public final AppTextView textOne;

    public final AppTextView textTwo;

    public final AppTextView textThree;

    public final AppTextView textFour;

    public final AppTextView textFive;

    public final AppTextView textSix;

    public final AppTextView textSeven;

    public final AppTextView textEight;

    public final AppTextView textNine;

    public final AppTextView textTen;

    public final AppTextView textEleven;

    public final LinearLayout footerLinear;

    public final View footerView;

    /**
     * Stores the views as given, with no checks. Going through bind is what ensures each one is
     * non-null and of the declared type.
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
     * The return type is narrowed to FrameLayout, so callers get the root without a cast.
     */
    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }

    /**
     * Passing a null parent means the layout_ attributes on the layout's root are not turned into
     * layout parameters. The caller must attach the root and give it parameters.
     */
    public static HomePageBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. With true and a null parent,
     * parent.addView throws NullPointerException.
     */
    public static HomePageBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
                                     boolean attachToParent) {
        // The inflater is given the parent but told not to attach. This way layout parameters are
        // built from parent, while attaching stays under the flag below.
        View root = inflater.inflate(2131492908, parent, false);
        if (attachToParent) {
            // Attaching happens before bind. If a required view is missing, the exception is
            // thrown after root is already a child of parent, and it stays there.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required view under rootView in a fixed order and stops at the first null. The
     * constructor is reached only when all 50 lookups succeed. Otherwise the method throws, so it
     * never returns null or a partly filled binding.
     */
    public static HomePageBinding2 bind(View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name
        int id;
        // Only the first missing view is named. Reordering these steps changes which one is
        // reported when several are absent.
        id = 2131296463;
        // Each cast is checked at run time. A view found under this id but of another class throws
        // ClassCastException rather than the missing-view exception.
        CircleImageView avatarView = (CircleImageView) ViewBindings.findChildViewById(rootView, 2131296463);
        if (avatarView != null) {
            id = 2131296557;
            DragLayout dragLayout = (DragLayout) ViewBindings.findChildViewById(rootView, 2131296557);
            if (dragLayout != null) {
                id = 2131296608;
                DrawableFrameLayout drawerFrame = (DrawableFrameLayout) ViewBindings.findChildViewById(rootView, 2131296608);
                if (drawerFrame != null) {
                    id = 2131296610;
                    FrameLayout flagFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131296610);
                    if (flagFrame != null) {
                        id = 2131296620;
                        FrameLayout badgeFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131296620);
                        if (badgeFrame != null) {
                            id = 2131296624;
                            FrameLayout cardFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131296624);
                            if (cardFrame != null) {
                                id = 2131296626;
                                DrawableFrameLayout statusFrame = (DrawableFrameLayout) ViewBindings.findChildViewById(rootView, 2131296626);
                                if (statusFrame != null) {
                                    id = 2131296689;
                                    ImageView iconOne = (ImageView) ViewBindings.findChildViewById(rootView, 2131296689);
                                    if (iconOne != null) {
                                        id = 2131296690;
                                        ImageView iconTwo = (ImageView) ViewBindings.findChildViewById(rootView, 2131296690);
                                        if (iconTwo != null) {
                                            id = 2131296715;
                                            ImageView iconThree = (ImageView) ViewBindings.findChildViewById(rootView, 2131296715);
                                            if (iconThree != null) {
                                                id = 2131296716;
                                                ImageView iconFour = (ImageView) ViewBindings.findChildViewById(rootView, 2131296716);
                                                if (iconFour != null) {
                                                    id = 2131296735;
                                                    ImageView iconFive = (ImageView) ViewBindings.findChildViewById(rootView, 2131296735);
                                                    if (iconFive != null) {
                                                        id = 2131296736;
                                                        ImageView iconSix = (ImageView) ViewBindings.findChildViewById(rootView, 2131296736);
                                                        if (iconSix != null) {
                                                            id = 2131296780;
                                                            ImageView iconSeven = (ImageView) ViewBindings.findChildViewById(rootView, 2131296780);
                                                            if (iconSeven != null) {
                                                                id = 2131296787;
                                                                ImageView iconEight = (ImageView) ViewBindings.findChildViewById(rootView, 2131296787);
                                                                if (iconEight != null) {
                                                                    id = 2131296812;
                                                                    // There is no cast here, so a view of any class
                                                                    // under this id passes the check. The same holds for
                                                                    // dividerTwo and footerView.
                                                                    View dividerOne = ViewBindings.findChildViewById(rootView, 2131296812);
                                                                    if (dividerOne != null) {
                                                                        id = 2131296813;
                                                                        View dividerTwo = ViewBindings.findChildViewById(rootView, 2131296813);
                                                                        if (dividerTwo != null) {
                                                                            id = 2131296831;
                                                                            DrawableLinearLayout menuLinear = (DrawableLinearLayout) ViewBindings.findChildViewById(rootView, 2131296831);
                                                                            if (menuLinear != null) {
                                                                                id = 2131296838;
                                                                                FrameLayout menuFrameOne = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131296838);
                                                                                if (menuFrameOne != null) {
                                                                                    id = 2131296841;
                                                                                    FrameLayout menuFrameTwo = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131296841);
                                                                                    if (menuFrameTwo != null) {
                                                                                        id = 2131296855;
                                                                                        FrameLayout menuFrameThree = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131296855);
                                                                                        if (menuFrameThree != null) {
                                                                                            id = 2131296857;
                                                                                            DrawableLinearLayout sectionLinear = (DrawableLinearLayout) ViewBindings.findChildViewById(rootView, 2131296857);
                                                                                            if (sectionLinear != null) {
                                                                                                id = 2131296865;
                                                                                                FrameLayout sectionFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131296865);
                                                                                                if (sectionFrame != null) {
                                                                                                    id = 2131296869;
                                                                                                    MenuItemView menuItemOne = (MenuItemView) ViewBindings.findChildViewById(rootView, 2131296869);
                                                                                                    if (menuItemOne != null) {
                                                                                                        id = 2131296875;
                                                                                                        MenuItemView menuItemTwo = (MenuItemView) ViewBindings.findChildViewById(rootView, 2131296875);
                                                                                                        if (menuItemTwo != null) {
                                                                                                            id = 2131296893;
                                                                                                            MenuItemView menuItemThree = (MenuItemView) ViewBindings.findChildViewById(rootView, 2131296893);
                                                                                                            if (menuItemThree != null) {
                                                                                                                id = 2131296894;
                                                                                                                LinearLayout linearOne = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131296894);
                                                                                                                if (linearOne != null) {
                                                                                                                    // This id is lower than the one before it. The
                                                                                                                    // checks follow the field order, not id order, and
                                                                                                                    // that order only decides which view is reported
                                                                                                                    // first.
                                                                                                                    id = 2131296818;
                                                                                                                    LinearLayout linearTwo = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131296818);
                                                                                                                    if (linearTwo != null) {
                                                                                                                        id = 2131296897;
                                                                                                                        MenuItemView menuItemFour = (MenuItemView) ViewBindings.findChildViewById(rootView, 2131296897);
                                                                                                                        if (menuItemFour != null) {
                                                                                                                            id = 2131296913;
                                                                                                                            MenuItemView menuItemFive = (MenuItemView) ViewBindings.findChildViewById(rootView, 2131296913);
                                                                                                                            if (menuItemFive != null) {
                                                                                                                                id = 2131296944;
                                                                                                                                MenuItemView menuItemSix = (MenuItemView) ViewBindings.findChildViewById(rootView, 2131296944);
                                                                                                                                if (menuItemSix != null) {
                                                                                                                                    id = 2131296952;
                                                                                                                                    LinearLayout linearThree = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131296952);
                                                                                                                                    if (linearThree != null) {
                                                                                                                                        id = 2131297038;
                                                                                                                                        HomeNavBar navBar = (HomeNavBar) ViewBindings.findChildViewById(rootView, 2131297038);
                                                                                                                                        if (navBar != null) {
                                                                                                                                            id = 2131297098;
                                                                                                                                            RadiusFrameLayout radiusFrame = (RadiusFrameLayout) ViewBindings.findChildViewById(rootView, 2131297098);
                                                                                                                                            if (radiusFrame != null) {
                                                                                                                                                id = 2131297105;
                                                                                                                                                RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131297105);
                                                                                                                                                if (listView != null) {
                                                                                                                                                    id = 2131297146;
                                                                                                                                                    NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, 2131297146);
                                                                                                                                                    if (scrollView != null) {
                                                                                                                                                        id = 2131297268;
                                                                                                                                                        ThemeView themeView = (ThemeView) ViewBindings.findChildViewById(rootView, 2131297268);
                                                                                                                                                        if (themeView != null) {
                                                                                                                                                            id = 2131297323;
                                                                                                                                                            AppTextView textOne = (AppTextView) ViewBindings.findChildViewById(rootView, 2131297323);
                                                                                                                                                            if (textOne != null) {
                                                                                                                                                                id = 2131297372;
                                                                                                                                                                AppTextView textTwo = (AppTextView) ViewBindings.findChildViewById(rootView, 2131297372);
                                                                                                                                                                if (textTwo != null) {
                                                                                                                                                                    id = 2131297378;
                                                                                                                                                                    AppTextView textThree = (AppTextView) ViewBindings.findChildViewById(rootView, 2131297378);
                                                                                                                                                                    if (textThree != null) {
                                                                                                                                                                        id = 2131297397;
                                                                                                                                                                        AppTextView textFour = (AppTextView) ViewBindings.findChildViewById(rootView, 2131297397);
                                                                                                                                                                        if (textFour != null) {
                                                                                                                                                                            id = 2131297399;
                                                                                                                                                                            AppTextView textFive = (AppTextView) ViewBindings.findChildViewById(rootView, 2131297399);
                                                                                                                                                                            if (textFive != null) {
                                                                                                                                                                                id = 2131297409;
                                                                                                                                                                                AppTextView textSix = (AppTextView) ViewBindings.findChildViewById(rootView, 2131297409);
                                                                                                                                                                                if (textSix != null) {
                                                                                                                                                                                    id = 2131297410;
                                                                                                                                                                                    AppTextView textSeven = (AppTextView) ViewBindings.findChildViewById(rootView, 2131297410);
                                                                                                                                                                                    if (textSeven != null) {
                                                                                                                                                                                        // This id comes from the constant
                                                                                                                                                                                        // cn.smssdk.gui.R.id.tv_nickname instead of a
                                                                                                                                                                                        // literal. The same constant is used for the lookup
                                                                                                                                                                                        // and for id, so the failure message matches the
                                                                                                                                                                                        // view that was looked up.
                                                                                                                                                                                        id = cn.smssdk.gui.R.id.tv_nickname;
                                                                                                                                                                                        AppTextView textEight = (AppTextView) ViewBindings.findChildViewById(rootView, cn.smssdk.gui.R.id.tv_nickname);
                                                                                                                                                                                        if (textEight != null) {
                                                                                                                                                                                            id = 2131297458;
                                                                                                                                                                                            AppTextView textNine = (AppTextView) ViewBindings.findChildViewById(rootView, 2131297458);
                                                                                                                                                                                            if (textNine != null) {
                                                                                                                                                                                                id = 2131297502;
                                                                                                                                                                                                AppTextView textTen = (AppTextView) ViewBindings.findChildViewById(rootView, 2131297502);
                                                                                                                                                                                                if (textTen != null) {
                                                                                                                                                                                                    id = 2131297516;
                                                                                                                                                                                                    AppTextView textEleven = (AppTextView) ViewBindings.findChildViewById(rootView, 2131297516);
                                                                                                                                                                                                    if (textEleven != null) {
                                                                                                                                                                                                        id = 2131297543;
                                                                                                                                                                                                        LinearLayout footerLinear = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131297543);
                                                                                                                                                                                                        if (footerLinear != null) {
                                                                                                                                                                                                            id = 2131297544;
                                                                                                                                                                                                            // This is the last lookup. Getting past its check
                                                                                                                                                                                                            // means every earlier one passed too.
                                                                                                                                                                                                            View footerView = ViewBindings.findChildViewById(rootView, 2131297544);
                                                                                                                                                                                                            if (footerView != null) {
                                                                                                                                                                                                                // The root cast throws ClassCastException if the
                                                                                                                                                                                                                // layout's top view is not a FrameLayout. The
                                                                                                                                                                                                                // arguments must stay in the constructor's parameter
                                                                                                                                                                                                                // order: many share a type, so a swap would still
                                                                                                                                                                                                                // compile and quietly bind the wrong view.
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
        // Reached only after a lookup returned null, so id is the first missing view's id.
        // getResourceName turns it into a readable "package:type/entry" name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException carrying the resource name is thrown rather than returning null,
        // so callers never get a binding with a missing field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
