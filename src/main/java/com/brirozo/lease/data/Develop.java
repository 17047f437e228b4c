package com.brirozo.lease.data;

/**测试数据**/
public class Develop {
    //是否使用
    public boolean isUse;
    //是否使用缓存数据
    public int cacheHome;
    //缓存数据路径
    public int cacheRes;
    //地址根路径
    public String rootUrl;
}
