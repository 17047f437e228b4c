/*
 * Static factory for the router helpers: each getter takes no arguments, builds a new helper
 * object and returns it, with no caching and no state kept in this class, so two calls never hand
 * back the same instance. A caller gets a helper here, chains its with-methods to put values under
 * fixed keys, and then uses whatever the inherited base type offers. Each helper class shown
 * passes its own route name string to the base constructor.
 */
package com.rallaria.router;

/**
 * Description:路由模块
 */
public class RouterHelper {

    /**
     * Description:房产认购申请界面
     */
    public static BuyHouseActivityHelper getBuyHouseActivityHelper(){
        // Each call gives a separate object, so keep the returned reference when several
        // with-calls must land on the same helper; calling the getter again starts from a new
        // instance.
        return new BuyHouseActivityHelper();
    }
    /**
     * Description:房产项目备案界面
     */
    public static ProjectApplyActivityHelper getProjectApplyActivityHelper(){
        return new ProjectApplyActivityHelper();
    }
    /**
     * Description:资产页面
     */
    public static AssetActivityHelper getAssetActivityHelper(){
        return new AssetActivityHelper();
    }
    /**
     * Description:资产详情
     */
    public static AssetDetailActivityHelper getAssetDetailActivityHelper(){
        return new AssetDetailActivityHelper();
    }
    /**
     * Description:绑卡
     */
    public static BindCardActivityHelper getBindCardActivityHelper(){
        return new BindCardActivityHelper();
    }
    /**
     * Description:交易购买
     */
    public static BuyActivityHelper getBuyActivityHelper(){
        return new BuyActivityHelper();
    }
    /**
     * Description:银行卡界面
     */
    public static CardInfoActivityHelper getCardInfoActivityHelper(){
        return new CardInfoActivityHelper();
    }
    /**
     * Description:认筹界面
     */
    public static DevelopActivityHelper getDevelopActivityHelper(){
        return new DevelopActivityHelper();
    }
    /**
     * Description:资产（大厅）页面
     */
    public static HallActivityHelper getHallActivityHelper(){
        return new HallActivityHelper();
    }
    /**
     * Description:首页
     */
    public static HomeActivityHelper getHomeActivityHelper(){
        return new HomeActivityHelper();
    }
    /**
     * Description:检查密码
     */
    public static CheckPwdActivityHelper getCheckPwdActivityHelper(){
        return new CheckPwdActivityHelper();
    }
    /**
     * Description:密码登录
     */
    public static LoginByPwdActivityHelper getLoginByPwdActivityHelper(){
        return new LoginByPwdActivityHelper();
    }
    /**
     * Description:忘记密码，设置新密码
     */
    public static SetNewPwdActivityHelper getSetNewPwdActivityHelper(){
        // Returns a helper built with the route name "SetNewPwdActivity". Chain withType to put an
        // int under "type" and withPhonenum to put a String under "phonenum".
        return new SetNewPwdActivityHelper();
    }
    /**
     * Description:验证码登录
     */
    public static VerificaCodeActivityHelper getVerificaCodeActivityHelper(){
        // Uses the same two keys as the set-new-password helper, an int "type" and a String
        // "phonenum". The route name passed to the base differs: here it is
        // "VerificaCodeActivity".
        return new VerificaCodeActivityHelper();
    }
    /**
     * Description:登录主页
     */
    public static LoginActivityHelper getLoginActivityHelper(){
        return new LoginActivityHelper();
    }
    /**
     * Description:主页
     */
    public static MainActivityHelper getMainActivityHelper(){
        return new MainActivityHelper();
    }
    /**
     * Description:我的界面
     */
    public static MineActivityHelper getMineActivityHelper(){
        return new MineActivityHelper();
    }
    /**
     * Description:我的项目
     */
    public static MineProjectActivityHelper getMineProjectActivityHelper(){
        return new MineProjectActivityHelper();
    }
    /**
     * Description:修改账户密码
     */
    public static ModifyAccountPasswordActivityHelper getModifyAccountPasswordActivityHelper(){
        return new ModifyAccountPasswordActivityHelper();
    }
    /**
     * Description:修改支付密码
     */
    public static ModifyPayPasswordActivityHelper getModifyPayPasswordActivityHelper(){
        return new ModifyPayPasswordActivityHelper();
    }
    /**
     * Description:原生h5支付
     */
    public static NativePayActivityHelper getNativePayActivityHelper(){
        return new NativePayActivityHelper();
    }
    /**
     * Description:消息通知
     */
    public static NewsListActivityHelper getNewsListActivityHelper(){
        return new NewsListActivityHelper();
    }
    /**
     * Description:网银支付
     */
    public static PayActivityHelper getPayActivityHelper(){
        return new PayActivityHelper();
    }
    /**
     * Description:我的申购
     */
    public static ProductActivityHelper getProductActivityHelper(){
        return new ProductActivityHelper();
    }
    /**
     * Description:撤销订单
     */
    public static CancelOrderActivityHelper getCancelOrderActivityHelper(){
        return new CancelOrderActivityHelper();
    }
    /**
     * Description:申请进度
     */
    public static MyProApplyActivityHelper getMyProApplyActivityHelper(){
        return new MyProApplyActivityHelper();
    }
    /**
     * Description:申请进度详情
     */
    public static ProDetailActivityHelper getProDetailActivityHelper(){
        return new ProDetailActivityHelper();
    }
    /**
     * Description:进度操作
     */
    public static ProOperateActivityHelper getProOperateActivityHelper(){
        return new ProOperateActivityHelper();
    }
    /**
     * Description:搜索
     */
    public static SearchActivityHelper getSearchActivityHelper(){
        // The helper passes "SearchActivity" to its base and has no with-methods, so the route
        // name is the only value it carries.
        return new SearchActivityHelper();
    }
    /**
     * Description:交易市场
     */
    public static TradeMarketActivityHelper getTradeMarketActivityHelper(){
        // The route name here is the short lowercase "market" rather than a class-style name, so
        // callers matching on it must use that exact string. No with-methods are offered.
        return new TradeMarketActivityHelper();
    }
    /**
     * Description:充值
     */
    public static RechargeActivityHelper getRechargeActivityHelper(){
        return new RechargeActivityHelper();
    }
    /**
     * Description:重新支付
     */
    public static RecoverActivityHelper getRecoverActivityHelper(){
        return new RecoverActivityHelper();
    }
    /**
     * Description:兑付详情
     */
    public static RedeemActivityHelper getRedeemActivityHelper(){
        return new RedeemActivityHelper();
    }
    /**
     * Description:注册
     */
    public static RegisterActivityHelper getRegisterActivityHelper(){
        return new RegisterActivityHelper();
    }
    /**
     * Description:租金详情
     */
    public static RentalDetailsActivityHelper getRentalDetailsActivityHelper(){
        return new RentalDetailsActivityHelper();
    }
    /**
     * Description:设置界面
     */
    public static SettingsActivityHelper getSettingsActivityHelper(){
        // The route name is "settings". Its one with-method puts a boolean under "hadVerified".
        return new SettingsActivityHelper();
    }
    /**
     * Description:支付成功
     */
    public static SuccessActivityHelper getSuccessActivityHelper(){
        // The route name is "success". Three values can be put: an int "type", and the Strings
        // "money" and "card_info". The money value stays a String, so any formatting is left to
        // whoever reads it.
        return new SuccessActivityHelper();
    }
    /**
     * Description:转让详情界面
     */
    public static TransferActivityHelper getTransferActivityHelper(){
        // The helper passes "TransferActivity" to its base and offers no with-methods.
        return new TransferActivityHelper();
    }
    /**
     * Description:认证流程
     */
    public static VerifiedActivityHelper getVerifiedActivityHelper(){
        // The route name is "auth" rather than a name built from the class. withAction puts a
        // String under "action".
        return new VerifiedActivityHelper();
    }
    /**
     * Description:网页打开
     */
    public static WebActivityHelper getWebActivityHelper(){
        // The route name is "web", and all three with-methods put Strings. Its "type" key holds a
        // String, while the same key is an int in the set-new-password, code-login and success
        // helpers.
        return new WebActivityHelper();
    }
    /**
     * Description:提现
     */
    public static WithdrawActivityHelper getWithdrawActivityHelper(){
        // The helper passes the route name "withdraw" and offers no with-methods.
        return new WithdrawActivityHelper();
    }
}
