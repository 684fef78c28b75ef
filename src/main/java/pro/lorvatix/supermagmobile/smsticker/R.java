package pro.lorvatix.supermagmobile.smsticker;

public final class R {
    private R() {}

    public static final class array {
        public static int settings_list_coding = 2130903040;
        public static int settings_list_connection = 2130903041;

        private array() {}
    }

    public static final class color {
        public static int color_beer = 2131099695;
        public static int color_kegaerr_bgrd = 2131099696;
        public static int color_kegaerr_border = 2131099697;
        public static int color_kegagood_bgrd = 2131099698;
        public static int color_kegagood_border = 2131099699;
        public static int color_pintgood_bgrd = 2131099700;
        public static int color_shape_offline = 2131099701;
        public static int color_shape_online = 2131099702;
        public static int color_title = 2131099703;
        public static int faint = 2131099748;
        public static int ic_application_background = 2131099753;
        public static int ic_kega_background = 2131099754;
        public static int ic_scan_background = 2131099755;
        public static int light = 2131099756;
        public static int light_light = 2131099757;
        public static int menu_color_selector = 2131100354;
        public static int primary_dark = 2131100412;
        public static int primary_light = 2131100415;
        public static int primary_middle = 2131100418;
        public static int secondary_light = 2131100433;
        public static int secondary_middle = 2131100434;
        public static int third_dark = 2131100445;
        public static int third_light = 2131100446;
        public static int today_light = 2131100447;
        public static int warning = 2131100452;
        public static int weekAgo = 2131100453;
        public static int weekAgo_light = 2131100454;
        public static int yesterday = 2131100455;
        public static int yesterday_light = 2131100456;

        private color() {}
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131165265;
        public static int activity_vertical_margin = 2131165266;
        public static int box_inset_layout_padding = 2131165268;
        public static int circle_width = 2131165272;
        public static int fab_margin = 2131165332;
        public static int inner_frame_layout_padding = 2131165343;
        public static int line_min = 2131165347;
        public static int padding_for_edit_alignment = 2131165979;
        public static int padding_large = 2131165980;
        public static int padding_middle = 2131165981;
        public static int padding_min = 2131165982;
        public static int padding_min_min = 2131165983;
        public static int padding_row = 2131165984;
        public static int padding_std = 2131165985;
        public static int size_closemargin = 2131165986;
        public static int size_framecorner_r = 2131165987;
        public static int size_framecorner_r_small = 2131165988;
        public static int text_size_header = 2131165990;
        public static int text_size_micro = 2131165991;
        public static int text_size_min = 2131165992;
        public static int text_size_std = 2131165993;
        public static int text_size_tab_header = 2131165994;
        public static int text_size_title = 2131165995;
        public static int text_size_value_large = 2131165996;

        private dimen() {}
    }

    public static final class drawable {
        public static int ic_application_background = 2131230855;
        public static int ic_error = 2131230865;
        public static int ic_error_full = 2131230866;
        public static int ic_launcher_background = 2131230868;
        public static int ic_launcher_foreground = 2131230869;
        public static int ic_right_arrow_background = 2131230877;
        public static int ic_scan_background = 2131230878;
        public static int ic_search = 2131230879;
        public static int ic_success = 2131230881;
        public static int scanbox = 2131230954;
        public static int shape_button_roundedcorners = 2131230974;
        public static int shape_button_transparent = 2131230975;
        public static int shape_circle = 2131230976;
        public static int shape_circle_offline = 2131230977;
        public static int shape_frame_edit = 2131230978;
        public static int shape_frame_editbox = 2131230979;
        public static int shape_frame_err_rounded = 2131230980;
        public static int shape_frame_progressbar = 2131230981;
        public static int shape_frame_rounded = 2131230982;
        public static int shape_frame_rounded_disable = 2131230983;
        public static int shape_frame_rounded_empty = 2131230984;
        public static int shape_frame_rounded_err = 2131230985;
        public static int shape_frame_rounded_pint = 2131230986;
        public static int shape_frame_rounded_top = 2131230987;
        public static int shape_line = 2131230988;

        private drawable() {}
    }

