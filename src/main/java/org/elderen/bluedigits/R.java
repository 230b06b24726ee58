package org.elderen.bluedigits;

public final class R {

    public static final class drawable {
        public static final int ic_launcher = 2130837669;
        public static final int icon_push = 2130837716;
        public static final int notification = 2130837769;
        public static final int shape_dialog_cancel_button = 2130837828;
        public static final int shape_dialog_confirm_button = 2130837829;
    }

    public static final class layout {
        public static final int dialog_push_connection_layout = 2130968660;
        public static final int main = 2130968680;
    }

    public static final class raw {
        public static final int elderen = 2131165184;
    }

    public static final class string {
        public static final int app_name = 2131230770;
        public static final int hello = 2131230924;
        public static final int settings = 2131230965;
    }

    public static final class id {
        public static final int btn_settings = 2131624513;
        public static final int pushConnectionDesc = 2131624394;
        public static final int pushConnectionExitApp = 2131624395;
        public static final int pushReConnection = 2131624396;
    }
}
