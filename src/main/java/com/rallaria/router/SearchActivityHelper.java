/*
 * Route helper that gives its base the fixed name "SearchActivity" and carries no extra values.
 */
package com.rallaria.router;

/**
 * Description:搜索
 */
public class SearchActivityHelper extends ActivityHelper{

    public SearchActivityHelper(){
        super("SearchActivity");
    }
}
