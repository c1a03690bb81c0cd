/*
 * Built on the client as a request body: the caller makes ListBean entries through the constructor
 * and passes them to setList. Neither class has getters.
 */
package com.quatafen.shoptask.bean;

import java.util.List;

/**
 * Request body of the cart delete request: cart line ids, each with its "Y"/"N" selection flag.
 */
public class DeleteShopCarNumBean {

    private List<ListBean> list;

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A cart line id and its "Y"/"N" flag.
     */
    public static class ListBean {

        private String shoppingCartId;
        private String isSelect;

        public ListBean(String shoppingCartId, String isSelect) {
            this.shoppingCartId = shoppingCartId;
            this.isSelect = isSelect;
        }
    }
}
