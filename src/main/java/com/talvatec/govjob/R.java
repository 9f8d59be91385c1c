package com.talvatec.govjob;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int colorTextBlack = 0x7f030114;

    public static final int colorTextGreen = 0x7f030115;

    public static final int colorTextPurple = 0x7f030116;
  }

  public static final class color {
    private color() {}

    public static final int black = 0x7f050021;

    public static final int common_primary_variant = 0x7f05003d;

    public static final int common_secondary = 0x7f05003e;

    public static final int common_secondary_variant = 0x7f05003f;

    public static final int dark_primary = 0x7f050040;

    public static final int light_primary = 0x7f050071;

    public static final int orange = 0x7f05027c;

    public static final int red = 0x7f050285;

    public static final int white = 0x7f050294;
  }

  public static final class dimen {
    private dimen() {}

    public static final int bottom_navigation_icon_size = 0x7f060052;

    public static final int design_bottom_navigation_height = 0x7f060066;
  }

  public static final class drawable {
    private drawable() {}

    public static final int bdalljob_splash = 0x7f07007c;

    public static final int book = 0x7f07007d;

    public static final int box = 0x7f07007e;

    public static final int crown = 0x7f07009a;

    public static final int download_below = 0x7f0700a0;

    public static final int ic_baseline_account_circle_24 = 0x7f0700a4;

    public static final int ic_baseline_arrow_forward_24 = 0x7f0700a5;

    public static final int ic_baseline_assessment_24 = 0x7f0700a6;

    public static final int ic_baseline_bookmark_24 = 0x7f0700a7;

    public static final int ic_baseline_bookmark_border_24 = 0x7f0700a8;

    public static final int ic_baseline_bookmarks_24 = 0x7f0700a9;

    public static final int ic_baseline_business_center_24 = 0x7f0700aa;

    public static final int ic_baseline_double_arrow_24 = 0x7f0700ab;

    public static final int ic_baseline_folder_24 = 0x7f0700ac;

    public static final int ic_baseline_home_24 = 0x7f0700ad;

    public static final int ic_baseline_library_books_24 = 0x7f0700ae;

    public static final int ic_baseline_lock_24 = 0x7f0700af;

    public static final int ic_baseline_lock_open_24 = 0x7f0700b0;

    public static final int ic_baseline_monetization_on_24 = 0x7f0700b1;

    public static final int ic_baseline_more_vert_24 = 0x7f0700b2;

    public static final int ic_baseline_open_in_new_24 = 0x7f0700b3;

    public static final int ic_baseline_share_24 = 0x7f0700b4;

    public static final int ic_launcher_background = 0x7f0700b8;

    public static final int ic_launcher_foreground = 0x7f0700b9;

    public static final int jpg = 0x7f0700c2;

    public static final int loading_download = 0x7f0700c3;

    public static final int money_bag = 0x7f0700d9;

    public static final int pdf = 0x7f07010c;

    public static final int png = 0x7f07010d;

    public static final int progress_loading_bar = 0x7f07010e;

    public static final int sob_shakri_splash = 0x7f07010f;

    public static final int splash_image = 0x7f070110;

    public static final int txt = 0x7f070114;

    public static final int user_subscription = 0x7f070115;

    public static final int zip = 0x7f070116;
  }

  public static final class font {
    private font() {}

    public static final int solaiman_lipi = 0x7f080000;
  }

  public static final class id {
    private id() {}

    public static final int action_feedback = 0x7f090040;

    public static final int action_home = 0x7f090030;

    public static final int action_more_apps = 0x7f090047;

    public static final int action_profile = 0x7f090031;

    public static final int action_rate_app = 0x7f090048;

    public static final int action_test = 0x7f090032;

    public static final int adv2 = 0x7f09004f;

    public static final int banneradlayout = 0x7f090060;

    public static final int bookmarks = 0x7f090067;

    public static final int bot_nav = 0x7f090068;

    public static final int bottom_line = 0x7f09006a;

    public static final int card = 0x7f090078;

    public static final int closeButton = 0x7f09008a;

    public static final int container = 0x7f090090;

    public static final int detail = 0x7f0900aa;

    public static final int detail_bottom_ad = 0x7f0900ab;

    public static final int detail_card = 0x7f0900ac;

    public static final int detail_large_ad = 0x7f0900ad;

    public static final int download = 0x7f0900b6;

    public static final int download_layout = 0x7f0900b7;

    public static final int email = 0x7f0900c7;

    public static final int fbpage = 0x7f0900d1;

    public static final int file_open = 0x7f0900d2;

    public static final int files = 0x7f0900d3;

    public static final int frame = 0x7f0900e2;

    public static final int full_name = 0x7f0900e4;

    public static final int group_delete = 0x7f0900ec;

    public static final int home_layout = 0x7f0900f4;

    public static final int img = 0x7f0900fe;

    public static final int iv = 0x7f090107;

    public static final int jobSolutionButton = 0x7f090109;

    public static final int job_img = 0x7f090108;

    public static final int layout_locked = 0x7f09010e;

    public static final int list_banner = 0x7f090116;

    public static final int location = 0x7f090119;

    public static final int logout = 0x7f09011a;

    public static final int mcb = 0x7f090135;

    public static final int open = 0x7f09016d;

    public static final int pb = 0x7f09017a;

    public static final int pb2 = 0x7f09017b;

    public static final int pdv = 0x7f09017c;

    public static final int phone = 0x7f09017f;

    public static final int premium_indicator = 0x7f090183;

    public static final int premium_text = 0x7f090184;

    public static final int progressBar = 0x7f090186;

    public static final int qualification = 0x7f090189;

    public static final int rewards = 0x7f09018e;

    public static final int rv = 0x7f090195;

    public static final int rwd = 0x7f090196;

    public static final int share = 0x7f0901bc;

    public static final int share_app = 0x7f0901bd;

    public static final int sign_in_button = 0x7f0901c4;

    public static final int source = 0x7f0901cd;

    public static final int sub_status = 0x7f0901e4;

    public static final int sub_text = 0x7f0901e5;

    public static final int sub_title = 0x7f0901e3;

    public static final int submit = 0x7f0901e7;

    public static final int subscene = 0x7f0901e9;

    public static final int subscription_page = 0x7f0901ea;

    public static final int text_input_layout = 0x7f090203;

    public static final int title = 0x7f09020c;

    public static final int tiv = 0x7f09020f;

    public static final int webView = 0x7f09022a;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_download = 0x7f0c001c;

    public static final int activity_home = 0x7f0c001d;

    public static final int activity_image_viewer = 0x7f0c001e;

    public static final int activity_job_detail = 0x7f0c001f;

    public static final int activity_job_list = 0x7f0c0020;

    public static final int activity_launcher = 0x7f0c0021;

    public static final int activity_pdf_viewer = 0x7f0c0022;

    public static final int fragment_account_holder = 0x7f0c0036;

    public static final int fragment_actual_profile = 0x7f0c0037;

    public static final int fragment_login = 0x7f0c0038;

    public static final int fragment_onboard_1 = 0x7f0c0039;

    public static final int fragment_onboard_2 = 0x7f0c003a;

    public static final int fragment_web_view = 0x7f0c003b;

    public static final int item_cached_file = 0x7f0c003c;

    public static final int item_category_row = 0x7f0c003d;

    public static final int item_checkable_exam_category = 0x7f0c003e;

    public static final int item_content_tag_row = 0x7f0c003f;

    public static final int item_drop_down_item = 0x7f0c0040;

    public static final int item_internal_ad = 0x7f0c0041;

    public static final int item_job_summary = 0x7f0c0042;

    public static final int item_view_progress = 0x7f0c0043;

    public static final int layout_frame = 0x7f0c0044;

    public static final int layout_label = 0x7f0c0045;

    public static final int layout_rv = 0x7f0c0046;

    public static final int layout_rv_ads = 0x7f0c0047;

    public static final int layout_rv_ads_bot = 0x7f0c0048;

    public static final int layout_simple_drop_down_box = 0x7f0c0049;

    public static final int layout_simple_edit_box = 0x7f0c004a;

    public static final int subscription_web_view = 0x7f0c0087;

    public static final int subscription_web_view_home = 0x7f0c0088;
  }

  public static final class menu {
    private menu() {}

    public static final int app_menu = 0x7f0e0000;

    public static final int bookmark_menu = 0x7f0e0001;

    public static final int bottom_nav_menu = 0x7f0e0002;

    public static final int home_menu = 0x7f0e0003;

    public static final int share_menu = 0x7f0e0004;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 0x7f0f0000;

    public static final int ic_launcher_foreground = 0x7f0f0001;

    public static final int ic_launcher_round = 0x7f0f0002;

    public static final int sob_shakri_splash = 0x7f0f0003;
  }

  public static final class string {
    private string() {}

    public static final int admob_app_id = 0x7f12001b;

    public static final int app_name = 0x7f12001d;

    public static final int bookmark = 0x7f12001f;

    public static final int close_button_description = 0x7f12002a;

    public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f12002b;

    public static final int default_web_client_id = 0x7f12003f;

    public static final int detail_banner_bottom = 0x7f120040;

    public static final int detail_banner_top = 0x7f120041;

    public static final int empty = 0x7f120042;

    public static final int feed_back = 0x7f12004c;

    public static final int file = 0x7f12004d;

    public static final int firebase_database_url = 0x7f12004e;

    public static final int gcm_defaultSenderId = 0x7f12004f;

    public static final int google_api_key = 0x7f120050;

    public static final int google_app_id = 0x7f120051;

    public static final int google_crash_reporting_api_key = 0x7f120052;

    public static final int google_storage_bucket = 0x7f120053;

    public static final int home = 0x7f120055;

    public static final int job_detail = 0x7f120058;

    public static final int job_interstitial = 0x7f120059;

    public static final int job_reward = 0x7f12005a;

    public static final int list_page_banner = 0x7f12005b;

    public static final int login_hint_1 = 0x7f12005c;

    public static final int login_hint_2 = 0x7f12005d;

    public static final int login_hint_3 = 0x7f12005e;

    public static final int login_hint_4 = 0x7f12005f;

    public static final int login_hint_5 = 0x7f120060;

    public static final int login_text = 0x7f120061;

    public static final int more_apps = 0x7f120083;

    public static final int online_test = 0x7f1200cc;

    public static final int profile = 0x7f1200d2;

    public static final int project_id = 0x7f1200d3;

    public static final int rate_app = 0x7f1200d4;

    public static final int reward = 0x7f1200d5;

    public static final int reward2 = 0x7f1200d6;

    public static final int shareApp = 0x7f1200e2;

    public static final int share_app = 0x7f1200e3;

    public static final int short_text = 0x7f1200e4;

    public static final int social_media = 0x7f1200e7;

    public static final int subscribe = 0x7f1200e9;
  }

  public static final class style {
    private style() {}

    public static final int Theme_Androidbdalljobs = 0x7f1301fc;

    public static final int Theme_Androidbdalljobs_NoActionBar = 0x7f1301fd;

    public static final int inside_card = 0x7f130448;

    public static final int match_wrap = 0x7f130449;

    public static final int normal_card = 0x7f13044a;

    public static final int text_input_layout = 0x7f13044b;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] SimpleDropDownBox = { 0x1010150 };

    public static final int SimpleDropDownBox_android_hint = 0;

    public static final int[] SimpleEditBox = { 0x101014f, 0x1010150 };

    public static final int SimpleEditBox_android_hint = 1;

    public static final int SimpleEditBox_android_text = 0;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 0x7f150000;

    public static final int data_extraction_rules = 0x7f150001;

    public static final int provider_paths = 0x7f150003;
  }
}
