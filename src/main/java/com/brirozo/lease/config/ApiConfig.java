/*
 * Builds the full request URL for each server endpoint by putting a fixed path after a root chosen
 * by getServer. Every URL field is computed once, when the class is first initialized, so changing
 * the stored app_server value afterwards does not alter them within that process. Callers read the
 * public static fields directly; getServer is private and runs once per field during
 * initialization.
 */
package com.brirozo.lease.config;

import com.brirozo.lease.utils.SPUtils;

/**
 * api接口配置工具类
 *
 */
public class ApiConfig {

    /**
     * 接口路径
     */
    //接口根路径
    public static String FORMAL_ROOT = "https://server.example";
    /**
     * getServer does not read these two roots. Only FORMAL_ROOT is handed to it as the fallback,
     * so pointing requests elsewhere goes through the value stored under app_server.
     */
    public static String TEST_ROOT = "https://server.example";
    public static String TEST_118 = "http://203.0.113.10:8080";

    /**
     * ROOT has no initializer and nothing in this class assigns it, so it starts as null.
     */
    public static String ROOT;
    public static final String PATH_NAME = "Lease";
    /**
     * Returns whatever SPUtils.getString yields for the key app_server, passing FORMAL_ROOT as the
     * fallback. Each URL below calls this during static initialization, so FORMAL_ROOT must stay
     * declared above them. Java initializes static fields in text order, and a later declaration
     * would still be null here, producing URLs that begin with null. Every path starts with a
     * slash, so a root stored with a trailing slash gives a double slash, as in root plus
     * /app/login/check.
     */
    private static String getServer() {
        return SPUtils.getString("app_server", FORMAL_ROOT);
    }

    /**登录接口**/
    public static String LoginApi = getServer() + "/app/login/check";
    /**注册接口**/
    public static String RegisterApi = getServer() + "/app/login/register";
    /**找回密码接口**/
    public static String FindPwdApi = getServer() + "/app/login/findPassword";

    /**获取图片验证码**/
    public static String ImageCodeApi = getServer() + "/app/Login/getImageCode";

    /**获取短信验证码**/
    public static String AuthCodeApi = getServer() + "/app/login/getSmsCode";

    /**调用基金数据接口**/
    public static String FundDataApi = getServer() + " ";
    /**交易市场数据接口**/
    public static String MarketDataApi = getServer() + " ";
    /**租房交易接口**/
    public static String LeaseDataApi = getServer() + " ";
    /**我的界面数据接口**/
    public static String MineDataApi = getServer() + "/app/vmmember/getData";
    /**检查应用更新接口**/
    public static String CheckUpdateApi = getServer() + "/app/ssconfig/checkUpdate";
    /**调用配置接口**/
    public static String GetConfigApi = getServer() + "/app/config/getConfigData";
    /**获取账户明细**/
    public static String ListPageApi = getServer() + "/app/vmmemberprofit/listPage";
    /**获取支付渠道列表**/
    public static String GetPayChannelApi = getServer() + "/app/config/getPayChannel";
    /**获取交易记录详情**/
    public static String OrderDetailApi = getServer() + "/app/payment/orderDeal";
    /**获取支付数据**/
    public static String PayDataApi = getServer() + "/app/payment/payData";

    /**获取支付数据（新）**/
    public static String NewPayDataApi = getServer() + "/app/payment/newpaydata";
    /**充值**/
    public static String RechargeApi = getServer() + "/app/ororder/recharge";
    /**购买委托**/
    public static String BuyApi = getServer() + "/app/ororder/buy";
    /**获取委托购买信息**/
    public static String BuyInfoApi = getServer() + "/app/ororder/getBuyInfo";
    /**确认委托购买**/
    public static String BuyOrderInfoApi = getServer() + "/app/ororder/confirm";
    /**提现**/
    public static String WithdrawApi = getServer() + "/app/vmmembercash/cash";
    /**绑卡**/
    public static String BindCardApi = getServer() + "/app/vmmember/bindingCard";
    /**赎回**/
    public static String RedeemApi = getServer() + "/app/ororder/redeem";
    /**
     * Home screen endpoints under /app/home; HomeApi below shares the same prefix.
     */
    public static String ProductApi = getServer() + "/app/home/loadProject";
    public static String InformationApi = getServer() + "/app/home/loadInformation";
    /**修改密码**/
    public static String ModifyPwdApi = getServer() + "/app/vmmember/changeLoginPassword";
    /**修改或设置支付密码**/
    public static String ModifyPayPwdApi = getServer() + "/app/vmmember/changePayPassword";
    /**校验支付密码**/
    public static String VerifyPayPwdApi = getServer() + "/app/vmmember/checkPayPassword";
    public static String LeaseApi = getServer() + "/app/lehouse/list";
    public static String PersonalVerifyApi = getServer() + "/app/vmmember/changeInfo";
    public static String HomeApi = getServer() + "/app/home/loadIndex";
    public static String MineProjectApi = getServer() + "/app/selllog/holdlist";
    public static String InfoApi = getServer() + "/app/Inarticle/newList";
    /**
     * 市场数据
     * */
    public static String MarketApi = getServer() + "/app/stock/list";
    /**
     * 股票 详情
     * */
    public static String ProDetailApi = getServer() + "/app/stock/detail";
    /**
     * 自持股票 详情
     * */
    public static String ProDetailSampleApi = getServer() + "/app/Sthold/getStock";
    /**
     * 转让
     * */
    public static String SellListApi = getServer() + "/app/stock/sellList";

