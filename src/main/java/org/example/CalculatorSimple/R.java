package org.example.CalculatorSimple;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int in_main = 2130837533;
        public static int in_se = 2130837534;
        public static int out_main = 2130837548;
        public static int out_se = 2130837549;
        public static int reset_se = 2130837550;
        public static int rotate_anti_clockwise = 2130837551;
        public static int rotate_clockwise = 2130837552;

        private anim() {
        }
    }

    public static final class color {
        public static int black = 2131034145;
        public static int black_green = 2131034146;
        public static int blueColor = 2131034147;
        public static int color_bg = 2131034166;
        public static int darkGreenColor = 2131034178;
        public static int darkgrey = 2131034179;
        public static int dimgrey = 2131034222;
        public static int greenColor = 2131034227;
        public static int grey = 2131034228;
        public static int ic_launcher_background = 2131034231;
        public static int lightgray = 2131034232;
        public static int lightslategrey = 2131034233;
        public static int redColor = 2131034867;
        public static int silver = 2131034874;
        public static int slategrey = 2131034875;
        public static int white = 2131034884;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131099729;
        public static int activity_vertical_margin = 2131099730;
        public static int arrow_text_size = 2131099732;
        public static int big_text_button_size = 2131099733;
        public static int button_text_size = 2131099736;
        public static int clear_text_size = 2131099740;
        public static int dec_display_text_size = 2131099749;
        public static int display_text_size = 2131099801;
        public static int ex_display_text_size = 2131099802;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int dark_button = 2131165335;
        public static int eagle = 2131165341;
        public static int edit_text_bg_color = 2131165342;
        public static int ic_baseline_backspace_24 = 2131165346;
        public static int ic_launcher_background = 2131165356;
        public static int ic_launcher_foreground = 2131165357;
        public static int ic_star_green_acc_24dp = 2131165366;
        public static int ic_update_baseline_24 = 2131165367;
        public static int light_button = 2131165368;
        public static int line = 2131165369;
        public static int ring = 2131165442;
        public static int side_nav_bar = 2131165443;
        public static int splash13 = 2131165444;
        public static int widget_bg = 2131165448;

        private drawable() {
        }
    }

    public static final class id {
        public static int AfterRatingCountB = 2131230721;
        public static int AfterRatingCountH = 2131230722;
        public static int LaunchCountB = 2131230727;
        public static int LaunchCountH = 2131230728;
        public static int Lnr_dec_dis = 2131230729;
        public static int Lnr_ex_dis = 2131230730;
        public static int Lnr_line = 2131230731;
        public static int LoadDataBtn = 2131230732;
        public static int about_us_ScrollView = 2131230742;
        public static int about_us__CLayout = 2131230743;
        public static int addition = 2131230801;
        public static int all = 2131230806;
        public static int allBts = 2131230807;
        public static int allDisplay = 2131230808;
        public static int appInstallTimeB = 2131230815;
        public static int appInstallTimeH = 2131230816;
        public static int appRateTimeB = 2131230817;
        public static int appRateTimeH = 2131230818;
        public static int app_name = 2131230819;
        public static int arrow = 2131230821;
        public static int below_Banner_Ads_back = 2131230832;
        public static int below_Banner_adView = 2131230833;
        public static int btsLine01 = 2131230846;
        public static int btsLine02 = 2131230847;
        public static int btsLine03 = 2131230848;
        public static int btsLine04 = 2131230849;
        public static int btsLine05 = 2131230850;
        public static int clear = 2131230868;
        public static int clear_entry = 2131230869;
        public static int countAfterPremiumB = 2131230886;
        public static int countAfterPremiumH = 2131230887;
        public static int dec_display = 2131230896;
        public static int digit0 = 2131230909;
        public static int digit1 = 2131230910;
        public static int digit2 = 2131230911;
        public static int digit3 = 2131230912;
        public static int digit4 = 2131230913;
        public static int digit5 = 2131230914;
        public static int digit6 = 2131230915;
        public static int digit7 = 2131230916;
        public static int digit8 = 2131230917;
        public static int digit9 = 2131230918;
        public static int display_layout = 2131230926;
        public static int division = 2131230927;
        public static int dot = 2131230928;
        public static int eagle = 2131230938;
        public static int equal = 2131230952;
        public static int ex_ScrollView = 2131230953;
        public static int ex_display = 2131230954;
        public static int goBack = 2131230977;
        public static int ic_launcher_image = 2131230991;
        public static int imgA = 2131230999;
        public static int imgB = 2131231000;
        public static int incLnhCountBtn = 2131231002;
        public static int incLvLBtn = 2131231003;
        public static int incRatingBtn = 2131231004;
        public static int lastTimeOpenB = 2131231015;
        public static int lastTimeOpenH = 2131231016;
        public static int mainLayout = 2131231028;
        public static int mainLayoutofTables = 2131231029;
        public static int main_display = 2131231030;
        public static int multiplication = 2131231089;
        public static int percentage = 2131231126;
        public static int premiumB = 2131231130;
        public static int premiumH = 2131231131;
        public static int ratingB = 2131231136;
        public static int ratingBtn = 2131231137;
        public static int ratingH = 2131231138;
        public static int reset_all_metaBtn = 2131231141;
        public static int ring = 2131231147;
        public static int startAnimation = 2131231215;
        public static int subtraction = 2131231225;
        public static int tableMain1 = 2131231228;
        public static int tableRow1 = 2131231229;
        public static int tableRow2 = 2131231230;
        public static int tableRow3 = 2131231231;
        public static int tableRow4 = 2131231232;
        public static int tableRow5 = 2131231233;
        public static int tableRow6 = 2131231234;
        public static int tableRow7 = 2131231235;
        public static int tableRow8 = 2131231236;
        public static int tableRow9 = 2131231237;
        public static int three_dots = 2131231267;
        public static int txtToplevelH = 2131231284;
        public static int txtToplevelNumB = 2131231285;
        public static int versionCodeB = 2131231291;
        public static int versionCodeH = 2131231292;
        public static int versionName = 2131231293;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_data_store = 2131427356;
        public static int activity_main = 2131427357;
        public static int activity_splash_screen = 2131427358;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_foreground = 2131558401;
        public static int ic_launcher_round = 2131558402;

        private mipmap() {
        }
    }

    public static final class string {
        public static int addition_str = 2131689499;
        public static int app_id = 2131689501;
        public static int app_name = 2131689502;
        public static int arrow3_str = 2131689504;
        public static int banner_ad_unit_id = 2131689505;
        public static int banner_test_id = 2131689506;
        public static int clear_entry_str = 2131689523;
        public static int clear_str = 2131689524;
        public static int digit0_str = 2131689545;
        public static int digit1_str = 2131689546;
        public static int digit2_str = 2131689547;
        public static int digit3_str = 2131689548;
        public static int digit4_str = 2131689549;
        public static int digit5_str = 2131689550;
        public static int digit6_str = 2131689551;
        public static int digit7_str = 2131689552;
        public static int digit8_str = 2131689553;
        public static int digit9_str = 2131689554;
        public static int division_str = 2131689555;
        public static int dot_str = 2131689556;
        public static int download_successful = 2131689557;
        public static int equal_str = 2131689558;
        public static int interstitial_ad_unit_id = 2131689569;
        public static int multiplication_str = 2131689670;
        public static int percentage_str = 2131689689;
        public static int rating_app_stars = 2131689690;
        public static int rating_dialog_later = 2131689691;
        public static int rating_dialog_message = 2131689692;
        public static int rating_dialog_no = 2131689693;
        public static int rating_dialog_title = 2131689694;
        public static int rating_dialog_yes = 2131689695;
        public static int rating_review_unsuccessful = 2131689696;
        public static int subtraction_str = 2131689711;

        private string() {
        }
    }

    public static final class style {
        public static int AlertDialogTheme = 2131755014;
        public static int Alert_Button_Negative = 2131755008;
        public static int Alert_Button_Neutral = 2131755009;
        public static int Alert_Button_Positive = 2131755010;
        public static int Alert_title = 2131755011;
        public static int Base_Theme_CalculatorSimpleFree = 2131755100;
        public static int Theme_CalculatorSimpleFree = 2131755550;
        public static int Theme_MainActivity = 2131755558;
        public static int Theme_Splash_Screen = 2131755634;
        public static int button_text = 2131756120;
        public static int display_text = 2131756121;
        public static int equal_button_text = 2131756122;
        public static int ex_display_text = 2131756123;
        public static int five_star_style = 2131756124;
        public static int my_heading_text_style = 2131756125;
        public static int my_text_style = 2131756126;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131886080;
        public static int data_extraction_rules = 2131886081;

        private xml() {
        }
    }
}
