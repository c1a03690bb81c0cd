/*
 * Holds the wallet's balance together with one nested page of its records, both parsed from a
 * single answer and read-only afterwards.
 */
package com.quatafen.shoptask.bean;

import java.util.List;

/**
 * The wallet: balance and one page of its records.
 */
public class WalletBean {

    /**
     * The balance is a String, so it is shown as sent and must be parsed before any arithmetic.
     */
    private String balanceMoney;
    private MyWalletListBean myWalletList;

    public String getBalanceMoney() {
        return balanceMoney;
    }

    public MyWalletListBean getMyWalletList() {
        return myWalletList;
    }

    /**
     * A page of wallet records.
     */
    public static class MyWalletListBean {

        /**
         * This page carries no page count, unlike the other paged beans, so a pager cannot tell
         * from it where the records end.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * A wallet record; accountType is in_come or expend.
         */
        public static class ListBean {

            private String accountName;
            private CommonTypeBean accountType;
            /**
             * The amount is a String; whether it counts as income or expense comes from
             * accountType, not from its sign.
             */
            private String money;
            private String createTime;

            public String getAccountName() {
                return accountName;
            }

            public CommonTypeBean getAccountType() {
                return accountType;
            }

            public String getMoney() {
                return money;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