    public static final class id {
        public static int FirstFragment = 2131296261;
        public static int SCROLLER_ID = 2131296264;
        public static int SecondFragment = 2131296270;
        public static int about = 2131296273;
        public static int action_FirstFragment_to_SecondFragment = 2131296311;
        public static int action_SecondFragment_to_FirstFragment = 2131296312;
        public static int addButton = 2131296333;
        public static int article = 2131296346;
        public static int articleLayout = 2131296347;
        public static int articleLayout2 = 2131296348;
        public static int article_edit = 2131296349;
        public static int article_text = 2131296350;
        public static int barcode = 2131296361;
        public static int barcodeEAN = 2131296362;
        public static int bottomLayout = 2131296370;
        public static int btInput = 2131296375;
        public static int btInputLic = 2131296376;
        public static int btRefreshDistrArray = 2131296377;
        public static int btTest = 2131296378;
        public static int btTestKega = 2131296379;
        public static int btTestPint = 2131296380;
        public static int button_first = 2131296382;
        public static int button_second = 2131296383;
        public static int card = 2131296387;
        public static int cardImage = 2131296388;
        public static int checkExpire = 2131296398;
        public static int closeButton = 2131296407;
        public static int container_scroll_view = 2131296416;
        public static int date_ctrl = 2131296429;
        public static int deviceinfo = 2131296442;
        public static int editBarcode = 2131296467;
        public static int errorMess = 2131296476;
        public static int errorMessLayout = 2131296477;
        public static int etHttpAddressValue = 2131296478;
        public static int etPortValue = 2131296479;
        public static int expireTime = 2131296483;
        public static int expireTimeC = 2131296484;
        public static int expireTimeE = 2131296485;
        public static int expireTimePint = 2131296486;
        public static int flash_btn = 2131296498;
        public static int fromfile = 2131296506;
        public static int info = 2131296538;
        public static int is_not_crpt = 2131296542;
        public static int ivResultIcon = 2131296547;
        public static int kegaInfoLayout = 2131296551;
        public static int kegaNotSet = 2131296552;
        public static int kegaSet = 2131296553;
        public static int kegs = 2131296554;
        public static int kegsCount = 2131296555;
        public static int key = 2131296556;
        public static int leftLayout = 2131296560;
        public static int linearLayout1 = 2131296567;
        public static int linearLayout2 = 2131296568;
        public static int linearLayoutBC = 2131296569;
        public static int list = 2131296570;
        public static int listLayout = 2131296571;
        public static int logLayout = 2131296576;
        public static int main = 2131296579;
        public static int mainLayout = 2131296580;
        public static int markLayout = 2131296581;
        public static int mark_or_barcode = 2131296582;
        public static int name_edit = 2131296642;
        public static int name_edit_coding = 2131296643;
        public static int name_edit_connection = 2131296644;
        public static int name_edit_ip = 2131296645;
        public static int name_edit_licnum = 2131296646;
        public static int name_edit_port = 2131296647;
        public static int name_edit_printer_bt = 2131296648;
        public static int name_edit_text = 2131296649;
        public static int name_text = 2131296650;
        public static int name_text_coding = 2131296651;
        public static int name_text_connection = 2131296652;
        public static int name_text_input = 2131296653;
        public static int name_text_ip = 2131296654;
        public static int name_text_licnum = 2131296655;
        public static int name_text_port = 2131296656;
        public static int name_text_printer_bt = 2131296657;
        public static int nav_graph = 2131296659;
        public static int nav_host_fragment_content_main = 2131296661;
        public static int newgood = 2131296672;
        public static int notCRPT = 2131296678;
        public static int notPrint = 2131296679;
        public static int ok = 2131296684;
        public static int operButton = 2131296701;
        public static int pager = 2131296706;
        public static int parentLayout = 2131296709;
        public static int pintInfoLayout = 2131296719;
        public static int pintInfoLayout1 = 2131296720;
        public static int pintKega = 2131296721;
        public static int pintaBottling = 2131296722;
        public static int pints = 2131296723;
        public static int printButton = 2131296728;
        public static int productionTime = 2131296729;
        public static int productionTimeC = 2131296730;
        public static int productionTimeE = 2131296731;
        public static int progressBar = 2131296732;
        public static int progressBarVolume = 2131296733;
        public static int progressBarVolumePint = 2131296734;
        public static int radioGroup = 2131296738;
        public static int radio_all = 2131296739;
        public static int radio_boilout = 2131296740;
        public static int reminder = 2131296743;
        public static int result_box = 2131296745;
        public static int scanCamera = 2131296758;
        public static int scanner_view_finder = 2131296776;
        public static int scroll = 2131296778;
        public static int search_box = 2131296785;
        public static int search_text = 2131296793;
        public static int selectArticleButton = 2131296795;
        public static int selectKegaButton = 2131296796;
        public static int selectVolumeButton = 2131296797;
        public static int settings = 2131296801;
        public static int spillButton = 2131296821;
        public static int square_box = 2131296828;
        public static int sumValue = 2131296843;
        public static int tab_layout = 2131296847;
        public static int tapTime = 2131296861;
        public static int tappingTimePint = 2131296862;
        public static int text1 = 2131296864;
        public static int text11 = 2131296865;
        public static int text12 = 2131296866;
        public static int text13 = 2131296867;
        public static int text14 = 2131296868;
        public static int textView = 2131296875;
        public static int textVolume = 2131296876;
        public static int textview_first = 2131296886;
        public static int textview_second = 2131296887;
        public static int timeBottling = 2131296889;
        public static int title = 2131296890;
        public static int toUpper = 2131296895;
        public static int tofile = 2131296896;
        public static int topLayout = 2131296899;
        public static int tracefile = 2131296902;
        public static int tvDemo = 2131296911;
        public static int tvDivideTitle = 2131296912;
        public static int tvHttpAddressTitle = 2131296913;
        public static int tvResult = 2131296914;
        public static int tvServerWait = 2131296915;
        public static int tvTime = 2131296916;
        public static int tvTitle = 2131296917;
        public static int undoButton = 2131296919;
        public static int untapButton = 2131296922;
        public static int volume = 2131296935;
        public static int volumeNotCRPT = 2131296936;
        public static int volumePint = 2131296937;
        public static int volumeProgress = 2131296938;
        public static int volumeProgressPint = 2131296939;
        public static int wifidata = 2131296941;

