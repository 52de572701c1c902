/*
 * Gathers shared constants: broadcast actions, intent extra keys, preference keys, external
 * storage paths, input length limits, load-type and handler message codes, and form field names
 * for comment and registration posts. Each sender and receiver of a broadcast, intent, preference
 * or post refers to the same constant. Changing a value therefore changes both sides at once, and
 * preference entries saved under the old key are no longer read.
 */
package com.smart.maerkang.app;

import android.os.Environment;

public class SmartContent {

	/**
	 * Broadcast actions are matched as exact strings, so a receiver must filter on the same
	 * constant the sender uses rather than a retyped value.
	 */
	public static final String BC_FRAGMENT_CHANGE = "com.smatrt.maerkang.bc.fragment_change";
	public static final String BC_HOMEPAGE_TURN_ON = "com.smatrt.maerkang.bc.homepage_turn_on";
	public static final String BC_HOMEPAGE_TURN_ON_VOD = "com.smatrt.maerkang.bc.homepage_turn_on_vod";
	public static final String BC_NEWS_TURN_ON = "com.smatrt.maerkang.bc.news_turn_on";
	public static final String BC_REFRSH_CURPLAY_PROGRAM = "com.smart.maerkang.bc.refresh_curplay_program";
	public static final String BC_REFRSH_LIVE_DATE = "com.smart.maerkang.bc.refresh_live_date";
	public static final String BC_LIVE_GROGRAM_CHANGE = "com.smart.maerkang.bc.live_program_change";
	public static final String BC_BRO_GROGRAM_CHANGE = "com.smart.maerkang.bc.bro_program_change";
	public static final String BC_PLAYER_FULL_SCREEN = "com.smatrt.maerkang.bc.player_full_screen";
	public static final String BC_PLAYER_EXIT_FULL_SCREEN = "com.smatrt.maerkang.bc.player_exit_full_screen";
	public static final String BC_WEIXING_LOGIN = "com.smatrt.maerkang.bc.wiexin_login";
	public static final String BC_FRAGMENT_WILL_CHANGE = "bc_fragment_will_change";
	public static final String BC_ON_BACK_PRESSED = "com.smatrt.maerkang.bc.on_back_pressed";

	public static final String BC_USER_LOGIN_OK = "com.smatrt.maerkang.bc.user_login";
	public static final String BC_USER_HEADIMG_CHANGE = "com.smatrt.maerkang.bc.user_headimg_change";
	public static final String BC_USER_NICKNAME_CHANGE = "com.smatrt.maerkang.bc.user_nickname_change";
	public static final String BC_USER_LOGIN_CANCEL = "com.smatrt.maerkang.bc.user_cancel";

	public static final long SEND_DELAY = 500L;

	/**
	 * Resolved once, when the class loads, from the external storage directory, and every path
	 * below is built from it. For example, a storage root of /storage/emulated/0 gives
	 * /storage/emulated/0/maerkang/image_cache.
	 */
	public static final String APP_CACHE_PATH = Environment
			.getExternalStorageDirectory() + "/maerkang";// 应用缓存路径
	public static final String IMAGELOADER_CACHE_PATH = SmartContent.APP_CACHE_PATH
			+ "/image_cache";
	public final static String SRC_PATH = APP_CACHE_PATH + "/src";
	public final static String APP_PAKAGE_NAME = "com.smart.maerkang";
	public final static String APP_STR = "maerkang";

	public final static String SEND_STRING = "send_string";
	public final static String SEND_INT = "send_int";
	public final static String SEND_FLOAT = "send_float";
	public final static String SEND_TITLE = "send_title";
	public final static String SEND_STRINGS = "send_strings";
	public final static String SEND_INT_STRING = "send_int_string";
	public final static String TYPE_PICTRUE = "type_picture";
	public final static String TYPE_VIDEO = "type_video";
	public final static String TYPE_NEWS = "type_news";
	public final static String TYPE_COLS = "type_cols";
	public final static String SEND_FRAGMENT_TYPE = "send_fragmenttype";
	public final static String FRAGMENT_COMMENT = "fragment_comment";
	public final static String FRAGMENT_TYEPE_SUBJECT_CONTENT = "fragment_subject_content";

	/**
	 * Collection folders, one per content type, sit under APP_CACHE_PATH plus /collec.
	 */
	public static final String COLLEC = APP_CACHE_PATH + "/collec";
	public static final String COLLEC_VIDEO_PATH = COLLEC + "/video";
	public static final String COLLEC_PICTRUE_PATH = COLLEC + "/pictrue";
	public static final String COLLEC_NEWS_PATH = COLLEC + "/news";
	public static final String COLLEC_COL_PATH = COLLEC + "/cols";

	/**
	 * Search history has four numbered slots, search0 to search3, and lifesearch0 to lifesearch3
	 * hold a separate history.
	 */
	public static final String SAVE_SEARCH0 = "search0";// 搜索历史
	public static final String SAVE_SEARCH1 = "search1";// 搜索历史
	public static final String SAVE_SEARCH2 = "search2";// 搜索历史
	public static final String SAVE_SEARCH3 = "search3";// 搜索历史

