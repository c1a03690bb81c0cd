/*
 * Carries the bound account as four strings, each with a getter and no setter; a field the answer
 * leaves out stays null.
 */
package com.quatafen.shoptask.bean;

/**
 * Answer of the bank card query and binding requests: the bound account, read by WalletActivity
 * (the same fields as MineHomeEntity.MemberBankCardDTO).
 */
public class BankCardBean {

    private String bank;
    private String bankNumber;
    private String id;
    private String realName;

    public String getBank() {
        return bank;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public String getId() {
        return id;
    }

    public String getRealName() {
        return realName;
    }
}
