/*
 * Lets one GoodsSpecification.RightBean.ListBean appear as a SectionEntity item, or creates a
 * header row that holds only a title string.
 */
package com.quatafen.shoptask.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MultiSpecificationBean extends SectionEntity<GoodsSpecification.RightBean.ListBean> {
    public MultiSpecificationBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public MultiSpecificationBean(GoodsSpecification.RightBean.ListBean t) {
        super(t);
    }
}
