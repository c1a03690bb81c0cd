/*
 * Lets an OrderDetailsDTOSBean appear as a SectionEntity item row, or builds a header row that
 * carries only a section title.
 */
package com.quatafen.shoptask.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MultiOrderBean extends SectionEntity<OrderDetailsDTOSBean> {
    public MultiOrderBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public MultiOrderBean(OrderDetailsDTOSBean t) {
        super(t);
    }
}
