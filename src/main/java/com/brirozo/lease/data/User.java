/*
 * Holds a user's info and detail as JSON strings, plus login flags. The static flags are shared
 * process-wide, while defaultInfo and defaultDetail give fixed JSON text with empty or zero
 * values.
 */
package com.brirozo.lease.data;

public class User {
    public String userInfo;
    public String userDetailInfo;
    /**
     * Static, so one value serves every User instance. It starts true, while isStart and
     * isSettingPayPwd start false.
     */
    public static boolean isCheck = true;
    public boolean hasLogin;
    public boolean fromAccount;
    public static boolean isStart;
    public static boolean isSettingPayPwd;
    /**
     * JSON object text whose id and token are both -1 and whose status is 0.
     */
    public static final String defaultInfo = "{\n" +
            "        \"id\": \"-1\",\n" +
            "        \"account\": \"demo_user\",\n" +
            "        \"nickname\": \"\",\n" +
            "        \"phone\": \"\",\n" +
            "        \"create_time\": \"\",\n" +
            "        \"status\": \"0\",\n" +
            "        \"weixin_flag\": \"0\",\n" +
            "        \"remark\": null,\n" +
            "        \"delete_flag\": \"0\",\n" +
            "        \"delete_time\": null,\n" +
            "        \"delete_user_id\": null,\n" +
            "        \"token\": \"-1\"\n" +
            "    }";

    /**
     * Detail JSON with zero balances and has_pay_pwd set to 0. Its share_url query carries
     * user_id=-1 and token=-1, matching the id and token in defaultInfo.
     */
    public static final String defaultDetail = "{\n" +
            "    \"real_name\": \"\", \n" +
            "    \"phone\": \"\", \n" +
            "    \"idcard\": \"\", \n" +
            "    \"authentication_flag\": \"1\", \n" +
            "    \"bank_card\": \"\", \n" +
            "    \"open_bank\": null, \n" +
            "    \"money_history\": \"\", \n" +
            "    \"stock_balance\": \"0.00\", \n" +
            "    \"total_invest\": \"0.00\", \n" +
            "    \"total_sale\": \"0.00\", \n" +
            "    \"integration\": null, \n" +
            "    \"total_profit\": 0, \n" +
            "    \"has_pay_pwd\": 0, \n" +
            "    \"share_title\": \"【濠寓】百元房东，从我做起！\", \n" +
            "    \"share_content\": \"我在濠寓累计收租已达100.00元, 下载濠寓APP，和我一起潇洒当房东！\", \n" +
            "    \"share_img\": \"http://share.example/resources/app/images/default_icon.png\", \n" +
            "    \"share_url\": \"http://share.example/app/vmmember/share?user_id=-1&token=-1\", \n" +
            "    \"money\": 0, \n" +
            "    \"avaliable_money\": 0, \n" +
            "    \"draw_money\": 0, \n" +
            "    \"test_risk\": 0\n" +
            "}";
}