        private id() {}
    }

    public static final class layout {
        public static int activity_about = 2131492892;
        public static int activity_addarticle = 2131492893;
        public static int activity_articleref = 2131492894;
        public static int activity_camerascan = 2131492895;
        public static int activity_deviceinfo = 2131492896;
        public static int activity_filesinfo = 2131492897;
        public static int activity_http_address = 2131492898;
        public static int activity_log = 2131492899;
        public static int activity_main = 2131492900;
        public static int activity_maintancesettings = 2131492901;
        public static int activity_measuresettings = 2131492902;
        public static int activity_print = 2131492903;
        public static int activity_proglog = 2131492904;
        public static int activity_refresh = 2131492905;
        public static int activity_response = 2131492906;
        public static int activity_settings = 2131492907;
        public static int activity_specitem = 2131492908;
        public static int activity_valueref = 2131492909;
        public static int content_main = 2131492910;
        public static int control_card = 2131492911;
        public static int control_date = 2131492912;
        public static int control_edit = 2131492913;
        public static int dialog_barcode = 2131492930;
        public static int dialog_cardlog = 2131492931;
        public static int dialog_license = 2131492932;
        public static int dialog_volume = 2131492933;
        public static int frag_page_log = 2131492934;
        public static int frag_page_mark = 2131492935;
        public static int fragment_first = 2131492936;
        public static int fragment_second = 2131492937;
        public static int listitem_article = 2131492940;
        public static int listitem_barcode = 2131492941;
        public static int listitem_distrib = 2131492942;
        public static int listitem_kega = 2131492943;
        public static int listitem_log = 2131492944;
        public static int listitem_spec = 2131492945;
        public static int listitem_string = 2131492946;
        public static int listitem_volume = 2131492947;

        private layout() {}
    }

    public static final class menu {
        public static int article_ref_menu = 2131623936;
        public static int error_menu = 2131623937;
        public static int http_address_menu = 2131623938;
        public static int main_menu = 2131623939;
        public static int min_menu = 2131623940;
        public static int start_menu = 2131623941;

        private menu() {}
    }

    public static final class mipmap {
        public static int ic_allert = 2131689472;
        public static int ic_application = 2131689473;
        public static int ic_application_foreground = 2131689474;
        public static int ic_application_round = 2131689475;
        public static int ic_article = 2131689476;
        public static int ic_articlelight = 2131689477;
        public static int ic_attention = 2131689478;
        public static int ic_barcode = 2131689479;
        public static int ic_close = 2131689480;
        public static int ic_close_white = 2131689481;
        public static int ic_coding = 2131689482;
        public static int ic_connection = 2131689483;
        public static int ic_delete = 2131689484;
        public static int ic_deletelight = 2131689485;
        public static int ic_find = 2131689486;
        public static int ic_info = 2131689487;
        public static int ic_install = 2131689488;
        public static int ic_kega = 2131689489;
        public static int ic_kegalight = 2131689490;
        public static int ic_label = 2131689491;
        public static int ic_launcher = 2131689492;
        public static int ic_launcher_round = 2131689493;
        public static int ic_mark = 2131689494;
        public static int ic_pint = 2131689495;
        public static int ic_pintlight = 2131689496;
        public static int ic_plus = 2131689497;
        public static int ic_printer = 2131689498;
        public static int ic_printerlight = 2131689499;
        public static int ic_question = 2131689500;
        public static int ic_right_arrow = 2131689501;
        public static int ic_right_arrow_foreground = 2131689502;
        public static int ic_right_arrow_round = 2131689503;
        public static int ic_scan = 2131689504;
        public static int ic_taplight = 2131689505;
        public static int ic_undolight = 2131689506;
        public static int ic_unknown = 2131689507;
        public static int ic_untaplight = 2131689508;
        public static int ic_volumelight = 2131689509;

