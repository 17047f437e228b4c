/*
 * Builds and opens the news_list route, which takes no parameters.
 */
package com.rallaria.router;

public class NewsListActivityHelper extends ActivityHelper {

    public NewsListActivityHelper() {
        super("news_list");
    }
}
