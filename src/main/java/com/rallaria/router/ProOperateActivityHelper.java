/*
 * Builds the project_operate route, whose chainable setters each store one query parameter and
 * return this. Calling a setter twice keeps only the last value. Every value is held as text until
 * getUrl encodes it.
 */
package com.rallaria.router;

public class ProOperateActivityHelper extends ActivityHelper {

    public ProOperateActivityHelper() {
        super("project_operate");
    }

    public ProOperateActivityHelper withId(String val) {
        put("id", val);
        return this;
    }

    /**
     * String.valueOf turns the flag into true or false, so the receiving side gets that text, not
     * a boolean.
     */
    public ProOperateActivityHelper withIsIssue(boolean val) {
        put("isIssue", String.valueOf(val));
        return this;
    }

    public ProOperateActivityHelper withIsStock(boolean val) {
        put("isStock", String.valueOf(val));
        return this;
    }

    /**
     * Name, code and the price and number fields below are passed through unchanged as strings, so
     * no numeric format is checked here.
     */
    public ProOperateActivityHelper withName(String val) {
        put("name", val);
        return this;
    }

    public ProOperateActivityHelper withCode(String val) {
        put("code", val);
        return this;
    }

    public ProOperateActivityHelper withState(String val) {
        put("state", val);
        return this;
    }

    public ProOperateActivityHelper withBasis(String val) {
        put("basis", val);
        return this;
    }

    public ProOperateActivityHelper withRPrice(String val) {
        put("rPrice", val);
        return this;
    }

    public ProOperateActivityHelper withHNumber(String val) {
        put("hNumber", val);
        return this;
    }

    public ProOperateActivityHelper withDPrice(String val) {
        put("dPrice", val);
        return this;
    }

    public ProOperateActivityHelper withUPrice(String val) {
        put("uPrice", val);
        return this;
    }

    public ProOperateActivityHelper withANumber(String val) {
        put("aNumber", val);
        return this;
    }

    public ProOperateActivityHelper withBuyRate(String val) {
        put("buyRate", val);
        return this;
    }

    public ProOperateActivityHelper withSellRate(String val) {
        put("sellRate", val);
        return this;
    }

    /**
     * URL values are percent-encoded by getUrl, so characters such as : and / inside them do not
     * break the outer route URL.
     */
    public ProOperateActivityHelper withRiskUrl(String val) {
        put("riskUrl", val);
        return this;
    }

    public ProOperateActivityHelper withDealUrl(String val) {
        put("dealUrl", val);
        return this;
    }

    /**
     * The int is stored as decimal text, for example 2 becomes 2 and -1 becomes -1.
     */
    public ProOperateActivityHelper withSelected(int val) {
        put("selected", String.valueOf(val));
        return this;
    }
}
