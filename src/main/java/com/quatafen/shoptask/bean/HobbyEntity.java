/*
 * A hobby id and name with no setters, plus a pick flag that starts false and changes through
 * setSelect.
 */
package com.quatafen.shoptask.bean;

/**
 * A hobby a member can pick; isSelect is the client-side pick state.
 */
public class HobbyEntity {

    private String hobbyId;
    private String hobbyName;
    private boolean isSelect;

    public String getHobbyId() {
        return hobbyId;
    }

    public String getHobbyName() {
        return hobbyName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
