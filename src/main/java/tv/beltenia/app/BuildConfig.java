package tv.beltenia.app;

/**
 * Build constants of this build: the phone and TV app for RuStore, pointed at the app's backend.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "tv.beltenia.app";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "rustore";
    public static final int VERSION_CODE = 9855558;
    public static final String VERSION_NAME = "3.27.0";
    /**
     * The backend's address, used where a page of the site is opened; the app's own requests go to
     * the backend_host preference.
     */
    public static final String API_ROOT_URL = "https://api.tvservice.example/v3/";
    /**
     * Whether this is the build for DMB set-top boxes.
     */
    public static final boolean IS_DMB = false;
}
