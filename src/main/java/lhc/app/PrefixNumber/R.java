package lhc.app.PrefixNumber;

public final class R {
  private R() {}

  public static final class color {
    public static final int black = 0x7f050021;

    public static final int purple_200 = 0x7f05024a;

    public static final int purple_500 = 0x7f05024b;

    public static final int purple_700 = 0x7f05024c;

    public static final int teal_200 = 0x7f05025a;

    public static final int teal_700 = 0x7f05025b;

    public static final int white = 0x7f050261;

    private color() {}
  }

  public static final class dimen {
    public static final int activity_horizontal_margin = 0x7f060052;

    public static final int activity_vertical_margin = 0x7f060053;

    private dimen() {}
  }

  public static final class drawable {
    public static final int ic_dashboard_black_24dp = 0x7f07007e;

    public static final int ic_delete_forever_black_24dp = 0x7f07007f;

    public static final int ic_find_replace_black_24dp = 0x7f070080;

    public static final int ic_home_black_24dp = 0x7f070081;

    public static final int ic_launcher = 0x7f070083;

    public static final int ic_launcher_background = 0x7f070084;

    public static final int ic_launcher_foreground = 0x7f070085;

    public static final int ic_notifications_black_24dp = 0x7f07008d;

    public static final int ic_pin_drop_black_24dp = 0x7f07008e;

    public static final int ic_settings_black_24dp = 0x7f07008f;

    private drawable() {}
  }

  public static final class id {
    public static final int adView = 0x7f080046;

    public static final int btnAddPrefix = 0x7f08006b;

    public static final int btnChangePrefix = 0x7f08006c;

    public static final int btnFormat = 0x7f08006d;

    public static final int btnRemove = 0x7f08006e;

    public static final int container = 0x7f08008c;

    public static final int lblStatus = 0x7f0800f0;

    public static final int mobile_navigation = 0x7f080115;

    public static final int nav_host_fragment_activity_main = 0x7f080136;

    public static final int nav_view = 0x7f080138;

    public static final int navigation_dashboard = 0x7f08013f;

    public static final int navigation_example = 0x7f080140;

    public static final int navigation_home = 0x7f080142;

    public static final int navigation_notifications = 0x7f080143;

    public static final int prgbar = 0x7f080166;

    public static final int text_dashboard = 0x7f0801cc;

    public static final int text_home = 0x7f0801cd;

    public static final int text_notifications = 0x7f0801d1;

    public static final int txtFormat = 0x7f0801e8;

    public static final int txtLength = 0x7f0801e9;

    public static final int txtNewPrefix = 0x7f0801ea;

    public static final int txtOldPrefix = 0x7f0801eb;

    public static final int txtPrefix = 0x7f0801ec;

    private id() {}
  }

  public static final class layout {
    public static final int activity_main = 0x7f0b001c;

    public static final int fragment_add = 0x7f0b0030;

    public static final int fragment_change = 0x7f0b0031;

    public static final int fragment_dashboard = 0x7f0b0032;

    public static final int fragment_format = 0x7f0b0033;

    public static final int fragment_home = 0x7f0b0034;

    public static final int fragment_notifications = 0x7f0b0035;

    public static final int fragment_remove = 0x7f0b0036;

    private layout() {}
  }

  public static final class menu {
    public static final int bottom_nav_menu = 0x7f0c0000;

    private menu() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f0d0000;

    public static final int ic_launcher_round = 0x7f0d0001;

    private mipmap() {}
  }

  public static final class navigation {
    public static final int mobile_navigation = 0x7f0e0000;

    private navigation() {}
  }

  public static final class string {
    public static final int app_name = 0x7f10001c;

    public static final int hello_blank_fragment = 0x7f10003f;

    public static final int navigation_add = 0x7f100099;

    public static final int navigation_change = 0x7f10009a;

    public static final int navigation_example = 0x7f10009b;

    public static final int navigation_remove = 0x7f10009c;

    public static final int title_add_prefix = 0x7f1000b6;

    public static final int title_change_prefix = 0x7f1000b7;

    public static final int title_dashboard = 0x7f1000b8;

    public static final int title_example = 0x7f1000b9;

    public static final int title_home = 0x7f1000ba;

    public static final int title_remove_duplicate = 0x7f1000bb;

    private string() {}
  }

  public static final class style {
    public static final int Theme_PrefixFixer = 0x7f11023e;

    private style() {}
  }
}
