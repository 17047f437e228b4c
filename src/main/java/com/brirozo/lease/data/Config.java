package com.brirozo.lease.data;

/**
 * Plain holder for the configuration data. Every field is a String and stays null until it is
 * filled. mWithdrawRate is kept as text, for example "0.5" meaning 0.5% per withdrawal.
 */
public class Config {
    //开启时间
    public String mOpenTime;
    //关闭时间
    public String mCloseTime;
    //充值页面
    public String mRechargeUrl;
    //提现页面
    public String mWithdrawUrl;
    //提现手续费 xx%/每笔
    public String mWithdrawRate;
    //账户明细
    public String mAccountDetailsUrl;
    //风险评测
    public String mEvaluationUrl;
    //用户协议
    public String mAgreementUrl;
    //交易记录
    public String mTradeRecordUrl;
    //中心推荐
    public String mImageList;
    //关于我们
    public String mAboutUrl;
    //服务协议
    public String mLoginAgreementUrl;
    //预约购买协议
    public String mDealAgreementUrl;
    //在线客服
    public String mCustomerUrl;
    //邀请好友
    public String mInviteUrl;
    //商城地址
    public String mShopUrl;
    //注册成功的分享地址
    public String mRegisterSuccessUrl;
    //消息中心
    public String mMessageCenterUrl;
    //签到 url
    public String mSignInUrl;
}
