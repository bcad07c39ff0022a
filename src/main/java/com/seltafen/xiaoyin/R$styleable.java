/*
 * Holds the attribute tables for the app's custom views and layouts. Each int[] lists the
 * attribute IDs that one view type reads, and each int constant named Type_attr gives that
 * attribute's position inside its array. In the usual Android pattern, the array is passed to
 * obtainStyledAttributes, and the returned TypedArray is read at these positions, so an array and
 * its index constants must always change together. There is no mutable logic and no call order,
 * only values fixed when the class loads. In every group here, the index constants cover positions
 * 0 up to the array length minus one, and they are declared in name order.
 */
package com.seltafen.xiaoyin;

/**
 * Every member is a static constant, so the class is only a namespace for these tables. Nothing
 * here reads or writes instance state.
 */
public final class R$styleable {
    /**
     * Has one entry, so 0 is the only valid index. Asking the TypedArray built from this array for
     * index 1 goes past its end.
     */
    public static final int[] AdjustLinearLayout = {2130968619};
    /**
     * Position 0 maps to the single ID, 2130968619, that the AdjustLinearLayout array holds.
     */
    public static final int AdjustLinearLayout_adjust_max_height = 0;
    /**
     * Has nineteen entries, so indices run from 0 to 18. For example,
     * AppTextView_app_text_border_color is 5, which picks the sixth ID, 2130968642. Positions
     * follow the alphabetical order of the attribute names, not the order in which a view might
     * use them.
     */
    public static final int[] AppTextView = {2130968637, 2130968638, 2130968639, 2130968640, 2130968641, 2130968642, 2130968643, 2130968644, 2130968645, 2130968646, 2130968647, 2130968648, 2130968649, 2130968650, 2130968651, 2130968652, 2130968653, 2130968654, 2130968655};
    public static final int AppTextView_app_text_background = 0;
    public static final int AppTextView_app_text_background_type = 1;
    public static final int AppTextView_app_text_bg_follow_theme = 2;
    /**
     * The per-corner radii sit at 3, 4, 9 and 10, and the overall border radius sits at 7. These
     * are separate slots, so setting one never changes what is read at another.
     */
    public static final int AppTextView_app_text_border_bottom_left_radius = 3;
    public static final int AppTextView_app_text_border_bottom_right_radius = 4;
    public static final int AppTextView_app_text_border_color = 5;
    public static final int AppTextView_app_text_border_follow_theme = 6;
    public static final int AppTextView_app_text_border_radius = 7;
    public static final int AppTextView_app_text_border_size = 8;
    public static final int AppTextView_app_text_border_top_left_radius = 9;
    public static final int AppTextView_app_text_border_top_right_radius = 10;
    public static final int AppTextView_app_text_color_follow_theme_color = 11;
    public static final int AppTextView_app_text_color_follow_theme_text_color = 12;
    public static final int AppTextView_app_text_custom_draw = 13;
    public static final int AppTextView_app_text_follow_theme_alpha = 14;
    /**
     * The four index-related attributes take the last positions, 15 to 18. The last of them, 18,
     * is the array length of nineteen minus one.
     */
    public static final int AppTextView_app_text_index_color = 15;
    public static final int AppTextView_app_text_index_height = 16;
    public static final int AppTextView_app_text_index_radius = 17;
    public static final int AppTextView_app_text_index_width = 18;
    /**
     * Has three entries, and vertical_offset at 2 is the last valid index. Horizontal and vertical
     * offsets are separate slots.
     */
    public static final int[] BannerView = {2130969250, 2130969752, 2130970160};
    public static final int BannerView_horizontal_offset = 0;
    public static final int BannerView_scroll_duration = 1;
    public static final int BannerView_vertical_offset = 2;
    /**
     * Has nine entries, indices 0 to 8. The gradient-related attributes are spread across 2, 4, 5
     * and 6 (center, end, linear flag, start) because positions follow name order, not how the
     * values relate.
     */
    public static final int[] BarChartView = {2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698};
    public static final int BarChartView_bar_chart_bar_width = 0;
    public static final int BarChartView_bar_chart_bg_color = 1;
    public static final int BarChartView_bar_chart_data_center_color = 2;
    public static final int BarChartView_bar_chart_data_color = 3;
    public static final int BarChartView_bar_chart_data_end_color = 4;
    public static final int BarChartView_bar_chart_data_linear = 5;
    public static final int BarChartView_bar_chart_data_start_color = 6;
    public static final int BarChartView_bar_chart_text_color = 7;
    public static final int BarChartView_bar_chart_text_size = 8;
    /**
     * Has nine entries. The two radius attributes, indicator_radius at 3 and radius at 5, are
     * separate slots that the TypedArray reads on their own.
     */
    public static final int[] CircleBannerIndicator = {2130968830, 2130968831, 2130968832, 2130968833, 2130968834, 2130968835, 2130968836, 2130968837, 2130968838};
    public static final int CircleBannerIndicator_circle_banner_indicator_centerHorizontal = 0;
    public static final int CircleBannerIndicator_circle_banner_indicator_color = 1;
    public static final int CircleBannerIndicator_circle_banner_indicator_fill_color = 2;
    public static final int CircleBannerIndicator_circle_banner_indicator_indicator_radius = 3;
    public static final int CircleBannerIndicator_circle_banner_indicator_orientation = 4;
    public static final int CircleBannerIndicator_circle_banner_indicator_radius = 5;
    public static final int CircleBannerIndicator_circle_banner_indicator_space = 6;
    public static final int CircleBannerIndicator_circle_banner_indicator_stroke_color = 7;
    public static final int CircleBannerIndicator_circle_banner_indicator_stroke_width = 8;
    /**
     * Has six entries. border_color at 0 and civ_border_color at 2 point at different IDs,
     * 2130968724 and 2130968852. A value set under one name is therefore never returned through
     * the other's index.
     */
    public static final int[] CircleImageView = {2130968724, 2130968725, 2130968852, 2130968853, 2130968854, 2130968855};
    public static final int CircleImageView_border_color = 0;
    public static final int CircleImageView_border_width = 1;
    public static final int CircleImageView_civ_border_color = 2;
    /**
     * The overlay flag at 3 sits between the civ border color and civ border width because of name
     * order.
     */
    public static final int CircleImageView_civ_border_overlay = 3;
    public static final int CircleImageView_civ_border_width = 4;
    public static final int CircleImageView_civ_fill_color = 5;
    /**
     * Has ten entries, indices 0 to 9. Both current_radius at 2 and radius at 6 are kept, each in
     * its own slot.
     */
    public static final int[] CirclePagerIndicator = {2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285};
    public static final int CirclePagerIndicator_indicator_circle_centerHorizontal = 0;
    public static final int CirclePagerIndicator_indicator_circle_color = 1;
    public static final int CirclePagerIndicator_indicator_circle_current_radius = 2;
    public static final int CirclePagerIndicator_indicator_circle_fill_color = 3;
    public static final int CirclePagerIndicator_indicator_circle_following = 4;
    public static final int CirclePagerIndicator_indicator_circle_orientation = 5;
    public static final int CirclePagerIndicator_indicator_circle_radius = 6;
    public static final int CirclePagerIndicator_indicator_circle_space = 7;
    public static final int CirclePagerIndicator_indicator_circle_stroke_color = 8;
    public static final int CirclePagerIndicator_indicator_circle_stroke_width = 9;
    /**
     * Has three entries, for color, stroke color and stroke width.
     */
    public static final int[] CircleTextView = {2130968843, 2130968844, 2130968845};
    public static final int CircleTextView_circle_text_color = 0;
    public static final int CircleTextView_circle_text_stroke_color = 1;
    public static final int CircleTextView_circle_text_stroke_width = 2;
    /**
     * Has four entries, indices 0 to 3. follow_theme at 1 falls between color and stroke color
     * because of name order.
     */
    public static final int[] CircleView = {2130968839, 2130968840, 2130968841, 2130968842};
    public static final int CircleView_circle_color = 0;
    public static final int CircleView_circle_follow_theme = 1;
    public static final int CircleView_circle_stroke_color = 2;
    public static final int CircleView_circle_stroke_width = 3;
    /**
     * Has three entries, indices 0 to 2.
     */
    public static final int[] ColorResView = {2130968973, 2130968974, 2130968975};
    public static final int ColorResView_crv_bg = 0;
    public static final int ColorResView_crv_radius = 1;
    public static final int ColorResView_crv_space = 2;
    /**
     * Has two entries. corner_radius at 0 and corner_radius_color at 1 are the only valid
     * positions.
     */
    public static final int[] CornerRadiusView = {2130968964, 2130968965};
    public static final int CornerRadiusView_corner_radius = 0;
    public static final int CornerRadiusView_corner_radius_color = 1;
    /**
     * Has twenty entries, the third-largest group here, with indices 0 to 19. layout_ratio_flag at
     * 19 is the highest valid index.
     */
    public static final int[] DrawableFrameLayout = {2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027};
    public static final int DrawableFrameLayout_dfl_app_theme_type = 0;
    public static final int DrawableFrameLayout_dfl_background = 1;
    public static final int DrawableFrameLayout_dfl_background_type = 2;
    public static final int DrawableFrameLayout_dfl_border_bottom_left_radius = 3;
    public static final int DrawableFrameLayout_dfl_border_bottom_right_radius = 4;
    public static final int DrawableFrameLayout_dfl_border_color = 5;
    public static final int DrawableFrameLayout_dfl_border_follow_theme = 6;
    public static final int DrawableFrameLayout_dfl_border_radius = 7;
    public static final int DrawableFrameLayout_dfl_border_size = 8;
    /**
     * dfl_border_top at 9 is a separate slot from the per-corner radii at 10 and 11 and from the
     * overall border radius at 7.
     */
    public static final int DrawableFrameLayout_dfl_border_top = 9;
    public static final int DrawableFrameLayout_dfl_border_top_left_radius = 10;
    public static final int DrawableFrameLayout_dfl_border_top_right_radius = 11;
    public static final int DrawableFrameLayout_dfl_follow_theme = 12;
    public static final int DrawableFrameLayout_dfl_follow_theme_alpha = 13;
    public static final int DrawableFrameLayout_dfl_index_color = 14;
    public static final int DrawableFrameLayout_dfl_index_height = 15;
    public static final int DrawableFrameLayout_dfl_index_radius = 16;
    public static final int DrawableFrameLayout_dfl_index_width = 17;
    /**
     * The layout ratio and its flag, 18 and 19, are the last two positions. They are read from
     * their own slots next to the drawing attributes.
     */
    public static final int DrawableFrameLayout_dfl_layout_ratio = 18;
    public static final int DrawableFrameLayout_dfl_layout_ratio_flag = 19;
    /**
     * Has six entries, indices 0 to 5. follow_theme_alpha at 5 is the last.
     */
    public static final int[] DrawableImageView = {2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039};
    public static final int DrawableImageView_div_background = 0;
    public static final int DrawableImageView_div_border_color = 1;
    public static final int DrawableImageView_div_border_radius = 2;
    public static final int DrawableImageView_div_border_size = 3;
    public static final int DrawableImageView_div_follow_theme = 4;
    public static final int DrawableImageView_div_follow_theme_alpha = 5;
    /**
     * Has nineteen entries, indices 0 to 18. Many names match the frame-layout group, but
     * positions differ: border color is 5 there and 7 here. An index constant from one group must
     * never be used with another group's array or TypedArray.
     */
    public static final int[] DrawableLinearLayout = {2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066};
    public static final int DrawableLinearLayout_dll_app_theme_type = 0;
    public static final int DrawableLinearLayout_dll_background = 1;
    /**
     * The background padding and background radius attributes, 2 and 3, only exist in this group.
     * They come before background_type at 4 because of name order.
     */
    public static final int DrawableLinearLayout_dll_background_padding = 2;
    public static final int DrawableLinearLayout_dll_background_radius = 3;
    public static final int DrawableLinearLayout_dll_background_type = 4;
    public static final int DrawableLinearLayout_dll_border_bottom_left_radius = 5;
    public static final int DrawableLinearLayout_dll_border_bottom_right_radius = 6;
    public static final int DrawableLinearLayout_dll_border_color = 7;
    public static final int DrawableLinearLayout_dll_border_radius = 8;
    public static final int DrawableLinearLayout_dll_border_size = 9;
    public static final int DrawableLinearLayout_dll_border_top_left_radius = 10;
    public static final int DrawableLinearLayout_dll_border_top_right_radius = 11;
    public static final int DrawableLinearLayout_dll_follow_theme = 12;
    public static final int DrawableLinearLayout_dll_follow_theme_alpha = 13;
    public static final int DrawableLinearLayout_dll_index_color = 14;
    public static final int DrawableLinearLayout_dll_index_height = 15;
    public static final int DrawableLinearLayout_dll_index_radius = 16;
    public static final int DrawableLinearLayout_dll_index_width = 17;
    /**
     * show_index at 18 is the last valid position, and it has no counterpart in the frame-layout
     * group.
     */
    public static final int DrawableLinearLayout_dll_show_index = 18;
    /**
     * Has eight entries, indices 0 to 7. The two padding sides sit at 4 and 5.
     */
    public static final int[] GroupRecyclerView = {2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214};
    public static final int GroupRecyclerView_group_background = 0;
    public static final int GroupRecyclerView_group_center = 1;
    public static final int GroupRecyclerView_group_has_header = 2;
    public static final int GroupRecyclerView_group_height = 3;
    public static final int GroupRecyclerView_group_padding_left = 4;
    public static final int GroupRecyclerView_group_padding_right = 5;
    public static final int GroupRecyclerView_group_text_color = 6;
    public static final int GroupRecyclerView_group_text_size = 7;
    /**
     * Has two entries. follow_theme is 0 and radius is 1.
     */
    public static final int[] HomeNavBar = {2130969244, 2130969245};
    public static final int HomeNavBar_hnb_follow_theme = 0;
    public static final int HomeNavBar_hnb_radius = 1;
    /**
     * Has eleven entries, indices 0 to 10. data_ratio_init at 5 and data_text at 7 have no
     * counterpart in the vertical bar chart group.
     */
    public static final int[] HorizontalBarChartView = {2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227};
    public static final int HorizontalBarChartView_h_bar_chart_bar_height = 0;
    public static final int HorizontalBarChartView_h_bar_chart_data_center_color = 1;
    public static final int HorizontalBarChartView_h_bar_chart_data_color = 2;
    public static final int HorizontalBarChartView_h_bar_chart_data_end_color = 3;
    public static final int HorizontalBarChartView_h_bar_chart_data_linear = 4;
    public static final int HorizontalBarChartView_h_bar_chart_data_ratio_init = 5;
    public static final int HorizontalBarChartView_h_bar_chart_data_start_color = 6;
    public static final int HorizontalBarChartView_h_bar_chart_data_text = 7;
    /**
     * follow_theme at 8 is another attribute found only in this chart group. It sits between
     * data_text and text_color.
     */
    public static final int HorizontalBarChartView_h_bar_chart_follow_theme = 8;
    public static final int HorizontalBarChartView_h_bar_chart_text_color = 9;
    public static final int HorizontalBarChartView_h_bar_chart_text_size = 10;
    /**
     * Has seven entries, indices 0 to 6. Width at 6 is the last slot.
     */
    public static final int[] IntroducePagerIndicator = {2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292};
    public static final int IntroducePagerIndicator_indicator_introduce_centerHorizontal = 0;
    public static final int IntroducePagerIndicator_indicator_introduce_current_color = 1;
    public static final int IntroducePagerIndicator_indicator_introduce_current_height = 2;
    public static final int IntroducePagerIndicator_indicator_introduce_fill_color = 3;
    public static final int IntroducePagerIndicator_indicator_introduce_height = 4;
    public static final int IntroducePagerIndicator_indicator_introduce_space = 5;
    public static final int IntroducePagerIndicator_indicator_introduce_width = 6;
    /**
     * Has nine entries, indices 0 to 8. The line color and line height take 5 and 6, between the
     * data colors and the text attributes.
     */
    public static final int[] LineChartView = {2130969430, 2130969431, 2130969432, 2130969433, 2130969434, 2130969435, 2130969436, 2130969437, 2130969438};
    public static final int LineChartView_line_chart_data_center_color = 0;
    public static final int LineChartView_line_chart_data_color = 1;
    public static final int LineChartView_line_chart_data_end_color = 2;
    public static final int LineChartView_line_chart_data_linear = 3;
    public static final int LineChartView_line_chart_data_start_color = 4;
    public static final int LineChartView_line_chart_line_color = 5;
    public static final int LineChartView_line_chart_line_height = 6;
    public static final int LineChartView_line_chart_text_color = 7;
    public static final int LineChartView_line_chart_text_size = 8;
    /**
     * Has eight entries, indices 0 to 7. current_height at 2 and height at 5 are separate slots.
     */
    public static final int[] LinePagerIndicator = {2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300};
    public static final int LinePagerIndicator_indicator_line_centerHorizontal = 0;
    public static final int LinePagerIndicator_indicator_line_current_color = 1;
    public static final int LinePagerIndicator_indicator_line_current_height = 2;
    public static final int LinePagerIndicator_indicator_line_fill_color = 3;
    public static final int LinePagerIndicator_indicator_line_following = 4;
    public static final int LinePagerIndicator_indicator_line_height = 5;
    public static final int LinePagerIndicator_indicator_line_space = 6;
    public static final int LinePagerIndicator_indicator_line_width = 7;
    /**
     * Has one entry, so the renderer attribute is read only at index 0.
     */
    public static final int[] LoadingView = {2130969456};
    public static final int LoadingView_loading_renderer = 0;
    /**
     * Has one entry, and rv_max_height is at position 0.
     */
    public static final int[] MaxHeightRecyclerView = {2130969716};
    public static final int MaxHeightRecyclerView_rv_max_height = 0;
    /**
     * Has thirty-five entries, so the highest index is 34. The first four are platform attribute
     * IDs from android.R.attr, and thirty-one app attribute IDs follow them. Constants for the
     * platform ones carry an android_ prefix.
     */
    public static final int[] NavigationView = {android.R.attr.layout_gravity, android.R.attr.background, android.R.attr.fitsSystemWindows, android.R.attr.maxWidth, 2130968729, 2130969043, 2130969044, 2130969082, 2130969096, 2130969230, 2130969308, 2130969310, 2130969312, 2130969313, 2130969314, 2130969315, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969331, 2130969334, 2130969335, 2130969534, 2130969606, 2130969776, 2130969779, 2130969896, 2130969897, 2130969898, 2130969899, 2130970111};
    /**
     * Constants are declared in name order, but each value follows array position. background is
     * second in the array, so it is 1, while layout_gravity, declared later, is 0.
     */
    public static final int NavigationView_android_background = 1;
    public static final int NavigationView_android_fitsSystemWindows = 2;
    public static final int NavigationView_android_layout_gravity = 0;
    public static final int NavigationView_android_maxWidth = 3;
    /**
     * App-defined attributes start at 4, right after the four platform entries. The first of them,
     * 2130968729, is read through this index.
     */
    public static final int NavigationView_bottomInsetScrimEnabled = 4;
    public static final int NavigationView_dividerInsetEnd = 5;
    public static final int NavigationView_dividerInsetStart = 6;
    public static final int NavigationView_drawerLayoutCornerSize = 7;
    public static final int NavigationView_elevation = 8;
    public static final int NavigationView_headerLayout = 9;
    public static final int NavigationView_itemBackground = 10;
    public static final int NavigationView_itemHorizontalPadding = 11;
    public static final int NavigationView_itemIconPadding = 12;
    public static final int NavigationView_itemIconSize = 13;
    public static final int NavigationView_itemIconTint = 14;
    public static final int NavigationView_itemMaxLines = 15;
    public static final int NavigationView_itemShapeAppearance = 16;
    public static final int NavigationView_itemShapeAppearanceOverlay = 17;
    public static final int NavigationView_itemShapeFillColor = 18;
    public static final int NavigationView_itemShapeInsetBottom = 19;
    public static final int NavigationView_itemShapeInsetEnd = 20;
    public static final int NavigationView_itemShapeInsetStart = 21;
    public static final int NavigationView_itemShapeInsetTop = 22;
    public static final int NavigationView_itemTextAppearance = 23;
    public static final int NavigationView_itemTextColor = 24;
    public static final int NavigationView_itemVerticalPadding = 25;
    public static final int NavigationView_menu = 26;
    /**
     * nv_follow_theme at 27 sits among names like menu and shapeAppearance, because app attributes
     * keep name order after the platform block.
     */
    public static final int NavigationView_nv_follow_theme = 27;
    public static final int NavigationView_shapeAppearance = 28;
    public static final int NavigationView_shapeAppearanceOverlay = 29;
    public static final int NavigationView_subheaderColor = 30;
    public static final int NavigationView_subheaderInsetEnd = 31;
    public static final int NavigationView_subheaderInsetStart = 32;
    public static final int NavigationView_subheaderTextAppearance = 33;
    /**
     * topInsetScrimEnabled at 34 is the last slot. It maps to the array's final ID, 2130970111.
     */
    public static final int NavigationView_topInsetScrimEnabled = 34;
    /**
     * Has one entry, and pager_scroll_duration is at position 0.
     */
    public static final int[] PagerLayout = {2130969627};
    public static final int PagerLayout_pager_scroll_duration = 0;
    /**
     * Has eight entries, indices 0 to 7. max_length at 3 sits among the color and radius
     * attributes because positions follow name order.
     */
    public static final int[] PasswordView = {2130969669, 2130969670, 2130969671, 2130969672, 2130969673, 2130969674, 2130969675, 2130969676};
    public static final int PasswordView_pwd_current_radius = 0;
    public static final int PasswordView_pwd_fill_color = 1;
    public static final int PasswordView_pwd_input_color = 2;
    public static final int PasswordView_pwd_max_length = 3;
    public static final int PasswordView_pwd_radius = 4;
    public static final int PasswordView_pwd_space = 5;
    public static final int PasswordView_pwd_stroke_color = 6;
    public static final int PasswordView_pwd_stroke_width = 7;
    /**
     * Has five entries. The overall radius is at 2, between the bottom and top corner names, and
     * each corner has its own slot.
     */
    public static final int[] RadiusFrameLayout = {2130968730, 2130968732, 2130969684, 2130970112, 2130970113};
    public static final int RadiusFrameLayout_bottomLeftRadius = 0;
    public static final int RadiusFrameLayout_bottomRightRadius = 1;
    public static final int RadiusFrameLayout_radius = 2;
    public static final int RadiusFrameLayout_topLeftRadius = 3;
    public static final int RadiusFrameLayout_topRightRadius = 4;
    /**
     * Has two entries. layout_ratio is 0 and ratio_flag is 1.
     */
    public static final int[] RatioLayout = {2130969417, 2130969690};
    public static final int RatioLayout_layout_ratio = 0;
    public static final int RatioLayout_ratio_flag = 1;
    /**
     * Has five entries, indices 0 to 4. The range attributes for bold, click, color and text size
     * share the group with text_indent at 3.
     */
    public static final int[] RichTextView = {2130968720, 2130968860, 2130968924, 2130970040, 2130970049};
    public static final int RichTextView_bold_range = 0;
    public static final int RichTextView_click_range = 1;
    public static final int RichTextView_color_range = 2;
    public static final int RichTextView_text_indent = 3;
    public static final int RichTextView_text_size_range = 4;
    /**
     * Has eight entries, indices 0 to 7. max at 1 and show_text at 3 are kept apart from the color
     * and size slots.
     */
    public static final int[] RoundProgressBar = {2130969708, 2130969709, 2130969710, 2130969711, 2130969712, 2130969713, 2130969714, 2130969715};
    public static final int RoundProgressBar_rpb_bg_color = 0;
    public static final int RoundProgressBar_rpb_max = 1;
    public static final int RoundProgressBar_rpb_progress_color = 2;
    public static final int RoundProgressBar_rpb_show_text = 3;
    public static final int RoundProgressBar_rpb_stroke_width = 4;
    public static final int RoundProgressBar_rpb_style = 5;
    public static final int RoundProgressBar_rpb_text_color = 6;
    public static final int RoundProgressBar_rpb_text_size = 7;
    /**
     * Has three entries. The direction is at 0, and the left and right margins are at 1 and 2.
     */
    public static final int[] SkiddingMenuLayout = {2130969535, 2130969537, 2130969538};
    public static final int SkiddingMenuLayout_menuDirection = 0;
    public static final int SkiddingMenuLayout_menuLeftMargin = 1;
    public static final int SkiddingMenuLayout_menuRightMargin = 2;
    /**
     * Has fourteen entries, indices 0 to 13. The two view attributes at 12 and 13 are the last
     * slots.
     */
    public static final int[] SlidingMenu = {2130968713, 2130968714, 2130968715, 2130969145, 2130969146, 2130969556, 2130969767, 2130969768, 2130969771, 2130969772, 2130970116, 2130970117, 2130970161, 2130970162};
    public static final int SlidingMenu_behindOffset = 0;
    public static final int SlidingMenu_behindScrollScale = 1;
    public static final int SlidingMenu_behindWidth = 2;
    public static final int SlidingMenu_fadeDegree = 3;
    public static final int SlidingMenu_fadeEnabled = 4;
    public static final int SlidingMenu_mode = 5;
    /**
     * The selector attributes at 6 and 7 and the shadow attributes at 8 and 9 sit between mode and
     * the touch modes because of name order.
     */
    public static final int SlidingMenu_selectorDrawable = 6;
    public static final int SlidingMenu_selectorEnabled = 7;
    public static final int SlidingMenu_shadowDrawable = 8;
    public static final int SlidingMenu_shadowWidth = 9;
    public static final int SlidingMenu_touchModeAbove = 10;
    public static final int SlidingMenu_touchModeBehind = 11;
    public static final int SlidingMenu_viewAbove = 12;
    public static final int SlidingMenu_viewBehind = 13;
    /**
     * Has one entry, so oscAccordTo is read only at index 0.
     */
    public static final int[] SquareLayout = {2130969614};
    public static final int SquareLayout_oscAccordTo = 0;
    /**
     * Has five entries, indices 0 to 4. The three shadow sides take 2 to 4, after the edge flag
     * and edge size.
     */
    public static final int[] SwipeBackLayout = {2130969088, 2130969089, 2130969773, 2130969774, 2130969775};
    public static final int SwipeBackLayout_edge_flag = 0;
    public static final int SwipeBackLayout_edge_size = 1;
    public static final int SwipeBackLayout_shadow_bottom = 2;
    public static final int SwipeBackLayout_shadow_left = 3;
    public static final int SwipeBackLayout_shadow_right = 4;
    /**
     * Has seven entries, indices 0 to 6. The IDs are not consecutive, for example 2130968728 then
     * 2130968859, which shows that an index counts array slots and not an offset from the first
     * ID.
     */
    public static final int[] SwipeLayout = {2130968728, 2130968859, 2130969070, 2130969424, 2130969702, 2130969790, 2130970110};
    public static final int SwipeLayout_bottomEdgeSwipeOffset = 0;
    public static final int SwipeLayout_clickToClose = 1;
    public static final int SwipeLayout_drag_edge = 2;
    public static final int SwipeLayout_leftEdgeSwipeOffset = 3;
    public static final int SwipeLayout_rightEdgeSwipeOffset = 4;
    public static final int SwipeLayout_show_mode = 5;
    public static final int SwipeLayout_topEdgeSwipeOffset = 6;
    /**
     * Has twenty-one entries, indices 0 to 20. The IDs jump from 2130969728 to 2130969733, but
     * sb_shadow_color is still 11, the twelfth slot, because each index is a plain position in
     * this array.
     */
    public static final int[] SwitchButton = {2130969718, 2130969719, 2130969720, 2130969721, 2130969722, 2130969723, 2130969724, 2130969725, 2130969726, 2130969727, 2130969728, 2130969733, 2130969734, 2130969735, 2130969736, 2130969737, 2130969738, 2130969739, 2130969740, 2130969741, 2130969742};
    public static final int SwitchButton_sb_background = 0;
    public static final int SwitchButton_sb_border_width = 1;
    public static final int SwitchButton_sb_button_color = 2;
    public static final int SwitchButton_sb_check_click = 3;
    public static final int SwitchButton_sb_checked = 4;
    public static final int SwitchButton_sb_checked_color = 5;
    public static final int SwitchButton_sb_checkedbutton_color = 6;
    public static final int SwitchButton_sb_checkline_color = 7;
    public static final int SwitchButton_sb_checkline_width = 8;
    public static final int SwitchButton_sb_effect_duration = 9;
    public static final int SwitchButton_sb_enable_effect = 10;
    /**
     * The four shadow attributes take 11 to 14, so they are the first constants after the jump in
     * the ID list.
     */
    public static final int SwitchButton_sb_shadow_color = 11;
    public static final int SwitchButton_sb_shadow_effect = 12;
    public static final int SwitchButton_sb_shadow_offset = 13;
    public static final int SwitchButton_sb_shadow_radius = 14;
    public static final int SwitchButton_sb_show_indicator = 15;
    public static final int SwitchButton_sb_uncheck_color = 16;
    public static final int SwitchButton_sb_uncheckbutton_color = 17;
    public static final int SwitchButton_sb_uncheckcircle_color = 18;
    public static final int SwitchButton_sb_uncheckcircle_radius = 19;
    public static final int SwitchButton_sb_uncheckcircle_width = 20;
    /**
     * Has nineteen entries, indices 0 to 18. Each on and off state has its own color, radius,
     * text, bold, text color and text size slots.
     */
    public static final int[] SwitchView = {2130969915, 2130969916, 2130969917, 2130969918, 2130969919, 2130969920, 2130969921, 2130969922, 2130969923, 2130969924, 2130969925, 2130969926, 2130969927, 2130969928, 2130969929, 2130969930, 2130969931, 2130969932, 2130969933};
    public static final int SwitchView_switch_animate = 0;
    public static final int SwitchView_switch_animate_duration = 1;
    public static final int SwitchView_switch_border_color = 2;
    public static final int SwitchView_switch_border_width = 3;
    public static final int SwitchView_switch_can_click = 4;
    public static final int SwitchView_switch_circle_padding = 5;
    public static final int SwitchView_switch_fill_color = 6;
    public static final int SwitchView_switch_off_color = 7;
    public static final int SwitchView_switch_off_radius = 8;
    public static final int SwitchView_switch_off_text = 9;
    public static final int SwitchView_switch_on_color = 10;
    public static final int SwitchView_switch_on_radius = 11;
    public static final int SwitchView_switch_on_text = 12;
    public static final int SwitchView_switch_text_off_bold = 13;
    public static final int SwitchView_switch_text_off_color = 14;
    public static final int SwitchView_switch_text_off_size = 15;
    public static final int SwitchView_switch_text_on_bold = 16;
    public static final int SwitchView_switch_text_on_color = 17;
    public static final int SwitchView_switch_text_on_size = 18;
    /**
     * Has seven entries, indices 0 to 6. tab_other_text_color at 5 and tab_text_size at 6 come
     * after the index attributes because of name order.
     */
    public static final int[] TabIndexLayout = {2130969963, 2130969964, 2130969965, 2130969966, 2130969967, 2130969968, 2130969969};
    public static final int TabIndexLayout_tab_index_bottom_offset = 0;
    public static final int TabIndexLayout_tab_index_color = 1;
    public static final int TabIndexLayout_tab_index_height = 2;
    public static final int TabIndexLayout_tab_index_space = 3;
    public static final int TabIndexLayout_tab_index_text_color = 4;
    public static final int TabIndexLayout_tab_other_text_color = 5;
    public static final int TabIndexLayout_tab_text_size = 6;
    /**
     * Has two entries. follow_system is 0 and tv_app_theme_type is 1.
     */
    public static final int[] ThemeView = {2130970060, 2130970148};
    public static final int ThemeView_theme_follow_system = 0;
    public static final int ThemeView_tv_app_theme_type = 1;
    /**
     * Has seven entries, indices 0 to 6. The check and uncheck background and circle colors are
     * four separate slots.
     */
    public static final int[] ToggleButton = {2130970094, 2130970095, 2130970096, 2130970097, 2130970098, 2130970099, 2130970100};
    public static final int ToggleButton_toggle_anim_line_width = 0;
    public static final int ToggleButton_toggle_anim_radius = 1;
    public static final int ToggleButton_toggle_check_background_color = 2;
    public static final int ToggleButton_toggle_check_circle_color = 3;
    public static final int ToggleButton_toggle_check_radius = 4;
    public static final int ToggleButton_toggle_uncheck_background_color = 5;
    public static final int ToggleButton_toggle_uncheck_circle_color = 6;
    /**
     * Has one entry, so triangle_color is read only at index 0.
     */
    public static final int[] TriangleLayout = {2130970139};
    public static final int TriangleLayout_triangle_color = 0;
    /**
     * Has five entries, indices 0 to 4. The fill color here is a different attribute from the
     * single color in the triangle group above, and it has its own ID.
     */
    public static final int[] TrianglePopupLinearLayout = {2130970138, 2130970140, 2130970141, 2130970142, 2130970143};
    public static final int TrianglePopupLinearLayout_triangle_center_index = 0;
    public static final int TrianglePopupLinearLayout_triangle_fill_color = 1;
    public static final int TrianglePopupLinearLayout_triangle_stroke_color = 2;
    public static final int TrianglePopupLinearLayout_triangle_stroke_radius = 3;
    public static final int TrianglePopupLinearLayout_triangle_stroke_width = 4;
    /**
     * Has four entries. Column space, bold, color and size take 0 to 3.
     */
    public static final int[] VerticalAppTextView = {2130970154, 2130970155, 2130970156, 2130970157};
    public static final int VerticalAppTextView_vat_column_space = 0;
    public static final int VerticalAppTextView_vat_text_bold = 1;
    public static final int VerticalAppTextView_vat_text_color = 2;
    public static final int VerticalAppTextView_vat_text_size = 3;
    /**
     * Has two entries. water_color is 0 and water_radius is 1.
     */
    public static final int[] WaterView = {2130970171, 2130970172};
    public static final int WaterView_water_color = 0;
    public static final int WaterView_water_radius = 1;
    /**
     * Has twenty-six entries, the second-largest group after the navigation one, with indices 0 to
     * 25. The IDs run from 2130970203 to 2130970228 with no gaps, so each index here also equals
     * the ID's offset from the first one.
     */
    public static final int[] WheelView = {2130970203, 2130970204, 2130970205, 2130970206, 2130970207, 2130970208, 2130970209, 2130970210, 2130970211, 2130970212, 2130970213, 2130970214, 2130970215, 2130970216, 2130970217, 2130970218, 2130970219, 2130970220, 2130970221, 2130970222, 2130970223, 2130970224, 2130970225, 2130970226, 2130970227, 2130970228};
    public static final int WheelView_wv_autoFitTextSize = 0;
    public static final int WheelView_wv_curved = 1;
    public static final int WheelView_wv_curvedArcDirection = 2;
    public static final int WheelView_wv_curvedArcDirectionFactor = 3;
    public static final int WheelView_wv_curvedRefractRatio = 4;
    public static final int WheelView_wv_cyclic = 5;
    public static final int WheelView_wv_dividerColor = 6;
    public static final int WheelView_wv_dividerHeight = 7;
    public static final int WheelView_wv_dividerOffset = 8;
    public static final int WheelView_wv_dividerPaddingForWrap = 9;
    public static final int WheelView_wv_dividerType = 10;
    public static final int WheelView_wv_drawSelectedRect = 11;
    /**
     * The integer format and its need-format flag, 12 and 13, are separate slots.
     */
    public static final int WheelView_wv_integerFormat = 12;
    public static final int WheelView_wv_integerNeedFormat = 13;
    public static final int WheelView_wv_lineSpacing = 14;
    public static final int WheelView_wv_normalItemTextColor = 15;
    public static final int WheelView_wv_refractRatio = 16;
    public static final int WheelView_wv_selectedItemPosition = 17;
    public static final int WheelView_wv_selectedItemTextColor = 18;
    public static final int WheelView_wv_selectedRectColor = 19;
    public static final int WheelView_wv_showDivider = 20;
    public static final int WheelView_wv_textAlign = 21;
    public static final int WheelView_wv_textBoundaryMargin = 22;
    public static final int WheelView_wv_textSize = 23;
    public static final int WheelView_wv_text_bold = 24;
    /**
     * wv_visibleItems at 25 is the highest valid index for this array.
     */
    public static final int WheelView_wv_visibleItems = 25;
}
