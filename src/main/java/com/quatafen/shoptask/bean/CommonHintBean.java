/*
 * Serializable holder for the four texts of a confirm-style dialog: title, body, cancel label and
 * confirm label. The constructor sets all four together, and setters can replace them one by one.
 */
package com.quatafen.shoptask.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance travel whole as an Intent or Bundle extra, which
 * works because every field is a String.
 */
public class CommonHintBean implements Serializable {

    private String dialogTitle;
    private String dialogContext;
    private String tvdialogCancel;
    private String  tvdialogConfirm;

    /**
     * Arguments are positional and all Strings, so swapping the cancel and confirm labels compiles
     * without error.
     */
    public CommonHintBean(String dialogTitle,String dialogContext,String tvdialogCancel,String  tvdialogConfirm){
        this.dialogTitle=dialogTitle;
        this.dialogContext=dialogContext;
        this.tvdialogCancel=tvdialogCancel;
        this.tvdialogConfirm=tvdialogConfirm;
    }

    public String getTvdialogConfirm() {
        return tvdialogConfirm;
    }

    public void setTvdialogConfirm(String tvdialogConfirm) {
        this.tvdialogConfirm = tvdialogConfirm;
    }

    public String getTvdialogCancel() {
        return tvdialogCancel;
    }

    public void setTvdialogCancel(String tvdialogCancel) {
        this.tvdialogCancel = tvdialogCancel;
    }

    public String getDialogContext() {
        return dialogContext;
    }

    public void setDialogContext(String dialogContext) {
        this.dialogContext = dialogContext;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }
}
