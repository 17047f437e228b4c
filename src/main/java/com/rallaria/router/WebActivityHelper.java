/*
 * Route helper for "web" that puts a url, an id and a type under their own keys, each as a String.
 */
package com.rallaria.router;

/**
 * Description:网页打开
 */
public class WebActivityHelper extends ActivityHelper{

    public WebActivityHelper(){
        super("web");
    }

    public WebActivityHelper withUrl(String url){
        put("url",url);
        return this;
    }

    public WebActivityHelper withId(String id){
        put("id",id);
        return this;
    }

    public WebActivityHelper withType(String type){
        put("type",type);
        // Here "type" is a String, so a reader expecting an int under that key will not find one.
        return this;
    }
}