    /**
     * 求购
     * */
    public static String BuyListApi = getServer() + "/app/stock/buyList";
    /**
     * 股票 动态
     * */
    public static String ProLatestDynamicApi = getServer() + "/app/stock/detailNews";
    /**
     * 交易记录
     * */
    public static String ProTransactionRecordApi = getServer() + "/app/stock/detailRecord";
    /**
     * 委托求购
     * */
    public static String EntrustPurchaseApi = getServer() + "/app/stock/agencyBuy";
    /**
     * 委托转让
     * */
    public static String EntrustTransferApi = getServer() + "/app/stock/agencySell";
    /**
     * 定向求购
     * */
    public static String TargetedPurchaseApi = getServer() + "/app/stock/buy";
    /**
     * 定向转让
     * */
    public static String TargetedTransferApi = getServer() + "/app/stock/sell";
    /**
     * 网络交易 走势
     * */
    public static String ProChartViewApi = getServer() + "/app/stock/detailStatistics";

    //人脸识别接口
    /**预认证**/
    public static String PreAuthApi = getServer() + "/app/face/detectAuth";
    /**跳转认证**/
    public static String GoToAuthApi = getServer() + "/app/face/getDetectInfo";



    /**
     * These New variants sit beside the older register and findPassword paths above. Both sets
     * stay defined, so each caller picks by field.
     */
    public static String checkAccount=getServer() + "/app/login/checkAccount";
    public static String getCodeNew=getServer() + "/app/login/getCodeNew";
    public static String checkCode=getServer() + "/app/login/checkCode";
    public static String registerNew=getServer() + "/app/login/registerNew";
    public static String findPasswordNew=getServer() + "/app/login/findPasswordNew";

    /**
     * check resolves to exactly the same URL as LoginApi, since both append /app/login/check to
     * the same root.
     */
    public static String check=getServer() + "/app/login/check";
    public static String cancel=getServer() + "/app/login/cancel";


  /**
   * The server paths mix case (Vmmemberstock, Vmmember, vmmember), and each literal string is sent
   * exactly as written.
   */
  public static String  loadList=getServer() + "/app/Vmmemberstock/loadList";
    public static String   loadDetail=getServer() + "/app/Vmmemberstock/loadDetail";


  public static String  saveBuy=getServer() + "/app/asapply/saveBuy";
  public static String  saveEstate=getServer() + "/app/asapply/saveEstate";
  public static String  saveStock=getServer() + "/app/asapply/saveStock";

  public static String apply=getServer() + "/app/Vmmember/apply";
  public static String searchList=getServer() + "/app/stock/searchList";
  public static String center=getServer() + "/app/Vmmember/center";
  public static String getDataNew=getServer() + "/app/vmmember/getDataNew";

    /**
     * Unlike the rest, upload sits under /web rather than /app.
     */
    public static String upload=getServer() + "/web/Attachment/upload";
    public static String changeAvatar=getServer() + "/app/Vmmember/changeAvatar";

    /**
     * quoted and cancelQuoted are a matching pair under the same /app/Vmmember prefix.
     */
    public static String quoted=getServer() + "/app/Vmmember/quoted";
   public static String cancelQuoted=getServer() + "/app/Vmmember/cancelQuoted";


}
