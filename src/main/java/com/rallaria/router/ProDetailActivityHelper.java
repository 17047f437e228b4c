/*
 * Builds the project route, whose helper opens ProDetailActivity, with chainable id and type
 * parameters.
 */
package com.rallaria.router;

public class ProDetailActivityHelper extends ActivityHelper {

    public ProDetailActivityHelper() {
        super("project");
    }

    /**
     * The setter is named for a project id, but the value is stored under the plain query key id.
     */
    public ProDetailActivityHelper withProId(String val) {
        put("id", val);
        return this;
    }

    public ProDetailActivityHelper withType(String val) {
        put("type", val);
        return this;
    }
}
