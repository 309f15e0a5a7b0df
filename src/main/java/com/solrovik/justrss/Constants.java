/*
 * Holds the app's shared constants: request codes, special story-list keys, size tiers for text
 * and web-view zoom, string argument keys, user-agent strings, list addresses and analytics
 * labels. Nothing here computes anything. The rules to keep are that codes and keys within one
 * group stay distinct, and that a string value is what matters, since two constants with equal
 * strings are indistinguishable wherever only the string is compared.
 */
package com.solrovik.justrss;

public class Constants {
    /**
     * Request codes run from 1 to 16 with no gaps or repeats; a new one should take 17 or another
     * unused value so two requests can never be mistaken for each other.
     */
    public static final int REQUEST_CODE_LABEL_SETTING = 1;
    public static final int REQUEST_CODE_SETTINGS = 2;
    public static final int REQUEST_CODE_STORY_DETAIL = 3;
    public static final int REQUEST_CODE_IMPORT = 4;
    public static final int REQUEST_CODE_EXPORT = 5;
    public static final int REQUEST_CODE_REFRESH_ALL = 6;
    public static final int REQUEST_CODE_SUBSCRIPTION_SETTING = 7;
    public static final int REQUEST_CODE_ARCHIVE_IMPORT = 8;
    public static final int REQUEST_CODE_ARCHIVE_EXPORT = 9;
    public static final int REQUEST_CODE_SPLIT_INSTALL_USER_CONFIRMATION = 10;
    public static final int REQUEST_CODE_TOPICS_IMPORT = 11;
    public static final int REQUEST_CODE_TOPICS_EXPORT = 12;
    public static final int REQUEST_CODE_CAT_IMPORT = 13;
    public static final int REQUEST_CODE_CAT_EXPORT = 14;
    public static final int REQUEST_CODE_READING_LOG_EXPORT = 15;
    public static final int REQUEST_CODE_CHECK_TTS_DATA = 16;

    // popular subscriptions
    public static final String POPULAR_SUBSCRIPTIONS = "popular_subscriptions";
    public static final String POPULAR_SUBSCRIPTIONS_2 = "popular_subscriptions_2";

    /**
     * Fixed caps: 100 subscriptions here, 250 archived stories below, and 30 for LIMIT_FOLLOW
     * further down.
     */
    public static final int LIMIT_SUBSCRIPTIONS = 100;

    public static final int LIMIT_ARCHIVED_STORIES = 250;

    /**
     * Special list keys are distinct negative longs from -1 down to -7, so no two are equal; a new
     * key needs another unused value such as -8.
     */
    public static final long KEY_MOST_RECENT_STORIES = -1;
    public static final long KEY_ARCHIVE_STORIES = -2;
    public static final long KEY_SEARCH_STORIES = -3;
    public static final long KEY_BEAM_STORIES = -4;
    public static final long KEY_GROUPING_STORIES = -5;
    public static final long KEY_JUST4U_STORIES = -6;
    public static final long KEY_FOLLOW_STORIES = -7;
    /**
     * Unlike the long keys around it this one is a String, so it cannot stand in for them where a
     * long is expected.
     */
    public static final String KEY_READ_STORIES = "read_stories";
    public static final int LIMIT_FOLLOW = 30;

    /**
     * KEY_REMOVE holds the same string, "remove", as GA_ACTION_REMOVE, so the two are equal even
     * though their names differ.
     */
    public static final String KEY_NEW = "new";
    public static final String KEY_REMOVE = "remove";

    public static final String STATS_MODULE = "stats";

    public static final String WEBVIEW_CACHE = "webview-cache";

    /**
     * Nav sizes per tier are regular 14 and 14, medium 18 and 18, big 24 with count 20, giant 26
     * with count 20, so the count text stops growing after the big tier while the nav text keeps
     * rising.
     */
    public static final int REGULAR_NAV_TEXT = 14;
    public static final int REGULAR_NAV_COUNT_TEXT = 14;

    public static final int MEDIUM_NAV_COUNT_TEXT = 18;
    public static final int MEDIUM_NAV_TEXT = 18;

    public static final int BIG_NAV_COUNT_TEXT = 20;
    public static final int BIG_NAV_TEXT = 24;

    public static final int GIANT_NAV_COUNT_TEXT = 20;
    public static final int GIANT_NAV_TEXT = 26;

    /**
     * Detail, list, list-sub and metadata sizes and web-view zoom exist only for MEDIUM, BIG and
     * GIANT; the regular level has no entries in these groups, only the nav pair above.
     */
    public static final int MEDIUM_DETAIL_TEXT = 25;
    public static final int BIG_DETAIL_TEXT = 30;
    public static final int GIANT_DETAIL_TEXT = 40;

