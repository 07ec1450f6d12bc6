/*
 * Holds one public int constant per name, each a fixed identifier that other code can pass
 * wherever an integer id is expected, so elements are referred to by symbol instead of by raw
 * number. The class has no methods and no mutable state; it is only ever read, one field at a
 * time. Every value shares the high 16 bits 0x7f0b and differs only in the low 16 bits, which run
 * from 0x0000 to 0x023f. Because the fields are static final primitives with constant
 * initialisers, referring classes get the value copied in at compile time, so a changed value
 * reaches them only when they are recompiled.
 */
package com.pelrator.mobile;

/**
 * Declared final, so it can't be subclassed. No constructor is written, so Java supplies a public
 * no-argument one, but an instance would carry no fields of its own and every member is reached
 * statically. Reading one of these constant fields does not trigger initialisation of this class.
 * The $ is an ordinary identifier character here, so source code refers to the class as R$id.
 */
public final class R$id {
	/**
	 * Names beginning with a capital sort ahead of all lower-case ones because the list is in
	 * ASCII order of name, not in order of value. This one is 0x7f0b013a, which is 2131427328 +
	 * 314 = 2131427642 in decimal. CommentUserName on the next line is one less, at 0x7f0b0139. It
	 * is a different constant from comment further down (0x7f0b01b7), since Java identifiers are
	 * case-sensitive.
	 */
	public static final int CommentText=0x7f0b013a;
	public static final int CommentUserName=0x7f0b0139;
	/**
	 * The block sharing this prefix stays together only because of the name ordering. Its values
	 * are scattered from 0x7f0b0005 (abs__home) to 0x7f0b005b (abs__search_voice_btn), and
	 * unrelated names such as hybrid (0x7f0b000b) fall inside that span. A numeric range check
	 * therefore can't pick out this group; only the names identify it.
	 */
	public static final int abs__action_bar=0x7f0b004b;
	public static final int abs__action_bar_container=0x7f0b004a;
	public static final int abs__action_bar_subtitle=0x7f0b003a;
	public static final int abs__action_bar_title=0x7f0b0039;
	public static final int abs__action_context_bar=0x7f0b004c;
	public static final int abs__action_menu_divider=0x7f0b0007;
	public static final int abs__action_menu_presenter=0x7f0b0008;
	public static final int abs__action_mode_bar=0x7f0b004f;
	public static final int abs__action_mode_bar_stub=0x7f0b004e;
	public static final int abs__action_mode_close_button=0x7f0b003d;
	public static final int abs__activity_chooser_view_content=0x7f0b003e;
	public static final int abs__checkbox=0x7f0b0047;
	public static final int abs__content=0x7f0b0046;
	public static final int abs__default_activity_button=0x7f0b0041;
	public static final int abs__expand_activities_button=0x7f0b003f;
	public static final int abs__home=0x7f0b0005;
	public static final int abs__icon=0x7f0b0043;
	public static final int abs__image=0x7f0b0040;
	public static final int abs__imageButton=0x7f0b003b;
	public static final int abs__list_item=0x7f0b0042;
	public static final int abs__progress_circular=0x7f0b0009;
	public static final int abs__progress_horizontal=0x7f0b000a;
	public static final int abs__radio=0x7f0b0049;
	public static final int abs__search_badge=0x7f0b0052;
	public static final int abs__search_bar=0x7f0b0051;
	public static final int abs__search_button=0x7f0b0053;
	public static final int abs__search_close_btn=0x7f0b0058;
	public static final int abs__search_edit_frame=0x7f0b0054;
	public static final int abs__search_go_btn=0x7f0b005a;
	public static final int abs__search_mag_icon=0x7f0b0055;
	public static final int abs__search_plate=0x7f0b0056;
	public static final int abs__search_src_text=0x7f0b0057;
	public static final int abs__search_voice_btn=0x7f0b005b;
	public static final int abs__shortcut=0x7f0b0048;
	public static final int abs__split_action_bar=0x7f0b004d;
	public static final int abs__submit_area=0x7f0b0059;
	public static final int abs__textButton=0x7f0b003c;
	public static final int abs__title=0x7f0b0044;
	public static final int abs__titleDivider=0x7f0b0045;
	public static final int abs__up=0x7f0b0006;
	/**
	 * One of the highest values in the class, 0x7f0b0238. As a constant expression it may appear
	 * as a case label in a switch over an int id, which lets a single switch tell several of these
	 * ids apart. The same holds for every field here.
	 */
	public static final int action_settings=0x7f0b0238;
	public static final int actionbarView=0x7f0b00ee;
	public static final int adViewContainer=0x7f0b00b6;
	public static final int adViewEventsMatch=0x7f0b016b;
	public static final int adViewLay=0x7f0b0060;
	public static final int adViewLayUp=0x7f0b00ec;
	public static final int adViewNoLogin=0x7f0b0097;
	public static final int adViewOnXml=0x7f0b006a;
	public static final int addleaguetext=0x7f0b01cc;
	/**
	 * Differs from adViewContainer only in letter case, yet holds a different value: 0x7f0b0091
	 * against 0x7f0b00b6. Using one spelling in place of the other compiles cleanly but names
	 * another element.
	 */
	public static final int adviewcontainer=0x7f0b0091;
	public static final int anadirGol=0x7f0b01ea;
	public static final int arrowGroup=0x7f0b014d;
	public static final int arrowNegativeVotes=0x7f0b022b;
	public static final int arrowPositiveVotes=0x7f0b0229;
	public static final int bandviewleagues=0x7f0b01c9;
	public static final int bkImageTeam=0x7f0b00ef;
	/**
	 * bold, italic, left, right, fullscreen, margin, large, small, triangle, underline, bottom and
	 * top take the twelve consecutive values 0x7f0b001f through 0x7f0b002a. Their names are spread
	 * across the alphabetical list, which shows that value order and name order are independent
	 * throughout the class.
	 */
	public static final int bold=0x7f0b001f;
	public static final int book_now=0x7f0b0019;
	public static final int bottom=0x7f0b0029;
	public static final int btnDateDay=0x7f0b0181;
	public static final int btnDateHour=0x7f0b0183;
	public static final int btnGoalsAndCards=0x7f0b016d;
	public static final int btnMatchDest=0x7f0b016e;
	public static final int btnStadium=0x7f0b0187;
	public static final int btnTwitter=0x7f0b018b;
	public static final int btn_calendar=0x7f0b00fb;
	public static final int btn_leagues=0x7f0b00dd;
	public static final int btn_teams=0x7f0b00d9;
	public static final int btn_timeZone=0x7f0b00e1;
	public static final int btnsSocialRegister=0x7f0b00c6;
	public static final int buyButton=0x7f0b0015;
	public static final int buy_now=0x7f0b001a;
	public static final int buy_with_google=0x7f0b001b;
	public static final int cameraImage=0x7f0b0075;
	public static final int cancelButton=0x7f0b0124;
	public static final int categoryicon=0x7f0b01b4;
	public static final int checkDelay=0x7f0b011e;
	public static final int checkFacebook=0x7f0b0078;
	public static final int checkTwitter=0x7f0b0077;
	public static final int chkPolitica=0x7f0b00ca;
	public static final int chk_facebook=0x7f0b00e9;
	public static final int chk_messages=0x7f0b00d5;
	public static final int chk_notifications=0x7f0b00d1;
	public static final int chk_twitter=0x7f0b00e5;
	public static final int circleEditButton=0x7f0b01f0;
	public static final int circleMessageButton=0x7f0b01ee;
	public static final int classic=0x7f0b001c;
	/**
	 * The 25 constants sharing this line's prefix occupy 0x7f0b00fe to 0x7f0b0117, except for
	 * 0x7f0b010d. That value belongs to picker_subtitle, a name without the prefix. A prefix test
	 * and a value-range test over this block therefore give different answers.
	 */
	public static final int com_facebook_body_frame=0x7f0b0110;
	public static final int com_facebook_button_xout=0x7f0b0112;
	public static final int com_facebook_login_activity_progress_bar=0x7f0b0100;
	public static final int com_facebook_picker_activity_circle=0x7f0b00ff;
	public static final int com_facebook_picker_checkbox=0x7f0b0102;
	public static final int com_facebook_picker_checkbox_stub=0x7f0b0106;
	public static final int com_facebook_picker_divider=0x7f0b010a;
	public static final int com_facebook_picker_done_button=0x7f0b0109;
	public static final int com_facebook_picker_image=0x7f0b0103;
	public static final int com_facebook_picker_list_section_header=0x7f0b0107;
	public static final int com_facebook_picker_list_view=0x7f0b00fe;
	public static final int com_facebook_picker_profile_pic_stub=0x7f0b0104;
	public static final int com_facebook_picker_row_activity_circle=0x7f0b0101;
	public static final int com_facebook_picker_search_text=0x7f0b010f;
	public static final int com_facebook_picker_title=0x7f0b0105;
	public static final int com_facebook_picker_title_bar=0x7f0b010c;
	public static final int com_facebook_picker_title_bar_stub=0x7f0b010b;
	public static final int com_facebook_picker_top_bar=0x7f0b0108;
	public static final int com_facebook_search_bar_view=0x7f0b010e;
	public static final int com_facebook_tooltip_bubble_view_bottom_pointer=0x7f0b0114;
	public static final int com_facebook_tooltip_bubble_view_text_body=0x7f0b0113;
	public static final int com_facebook_tooltip_bubble_view_top_pointer=0x7f0b0111;
	public static final int com_facebook_usersettingsfragment_login_button=0x7f0b0117;
	public static final int com_facebook_usersettingsfragment_logo_image=0x7f0b0115;
	public static final int com_facebook_usersettingsfragment_profile_name=0x7f0b0116;
	public static final int comment=0x7f0b01b7;
	public static final int commentDate=0x7f0b0166;
	public static final int commentEdit=0x7f0b0070;
	public static final int commentGallery=0x7f0b01e5;
	public static final int commentPhoto=0x7f0b01e4;
	public static final int commentSend=0x7f0b00b5;
	public static final int commentUserImage=0x7f0b0138;
	public static final int commentsmatch=0x7f0b0150;
	public static final int competitionTitle=0x7f0b0174;
	public static final int conversationDate=0x7f0b0197;
	/**
	 * The _blue and _green variants form two adjacent triples. relative_user_blue,
	 * conversationText_blue and conversationDate_blue are 0x18c to 0x18e in the low half, and the
	 * _green trio is 0x18f to 0x191. The unsuffixed conversationText and conversationDate sit
	 * apart at 0x196 and 0x197.
	 */
	public static final int conversationDate_blue=0x7f0b018e;
	public static final int conversationDate_green=0x7f0b0191;
	public static final int conversationText=0x7f0b0196;
	public static final int conversationTextIndicator=0x7f0b0195;
	public static final int conversationText_blue=0x7f0b018d;
	public static final int conversationText_green=0x7f0b0190;
	public static final int conversationUserImage=0x7f0b0192;
	public static final int conversationUserName=0x7f0b0193;
	public static final int cuadropolitica=0x7f0b00c9;
	public static final int date=0x7f0b01b6;
	public static final int dateDay=0x7f0b0180;
	public static final int dateHour=0x7f0b0182;
	public static final int dateTitle=0x7f0b017e;
	public static final int delete_comment=0x7f0b0167;
	public static final int disableHome=0x7f0b0033;
	public static final int divider_slide=0x7f0b01ae;
	public static final int draw=0x7f0b0143;
	public static final int drawgames=0x7f0b01f8;
	public static final int editButton=0x7f0b0085;
	public static final int editPhotoButton=0x7f0b023a;
	public static final int editText1=0x7f0b00c4;
	public static final int edit_query=0x7f0b0050;
	public static final int editprofile=0x7f0b007a;
	public static final int email=0x7f0b00cd;
	public static final int facebookAuthButton=0x7f0b008a;
	public static final int facebookAuthRegisterButton=0x7f0b00c8;
	/**
	 * Second-lowest value, 0x7f0b0001, just above selected_view at 0x7f0b0000. The lowest values
	 * belong to names that lie far apart in the list.
	 */
	public static final int fgelv_tag_changed_visibility=0x7f0b0001;
	public static final int forgetPassText=0x7f0b008d;
	public static final int fotoPresentacion=0x7f0b009c;
	public static final int fotoPresentacionParallax=0x7f0b0098;
	public static final int frameHeader=0x7f0b00ed;
	public static final int fullscreen=0x7f0b0023;
	public static final int galleryImage=0x7f0b0074;
	public static final int goalDate=0x7f0b0171;
	public static final int goalText=0x7f0b0173;
	public static final int goalUserImage=0x7f0b016f;
	public static final int goalUserName=0x7f0b0170;
	public static final int goal_icon=0x7f0b0172;
	public static final int goaldiff=0x7f0b01fc;
	public static final int goaldiffb=0x7f0b01ff;
	public static final int goaldown=0x7f0b01fb;
	public static final int goaldownb=0x7f0b01fe;
	/**
	 * goalsUp, goalsDown, goalsDiff and their B forms occupy 0x7f0b0145 to 0x7f0b014a. The
	 * lower-case goalup, goaldown, goaldiff and their b forms, at 0x7f0b01fa to 0x7f0b01ff, are
	 * separate constants with separate values. Either spelling compiles, so the exact spelling
	 * chosen decides which element is named.
	 */
	public static final int goalsDiff=0x7f0b0147;
	public static final int goalsDiffB=0x7f0b014a;
	public static final int goalsDown=0x7f0b0146;
	public static final int goalsDownB=0x7f0b0149;
	public static final int goalsUp=0x7f0b0145;
	public static final int goalsUpB=0x7f0b0148;
	public static final int goalup=0x7f0b01fa;
	public static final int goalupb=0x7f0b01fd;
	public static final int grayscale=0x7f0b001d;
	public static final int greyBack=0x7f0b00a6;
	public static final int hashTag=0x7f0b018a;
	public static final int hashTagTitle=0x7f0b0188;
	public static final int header_myleagues_img=0x7f0b013b;
	public static final int heder_myleagues_txt=0x7f0b013c;
	public static final int holo_dark=0x7f0b0010;
	public static final int holo_light=0x7f0b0011;
	public static final int homeAsUp=0x7f0b0034;
	public static final int hybrid=0x7f0b000b;
	public static final int icon=0x7f0b01a7;
	public static final int iconCircle=0x7f0b01a6;
	public static final int iconLocalTeam=0x7f0b017c;
	public static final int iconVisitorTeam=0x7f0b017d;
	public static final int iconoCalendar=0x7f0b014c;
	public static final int image=0x7f0b01e6;
	public static final int imageAlternativLay=0x7f0b0153;
	public static final int imageBackground=0x7f0b01c1;
	public static final int imageFullScreen=0x7f0b01ed;
	public static final int imageInfoWindow=0x7f0b0225;
	/**
	 * The numeric suffix says nothing about value. imageLeftArr is 0x7f0b0067 and imageLeftArr3 is
	 * 0x7f0b0069, but imageLeftArr2 jumps to 0x7f0b01d1. The right-hand trio has the same shape,
	 * with low halves 0x66, 0x1d0 and 0x68.
	 */
	public static final int imageLeftArr=0x7f0b0067;
	public static final int imageLeftArr2=0x7f0b01d1;
	public static final int imageLeftArr3=0x7f0b0069;
	public static final int imageMapStadium=0x7f0b0154;
	public static final int imageResult=0x7f0b01b9;
	public static final int imageRightArr=0x7f0b0066;
	public static final int imageRightArr2=0x7f0b01d0;
	public static final int imageRightArr3=0x7f0b0068;
	public static final int imageUser=0x7f0b005f;
	public static final int imageUsu=0x7f0b0207;
	public static final int imageView1=0x7f0b022c;
	public static final int imageicon=0x7f0b01ab;
	public static final int imageicon_grupo=0x7f0b01b0;
	public static final int imageteam=0x7f0b019f;
	public static final int imageteam1=0x7f0b0155;
	public static final int imageteam2=0x7f0b015d;
	public static final int indicator=0x7f0b0087;
	public static final int indicatorCategory=0x7f0b01cf;
	public static final int indicatorComments=0x7f0b00a2;
	public static final int indicatorLeague=0x7f0b0064;
	public static final int indicatorRegion=0x7f0b0063;
	public static final int infoLocation=0x7f0b0217;
	public static final int inform_comment=0x7f0b0168;
	public static final int inside=0x7f0b002f;
	public static final int italic=0x7f0b0020;
	public static final int karma=0x7f0b012d;
	public static final int karmaAplaz=0x7f0b0130;
	public static final int karmaLayout=0x7f0b012c;
	public static final int karmaText=0x7f0b016a;
	public static final int knowresult=0x7f0b021a;
	public static final int large=0x7f0b0025;
	public static final int layoutProgressBarFullScreen=0x7f0b0093;
	public static final int layoutTitleTimeLine=0x7f0b01b5;
	public static final int leagueAdd=0x7f0b01cd;
	public static final int leagueFollow=0x7f0b01c0;
	public static final int leagueFollowers=0x7f0b01bf;
	public static final int leagueImage=0x7f0b0178;
	public static final int leagueName=0x7f0b0176;
	public static final int leagueSee=0x7f0b01cb;
	public static final int leagues=0x7f0b020f;
	public static final int left=0x7f0b0021;
	public static final int liga=0x7f0b01bb;
	public static final int ligasModesto=0x7f0b009a;
	public static final int linea_grupo=0x7f0b01b1;
	public static final int linear=0x7f0b0165;
	/**
	 * linear0 to linear3 are not ascending: their low halves are 0x13d, 0x118, 0x122 and 0x121. So
	 * linear3 sits one below linear2, and linear0 is the largest of the four.
	 */
	public static final int linear0=0x7f0b013d;
	public static final int linear1=0x7f0b0118;
	public static final int linear2=0x7f0b0122;
	public static final int linear3=0x7f0b0121;
	public static final int linearButtonsFrame=0x7f0b0129;
	public static final int linearFrameText=0x7f0b0126;
	public static final int linearHeaderTeamBase=0x7f0b0206;
	public static final int linearListTeams=0x7f0b01c2;
	public static final int linearResult=0x7f0b0159;
	public static final int linearResultAlt=0x7f0b0128;
	public static final int linearResultMsg=0x7f0b0157;
	public static final int linearShare=0x7f0b0133;
	public static final int linearpatter=0x7f0b014b;
	public static final int linesepmyteams=0x7f0b01a2;
	public static final int listEventsMatch=0x7f0b01e7;
	public static final int listMode=0x7f0b0031;
	public static final int listStreak=0x7f0b01f1;
	public static final int lista_elementos=0x7f0b006d;
	public static final int listaexpandable=0x7f0b0086;
	public static final int listclasification=0x7f0b01dd;
	public static final int listcomments=0x7f0b01e3;
	public static final int listgoals=0x7f0b01e8;
	public static final int listinfo=0x7f0b01eb;
	public static final int listschedule=0x7f0b01df;
	public static final int liststadiums=0x7f0b01e1;
	public static final int loadingRelative=0x7f0b0094;
	public static final int localGoals=0x7f0b011a;
	public static final int localTeam=0x7f0b017a;
	public static final int localTeamImage=0x7f0b00a8;
	public static final int localTeamName=0x7f0b00a9;
	public static final int login=0x7f0b0088;
	public static final int loginButton=0x7f0b008c;
	public static final int lose=0x7f0b0144;
	public static final int losegames=0x7f0b01f9;
	public static final int lvSeleccion=0x7f0b01d2;
	public static final int mainHeaderBtn=0x7f0b0212;
	public static final int mainInfoMatch=0x7f0b01f3;
	public static final int mainLay=0x7f0b0220;
	public static final int mainLayError=0x7f0b0222;
	public static final int mainLinear=0x7f0b0213;
	public static final int mainRelative=0x7f0b0218;
	public static final int mainadlay=0x7f0b0061;
	public static final int map=0x7f0b00b3;
	public static final int margin=0x7f0b0024;
	public static final int mark_conversation_indicator=0x7f0b0194;
	public static final int matchDate=0x7f0b00ac;
	public static final int matchIsFinish=0x7f0b00af;
	public static final int matchList=0x7f0b01ec;
	public static final int matchResult=0x7f0b00ad;
	public static final int matchResultIsAllRight=0x7f0b00ae;
	public static final int match_parent=0x7f0b0017;
	/**
	 * Part of the top run of values, together with action_settings 0x238, menu_search 0x239,
	 * editPhotoButton 0x23a, menu_item_share_action_provider_action_bar 0x23b, menu_item_set_fan
	 * 0x23d, refresh 0x23e and navigation 0x23f. This one is 0x7f0b023c.
	 */
	public static final int menu_home=0x7f0b023c;
	public static final int menu_item_set_fan=0x7f0b023d;
	public static final int menu_item_share_action_provider_action_bar=0x7f0b023b;
	public static final int menu_search=0x7f0b0239;
	public static final int messageButton=0x7f0b01ef;
	public static final int minuteEdit=0x7f0b0132;
	public static final int monochrome=0x7f0b001e;
	public static final int month=0x7f0b015b;
	public static final int monthOld=0x7f0b0152;
	public static final int myLeagues=0x7f0b0214;
	public static final int myTeams=0x7f0b0215;
	public static final int myprofileLeagues=0x7f0b00c2;
	public static final int myprofileTeams=0x7f0b00c3;
	public static final int nameUser=0x7f0b005e;
	/**
	 * Highest value in the class: 0x7f0b023f, whose low half is 575. In decimal that is 2131427328
	 * + 575 = 2131427903, still below 2^31, so like every field here it is a positive int. The low
	 * halves span 576 slots from 0x0000, matching the 576 constants declared.
	 */
	public static final int navigation=0x7f0b023f;
	public static final int negativeKarma=0x7f0b00b0;
	public static final int negativeVotes=0x7f0b022a;
	public static final int nickName=0x7f0b007c;
	public static final int noRegisterNow=0x7f0b0090;
	/**
	 * hybrid, none, normal, satellite and terrain hold the consecutive values 0x7f0b000b to
	 * 0x7f0b000f. Their relative order carries no meaning that this class defines.
	 */
	public static final int none=0x7f0b000c;
	public static final int normal=0x7f0b000d;
	public static final int notificationIcon=0x7f0b0199;
	public static final int numComments=0x7f0b00bf;
	public static final int numCommentsTxt=0x7f0b00c0;
	public static final int numPics=0x7f0b00bc;
	public static final int numPicsTxt=0x7f0b00bd;
	public static final int numResults=0x7f0b00ba;
	public static final int numResultsTxt=0x7f0b00bb;
	public static final int numVotes=0x7f0b00b8;
	public static final int numVotesTxt=0x7f0b00b9;
	/**
	 * numvictory, txtnumvictory, numdraw, txtnumdraw, numloses and txtnumloses run from 0x7f0b0200
	 * to 0x7f0b0205. Each num name is immediately followed in value by its txt name, even though
	 * the alphabetical list puts them far apart.
	 */
	public static final int numdraw=0x7f0b0202;
	public static final int numloses=0x7f0b0204;
	public static final int numvictory=0x7f0b0200;
	public static final int okButton=0x7f0b0123;
	public static final int outside=0x7f0b0030;
	public static final int pager=0x7f0b0065;
	public static final int pagerCategory=0x7f0b01ce;
	public static final int pagerComments=0x7f0b009d;
	public static final int pagerImages=0x7f0b00a1;
	public static final int pagerPhotos=0x7f0b0227;
	public static final int pagerRegion=0x7f0b0062;
	public static final int password=0x7f0b007f;
	/**
	 * password, password1 and password2 are 0x7f, 0x82 and 0x84 in the low half. relPass1 (0x81)
	 * and relPass2 (0x83) fall between them, so each relPass name is one below its password
	 * counterpart.
	 */
	public static final int password1=0x7f0b0082;
	public static final int password2=0x7f0b0084;
	public static final int photo=0x7f0b0071;
	public static final int photoLinear=0x7f0b0073;
	public static final int photoRemove=0x7f0b0072;
	public static final int photosmatch=0x7f0b0151;
	public static final int picker_subtitle=0x7f0b010d;
	public static final int played=0x7f0b0141;
	public static final int playedgames=0x7f0b01f6;
	public static final int pointclasif=0x7f0b01f5;
	public static final int points=0x7f0b0140;
	public static final int position=0x7f0b013e;
	public static final int positiveKarma=0x7f0b00b1;
	public static final int positiveVotes=0x7f0b0228;
	/**
	 * production, sandbox and strict_sandbox are 0x7f0b0012, 0x7f0b0013 and 0x7f0b0014. They
	 * follow directly after holo_dark and holo_light at 0x10 and 0x11. As plain ints they only
	 * identify, and comparing them for anything but equality has no defined meaning here.
	 */
	public static final int production=0x7f0b0012;
	public static final int progressBar=0x7f0b006b;
	public static final int progressBarCalendar=0x7f0b01e0;
	public static final int progressBarCampos=0x7f0b01e2;
	public static final int progressBarImages=0x7f0b00b2;
	public static final int progressBarRelative=0x7f0b0096;
	public static final int progressBarTimeLineHeader=0x7f0b0221;
	public static final int psts_tab_title=0x7f0b022f;
	/**
	 * ptr_content, ptr_text and ptr_progress hold 0x7f0b0002 to 0x7f0b0004. ptr_layout shares the
	 * prefix but is 0x7f0b0092, so the prefix does not bound the values.
	 */
	public static final int ptr_content=0x7f0b0002;
	public static final int ptr_layout=0x7f0b0092;
	public static final int ptr_progress=0x7f0b0004;
	public static final int ptr_text=0x7f0b0003;
	public static final int raltiveAllHeader=0x7f0b009f;
	public static final int reasonEdit=0x7f0b011d;
	public static final int refresh=0x7f0b023e;
	public static final int refreshButton=0x7f0b0224;
	public static final int register=0x7f0b00c5;
	public static final int registerButton=0x7f0b008f;
	public static final int rel0=0x7f0b00b7;
	public static final int relEmail=0x7f0b00cc;
	public static final int relNick=0x7f0b007b;
	public static final int relPass=0x7f0b007d;
	public static final int relPass1=0x7f0b0081;
	public static final int relPass2=0x7f0b0083;
	public static final int relSurname=0x7f0b007e;
	public static final int relative0=0x7f0b00f0;
	public static final int relativeAB=0x7f0b00a7;
	public static final int relativeAplaz=0x7f0b012e;
	public static final int relativeBottom=0x7f0b021c;
	public static final int relativeComment=0x7f0b00b4;
	public static final int relativeEntry=0x7f0b01da;
	public static final int relativeHeader=0x7f0b009e;
	public static final int relativeImages=0x7f0b00a0;
	public static final int relativeKarma=0x7f0b01d7;
	public static final int relativeLeague=0x7f0b0198;
	public static final int relativeLeftArr=0x7f0b021e;
	public static final int relativeLocalGoals=0x7f0b0119;
	public static final int relativeMyLeagues=0x7f0b020e;
	public static final int relativeMyTeams=0x7f0b0210;
	public static final int relativeNoElements=0x7f0b0235;
	public static final int relativeNotifications=0x7f0b019c;
	public static final int relativeNumComments=0x7f0b00be;
	public static final int relativePager=0x7f0b0219;
	public static final int relativePb=0x7f0b00cf;
	public static final int relativeRank=0x7f0b01d4;
	public static final int relativeRefresh=0x7f0b006c;
	public static final int relativeResult=0x7f0b01bc;
	public static final int relativeRightArr=0x7f0b021f;
	public static final int relativeSubheader=0x7f0b00a5;
	public static final int relativeTeam=0x7f0b019e;
	public static final int relativeTeams=0x7f0b0134;
	public static final int relativeTimeZone=0x7f0b00e0;
	public static final int relativeUserDataCom=0x7f0b006e;
	public static final int relativeVisitorGoals=0x7f0b011b;
	public static final int relativeVote=0x7f0b00a3;
	public static final int relative_info_slide=0x7f0b01aa;
	public static final int relative_other_user_options=0x7f0b0169;
	public static final int relative_user=0x7f0b0137;
	public static final int relative_user_blue=0x7f0b018c;
	public static final int relative_user_green=0x7f0b018f;
	public static final int relativefacebook=0x7f0b00e8;
	public static final int relativeleagues=0x7f0b00dc;
	public static final int relativemsg=0x7f0b00d4;
	public static final int relativenotif=0x7f0b00d0;
	/**
	 * Differs from relativeTeams only in letter case: 0x7f0b00d8 here against 0x7f0b0134 there.
	 * The same applies to relativeleagues (0x7f0b00dc), which is unrelated to relativeMyLeagues
	 * (0x7f0b020e).
	 */
	public static final int relativeteams=0x7f0b00d8;
	public static final int relativetwitter=0x7f0b00e4;
	public static final int relparentclick=0x7f0b01b8;
	public static final int resulcampo=0x7f0b01ba;
	public static final int result1=0x7f0b015a;
	public static final int result1Alt=0x7f0b012a;
	public static final int result2=0x7f0b015c;
	public static final int result2Alt=0x7f0b012b;
	public static final int resultSpinner=0x7f0b0131;
	public static final int right=0x7f0b0022;
	public static final int sandbox=0x7f0b0013;
	public static final int satellite=0x7f0b000e;
	public static final int scheduleDay=0x7f0b0177;
	public static final int scroll=0x7f0b0079;
	public static final int search_edit=0x7f0b022d;
	public static final int seeMore=0x7f0b021d;
	/**
	 * Lowest value in the class. Its low 16 bits are zero, giving 0x7f0b0000, which is 2131427328
	 * in decimal. The full int is therefore nonzero and positive, and no field in the class equals
	 * 0.
	 */
	public static final int selected_view=0x7f0b0000;
	public static final int selectionDetails=0x7f0b0016;
	public static final int separator=0x7f0b021b;
	public static final int separator1=0x7f0b011f;
	public static final int separator2=0x7f0b0175;
	public static final int separator3=0x7f0b017f;
	public static final int separator4=0x7f0b0185;
	public static final int separator5=0x7f0b0189;
	public static final int separatorInfo=0x7f0b0216;
	public static final int separatorView2=0x7f0b00fa;
	public static final int separatorViewGoal=0x7f0b01e9;
	public static final int separatorViewTitlePager=0x7f0b00f9;
	public static final int shadowView=0x7f0b00f1;
	public static final int shareLinear=0x7f0b0076;
	/**
	 * showCustom, showHome and showTitle are 0x35 to 0x37 in the low half, with useLogo at 0x38.
	 * Just below them sit disableHome 0x33, homeAsUp 0x34, listMode 0x31 and tabMode 0x32. These
	 * form a contiguous run hidden by the alphabetical listing.
	 */
	public static final int showCustom=0x7f0b0035;
	public static final int showHome=0x7f0b0036;
	public static final int showTitle=0x7f0b0037;
	public static final int slidingmenumain=0x7f0b0231;
	public static final int small=0x7f0b0026;
	public static final int spash_view=0x7f0b0232;
	/**
	 * The four spb_interpolator_ names run 0x7f0b002b to 0x7f0b002e in the same order as their
	 * names. This is one of the few places where value order and name order agree.
	 */
	public static final int spb_interpolator_accelerate=0x7f0b002b;
	public static final int spb_interpolator_acceleratedecelerate=0x7f0b002c;
	public static final int spb_interpolator_decelerate=0x7f0b002d;
	public static final int spb_interpolator_linear=0x7f0b002e;
	public static final int stadium=0x7f0b0186;
	public static final int stadiumAdress=0x7f0b0161;
	public static final int stadiumDescription=0x7f0b0164;
	public static final int stadiumName=0x7f0b0160;
	public static final int stadiumTitle=0x7f0b0184;
	public static final int stadiumleaguesicon=0x7f0b0162;
	/**
	 * star1 to star5 currently hold consecutive values, 0x7f0b0208 through 0x7f0b020c. That
	 * adjacency comes from the present numbering, not from any rule this class keeps; each field
	 * stands alone.
	 */
	public static final int star1=0x7f0b0208;
	public static final int star2=0x7f0b0209;
	public static final int star3=0x7f0b020a;
	public static final int star4=0x7f0b020b;
	public static final int star5=0x7f0b020c;
	/**
	 * The steaklay names descend in value as their names lengthen: steaklay is 0xf8,
	 * steaklaycontent 0xf7 and steaklaycontent2 0xf6 in the low half.
	 */
	public static final int steaklay=0x7f0b00f8;
	public static final int steaklaycontent=0x7f0b00f7;
	public static final int steaklaycontent2=0x7f0b00f6;
	public static final int sticky_list_header=0x7f0b01de;
	public static final int strict_sandbox=0x7f0b0014;
	public static final int subtitle=0x7f0b019b;
	public static final int subtitle_facebook=0x7f0b00eb;
	public static final int subtitle_leagues=0x7f0b00df;
	public static final int subtitle_messages=0x7f0b00d7;
	public static final int subtitle_notifications=0x7f0b00d3;
	public static final int subtitle_teams=0x7f0b00db;
	public static final int subtitle_timeZone=0x7f0b00e3;
	public static final int subtitle_twitter=0x7f0b00e7;
	public static final int tabMode=0x7f0b0032;
	public static final int tabs=0x7f0b00ce;
	public static final int team=0x7f0b01a0;
	/**
	 * team1 to team8 do not follow their suffixes. team1 is 0x156 and team2 is 0x15f, while team3
	 * to team8 fall in 0x1c3 to 0x1c8 in the order team4, team3, team5, team8, team6, team7. Only
	 * the names, not the numbers, match them up.
	 */
	public static final int team1=0x7f0b0156;
	public static final int team2=0x7f0b015f;
	public static final int team3=0x7f0b01c4;
	public static final int team4=0x7f0b01c3;
	public static final int team5=0x7f0b01c5;
	public static final int team6=0x7f0b01c7;
	public static final int team7=0x7f0b01c8;
	public static final int team8=0x7f0b01c6;
	public static final int teamIcon=0x7f0b013f;
	public static final int teamImage=0x7f0b00f2;
	public static final int teamLeague=0x7f0b01a1;
	public static final int teamName=0x7f0b0136;
	public static final int teamPosition=0x7f0b0135;
	public static final int teams=0x7f0b0211;
	public static final int teamsTitle=0x7f0b0179;
	public static final int terrain=0x7f0b000f;
	public static final int text=0x7f0b0223;
	public static final int textAB=0x7f0b005d;
	public static final int textAplaz=0x7f0b012f;
	public static final int textCounter=0x7f0b00a4;
	public static final int textEntry=0x7f0b01dc;
	public static final int textFollower=0x7f0b01ca;
	public static final int textKarma=0x7f0b01d9;
	public static final int textLeagueResultNotifications=0x7f0b019d;
	public static final int textNoComments=0x7f0b0237;
	public static final int textNoElements=0x7f0b0236;
	public static final int textNoEventsMatch=0x7f0b016c;
	public static final int textProfTitleLeag=0x7f0b00c1;
	public static final int textRank=0x7f0b01d6;
	public static final int textResult=0x7f0b0158;
	public static final int textResultFrame=0x7f0b0127;
	public static final int textShare=0x7f0b0120;
	public static final int textTeam=0x7f0b015e;
	public static final int textTeamCommentNotifications=0x7f0b01a4;
	public static final int textTeamPhotoNotifications=0x7f0b01a5;
	public static final int textTeamResultNotifications=0x7f0b01a3;
	public static final int textTimeZoneActiveNotifications=0x7f0b01be;
	/**
	 * textViewNumberOfNewItems (0x7f0b0234) is one above textViewTexTitle on the next line
	 * (0x7f0b0233), the reverse of their order in the list.
	 */
	public static final int textViewNumberOfNewItems=0x7f0b0234;
	public static final int textViewTexTitle=0x7f0b0233;
	public static final int text_header=0x7f0b01b2;
	public static final int text_leagues=0x7f0b00de;
	public static final int text_messages=0x7f0b00d6;
	public static final int text_new_pass=0x7f0b0080;
	public static final int text_no_elements=0x7f0b01ad;
	public static final int text_politica=0x7f0b00cb;
	public static final int text_searching=0x7f0b022e;
	public static final int text_teams=0x7f0b00da;
	public static final int text_timeZone=0x7f0b00e2;
	public static final int textlogintitulo=0x7f0b0089;
	public static final int textoPresentacion=0x7f0b0099;
	public static final int textoPresentacion2=0x7f0b009b;
	public static final int texto_cargando=0x7f0b0095;
	public static final int textquick=0x7f0b0230;
	public static final int textregistertitulo=0x7f0b008e;
	public static final int timezoneImage=0x7f0b01bd;
	public static final int title=0x7f0b019a;
	public static final int title0=0x7f0b00f4;
	public static final int title1=0x7f0b00f5;
	public static final int titleDay=0x7f0b014f;
	public static final int titleEntry=0x7f0b01db;
	public static final int titleInfoWindow=0x7f0b0226;
	public static final int titleJornada=0x7f0b014e;
	public static final int titleKarma=0x7f0b01d8;
	public static final int titleRank=0x7f0b01d5;
	public static final int title_facebook=0x7f0b00ea;
	public static final int title_notifications=0x7f0b00d2;
	public static final int title_slide=0x7f0b01ac;
	public static final int title_twitter=0x7f0b00e6;
	public static final int titulo_grupo=0x7f0b01af;
	public static final int top=0x7f0b002a;
	public static final int topview=0x7f0b0163;
	public static final int topview2=0x7f0b020d;
	public static final int topviewclasif=0x7f0b0125;
	public static final int triangle=0x7f0b0027;
	public static final int tvDia=0x7f0b01f4;
	public static final int tvHeader=0x7f0b01a9;
	public static final int tvNombreLiga=0x7f0b01f2;
	public static final int tvSeleccion=0x7f0b01a8;
	public static final int twitterAuthButton=0x7f0b008b;
	public static final int twitterAuthRegisterButton=0x7f0b00c7;
	public static final int twitterTeam=0x7f0b00f3;
	public static final int txtnumdraw=0x7f0b0203;
	public static final int txtnumloses=0x7f0b0205;
	public static final int txtnumvictory=0x7f0b0201;
	public static final int underline=0x7f0b0028;
	public static final int useLogo=0x7f0b0038;
	public static final int userData=0x7f0b01d3;
	public static final int userImage=0x7f0b005c;
	public static final int userName=0x7f0b006f;
	public static final int usericon=0x7f0b01b3;
	/**
	 * visitorGoals (0x11c) and relativeVisitorGoals (0x11b) interleave with localGoals (0x11a) and
	 * relativeLocalGoals (0x119). Each relative name is exactly one below its plain counterpart.
	 */
	public static final int visitorGoals=0x7f0b011c;
	public static final int visitorTeam=0x7f0b017b;
	public static final int visitorTeamImage=0x7f0b00aa;
	public static final int visitorTeamName=0x7f0b00ab;
	public static final int webViewYoutube=0x7f0b00fd;
	/**
	 * webview is 0x7f0b00fc and the name on the line above is 0x7f0b00fd. The case difference in
	 * their shared stem keeps them apart as two distinct constants.
	 */
	public static final int webview=0x7f0b00fc;
	/**
	 * wingames (0x7f0b01f7) sits between playedgames at 0x7f0b01f6 and drawgames at 0x7f0b01f8.
	 * losegames at 0x7f0b01f9 continues the run, and goalup picks it up at 0x7f0b01fa.
	 */
	public static final int wingames=0x7f0b01f7;
	/**
	 * Belongs to a second run: position, teamIcon, points, played, won, draw and lose, from
	 * 0x7f0b013e to 0x7f0b0144. It is separate from the wingames group; the two sets share no
	 * names and their values are not linked.
	 */
	public static final int won=0x7f0b0142;
	/**
	 * Last by name, though its value 0x7f0b0018 lies near the bottom of the range. Nothing in the
	 * class relates it to match_parent at 0x7f0b0017 beyond the adjacent number.
	 */
	public static final int wrap_content=0x7f0b0018;
}
