/*
 * Holds int arrays of attribute ids, one per view or widget name, plus int constants that index
 * into them. A constant named Prefix_attr is a position in the array called Prefix, so its value
 * follows array order, not the alphabetical order in which the constants are listed. Each array's
 * length equals its count of constants, and every index from 0 up appears exactly once. Inserting
 * or reordering an array entry shifts these positions, so an array and its constants must change
 * together.
 */
package com.melderel.muslimline;

public final class StyleableAttrs {
    /**
     * Nine ids, indices 0 to 8: visibleItems reads the first entry, isAllVisible the second, and
     * isCyclic the ninth, so AbstractWheelView[AbstractWheelView_isCyclic] is
     * AbstractWheelView[8], the last slot.
     */
    public static final int[] AbstractWheelView = {
            0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
            0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a,
            0x7f01000b
    };
    /**
     * Listed first by name but valued 1, because visibleItems holds position 0.
     */
    public static final int AbstractWheelView_isAllVisible = 1;
    public static final int AbstractWheelView_isCyclic = 8;
    public static final int AbstractWheelView_itemOffsetPercent = 2;
    public static final int AbstractWheelView_itemsDimmedAlpha = 7;
    public static final int AbstractWheelView_itemsPadding = 3;
    public static final int AbstractWheelView_selectionDivider = 6;
    public static final int AbstractWheelView_selectionDividerActiveAlpha = 5;
    public static final int AbstractWheelView_selectionDividerDimmedAlpha = 4;
    public static final int AbstractWheelView_visibleItems = 0;
    /**
     * Thirteen ids, indices 0 to 12: arc_progress is first and arc_bottom_text_size, at index 12,
     * is last; arc_max at 3 reads the fourth entry.
     */
    public static final int[] ArcProgress = {
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
            0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017,
            0x7f010018
    };
    public static final int ArcProgress_arc_angle = 1;
    public static final int ArcProgress_arc_bottom_text = 11;
    public static final int ArcProgress_arc_bottom_text_size = 12;
    public static final int ArcProgress_arc_finished_color = 5;
    public static final int ArcProgress_arc_max = 3;
    public static final int ArcProgress_arc_progress = 0;
    public static final int ArcProgress_arc_stroke_width = 2;
    public static final int ArcProgress_arc_suffix_text = 8;
    public static final int ArcProgress_arc_suffix_text_padding = 10;
    public static final int ArcProgress_arc_suffix_text_size = 9;
    public static final int ArcProgress_arc_text_color = 7;
    public static final int ArcProgress_arc_text_size = 6;
    public static final int ArcProgress_arc_unfinished_color = 4;
    /**
     * Nine ids: cpbWholeBackgroundColor takes index 0 and cpbMaxAngle index 8, the final slot,
     * with the foreground and background colors at 1 and 2.
     */
    public static final int[] CircleProgressBar = {
            0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c,
            0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020,
            0x7f010021
    };
    public static final int CircleProgressBar_cpbBackgroundColor = 2;
    public static final int CircleProgressBar_cpbForegroundColor = 1;
    public static final int CircleProgressBar_cpbMaxAngle = 8;
    public static final int CircleProgressBar_cpbNeedAnim = 6;
    public static final int CircleProgressBar_cpbNeedShowText = 7;
    public static final int CircleProgressBar_cpbProgressTextColor = 3;
    public static final int CircleProgressBar_cpbStartAngle = 5;
    public static final int CircleProgressBar_cpbStrokeWidth = 4;
    public static final int CircleProgressBar_cpbWholeBackgroundColor = 0;
    /**
     * Twenty-six ids, the largest array: the five inset paddings take indices 0 to 4 (all, left,
     * right, top, bottom), and disallowInterceptTouch takes 25, the last.
     */
    public static final int[] DocumentView = {
            0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025,
            0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029,
            0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d,
            0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031,
            0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035,
            0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039,
            0x7f01003a, 0x7f01003b
    };
    /**
     * antialias is 15, the sixteenth entry, right after wordSpacingMultiplier through textColor at
     * 7 to 14.
     */
    public static final int DocumentView_documentView_antialias = 15;
    public static final int DocumentView_documentView_cacheConfig = 21;
    public static final int DocumentView_documentView_disallowInterceptTouch = 25;
    public static final int DocumentView_documentView_fadeInAnimationStepDelay = 23;
    public static final int DocumentView_documentView_fadeInDuration = 24;
    public static final int DocumentView_documentView_hyphen = 11;
    /**
     * Valued 0 although it is listed seventh, since listing order and array order differ.
     */
    public static final int DocumentView_documentView_insetPadding = 0;
    public static final int DocumentView_documentView_insetPaddingBottom = 4;
    public static final int DocumentView_documentView_insetPaddingLeft = 1;
    public static final int DocumentView_documentView_insetPaddingRight = 2;
    public static final int DocumentView_documentView_insetPaddingTop = 3;
    public static final int DocumentView_documentView_lineHeightMultiplier = 8;
    public static final int DocumentView_documentView_maxLines = 10;
    public static final int DocumentView_documentView_offsetX = 5;
    public static final int DocumentView_documentView_offsetY = 6;
    public static final int DocumentView_documentView_progressBar = 22;
    public static final int DocumentView_documentView_reverse = 9;
    public static final int DocumentView_documentView_text = 16;
    public static final int DocumentView_documentView_textAlignment = 12;
    public static final int DocumentView_documentView_textColor = 14;
    public static final int DocumentView_documentView_textFormat = 20;
    public static final int DocumentView_documentView_textSize = 13;
    public static final int DocumentView_documentView_textStyle = 19;
    public static final int DocumentView_documentView_textSubPixel = 17;
    public static final int DocumentView_documentView_textTypefacePath = 18;
    public static final int DocumentView_documentView_wordSpacingMultiplier = 7;
    /**
     * Five ids: android_orientation, the only constant with the android_ prefix, takes index 0,
     * and layoutManager, spanCount, reverseLayout and stackFromEnd follow at 1 to 4.
     */
    public static final int[] RecyclerView = {
            0x010100c4, 0x7f01003c, 0x7f01003d, 0x7f01003e,
            0x7f01003f
    };
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_layoutManager = 1;
    public static final int RecyclerView_reverseLayout = 3;
    public static final int RecyclerView_spanCount = 2;
    public static final int RecyclerView_stackFromEnd = 4;
    /**
     * Two ids: borderRadius at index 0 and type at 1.
     */
    public static final int[] RoundImageView = {
            0x7f010001, 0x7f010002
    };
    public static final int RoundImageView_borderRadius = 0;
    public static final int RoundImageView_type = 1;
    /**
     * Eight ids: roundColor 0, roundProgressColor 1, roundWidth 2, textColor 3, textSize 4, max 5,
     * textIsDisplayable 6, style 7.
     */
    public static final int[] RoundProgressBar = {
            0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043,
            0x7f010044, 0x7f010045, 0x7f010046, 0x7f010047
    };
    public static final int RoundProgressBar_max = 5;
    public static final int RoundProgressBar_roundColor = 0;
    public static final int RoundProgressBar_roundProgressColor = 1;
    public static final int RoundProgressBar_roundWidth = 2;
    public static final int RoundProgressBar_style = 7;
    public static final int RoundProgressBar_textColor = 3;
    public static final int RoundProgressBar_textIsDisplayable = 6;
    public static final int RoundProgressBar_textSize = 4;
    /**
     * Six ids: src 0, assetName 1, panEnabled 2, zoomEnabled 3, quickScaleEnabled 4,
     * tileBackgroundColor 5.
     */
    public static final int[] SubsamplingScaleImageView = {
            0x7f010048, 0x7f010049, 0x7f01004a, 0x7f01004b,
            0x7f01004c, 0x7f01004d
    };
    public static final int SubsamplingScaleImageView_assetName = 1;
    public static final int SubsamplingScaleImageView_panEnabled = 2;
    public static final int SubsamplingScaleImageView_quickScaleEnabled = 4;
    public static final int SubsamplingScaleImageView_src = 0;
    public static final int SubsamplingScaleImageView_tileBackgroundColor = 5;
    public static final int SubsamplingScaleImageView_zoomEnabled = 3;
    /**
     * Six ids: borderWidth 0, offBorderColor 1, offColor 2, onColor 3, spotColor 4, animate 5.
     */
    public static final int[] ToggleButton = {
            0x7f01004e, 0x7f01004f, 0x7f010050, 0x7f010051,
            0x7f010052, 0x7f010053
    };
    public static final int ToggleButton_animate = 5;
    public static final int ToggleButton_borderWidth = 0;
    public static final int ToggleButton_offBorderColor = 1;
    public static final int ToggleButton_offColor = 2;
    public static final int ToggleButton_onColor = 3;
    public static final int ToggleButton_spotColor = 4;
    /**
     * A single id, so its one constant, selectionDividerWidth, is 0.
     */
    public static final int[] WheelHorizontalView = {
            0x7f010054
    };
    public static final int WheelHorizontalView_selectionDividerWidth = 0;
    /**
     * A single id; selectionDividerHeight reads it at index 0.
     */
    public static final int[] WheelVerticalView = {
            0x7f010055
    };
    public static final int WheelVerticalView_selectionDividerHeight = 0;
    /**
     * Six ids: foreground_color 0, object_id 1, object_type 2, style 3, auxiliary_view_position 4,
     * horizontal_alignment 5.
     */
    public static final int[] com_facebook_like_view = {
            0x7f010056, 0x7f010057, 0x7f010058, 0x7f010059,
            0x7f01005a, 0x7f01005b
    };
    public static final int com_facebook_like_view_com_facebook_auxiliary_view_position = 4;
    public static final int com_facebook_like_view_com_facebook_foreground_color = 0;
    public static final int com_facebook_like_view_com_facebook_horizontal_alignment = 5;
    public static final int com_facebook_like_view_com_facebook_object_id = 1;
    public static final int com_facebook_like_view_com_facebook_object_type = 2;
    public static final int com_facebook_like_view_com_facebook_style = 3;
    /**
     * Four ids, read in the order confirm_logout, login_text, logout_text, tooltip_mode at indices
     * 0 to 3.
     */
    public static final int[] com_facebook_login_view = {
            0x7f01005c, 0x7f01005d, 0x7f01005e, 0x7f01005f
    };
    public static final int com_facebook_login_view_com_facebook_confirm_logout = 0;
    public static final int com_facebook_login_view_com_facebook_login_text = 1;
    public static final int com_facebook_login_view_com_facebook_logout_text = 2;
    public static final int com_facebook_login_view_com_facebook_tooltip_mode = 3;
    /**
     * Two ids: preset_size at index 0 and is_cropped at 1, the reverse of the order in which they
     * are listed.
     */
    public static final int[] com_facebook_profile_picture_view = {
            0x7f010060, 0x7f010061
    };
    public static final int com_facebook_profile_picture_view_com_facebook_is_cropped = 1;
    public static final int com_facebook_profile_picture_view_com_facebook_preset_size = 0;

}
