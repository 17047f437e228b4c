package com.brirozo.lease.data;

public class Dialog{
     /**  isDetail 是否 详情  true 详情点转让
                            false  点转让 跳转详情
     *      isSell   是否 出售  true 出售
                            false  求购
     *    id  股票id
     *    number  出售 数量   / 求购 面积
     *    price  出售 单价    / 求购 总价
     * */
    public boolean isDetail,isSell;
    /**
     * All three fields are strings. number and price change meaning with isSell: quantity and unit
     * price for a sale, area and total price for a purchase request.
     */
    public  String id,number,price;
}