    public static final int MEDIUM_LIST_TEXT = 20;
    public static final int BIG_LIST_TEXT = 25;
    public static final int GIANT_LIST_TEXT = 30;

    /**
     * List text rises by 5 per tier (20, 25, 30), while sub text goes 18, 24, 26 and metadata text
     * 16, 20, 22, so the steps are not uniform across groups.
     */
    public static final int MEDIUM_LIST_SUB_TEXT = 18;
    public static final int BIG_LIST_SUB_TEXT = 24;
    public static final int GIANT_LIST_SUB_TEXT = 26;

    public static final int MEDIUM_LIST_METADATA_TEXT = 16;
    public static final int BIG_LIST_METADATA_TEXT = 20;
    public static final int GIANT_LIST_METADATA_TEXT = 22;

    /**
     * Zoom rises by 50 per tier: 150, 200, 250.
     */
    public static final int MEDIUM_WEBVIEW_ZOOM = 150;
    public static final int BIG_WEBVIEW_ZOOM = 200;
    public static final int GIANT_WEBVIEW_ZOOM = 250;

    public static final String ARG_SUBSCRIPTIONS = "subscriptions";
    public static final String ARG_SUBSCRIPTIONS_NEW = "subscriptions_new";
    public static final String ARG_SUBSCRIPTIONS_MAP = "subscriptions_map";
    public static final String ARG_SUBSCRIBED_SUBSCRIPTIONS = "subscribed_subscriptions";
    public static final String ARG_SUBSCRIPTIONS_POP = "pop_subscriptions";

    public static final String ARG_POP_CATEGORIES = "pop_subscription_categories";

    public static final String ARG_THEME = "theme";
    public static final String ARG_URL = "url";
    public static final String ARG_USER_PREFERENCES = "user_preferences";
    /**
     * The value is "main", not "subscription", so code must go through this constant rather than a
     * string guessed from its name.
     */
    public static final String ARG_SUBSCRIPTION = "main";
    public static final String ARG_STATE = "state";
    public static final String ARG_UPDATE_FLAG = "update";
    public static final String ARG_JS = "javascript_enabled";
    public static final String ARG_TMP_JS = "tmp_javascript_enabled";
    public static final String ARG_TYPE = "type";
    public static final String ARG_STATES = "states";
    /**
     * These three values start with tmp_, which keeps them apart from the ARG_ keys that follow,
     * such as ARG_ENTRY_LIST and ARG_READ_ENTRY_LIST.
     */
    public static final String FILE_STATE_ENTRY_LIST = "tmp_entry_list";
    public static final String FILE_STATE_SEARCH_ENTRY_LIST = "tmp_search_entry_list";
    public static final String FILE_STATE_READ_ENTRY_LIST = "tmp_read_entry_list";
    public static final String ARG_ENTRY_LIST = "entry_list";
    public static final String ARG_READ_ENTRY_LIST = "read_entry_list";
    public static final String ARG_RELATED_ENTRY_LIST = "related_entry_list";
    public static final String ARG_ENTRY_ID = "entry";
    public static final String ARG_POS = "position";
    public static final String ARG_PREV_POS = "prev_position";
    public static final String ARG_FOLLOW = "follow";
    public static final String ARG_STORY_TYPE = "story_type";
    public static final String ARG_PAGED = "paged";
    public static final String ARG_QUERY = "query";

    /**
     * Levels 0 to 3 follow the tier order used above, REGULAR then MEDIUM, BIG and GIANT, so
     * REGULAR at 0 matches the tier that has only nav sizes.
     */
    public static final int FONT_SIZE_REGULAR = 0;
    public static final int FONT_SIZE_MEDIUM = 1;
    public static final int FONT_SIZE_BIG = 2;
    public static final int FONT_SIZE_GIANT = 3;

    public static final String ARG_FONT_SIZE = "font_size";
    public static final String ARG_TITLE = "title";
    public static final String ARG_CATEGORY_ID = "category_id";
    public static final String ARG_CATEGORY = "category";
    public static final String ARG_FILE = "file";
    public static final String ARG_CALLER = "caller";
    public static final String ARG_SELECTED_SUBSCRIPTION = "selected_subscription";
    public static final String ARG_EDITED_SUBSCRIPTION = "edited_subscription";
    public static final String ARG_EDIT_MODE = "edit_mode";
    public static final String ARG_CACHE_ID = "cache_id";
    public static final String ARG_STATS_ENABLED = "stats_enabled";
    /**
     * ARG_STATS shares "stats" with STATS_MODULE, and ARG_LABEL shares "label" with KEY_LABEL
     * below, so any map keyed by string treats each pair as a single key.
     */
    public static final String ARG_STATS = "stats";
    public static final String ARG_STATS_SWITCH = "stats_switch";
    public static final String ARG_IDX = "idx";
    public static final String ARG_ARCHIVE = "archive";
    public static final String ARG_LABEL = "label";
    public static final String ARG_LABELS = "labels";
    public static final String ARG_TWO_PANEL = "two_panel";
    public static final String ARG_LAYOUT_STATE = "layout_state";
    public static final String ARG_DESKTOP_SITE = "desktop_site";

