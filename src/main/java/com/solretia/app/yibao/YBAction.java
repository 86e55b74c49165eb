package com.solretia.app.yibao;

/**
 * 方法 易宝接口使用的方法
 */
public enum YBAction implements java.io.Serializable {
    /**
     * Constant names become the action query value, so renaming one changes the request URL.
     */
    toRegister,           //注册用户，绑定银行卡
    toRecharge,          //充值
    toBindBankCard,    //绑卡
    toWithdraw,       //提现
    toTender;         //投标
}
