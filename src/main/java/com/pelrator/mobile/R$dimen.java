/*
 * Maps names to integer identifiers for dimension resources. Callers pass one of these values to a
 * lookup that returns the size, so no field here holds a measurement itself. All 98 fields have
 * distinct values that together fill one unbroken block of integers, but declaration order does
 * not follow value order. The fields share no mutable state and need no call order, since every
 * member is a compile-time constant.
 */
package com.pelrator.mobile;

/**
 * Holds only constants and is final, so it is used through static access. Because each field is a
 * static final int with a constant initializer, Java copies its value into every class compiled
 * against it. Changing a value here has no effect on those classes until they are recompiled, and
 * a stale copy would fetch a different dimension.
 */
public final class R$dimen {
    /**
     * The abs__ entries occupy their own run of consecutive values, but not in the order listed.
     * For example, the default height is declared first, yet the preference dialog width below it
     * holds a value one lower.
     */
    public static final int abs__action_bar_default_height = 2131492895;
    public static final int abs__action_bar_icon_vertical_padding = 2131492896;
    public static final int abs__action_bar_subtitle_bottom_margin = 2131492900;
    public static final int abs__action_bar_subtitle_text_size = 2131492898;
    public static final int abs__action_bar_subtitle_top_margin = 2131492899;
    public static final int abs__action_bar_title_text_size = 2131492897;
    public static final int abs__action_button_min_width = 2131492901;
    public static final int abs__alert_dialog_title_height = 2131492902;
    public static final int abs__config_prefDialogWidth = 2131492894;
    public static final int abs__dialog_min_width_major = 2131492903;
    public static final int abs__dialog_min_width_minor = 2131492904;
    public static final int abs__dropdownitem_icon_width = 2131492907;
    public static final int abs__dropdownitem_text_padding_left = 2131492905;
    public static final int abs__dropdownitem_text_padding_right = 2131492906;
    public static final int abs__search_view_preferred_width = 2131492909;
    public static final int abs__search_view_text_min_width = 2131492908;
    /**
     * This name has the same form as abs__action_button_min_width but has its own distinct
     * identifier. A lookup through one name never returns the other's dimension.
     */
    public static final int action_button_min_width = 2131492910;
    public static final int activity_horizontal_margin = 2131492911;
    public static final int activity_vertical_margin = 2131492912;
    /**
     * The width entry holds a value one above the height entry, which is declared after it. A
     * switch or table keyed on these values must use the field names rather than assume
     * declaration order.
     */
    public static final int ab_indeterminate_progress_bar_size_w = 2131492917;
    public static final int ab_indeterminate_progress_bar_size_h = 2131492916;
    /**
     * The login_ group is split. These six entries and the two login_ entries further down share
     * one consecutive range of eight values.
     */
    public static final int login_title_size = 2131492943;
    public static final int login_title_margintop = 2131492942;
    public static final int login_button_padding = 2131492941;
    public static final int login_button_margin_left_and_right = 2131492940;
    public static final int login_button_height_f = 2131492938;
    public static final int login_button_height_t = 2131492939;
    public static final int match_event_button_width = 2131492937;
    public static final int main_no_login_button_width = 2131492936;
    /**
     * The com_facebook_ entries hold the lowest values in the class, and most of them count
     * downward as you read. Sorting by value therefore reverses part of this block.
     */
    public static final int com_facebook_loginview_compound_drawable_padding = 2131492872;
    public static final int com_facebook_loginview_padding_bottom = 2131492871;
    public static final int com_facebook_loginview_padding_top = 2131492870;
    public static final int com_facebook_loginview_padding_right = 2131492869;
    public static final int com_facebook_loginview_padding_left = 2131492868;
    public static final int com_facebook_usersettingsfragment_profile_picture_height = 2131492867;
    public static final int com_facebook_usersettingsfragment_profile_picture_width = 2131492866;
    public static final int com_facebook_picker_divider_width = 2131492865;
    public static final int com_facebook_picker_place_image_size = 2131492864;
    public static final int com_facebook_loginview_text_size = 2131492873;
    public static final int com_facebook_profilepictureview_preset_size_small = 2131492874;
    public static final int com_facebook_profilepictureview_preset_size_normal = 2131492875;
    public static final int com_facebook_profilepictureview_preset_size_large = 2131492876;
    public static final int com_facebook_tooltip_horizontal_padding = 2131492877;
    /**
     * Each indicator entry has its own identifier, so the circle, line and title styles can be
     * looked up independently.
     */
    public static final int default_circle_indicator_stroke_width = 2131492879;
    public static final int default_circle_indicator_radius = 2131492878;
    public static final int default_line_indicator_stroke_width = 2131492882;
    public static final int default_line_indicator_line_width = 2131492880;
    public static final int default_line_indicator_gap_width = 2131492881;
    public static final int default_title_indicator_clip_padding = 2131492883;
    public static final int default_title_indicator_footer_indicator_height = 2131492885;
    public static final int default_title_indicator_footer_line_height = 2131492884;
    public static final int default_title_indicator_footer_indicator_underline_padding = 2131492886;
    public static final int default_title_indicator_footer_padding = 2131492887;
    public static final int default_title_indicator_text_size = 2131492888;
    public static final int default_title_indicator_title_padding = 2131492889;
    public static final int default_title_indicator_top_padding = 2131492890;
    /**
     * These three single entries fill the values between the indicator block and the abs__ block.
     */
    public static final int spb_default_stroke_separator_length = 2131492891;
    public static final int spb_default_stroke_width = 2131492892;
    public static final int ptr_progress_bar_stroke_width = 2131492893;
    /**
     * Stands alone between the fbutton_ values and the margin values, one above the last fbutton_
     * entry.
     */
    public static final int bannerts = 2131492930;
    /**
     * This block, from match_date_text_size through leagues_clasification_header_title_size,
     * counts downward as declared. It holds the highest values in the class, and the first field
     * declared here is the largest.
     */
    public static final int match_date_text_size = 2131492961;
    public static final int match_title_page_indicator_height = 2131492960;
    public static final int framgent_allleagues_selector_arrow_height = 2131492959;
    public static final int framgent_allleagues_selector_arrow_margintop = 2131492958;
    public static final int framgent_allleagues_selector_title_size = 2131492957;
    public static final int framgent_allleagues_selector_title_height = 2131492956;
    public static final int framgent_allleagues_selector_vp_height = 2131492955;
    public static final int match_comment_user_image_size = 2131492954;
    public static final int schedule_group_padding = 2131492953;
    public static final int schedule_group_height = 2131492952;
    public static final int schedule_group_subtitle_text_size = 2131492951;
    public static final int schedule_group_title_text_size = 2131492950;
    public static final int leagues_clasification_header_height = 2131492949;
    public static final int leagues_clasification_header_goals_dif_size = 2131492948;
    public static final int leagues_clasification_header_other_texts_size = 2131492947;
    public static final int leagues_clasification_header_title_size = 2131492946;
    public static final int login_edit_height = 2131492945;
    public static final int login_rel_nick_margin_top = 2131492944;
    /**
     * These three margins, declared top then left-text then left, hold descending values. A lookup
     * must name the exact field.
     */
    public static final int margin_top = 2131492933;
    public static final int margin_left_text = 2131492932;
    public static final int margin_left = 2131492931;
    public static final int timeline_header_padding = 2131492934;
    public static final int timeline_header_list_margin = 2131492935;
    /**
     * The six fbutton_ entries hold consecutive values in declaration order, one of the few blocks
     * here whose order matches.
     */
    public static final int fbutton_default_conner_radius = 2131492924;
    public static final int fbutton_default_padding_left = 2131492925;
    public static final int fbutton_default_padding_right = 2131492926;
    public static final int fbutton_default_padding_top = 2131492927;
    public static final int fbutton_default_padding_bottom = 2131492928;
    public static final int fbutton_default_shadow_height = 2131492929;
    /**
     * Declared in value order, one after another.
     */
    public static final int slidingmenu_offset = 2131492913;
    public static final int list_padding = 2131492914;
    public static final int shadow_width = 2131492915;
    /**
     * The header_ entries rise by one in declaration order, and the _team variants follow the
     * plain ones.
     */
    public static final int header_height = 2131492918;
    public static final int min_header_height = 2131492919;
    public static final int header_logo_size = 2131492920;
    public static final int header_height_team = 2131492921;
    public static final int header_match_list_height_team = 2131492922;
    public static final int min_header_height_team = 2131492923;
}
