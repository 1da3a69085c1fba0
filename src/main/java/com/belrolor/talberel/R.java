package com.belrolor.talberel;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int ic_launcher_background = 2131034165;

    public static int window_background = 2131034204;
  }

  public static final class dimen {
    private dimen() {}

    public static int corner_large = 2131099736;

    public static int corner_medium = 2131099737;

    public static int corner_small = 2131099738;

    public static int corner_x_large = 2131099739;

    public static int height_large = 2131099742;

    public static int height_medium = 2131099743;

    public static int height_small = 2131099744;

    public static int height_x_small = 2131099745;

    public static int padding_large = 2131099768;

    public static int padding_medium = 2131099769;

    public static int padding_small = 2131099770;

    public static int padding_x_small = 2131099771;

    public static int width_large = 2131099787;

    public static int width_medium = 2131099788;

    public static int width_small = 2131099789;

    public static int width_x_small = 2131099790;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_launcher_background = 2131165281;

    public static int ic_launcher_foreground = 2131165282;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131492864;

    public static int ic_launcher_foreground = 2131492865;

    public static int ic_launcher_round = 2131492866;
  }

  public static final class string {
    private string() {}

    public static int app_name = 2131558428;
  }

  public static final class style {
    private style() {}

    public static int Theme_Talberel = 2131624214;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 2131755008;

    public static int data_extraction_rules = 2131755009;

    public static int locals_config = 2131755010;
  }
}