    /**
     * Reports a mobile Android web view; unlike the final fields above, this and the string fields
     * below are plain static fields, so they are not compile-time constants and can be reassigned
     * at run time.
     */
    public static String WEBVIEW_USER_AGENT =
            "Mozilla/5.0 (Linux; Android 8.1; Nexus 5 Build/LMY48B; wv) AppleWebKit/537.36 " +
                    "(KHTML, like Gecko) Version/4.0 Chrome/43.0.2357.65 Mobile Safari/537.36";

    /**
     * Reports a desktop Mac browser, the counterpart of the mobile agent above.
     */
    public static String DESKTOP_USER_AGENT =
            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_3) AppleWebKit/537.36 " +
                    "(KHTML, like Gecko) Chrome/81.0.4044.129 Safari/537.36";

    public static final String ARG_NAME = "name";
    public static final String KEY_LABEL = "label";
    public static final String KEY_SUBSCRIPTION_ID = "id";
    public static final String KEY_SITE_URL = "site_url";

    /**
     * Both addresses ask a published spreadsheet for CSV output; the test address names a separate
     * sheet from the main one.
     */
    public static String POP_CSV = "https://docs.google.com/spreadsheets/d/POPULAR_SHEET_ID_PLACEHOLDER/pub?output=csv";
    public static String POP_CSV_TEST = "https://docs.google.com/spreadsheets/d/POPULAR_TEST_SHEET_ID_PLACEHOLDER/pub?output=csv";

    // google analytics related string definitions
    public static String GA_CATEGORY_OP = "op";
    public static String GA_CATEGORY_SUBSCRIPTION = "subscription";
    public static String GA_CATEGORY_POPULAR_CATEGORY = "popular_category";
    public static String GA_CATEGORY_NOTIFICATION = "notification";
    public static String GA_CATEGORY_SYNC = "sync";
    public static String GA_CATEGORY_THEME = "theme";
    public static String GA_CATEGORY_IMAGE = "image";
    public static String GA_CATEGORY_FONT = "font";
    public static String GA_CATEGORY_STORY = "story";

    /**
     * Action labels; GA_ACTION_EDIT's value is "edit_sub" rather than "edit", and GA_ACTION_TYPE's
     * value "type" equals ARG_TYPE.
     */
    public static String GA_ACTION_ADD = "add";
    public static String GA_ACTION_BEAM = "beam";
    public static String GA_ACTION_REMOVE = "remove";
    public static String GA_ACTION_EDIT = "edit_sub";
    public static String GA_ACTION_FREQUENCY = "frequency";
    public static String GA_ACTION_IMPORT = "import";
    public static String GA_ACTION_EXPORT = "export";
    public static String GA_ACTION_ARCHIVE = "archive";
    public static String GA_ACTION_IMPORT_ARCHIVE = "import_archive";
    public static String GA_ACTION_EXPORT_ARCHIVE = "export_archive";
    public static String GA_ACTION_REFRESH = "refresh";
    public static String GA_ACTION_REFRESH_SWIPE = "refresh_swipe";
    public static String GA_ACTION_REFRESH_SUB = "refresh_sub";
    public static String GA_ACTION_MARK_READ = "mark_read";
    public static String GA_ACTION_MARK_READ_SUB = "mark_read_sub";
    public static String GA_ACTION_SEARCH = "search";
    public static String GA_ACTION_VIEW = "view";
    public static String GA_ACTION_LABEL = "label";
    public static String GA_ACTION_SETTING = "setting";
    public static String GA_ACTION_MANAGE = "manage";
    public static String GA_ACTION_CLICK_URL = "click_url";
    public static String GA_ACTION_CLICK_TITLE = "click_title";
    public static String GA_ACTION_SWITCH = "switch";
    public static String GA_ACTION_TYPE = "type";
    public static String GA_ACTION_ARCHIVE_TITLE = "archive_title";
    public static String GA_ACTION_VIEW_TITLE = "view_title";

    /**
     * Screen labels for the three list layouts; the unread-filter label below is kept separate
     * from them.
     */
    public static String GA_SCREEN_LIST_VIEW = "list_view";
    public static String GA_SCREEN_CARD_VIEW = "card_view";
    public static String GA_SCREEN_MASTER_DETAIL = "master_detail";

    public static String GA_SCREEN_UNREADFILTER = "unreadfilter";

    public static String NOTIFICATION_MESSAGE = "notification_msg";
}
