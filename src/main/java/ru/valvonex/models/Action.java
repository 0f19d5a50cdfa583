/*
 * Enumerates the actions a control can carry, each paired with a path-like token that getToken
 * returns. SUPPORTED_ACTIONS is a fixed subset that leaves out six constants, and getDefault falls
 * back to INDEX.
 */
package ru.valvonex.models;

import java.util.HashSet;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum Action implements TokenizedEnum<Action> {
    /**
     * Returned by getDefault as the fallback value.
     */
    INDEX("/index"),

    CANCEL("/cancel"),
    MOVIE_FAVOURITE("/movie/favourite"),
    COMPILATION_FAVOURITE("/compilation/favourite"),
    MOVIE_OPEN("/movie/open"),
    COMPILATION_OPEN("/compilation/open"),
    COLLECTION_OPEN("/collection/open"),
    CATALOGUE_OPEN("/catalogue/open"),

    URL_OPEN("/url/open"),

    /**
     * "/user" is a prefix of many other tokens here, yet each constant keeps its own complete
     * token.
     */
    USER_OPEN("/user"),

    USER_PROFILE("/user/profile"),
    USER_PROFILE_KID("/user/profile/go_to_kid"),
    USER_SUBSCRIPTION("/user/subscription"),
    USER_SUBSCRIPTION_GUP("/user/subscription/gup"),
    USER_SUBSCRIPTION_GUP_LIST("/user/subscription/gup_list"),
    USER_SUBSCRIPTION_RENEW("/user/subscription/renew"),
    USER_SUBSCRIPTION_FORCE_RENEW("/user/subscription/force_renew"),
    USER_CERTIFICATE("/user/certificate"),
    USER_AUTHORIZATION("/user/authorization"),
    USER_BILLING_STATEMENT("/user/billingstatement"),

    REFERRAL_SHARING("/referral/sharing"),
    REFERRAL_COPY("/referral/copy"),
    USER_REFERRAL("/user/referral"),
    USER_REFERRAL_ABOUT("/user/referral/about"),

    HELP_REPORT("/help/report"),
    HELP_CHAT("/help/chat"),
    HELP("/help"),
    TVCHANNELS("/tvchannels/open"),
    SPORT("/sport"),
    BROADCAST_OPEN("/broadcast/open"),
    PAGES("/pages"),

    /**
     * The token "/tabed_page" does not match the constant name; getToken exposes the token, not
     * the name.
     */
    TVPLUS("/tabed_page"),

    FLOW("/flow"),

    EXIT("/exit"),

    CODE("/code"),

    USER_ADD_EMAIL("/user/add_email"),
    USER_EMAIL_CONFIRM("/user/email_confirm"),
    USER_PINCODE("/user/pincode"),
    USER_ONBOARDING("/user/onboarding"),
    USER_START_KIDS_ONBOARDING("/user/start_kids_onboarding"),
    USER_CREATE_PROFILE("/user/create_profile"),
    USER_CREATE_KIDS_PROFILE("/user/create_kids_profile"),

    /**
     * These two tokens have no leading slash, unlike every other token in this enum.
     */
    CLOSE_CURRENT_FRAGMENT("close_current_fragment"),
    GO_TO_DEVICE_NOTIFICATIONS_SETTINGS("go_to_device_notifications_settings"),

    /**
     * None of the three SPECIAL_OFFER constants is in SUPPORTED_ACTIONS.
     */
    SPECIAL_OFFER_ACTIVATE("/cancel_autorenewal/offer/activate"),
    SPECIAL_OFFER_CLOSE("/cancel_autorenewal/offer/close"),
    SPECIAL_OFFER_DISABLE_AUTO_RENEWAL("/cancel_autorenewal")

    ;

    /**
     * Holds 41 of the 47 constants. CANCEL, USER_BILLING_STATEMENT, CODE and the three
     * SPECIAL_OFFER constants are left out. Enum constants are created before this static field,
     * so every reference in the initializer block below is already set.
     */
    public static final HashSet<Action> SUPPORTED_ACTIONS = new HashSet<Action>() {
        {
            add(INDEX);
            add(COLLECTION_OPEN);
            add(CATALOGUE_OPEN);
            add(MOVIE_FAVOURITE);
            add(COMPILATION_FAVOURITE);
            add(MOVIE_OPEN);
            add(FLOW);
            add(COMPILATION_OPEN);
            add(URL_OPEN);
            add(USER_OPEN);
            add(USER_PROFILE);
            add(USER_PROFILE_KID);
            add(USER_SUBSCRIPTION);
            add(USER_SUBSCRIPTION_GUP);
            add(USER_SUBSCRIPTION_GUP_LIST);
            add(USER_SUBSCRIPTION_RENEW);
            add(USER_SUBSCRIPTION_FORCE_RENEW);
            add(USER_CERTIFICATE);
            add(USER_AUTHORIZATION);
            add(HELP_REPORT);
            add(HELP_CHAT);
            add(HELP);
            add(TVCHANNELS);
            add(EXIT);
            add(SPORT);
            add(BROADCAST_OPEN);
            add(PAGES);
            add(CLOSE_CURRENT_FRAGMENT);
            add(GO_TO_DEVICE_NOTIFICATIONS_SETTINGS);
            add(USER_REFERRAL);
            add(USER_REFERRAL_ABOUT);
            add(REFERRAL_COPY);
            add(REFERRAL_SHARING);
            add(TVPLUS);
            add(USER_ADD_EMAIL);
            add(USER_EMAIL_CONFIRM);
            add(USER_PINCODE);
            add(USER_ONBOARDING);
            add(USER_START_KIDS_ONBOARDING);
            add(USER_CREATE_PROFILE);
            add(USER_CREATE_KIDS_PROFILE);
        }
    };

    /**
     * Holds the same string that getToken returns.
     */
    public final String Token;

    Action(String token) {
        Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }

    @Override
    public Action getDefault() {
        return INDEX;
    }
}
