/*
 * Selectable list entry that also serves as a picker row, with positionName as the text the picker
 * shows. One constructor sets the name and selection state, and the other sets a code and name,
 * leaving isSelect false.
 */
package com.quatafen.shoptask.bean;

import com.contrarywind.interfaces.IPickerViewData;

public class CommonItemBean implements IPickerViewData {

    private boolean isSelect = false;
    private String applicationsCode;
    private String positionName;

    /**
     * With this constructor applicationsCode stays null.
     */
    public CommonItemBean(String name, boolean isSelect) {
        this.positionName = name;
        this.isSelect = isSelect;
    }

    public CommonItemBean(String applicationsCode, String positionName) {
        this.applicationsCode = applicationsCode;
        this.positionName = positionName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getApplicationsCode() {
        return applicationsCode;
    }

    public void setApplicationsCode(String applicationsCode) {
        this.applicationsCode = applicationsCode;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    /**
     * The picker reads its row text here, so a null positionName is handed back unchanged.
     */
    @Override
    public String getPickerViewText() {
        return positionName;
    }

}
