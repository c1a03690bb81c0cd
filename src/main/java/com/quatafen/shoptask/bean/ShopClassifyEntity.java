/*
 * Holds one goods category entry: an image, a name and two int ids, one for each classification
 * level, with plain accessors and Java serialization support.
 */
package com.quatafen.shoptask.bean;

import java.io.Serializable;

public class ShopClassifyEntity implements Serializable {
    private String image;
    /**
     * The int ids default to 0, so an id that was never set cannot be told apart from a real 0.
     */
    private int goodsClassificationOneId;
    private String name;
    private int goodsClassificationTwoId;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getGoodsClassificationOneId() {
        return goodsClassificationOneId;
    }

    public void setGoodsClassificationOneId(int goodsClassificationOneId) {
        this.goodsClassificationOneId = goodsClassificationOneId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGoodsClassificationTwoId() {
        return goodsClassificationTwoId;
    }

    public void setGoodsClassificationTwoId(int goodsClassificationTwoId) {
        this.goodsClassificationTwoId = goodsClassificationTwoId;
    }
}
