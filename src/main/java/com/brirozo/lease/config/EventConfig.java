/*
 * Lists the EventBus messages as String constants, and each text is spelled exactly like its own
 * name. Senders post the text and receivers test it with equals, so the text is the whole
 * contract. Two constants must never share a text. A receiver that compares against a retyped
 * literal stops matching on any difference in spelling or case.
 */
package com.brirozo.lease.config;

/**
 * Messages posted on EventBus; a receiver compares the text with equals.
 */
public class EventConfig {
    public static final String EVENT_ADVERTISING_INFO = "EVENT_ADVERTISING_INFO";
    /**
     * Bank card, code, password, PASSWORD_ONCE and phone each have an _INFO_ERROR and a _LISTENER
     * message. Each of these is a separate text, so a receiver of one pair ignores the other
     * pairs.
     */
    public static final String EVENT_BANK_CARD_INFO_ERROR = "EVENT_BANK_CARD_INFO_ERROR";
    public static final String EVENT_BANK_CARD_LISTENER = "EVENT_BANK_CARD_LISTENER";
    public static final String EVENT_CODE_INFO_ERROR = "EVENT_CODE_INFO_ERROR";
    public static final String EVENT_CODE_LISTENER = "EVENT_CODE_LISTENER";
    public static final String EVENT_DISMISS_DIALOG = "EVENT_DISMISS_DIALOG";
    public static final String EVENT_EXIT_LOGIN = "EVENT_EXIT_LOGIN";
    public static final String EVENT_EXIT_WITHOUT_LOGIN = "EVENT_EXIT_WITHOUT_LOGIN";
    public static final String EVENT_LOGIN_SUCCESS = "EVENT_LOGIN_SUCCESS";
    public static final String EVENT_LOGOUT = "EVENT_LOGOUT";
    public static final String EVENT_PASSWORD_INFO_ERROR = "EVENT_PASSWORD_INFO_ERROR";
    public static final String EVENT_PASSWORD_LISTENER = "EVENT_PASSWORD_LISTENER";
    public static final String EVENT_PASSWORD_ONCE_INFO_ERROR = "EVENT_PASSWORD_ONCE_INFO_ERROR";
    public static final String EVENT_PASSWORD_ONCE_LISTENER = "EVENT_PASSWORD_ONCE_LISTENER";
    public static final String EVENT_PHONE_INFO_ERROR = "EVENT_PHONE_INFO_ERROR";
    public static final String EVENT_PHONE_LISTENER = "EVENT_PHONE_LISTENER";
    public static final String EVENT_PRESS_BACK = "EVENT_PRESS_BACK";
    /**
     * This is the only mixed-case text, and equals is case-sensitive, so "EVENT_PICTURESELECTOR"
     * would not match it.
     */
    public static final String EVENT_PictureSelector = "EVENT_PictureSelector";
    public static final String EVENT_RECHARGE_SUCCESS_CLOSE_ACTIVITY = "EVENT_RECHARGE_SUCCESS_CLOSE_ACTIVITY";
    /**
     * Each REFRESH_ message is its own text, so a receiver that handles one does not see the
     * others unless it tests for each of them.
     */
    public static final String EVENT_REFRESH_ASSET = "EVENT_REFRESH_ASSET";
    public static final String EVENT_REFRESH_CARD_INFO = "EVENT_REFRESH_CARD_INFO";
    public static final String EVENT_REFRESH_DEVELOP_INFO = "EVENT_REFRESH_DEVELOP_INFO";
    public static final String EVENT_REFRESH_MINE_INFO = "EVENT_REFRESH_MINE_INFO";
    public static final String EVENT_REFRESH_MSG = "EVENT_REFRESH_MSG";
    public static final String EVENT_REFRESH_PRODUCT_INFO = "EVENT_REFRESH_PRODUCT_INFO";
    public static final String EVENT_REFRESH_PROJECT_DETAIL = "EVENT_REFRESH_PROJECT_DETAIL";
    public static final String EVENT_REFRESH_TOTAL_OPERATE = "EVENT_REFRESH_TOTAL_OPERATE";
    public static final String EVENT_REFRESH_TRADE_MARKET = "EVENT_REFRESH_TRADE_MARKET";
    public static final String EVENT_REFRESH_WBR_INFO = "EVENT_REFRESH_WBR_INFO";
    public static final String EVENT_REFRESH_WEB_INFO = "EVENT_REFRESH_WEB_INFO";
    public static final String EVENT_REQUEST_PERMISSION = "EVENT_REQUEST_PERMISSION";
    public static final String EVENT_SCROLL_TO_DOWN = "EVENT_SCROLL_TO_DOWN";
    public static final String EVENT_SCROLL_TO_UP = "EVENT_SCROLL_TO_UP";
    public static final String EVENT_SHOW_VERIFIED_PAGE = "EVENT_SHOW_VERIFIED_PAGE";
    /**
     * The target page is named in the text itself, with one message per page.
     */
    public static final String EVENT_SWITCH_TO_ASSET_PAGE = "EVENT_SWITCH_TO_ASSET_PAGE";
    public static final String EVENT_SWITCH_TO_MARKET_PAGE = "EVENT_SWITCH_TO_MARKET_PAGE";
    public static final String EVENT_SWITCH_TO_MINE_PAGE = "EVENT_SWITCH_TO_MINE_PAGE";
    public static final String EVENT_VERIFIED_SUCCESS_CLOSE_ACTIVITY = "EVENT_VERIFIED_SUCCESS_CLOSE_ACTIVITY";
    public static final String EVENT_WBR_SUCCESS_CLOSE_ACTIVITY = "EVENT_WBR_SUCCESS_CLOSE_ACTIVITY";
    public static final String EVENT_WEB_BUTTON_SHARE = "EVENT_WEB_BUTTON_SHARE";
    public static final String EVENT_WEB_BUTTON_SIGN = "EVENT_WEB_BUTTON_SIGN";
    /**
     * It lacks the EVENT_ prefix and has a non-ASCII name, so a search for EVENT_ to list all
     * messages misses it. Like the rest, its text equals its name.
     */
    public static final String 刷新首页 = "刷新首页";
}
