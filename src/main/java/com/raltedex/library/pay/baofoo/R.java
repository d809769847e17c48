package com.raltedex.library.pay.baofoo;

@SuppressWarnings("all")
public final class R {

    public static final class string {

          public static final int app_name=2131297468;

          public static final int action_settings=2131297630;

          public static final int hello_world=2131297792;

    }

    public static final class style {

          public static final int AppBaseTheme=2131361804;

        /**
        Application theme.
    */
        
          public static final int AppTheme=2131361966;

    }

    public static final class menu {

          public static final int main=2131755010;

    }

    public static final class layout {

          public static final int activity_main=2130903214;

    }

    public static final class id {

          public static final int action_settings=2131692885;

    }

    public static final class drawable {

          public static final int ic_launcher=2130838201;

    }

    public static final class dimen {

          public static final int activity_horizontal_margin=2131230764;

          public static final int activity_vertical_margin=2131230831;

    }

}
