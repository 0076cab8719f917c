/*
 * Plain bank account fields filled from replies; any of the three strings is null when the reply
 * omits it.
 */
package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * 提现银行账户，account_type 是银行名。
 */
public class Bank implements Serializable {
    public String account_name;
    public String account_type;
    public String account_number;
}
