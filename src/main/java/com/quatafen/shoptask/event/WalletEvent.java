/*
 * Holds one balance value, kept as text, that is set at construction and can be replaced later.
 */
package com.quatafen.shoptask.event;

/**
 * 余额
 * */
public class WalletEvent {

    private String balance;

    public WalletEvent(String mBalance) {
        this.balance = mBalance;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
