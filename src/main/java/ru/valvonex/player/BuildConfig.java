package ru.valvonex.player;

import java.util.LinkedHashMap;

public final class BuildConfig {

    public static final boolean IS_BETA;
    public static final boolean IS_ENABLE_DEV_MODE;
    public static final boolean IS_ENABLE_PREVIEWER;
    public static final boolean IS_FOR_UI_TEST;
    public static final boolean IS_HUAWEI_MOBILE;
    public static final boolean IS_INVOKE_FROM_IDE;
    public static final boolean IS_RELEASE_SVYAT_WITH_DEV_PANEL;
    public static final boolean IS_SHOW_ASSERT_DIALOGS;

    public static final LinkedHashMap<String, Object> ADDITIONAL_APP_CONFIG = new LinkedHashMap<String, Object>() {
    };

    static {
        IS_BETA = false;
        IS_ENABLE_DEV_MODE = false;
        IS_ENABLE_PREVIEWER = false;
        IS_FOR_UI_TEST = false;
        IS_HUAWEI_MOBILE = false;
        IS_INVOKE_FROM_IDE = false;
        IS_RELEASE_SVYAT_WITH_DEV_PANEL = false;
        IS_SHOW_ASSERT_DIALOGS = false;
    }
}
