package com.solretia.app.yibao;

import org.apache.http.util.EncodingUtils;

/**
 * 短链接的参数工具类
 * 路径是  "yeepay.php?action=" +YBAction
 */
public class YiBaoParamUtil {

    /**
     * 到注册页面的参数
     *
     * @param user_id    用户的id
     * @param name       用户的姓名
     * @param idcard_no  用户的身份证号
     * @return
     */
    public static byte[] getToRegister(String user_id, String name, String idcard_no) {
        // Values are appended as given, without URL encoding; a null value becomes the text
        // "null".
        StringBuilder builder = new StringBuilder();
        builder.append("user_id=").append(user_id);
        builder.append("&name=").append(name);
        builder.append("&idcard_no=").append(idcard_no);
        builder.append("&wireless=1");
        // Body is key=value pairs joined by &, for example
        // user_id=7&name=A&idcard_no=X&wireless=1, as UTF-8 bytes for WebView.postUrl.
        return EncodingUtils.getBytes(builder.toString(), "UTF-8");
    }

    /**
     * 绑定银行卡的参数
     *
     * @param user_id  用户id
     * @return
     */
    public static byte[] getToBindBankCard(String user_id) {
        // Only this body omits wireless=1.
        StringBuilder builder = new StringBuilder();
        builder.append("user_id=").append(user_id);
        return EncodingUtils.getBytes(builder.toString(), "UTF-8");
    }

    /**
     * 提现页面的参数
     * @param user_id
     * @param amount 提现金额
     * @return
     */
    public static byte[] getToWithdraw(String user_id, String amount) {
        StringBuilder builder = new StringBuilder();
        builder.append("user_id=").append(user_id);
        builder.append("&amount=").append(amount);
        builder.append("&wireless=1");
        return EncodingUtils.getBytes(builder.toString(), "UTF-8");
    }

    /**
     * 跳到充值页面的参数
     * @param user_id  用户的id
     * @param amount  充值金额
     * @param charge //0 、1(1表示需要充值状态)
     * @return
     */
    public static byte[] getToRecharge(String user_id,String amount,String charge) {
        // charge is sent as text; YiBaoWebActivity always passes "1".
        StringBuilder builder = new StringBuilder();
        builder.append("user_id=").append(user_id);
        builder.append("&amount=").append(amount);
        builder.append("&charge=").append(charge);
        builder.append("&wireless=1");
        return EncodingUtils.getBytes(builder.toString(), "UTF-8");
    }

    /**
     * 跳到投标页面的参数
     * @param user_id  的用户id
     * @param project_id 项目的id
     * @param amount  金额
     * @return
     */
    public static byte[] getToTender(String user_id, String project_id,
                               String amount) {
        // Fields keep the shared order: user_id first, wireless=1 last.
        StringBuilder builder = new StringBuilder();
        builder.append("user_id=").append(user_id);
        builder.append("&project_id=").append(project_id);
        builder.append("&amount=").append(amount);
        builder.append("&wireless=1");
        return EncodingUtils.getBytes(builder.toString(), "UTF-8");
    }

}