        private mipmap() {}
    }

    public static final class navigation {
        public static int nav_graph = 2131755008;

        private navigation() {}
    }

    public static final class raw {
        public static int beep = 2131886080;
        public static int error = 2131886081;

        private raw() {}
    }

    public static final class string {
        public static int activity_addarticle_title = 2131951643;
        public static int activity_articleref_title = 2131951644;
        public static int activity_deviceinfo_title = 2131951645;
        public static int activity_files_title = 2131951646;
        public static int activity_httpaddress_title = 2131951647;
        public static int activity_log_title = 2131951648;
        public static int activity_main_demo = 2131951649;
        public static int activity_main_scan_wait = 2131951650;
        public static int activity_main_server_wait = 2131951651;
        public static int activity_main_title = 2131951652;
        public static int activity_maintance_title = 2131951653;
        public static int activity_measurement_title = 2131951654;
        public static int activity_print_title = 2131951655;
        public static int activity_printer_title = 2131951656;
        public static int activity_proglog_title = 2131951657;
        public static int activity_refresh_title = 2131951658;
        public static int activity_response_title = 2131951659;
        public static int activity_specitem_title = 2131951660;
        public static int activity_valueref_title = 2131951661;
        public static int alert_dlg_attention = 2131951662;
        public static int app_label = 2131951664;
        public static int app_name = 2131951665;
        public static int button_test = 2131951677;
        public static int coding_windows = 2131951691;
        public static int error_title = 2131951731;
        public static int first_fragment_label = 2131951736;
        public static int http_default_ip = 2131951738;
        public static int http_default_prefix = 2131951739;
        public static int key_cameraScan = 2131951744;
        public static int key_serverAddress = 2131951745;
        public static int label_cancel = 2131951746;
        public static int label_no = 2131951747;
        public static int label_ok = 2131951748;
        public static int label_yes = 2131951749;
        public static int lorem_ipsum = 2131951750;
        public static int menu_item_about = 2131951790;
        public static int menu_item_cancel = 2131951791;
        public static int menu_item_from_file = 2131951792;
        public static int menu_item_ok = 2131951793;
        public static int menu_item_search = 2131951794;
        public static int menu_item_send = 2131951795;
        public static int menu_item_settings = 2131951796;
        public static int menu_item_syssettings = 2131951797;
        public static int menu_item_to_file = 2131951798;
        public static int menu_item_tracefile = 2131951799;
        public static int next = 2131951865;
        public static int previous = 2131951874;
        public static int second_fragment_label = 2131951894;
        public static int title_activity_about = 2131951916;
        public static int title_activity_response = 2131951917;

        private string() {}
    }

    public static final class style {
        public static int AlertDialogStyle = 2132017154;
        public static int AlertRadioStyle = 2132017155;
        public static int CommentStyle = 2132017444;
        public static int EditStyle = 2132017446;
        public static int ErrorStyle = 2132017447;
        public static int LabelStyle = 2132017450;
        public static int LargeStyle = 2132017451;
        public static int LineStyle = 2132017452;
        public static int NoActionBar = 2132017473;
        public static int ParamStyle = 2132017474;
        public static int ProgressBarStyle = 2132017489;
        public static int TabTextAppearance = 2132017570;
        public static int Theme_SMSticker = 2132017793;
        public static int Theme_SMStickerMain = 2132017794;
        public static int customTabLayout = 2132018286;
        public static int customTabLayout1 = 2132018287;
        public static int menu_item_text = 2132018288;

        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 2132148224;
        public static int data_extraction_rules = 2132148225;
        public static int file_paths = 2132148226;
        public static int list_item_1 = 2132148227;
        public static int network_security_config = 2132148228;
        public static int pref_right_arrow = 2132148229;
        public static int settings_print = 2132148230;
        public static int settings_screen = 2132148231;

        private xml() {}
    }
}
