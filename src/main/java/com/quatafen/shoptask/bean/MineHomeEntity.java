/*
 * Holds the figures for the current user's own home screen: balance, task totals, order counts by
 * stage, user type and an optional bank card. The outer class only stores values through getters
 * and setters. Only its nested MemberBankCardDTO implements Parcelable, so the card can be passed
 * in a Parcel on its own while the outer entity cannot. The card reads and writes its four strings
 * in one fixed order.
 */
package com.quatafen.shoptask.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MineHomeEntity {

    /**
     * The balance and the two task totals are Strings, so they must be parsed before any
     * arithmetic, while the order counters below are ints that read 0 when unset.
     */
    private String balanceMoney;
    private int evaluatedOrders;
    private String memberName;
    private String memberPicture;
    private int obligationOrders;
    private String postTask;
    private String takePartTask;
    private CommonTypeBean userType;
    private int waitForReceivingOrders;
    /**
     * Null when no card has been set, so callers must check it before reading card fields.
     */
    private MemberBankCardDTO memberBankCardDTO;

    public String getBalanceMoney() {
        return balanceMoney;
    }

    public void setBalanceMoney(String balanceMoney) {
        this.balanceMoney = balanceMoney;
    }

    public int getEvaluatedOrders() {
        return evaluatedOrders;
    }

    public void setEvaluatedOrders(int evaluatedOrders) {
        this.evaluatedOrders = evaluatedOrders;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberPicture() {
        return memberPicture;
    }

    public void setMemberPicture(String memberPicture) {
        this.memberPicture = memberPicture;
    }

    public int getObligationOrders() {
        return obligationOrders;
    }

    public void setObligationOrders(int obligationOrders) {
        this.obligationOrders = obligationOrders;
    }

    public String getPostTask() {
        return postTask;
    }

    public void setPostTask(String postTask) {
        this.postTask = postTask;
    }

    public String getTakePartTask() {
        return takePartTask;
    }

    public void setTakePartTask(String takePartTask) {
        this.takePartTask = takePartTask;
    }

    public CommonTypeBean getUserType() {
        return userType;
    }

    public void setUserType(CommonTypeBean userType) {
        this.userType = userType;
    }

    public int getWaitForReceivingOrders() {
        return waitForReceivingOrders;
    }

    public void setWaitForReceivingOrders(int waitForReceivingOrders) {
        this.waitForReceivingOrders = waitForReceivingOrders;
    }

    public MemberBankCardDTO getMemberBankCardDTO() {
        return memberBankCardDTO;
    }

    public void setMemberBankCardDTO(MemberBankCardDTO memberBankCardDTO) {
        this.memberBankCardDTO = memberBankCardDTO;
    }

    /**
     * Bank card details that Android can write to and rebuild from a Parcel through writeToParcel
     * and CREATOR.
     */
    public static class MemberBankCardDTO implements Parcelable {

        private String bank;
        private String bankNumber;
        private String id;
        private String realName;

        /**
         * Reads bank, bankNumber, id and realName in the same order writeToParcel writes them; a
         * field added to one side must be added at the same position on the other, or every value
         * after it shifts. Declaring this constructor removes the implicit no-argument one, so
         * instances come from a Parcel.
         */
        protected MemberBankCardDTO(Parcel in) {
            bank = in.readString();
            bankNumber = in.readString();
            id = in.readString();
            realName = in.readString();
        }

        /**
         * Parcelable requires this public static CREATOR field; Android uses it to rebuild
         * instances when reading the parcel.
         */
        public static final Creator<MemberBankCardDTO> CREATOR = new Creator<MemberBankCardDTO>() {
            @Override
            public MemberBankCardDTO createFromParcel(Parcel in) {
                return new MemberBankCardDTO(in);
            }

            @Override
            public MemberBankCardDTO[] newArray(int size) {
                // Returns an array of the requested size whose slots are all null until filled.
                return new MemberBankCardDTO[size];
            }
        };

        public String getBank() {
            return bank;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public String getBankNumber() {
            return bankNumber;
        }

        public void setBankNumber(String bankNumber) {
            this.bankNumber = bankNumber;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        /**
         * Returns 0 because the card writes only strings and carries no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes each field as a string in a fixed order, bank first and realName last, which the
         * Parcel constructor must mirror. A null field is written as null and reads back as null.
         * The flags argument is not used.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(bank);
            dest.writeString(bankNumber);
            dest.writeString(id);
            dest.writeString(realName);
        }
    }
}
