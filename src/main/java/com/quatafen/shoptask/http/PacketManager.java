/*
 * Builds string-to-string parameter maps, one method per request kind, each returning a fresh
 * HashMap. getInstance hands out one shared instance, created lazily through a nested holder
 * class. Several builders leave a key out when its argument is empty, so the map lacks that key
 * rather than mapping it to an empty string. The others put every argument as given. The instance
 * holds no state between calls; only changeIdentity reads outside state, the member id stored in
 * SPUtils.
 */
package com.quatafen.shoptask.http;

import com.blankj.utilcode.util.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PacketManager {

    /**
     * Returns the same instance on every call. The JVM initializes the holder class, and with it
     * the instance, once on first access.
     */
    public static PacketManager getInstance() {
        return DataManagerHolder.INSTANCE;
    }

    private static class DataManagerHolder {
        private static final PacketManager INSTANCE = new PacketManager();
    }

    /**
     * addressId and addressType are optional and left out when empty, so a call with an empty
     * addressId carries no id key; all other fields are always put. A null addressId or
     * addressType throws NullPointerException from isEmpty.
     */
    public Map<String, String> addAddress(String addressId, String memberName, String memberPhone, String privinceCode, String cityCode, String countyCode, String detailAddress, String addressType, String isDefault) {
        Map<String, String> map = new HashMap<>();
        if (!addressId.isEmpty()) {
            map.put("addressId", addressId);
        }
        map.put("memberName", memberName);
        map.put("memberPhone", memberPhone);
        map.put("privinceCode", privinceCode);
        map.put("cityCode", cityCode);
        map.put("countyCode", countyCode);
        map.put("detailAddress", detailAddress);
        if (!addressType.isEmpty()) {
            map.put("addressType", addressType);
        }
        map.put("isDefault", isDefault);
        return map;
    }

    /**
     * Puts only the non-empty values, so one builder covers any mix of phone, password, code and
     * open ids. Comparing with "".equals lets a null argument pass the check, and it is stored as
     * a null value.
     */
    Map<String, String> login(String phoneNumber, String pwd, String validateCode, String wechatOpenId, String qqOpenId) {
        Map<String, String> map = new HashMap<>();
        if (!"".equals(phoneNumber)) {
            map.put("memberPhone", phoneNumber);
        }
        if (!"".equals(pwd)) {
            map.put("password", pwd);
        }
        if (!"".equals(validateCode)) {
            map.put("validateCode", validateCode);
        }
        if (!"".equals(wechatOpenId)) {
            map.put("wechatOpenId", wechatOpenId);
        }
        if (!"".equals(qqOpenId)) {
            map.put("qqOpenId", qqOpenId);
        }
        return map;
    }

    /**
     * All four values are put unconditionally; the two password fields are not compared here.
     */
    Map<String, String> forgetPassword(String phone, String verificationCode, String newPassword, String againPassword) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("verificationCode", verificationCode);
        map.put("newPassword", newPassword);
        map.put("againPassword", againPassword);
        return map;
    }

    /**
     * Every field is put as given, including an empty or null inviter number.
     */
    Map<String, String> register(String memberPhone, String password, String inviterNumber, String verificationCode, String provinceCode, String cityCode, String countryCode) {
        Map<String, String> map = new HashMap<>();
        map.put("memberPhone", memberPhone);
        map.put("password", password);
        map.put("inviterNumber", inviterNumber);
        map.put("verificationCode", verificationCode);
        map.put("provinceCode", provinceCode);
        map.put("cityCode", cityCode);
        map.put("countryCode", countryCode);
        return map;
    }

    public Map<String, String> AD(String relationId, String imageType) {
        Map<String, String> map = new HashMap<>();
        map.put("relationId", relationId);
        map.put("imageType", imageType);
        return map;
    }

    public Map<String, String> getNotice(String id, String time, String title, String content) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("time", time);
        map.put("title", title);
        map.put("content", content);
        return map;
    }

    /**
     * Optional filters are left out when empty, while pageNum and pageSize are always put. For
     * example, an empty name and merchantsId with all else set yields seven of the nine keys.
     */
    public Map<String, String> shopGoods(String name, String goodsType, String status, String auditStatus, String goodsClassificationOneId, String merchantsId, String goodsClassificationTwo, String pageNum, String pageSize) {
        Map<String, String> map = new HashMap<>();
        if (!name.isEmpty()) {
            map.put("name", name);
        }
        if (!goodsType.isEmpty()) {
            map.put("goodsType", goodsType);
        }
        if (!status.isEmpty()) {
            map.put("status", status);
        }
        if (!auditStatus.isEmpty()) {
            map.put("auditStatus", auditStatus);
        }
        if (!goodsClassificationOneId.isEmpty()) {
            map.put("goodsClassificationOneId", goodsClassificationOneId);
        }
        if (!merchantsId.isEmpty()) {
            map.put("merchantsId", merchantsId);
        }
        if (!goodsClassificationTwo.isEmpty()) {
            map.put("goodsClassificationTwo", goodsClassificationTwo);
        }
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        return map;
    }

    public Map<String, String> changeIdentity(String memberIdentity) {
        Map<String, String> map = new HashMap<>();
        map.put("memberIdentity", memberIdentity);
        // The member id is read from SPUtils at call time, not passed in, so it reflects whatever
        // is stored then.
        map.put("memberId", SPUtils.getInstance().getString("memberId"));
        return map;
    }


    public Map<String, String> deleteAddress(String addressId) {
        Map<String, String> map = new HashMap<>();
        map.put("addressId", addressId);
        return map;
    }


    /**
     * orderStatus is optional and omitted when empty; the member id and paging values are always
     * put.
     */
    public Map<String, String> selectAll(String memberId, String pageNum, String pageSize, String orderStatus) {
        Map<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        if (!orderStatus.isEmpty()) {
            map.put("orderStatus", orderStatus);
        }
        return map;
    }

    /**
     * goodsId is always put; status and delFlag are each omitted when empty, so a call may carry
     * either, both or neither.
     */
    public Map<String, String> deleteGoods(String goodsId, String status, String delFlag) {
        Map<String, String> map = new HashMap<>();
        map.put("goodsId", goodsId);
        if (!status.isEmpty()) {
            map.put("status", status);
        }
        if (!delFlag.isEmpty()) {
            map.put("delFlag", delFlag);
        }
        return map;
    }

    /**
     * All six filters are put even when empty, so blank values reach the map as empty strings.
     */
    public Map<String, String> selectUser(String memberName, String memberPhone, String inviterNumber, String memberIdentity, String startDate, String endDate) {
        Map<String, String> map = new HashMap<>();
        map.put("memberName", memberName);
        map.put("memberPhone", memberPhone);
        map.put("inviterNumber", inviterNumber);
        map.put("memberIdentity", memberIdentity);
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        return map;
    }

    public Map<String, String> modifyPassword(String oldPassword, String newPassword, String againPassword) {
        Map<String, String> map = new HashMap<>();
        map.put("oldPassword", oldPassword);
        map.put("newPassword", newPassword);
        map.put("againPassword", againPassword);
        return map;
    }

    public Map<String, String> merchantRegister(String merchantName, String merchantIdNumber, String fullFacePhoto, String rearView, String inHandPhoto, String businessLicense, String applicantName) {
        Map<String, String> map = new HashMap<>();
        map.put("merchantName", merchantName);
        map.put("merchantIdNumber", merchantIdNumber);
        map.put("fullFacePhoto", fullFacePhoto);
        map.put("rearView", rearView);
        map.put("inHandPhoto", inHandPhoto);
        map.put("businessLicense", businessLicense);
        map.put("applicantName", applicantName);
        return map;
    }

    public Map<String, String> insertAttention(String attentorId) {
        Map<String, String> map = new HashMap<>();
        map.put("attentorId", attentorId);
        return map;
    }


    public Map<String, String> selectAttentionList(String memberIdentity, String pageNum, String pageSize) {
        Map<String, String> map = new HashMap<>();
        map.put("memberIdentity", memberIdentity);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        return map;
    }

    /**
     * Both refund status values are put as given, with no omission of empty ones.
     */
    public Map<String, String> selectAllToKe(String memberId, String pageNum, String pageSize, String refundStatus, String refundStatusS) {
        Map<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("refundStatus", refundStatus);
        map.put("refundStatusS", refundStatusS);
        return map;
    }

    public Map<String, String> selectHisAttention(String memberId, String pageNum, String pageSize) {
        Map<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        return map;
    }

    /**
     * Joins the elements' string forms by appending the separator after each element and then
     * cutting the last character. For example, [a, b] with ',' builds "a,b," and returns "a,b". An
     * empty list yields an empty string, and a null element appears as "null".
     */
    public String listToString(List list, char separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i)).append(separator);
        }
        // Guards the cut below, which would otherwise call substring(0, -1) on an empty builder
        // and throw.
        if (sb.length() == 0) {
            return "";
        }
        return sb.toString().substring(0, sb.toString().length() - 1);
    }
}
