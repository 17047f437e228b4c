/*
 * Defines shared integer request codes and the string code_type values used when requesting
 * verification codes.
 */
package com.brirozo.lease.config;

/**
 * 与请求码相关配置
 *
 */
public class CodeConfig {
    /**
     * Request codes are 100 plus a hex offset, giving 101, 102 and 103.
     */
    private static final int ROOT_CODE = 100;

    //与请求相关的请求码
    public static final int CODE_REQUEST_PERMISION = ROOT_CODE + 0X01;
    public static final int CODE_TAKE_CAMERA = ROOT_CODE + 0X02;
    public static final int CODE_SELECT_IMAGE = ROOT_CODE + 0X03;

    //code_type业务类型（0-注册，1-修改密码，2-找回密码，3-支付密码）

    public static final String CODE_TYPE_REGISTER = "0";
    public static final String CODE_TYPE_MODIFY = "1";
    public static final String CODE_TYPE_RECOVER = "2";
    public static final String CODE_TYPE_PAY = "3";
    /**
     * Adds a value 4 beyond the four types listed above.
     */
    public static final String CODE_TYPE_BIND = "4";

}