	public static final String SAVE_LIFE_SEARCH0 = "lifesearch0";// 生活搜索历史
	public static final String SAVE_LIFE_SEARCH1 = "lifesearch1";// 生活搜索历史
	public static final String SAVE_LIFE_SEARCH2 = "lifesearch2";// 生活搜索历史
	public static final String SAVE_LIFE_SEARCH3 = "lifesearch3";// 生活搜索历史

	public static final String SAVE_USERNAME = "username";
	public static final String SAVE_USERNAME_NEW = "username_new";
	public static final String REMEMBER_PASSWORD = "remember_password";
	public static final String SAVE_PASSWORD = "password";
	public static final String SAVE_PASSWORD_NEW = "password_new";

	public static final String SAVE_VERSION_CODE = "version_code";// 版本号
	public static final String SAVE_PLAY_NETWORK = "play_network";
	public static final String SAVE_AUTO_PLAY = "auto_play";
	public static final String SAVE_NEWS_SIZE = "news_size";
	public static final String SAVE_URL_UPLOAD = "upload";// 上传路径
	public static final String SAVE_URL_RMTUPLOAD = "rmtupload";// 远程上传路径
	public static final String SAVE_URL_RMTLIST = "rmtlist";// 远程列表路径
	public static final String SAVE_URL_SHARE = "share";// 分享路径
	public static final String SAVE_HARD_DECODING = "hard_decoding";// 硬解码
	/**
	 * LAST_COL_TIME and LAST_OPEN_TIME hold the same string, so both address one stored entry.
	 */
	public static final String LAST_COL_TIME = "last_open_time";
	/**
	 * Preformatted size text shown for an empty cache.
	 */
	public static final String NO_CACHE_SIZE = "0.0M";
	public static final String LAST_OPEN_TIME = "last_open_time";
	public static final String IS_FIRST_OPEN = "isfirstopen";

	public final static String UID = "uid";
	public final static String LMID = "lmid";
	public static final String ID = "id";
	/**
	 * Key under which MyPushMessageReceiver puts the clicked PushNews when it opens MainActivity.
	 */
	public static final String SEND_OBJECT = "send_object";
	public static final String SEND_BOOLEAN = "send_boolean";
	public static final String SID = "sid";

	/**
	 * Length bounds come in min and max pairs: usernames 2 to 11, nicknames 2 to 10, passwords 6
	 * to 16.
	 */
	public static final int USERNAME_MIN_LENGTH = 2;
	public static final int USERNAME_MAX_LENGTH = 11;
	public static final int NICKNAME_MIN_LENGTH = 2;
	public static final int NICKNAME_MAX_LENGTH = 10;
	public static final int PASSWORD_MIN_LENGTH = 6;
	public static final int PASSWORD_MAX_LENGTH = 16;

	/**
	 * Comments have only a minimum length, no maximum.
	 */
	public static final int COMMENT_MIN_LENGTH = 2;

	/**
	 * Load types 0 to 2 tell a loader whether this is the first load, a refresh or the next page.
	 */
	public static final int LOAD_DATA_TYPE_INIT = 0;
	public static final int LOAD_DATA_TYPE_REFRESH = 1;
	public static final int LOAD_DATA_TYPE_MORE = 2;

	/**
	 * Message codes 101 to 111 are all distinct, so one handler can switch on them, and they do
	 * not overlap the load types 0 to 2.
	 */
	public static final int MSG_INIT = 101;
	public static final int MSG_REFRESH = 102;
	public static final int MSG_MORE = 103;
	public static final int MSG_ERROR = 104;
	public static final int MSG_PLAYER_UPDATE_IFO = 105;
	public static final int MSG_PLAYER_SHOW_CONTROL_BAR = 106;
	public static final int MSG_PLAYER_HIDE_GESTRUE = 107;
	public static final int MSG_PLAYER_FIRST_LOAD = 108;
	public static final int MSG_TIME = 109;
	public static final int MSG_TIME_OK = 110;
	public static final int MSG_FINISH = 111;

	/**
	 * TYPE_VOD and TYPE_GOV reuse the values 1 and 2, which also belong to the load types and to
	 * BDMAP_RESULT, so compare these only within their own group.
	 */
	public static final int TYPE_VOD = 1;
	public static final int TYPE_GOV = 2;

	// 百度地图
	public static final int BDMAP_RESULT = 2;

	/* 评论上传字段 */
	public static final String POST_UID_S = "uid_s";// 匿名uid
	/**
	 * Form field names for comment posts: the _s fields are the anonymous pair, username and
	 * apitoken identify a logged-in user, and quoteid and question name the item commented on.
	 */
	public static final String POST_USERNAME_S = "username_s";// 匿名username
	public static final String POST_USERNAME = "username";// 登陆用户的
	public static final String POST_TOKEN = "apitoken";// 评论用户的token
	public static final String POST_QUOT = "quoteid";// 被评论的id
	public static final String POST_REFERCE = "question";// 被评论的标题
	public static final String POST_CONTENT = "content";// 评论内容

	/* 注册用户上传字段 */
	public static final String POST_PASSWORD = "pwd";// 用户的密码
	/**
	 * Form field names for registration, with pwd carrying the password.
	 */
	public static final String POST_TRUENAME = "truename";// 姓名
	public static final String POST_SEX = "sex";// 性别
	public static final String POST_EMAIL = "email";// 邮箱
	public static final String POST_ICON = "icon";// 头像

}
