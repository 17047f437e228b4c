/*
 * Builds and opens the publish route, which takes no parameters.
 */
package com.rallaria.router;

public class ProjectApplyActivityHelper extends ActivityHelper {

    public ProjectApplyActivityHelper() {
        super("publish");
    }
}
