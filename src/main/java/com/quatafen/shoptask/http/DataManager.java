/*
 * Connects screens to the shop backend. Each public request method turns its arguments into a
 * payload (a string map, a caller-built bean passed through, or a multipart file part) and hands
 * it to the matching ApiService call. It returns that call's Observable unchanged, so subscribing,
 * threading and error handling stay with the caller. A few payloads are packed by PacketManager
 * instead of inline, and several methods add the current member id, read from SPUtils at call
 * time. Separately, the IPreferencesHelper methods keep a token and a city JSON string in a
 * private SharedPreferences file. One lazily created instance holds the service proxy, the packet
 * builder and the preferences handle, and those fields are set only in the constructor.
 */
package com.quatafen.shoptask.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.quatafen.mvp.base.MvpApp;
import com.quatafen.mvp.bean.BaseResponse;
import com.quatafen.mvp.bean.ListResp;
import com.quatafen.shoptask.bean.ADEntity;
import com.quatafen.shoptask.bean.ADTaskBean;
import com.quatafen.shoptask.bean.AccountInfo;
import com.quatafen.shoptask.bean.ActivityTaskBean;
import com.quatafen.shoptask.bean.AdOrderBean;
import com.quatafen.shoptask.bean.AddEvaluateBean;
import com.quatafen.shoptask.bean.AddGoodsBean;
import com.quatafen.shoptask.bean.AddOrderBean;
import com.quatafen.shoptask.bean.AddressEntity;
import com.quatafen.shoptask.bean.AfterSaleBean;
import com.quatafen.shoptask.bean.AttentionEntity;
import com.quatafen.shoptask.bean.BankCardBean;
import com.quatafen.shoptask.bean.BannerAndNoticeBean;
import com.quatafen.shoptask.bean.BusinessAfterSaleBean;
import com.quatafen.shoptask.bean.CheckPhoneBean;
import com.quatafen.shoptask.bean.ClassificationTwoIdEntity;
import com.quatafen.shoptask.bean.DeleteShopCarNumBean;
import com.quatafen.shoptask.bean.DetailEntity;
import com.quatafen.shoptask.bean.EnsureBackMoneyBean;
import com.quatafen.shoptask.bean.EvaluateBean;
import com.quatafen.shoptask.bean.EvaluateLableBean;
import com.quatafen.shoptask.bean.GoodsDetailBean;
import com.quatafen.shoptask.bean.GoodsSpecEntity;
import com.quatafen.shoptask.bean.GoodsSpecification;
import com.quatafen.shoptask.bean.HisAttentionEntity;
import com.quatafen.shoptask.bean.HisHostPageBean;
import com.quatafen.shoptask.bean.HobbyEntity;
import com.quatafen.shoptask.bean.HomeMemberEntity;
import com.quatafen.shoptask.bean.MessageEntity;
import com.quatafen.shoptask.bean.MineHomeEntity;
import com.quatafen.shoptask.bean.ModifyAdTaskBean;
import com.quatafen.shoptask.bean.ModifyShopCarNumBean;
import com.quatafen.shoptask.bean.ModifyStoreBean;
import com.quatafen.shoptask.bean.MyFansEntity;
import com.quatafen.shoptask.bean.MyStoreEntity;
import com.quatafen.shoptask.bean.NotReadEntity;
import com.quatafen.shoptask.bean.OrderBean;
import com.quatafen.shoptask.bean.OrderEntity;
import com.quatafen.shoptask.bean.OrderManageBean;
import com.quatafen.shoptask.bean.PaltformRuleBean;
import com.quatafen.shoptask.bean.PersonalInfoImgEntity;
import com.quatafen.shoptask.bean.RegionEntity;
import com.quatafen.shoptask.bean.ReleaseADTaskBean;
import com.quatafen.shoptask.bean.ReleaseStoreTaskBean;
import com.quatafen.shoptask.bean.ReturnGoodsbean;
import com.quatafen.shoptask.bean.ReturnReasonBean;
import com.quatafen.shoptask.bean.ShopCarEntity;
import com.quatafen.shoptask.bean.ShopClassifyEntity;
import com.quatafen.shoptask.bean.ShopGoodsEntity;
import com.quatafen.shoptask.bean.StoreTaskBean;
import com.quatafen.shoptask.bean.SupplyAddressBean;
import com.quatafen.shoptask.bean.TodayRankEntity;
import com.quatafen.shoptask.bean.UserListEntity;
import com.quatafen.shoptask.bean.VersionBean;
import com.quatafen.shoptask.bean.WalletBean;
import com.quatafen.shoptask.bean.pay.BusniessIdentificationBean;
import com.quatafen.shoptask.bean.pay.WechatPayBean;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.http.impl.ApiService;
import com.quatafen.shoptask.http.impl.IPreferencesHelper;

import io.reactivex.Observable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Implements IPreferencesHelper for local token and city storage and also builds the network
 * requests. The two roles share the singleton but no data: no request method here reads the stored
 * token or city JSON.
 */
public class DataManager implements IPreferencesHelper {
   /**
    * Service proxy that HttpManager builds from the ApiService interface. Each request method
    * below ends in exactly one call on it.
    */
   private ApiService mHttp;
   /**
    * Packs the maps for forgetPassword, changeIdentity, merchantRegister, insertAttention,
    * selectAttentionList, selectFansList, selectHisAttention and AD. Every other method builds its
    * map inline.
    */
   private PacketManager mPacket;
   /**
    * Handle to the preferences file named by Constants.SHARED_PREFERENCES, used only by the four
    * IPreferencesHelper methods. The member id used in requests is read through SPUtils, not
    * through this handle.
    */
   private SharedPreferences mSharedP;

    /**
     * Returns the one shared instance. The first call triggers construction, which needs MvpApp's
     * application instance and HttpManager to be usable, so it must not run before the application
     * object exists.
     */
    public static DataManager getInstance() {
        return DataManagerHolder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and with it INSTANCE, only on first
     * access from getInstance. Class initialization is thread-safe, so the instance is created
     * exactly once without any locking.
     */
    private static class DataManagerHolder {
        private static final DataManager INSTANCE = new DataManager();
    }

    /**
     * Private, so getInstance is the only way to obtain the object. All three fields are assigned
     * here and never reassigned.
     */
    private DataManager() {
        // An exception thrown here or below surfaces as ExceptionInInitializerError on the first
        // getInstance call. Every later call then fails with NoClassDefFoundError, because the
        // holder class stays unusable.
        mHttp = HttpManager.getInstance().create(ApiService.class);
        mPacket = PacketManager.getInstance();
        // Taking the application context means the singleton keeps no Activity alive. MODE_PRIVATE
        // limits the file to this app.
        mSharedP = MvpApp.getInstance().getApplicationContext()
                .getSharedPreferences(Constants.SHARED_PREFERENCES, Context.MODE_PRIVATE);
    }

     @Override
    public void saveSpToken(String token) {
         // apply() updates the in-memory preferences at once and writes to disk in the background,
         // so a following getSpToken sees the new value before the write finishes. In
         // SharedPreferences, putting a null string removes the key.
         mSharedP.edit().putString(Constants.SP_TOKEN, token).apply();
    }

    @Override
    public String getSpToken() {
        // Falls back to an empty string, never null, when no token was saved or the key was
        // removed.
        return mSharedP.getString(Constants.SP_TOKEN, "");
    }

    @Override
    public void saveSpCityJson(String cityJson) {
        // Stored as one opaque string; parsing the JSON is left to callers. The same apply()
        // timing as for the token holds.
        mSharedP.edit().putString(Constants.SP_CITY_JSON, cityJson).apply();
    }

    @Override
    public String getSpCityJson() {
        // Same empty-string fallback as getSpToken when nothing has been cached yet.
        return mSharedP.getString(Constants.SP_CITY_JSON, "");
    }

    /**
     * @Description:添加地址
     */
    public Observable<BaseResponse<String>> addAddress(String name, String phone, String provinceCode,
                                                       String cityCode, String countyCode,
                                                       String detailaddress, String addressType, String type) {
        // memberId is read from SPUtils when this method runs, not when the returned Observable is
        // subscribed. A member switch between those two moments is therefore not seen by this
        // request.
        Map<String,String> map = new HashMap<>();
        map.put("memberId", SPUtils.getInstance().getString("memberId"));
        map.put("memberName",name);
        map.put("memberPhone",phone);
        // The privinceCode key also appears in updateAddress, modifySupplyAddress and
        // addSupplyAddress; keep all four in step.
        map.put("privinceCode",provinceCode);
        map.put("cityCode",cityCode);
        map.put("countyCode",countyCode);
        map.put("detailAddress",detailaddress);
        // addressType is sent only when non-empty. Because isEmpty is called on it, a null value
        // throws NullPointerException, so callers pass an empty string to omit the key. Example:
        // addressType "" gives eight keys; any other value gives nine.
        if(!addressType.isEmpty()){
            map.put("addressType",addressType);
        }
        // The last parameter, named type, is what fills isDefault.
        map.put("isDefault",type);
       return mHttp.addAddress(map);
    }

    /**
     * Paging strings are passed through with no checks. The member scope comes from SPUtils rather
     * than from a parameter.
     */
    public Observable<BaseResponse<AddressEntity>> selectShoppingAddress(String pageNum, String pageSize) {
        Map<String,String> map = new HashMap<>();
        map.put("pageNum",pageNum);
        map.put("pageSize",pageSize);
        map.put("memberId", SPUtils.getInstance().getString("memberId"));
        return mHttp.selectShoppingAddress(map);
    }

    public Observable<BaseResponse<String>> deleteAddress(String id) {
        Map<String,String> map = new HashMap<>();
        map.put("addressId", id);
        return mHttp.deleteAddress(map);
    }

    /**
     * Sends the same single addressId payload as deleteAddress. The result is typed as one
     * AddressEntity.ListBean, whereas selectShoppingAddress returns the paged AddressEntity.
     */
    public Observable<BaseResponse<AddressEntity.ListBean>> selectSingleAddress(String id) {
        Map<String,String> map = new HashMap<>();
        map.put("addressId", id);
        return mHttp. selectSingleAddress(map);
    }

    public Observable<BaseResponse<String>> updateAddress(String id, String name, String phone, String provinceCode,
                                                          String cityCode, String countyCode,
                                                          String detailaddress, String type) {
        // Unlike addAddress, this payload carries addressId instead of memberId and has no
        // addressType key, so this method cannot change an address's type.
        Map<String, String> map = new HashMap<>();
        map.put("addressId",id);
        map.put("memberName",name);
        map.put("memberPhone",phone);
        map.put("privinceCode",provinceCode);
        map.put("cityCode",cityCode);
        map.put("countyCode",countyCode);
        map.put("detailAddress",detailaddress);
        map.put("isDefault",type);
        return mHttp.updateAddress(map);
    }

    /**
     * sendCode and checkPhone pass the phone straight to ApiService without a map, so how it is
     * placed in the request is decided by that interface.
     */
    public  Observable<BaseResponse<String>> sendCode(String phone){
        return mHttp.sendCode(phone);
    }

    public  Observable<BaseResponse<CheckPhoneBean>> checkPhone(String phone){
        return mHttp.checkPhone(phone);
    }

    public  Observable<BaseResponse<String>> boundPhone(String phone, String code, String wxid, String qqid){
        // All four keys are always put, so both open-id keys are present even when one of them is
        // an empty string.
        Map<String, String> map = new HashMap<>();
        map.put("memberPhone", phone);
        map.put("verificationCode", code);
        map.put("wechatOpenId", wxid);
        map.put("qqOpenId", qqid);
        return mHttp.boundPhone(map);
    }
    /**
     * @Description:注册
     */
    public Observable<BaseResponse<AccountInfo>> register(String phone, String password,
                                                                   String inviterNumber, String verificationCode,
                                                                   String provinceCode, String cityCode,
                                                                   String countryCode, String wechatOpenId,
                                                                   String qqOpenId) {
          // Every field is included unconditionally, unlike login, which drops empty values. The
          // key here is countryCode, while the address methods use countyCode.
          Map<String, String> map = new HashMap<>();
          map.put("memberPhone", phone);
          map.put("password", password);
          map.put("inviterNumber", inviterNumber);
          map.put("verificationCode", verificationCode);
          map.put("provinceCode", provinceCode);
          map.put("cityCode", cityCode);
          map.put("countryCode", countryCode);
          map.put("wechatOpenId", wechatOpenId);
          map.put("qqOpenId", qqOpenId);
          return mHttp.register(map);
    }
    /**
     * @Description:登录
     */
    public Observable<BaseResponse<AccountInfo>> login(String phone, String pwd, String code,
                                                       String wxid, String qqid) {
        // One method serves several login styles: each key is added only when its argument is not
        // the empty string. Example: phone "p", pwd "", code "1234", wxid "", qqid "" sends only
        // memberPhone and validateCode. The check is "".equals(arg), so a null argument is not
        // filtered out and is stored as a null value.
        Map<String, String> map = new HashMap<>();
        if(!"".equals(phone)) {
            map.put("memberPhone", phone);
        }
        if(!"".equals(pwd)) {
            map.put("password", pwd);
        }
        if(!"".equals(code)) {
            // The code goes under validateCode here, while register and boundPhone send it as
            // verificationCode.
            map.put("validateCode", code);
        }
        if(!"".equals(wxid)) {
            map.put("wechatOpenId", wxid);
        }
        if(!"".equals(qqid)) {
            map.put("qqOpenId", qqid);
        }
        return mHttp.login(map);
    }

    /**
     * @Description:忘记密码
     */
    public  Observable<BaseResponse<String>> forgetPassword(String number,String code,String password,String password1){
        // PacketManager packs the four values and chooses the keys. Both password arguments are
        // forwarded as given, and they are not compared here.
        Map<String, String> map = mPacket.forgetPassword(number,code,password,password1);
        return mHttp.forgetPassword(map);
    }

    /**
     * @Description:修改密码
     */
    public  Observable<BaseResponse<String>> updateMemberPassword(String oldPWd, String newPWd, String newPWd1){
        // Both new-password arguments are sent, as newPassword and againPassword, and they are not
        // compared here.
        Map<String, String> map = new HashMap<>();
        map.put("oldPassword", oldPWd);
        map.put("newPassword", newPWd);
        map.put("againPassword", newPWd1);
        return mHttp.updateMemberPassword(map);
    }

    /**
     * @Description:消息列表
     */
    public  Observable<BaseResponse<MessageEntity>> selectMessageList(String pageNum, String pageSize){
        // No member id is added, unlike the address and cart queries; the request carries only
        // paging.
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        return mHttp.selectMessageList(map);
    }

    /**
     * @Description:检测是否有未读消息
     */
    public  Observable<BaseResponse<NotReadEntity>> isHavingNotRead(){
        return mHttp.isHavingNotRead();
    }

    /**
     * @Description:检测版本更新
     */
    public  Observable<BaseResponse<VersionBean>> checkVersion(String version){
        // The parameter named version is sent under the key terminal.
        Map<String, String> map = new HashMap<>();
        map.put("terminal", version);
        return mHttp.checkVersion(map);
    }

    /**
     * @Description:获取城市列表
    */
    public Observable<BaseResponse<List<RegionEntity>>> getfindAllCity(String parentCode) {
        return mHttp.getfindAllCity(parentCode);
    }

    /**
     * @Description:查询商品一级分类
     */
    public  Observable<BaseResponse<List<ShopClassifyEntity>>> selectAllToApp(){
        return mHttp.selectAllToApp();
    }

    /**
     * @Description:查询商品二级分类
     */
    public  Observable<BaseResponse<List<ShopClassifyEntity>>> selectTwoAllToApp(String oneId){
        // Passes the first-level id straight through. This method and selectByOneAndTwo return the
        // same list type as selectAllToApp.
        return mHttp.selectTwoAllToApp(oneId);
    }
    /**
     * @Description:根据角色查询商品一级分类
     */
    public  Observable<BaseResponse<List<ShopClassifyEntity>>> selectAllToAppById(){
        return mHttp.selectAllToAppById();
    }
    /**
     * @Description:根据一二级查询商品一级分类
     */
    public  Observable<BaseResponse<List<ShopClassifyEntity>>> selectByOneAndTwo(String id){
        return mHttp.selectByOneAndTwo(id);
    }

    /**
     * @Description:查询所有商品
     */
    public  Observable<BaseResponse<ShopGoodsEntity>> selectAllGoods(String name, String type, String status,
                                                                     String auditstatus, String onefitId,
                                                                     String merchantsId, String twoId,String pageNum,
                                                                     String pageSize){
        // Every filter is optional and dropped when empty, while paging is always sent. Each
        // filter must be non-null because isEmpty is called on it. Example: all filters empty
        // except twoId "12", with pageNum "1" and pageSize "20", yields
        // {goodsClassificationTwo=12, pageNum=1, pageSize=20}.
        Map<String, String> map = new HashMap<>();
        if(!name.isEmpty()) {
            map.put("name", name);
        }
        if(!type.isEmpty()) {
            map.put("goodsType", type);
        }
        if(!status.isEmpty()) {
            map.put("status", status);
        }
        if(!auditstatus.isEmpty()) {
            map.put("auditStatus", auditstatus);
        }
        if(!onefitId.isEmpty()) {
            // The first-level key is goodsClassificationOneId, but the second-level key below is
            // goodsClassificationTwo, with no Id suffix.
            map.put("goodsClassificationOneId", onefitId);
        }
        if(!merchantsId.isEmpty()) {
            map.put("merchantsId", merchantsId);
        }
        if(!twoId.isEmpty()) {
            map.put("goodsClassificationTwo", twoId);
        }
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        return mHttp.selectAllGoods(map);
    }

    /**
     * @Description:查询购物车
     */
    public Observable<BaseResponse<ShopCarEntity>> findShopCarAll(){
        Map<String, String> map = new HashMap<>();
        // The cart query is scoped only by the stored member id, and no paging keys are sent.
        map.put("memberId", SPUtils.getInstance().getString("memberId"));
        return mHttp.findShopCarAll(map);
    }

    /**
     * @Description:删除购物车
     */
    public  Observable<BaseResponse<String>> deleteShoppingCart(DeleteShopCarNumBean jsonObject){
         // Cart deletion and quantity changes forward caller-built beans untouched, so any
         // checking of items or counts must happen before these calls.
         return mHttp.deleteShoppingCart(jsonObject);
    }

    /**
     * @Description:修改商品数量
     */
    public  Observable<BaseResponse<String>> updateShoppingCart(ModifyShopCarNumBean jsonObject){
        return mHttp.updateShoppingCart(jsonObject);
    }

    /**
     * @Description:查询首页分销达人今日攻略
    */
    public Observable<BaseResponse<List<TodayRankEntity>>> todayRank(String usertype) {
        // Sends only userType to the ApiService method selectMemberRank. selectPageMemberRank
        // below adds paging and wraps the results in ListResp.
        Map<String, String> map = new HashMap<>();
        map.put("userType", usertype);
        return mHttp.selectMemberRank(map);
    }

    public Observable<BaseResponse<ListResp<HomeMemberEntity>>> selectPageMemberRank(String usertype, String pageNum,
                                                                                     String pageSize) {
        Map<String, String> map = new HashMap<>();
        map.put("userType", usertype);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        return mHttp.selectPageMemberRank(map);
    }

    /**
     * @Description:完成等级申请
     */
    public  Observable<BaseResponse<String>> changeIdentity(String type){
        // The keys for the type argument are chosen by PacketManager.changeIdentity.
        Map<String, String> map = mPacket.changeIdentity(type);
        return mHttp.changeIdentity(map);
    }

    /**
     * @Description:查询商品规格
     */
    public  Observable<BaseResponse<List<GoodsSpecEntity>>> findByGoodsclassificationtwo(String twoId){
        return mHttp.findByGoodsclassificationtwo(twoId);
    }

    /**
     * @Description:图片上传
     */
    public  Observable<BaseResponse<String>> uploadImage(String mImgPath){
        // The request body wraps the file itself, and OkHttp reads the content only when the body
        // is written. The path must still point to a readable file at that moment, not just when
        // this method runs.
        File file = new File(mImgPath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"),file);
        MultipartBody.Part mFile = null;
        try {
            // The file name is URL-encoded before it goes into the multipart header. For example,
            // "my photo.jpg" becomes "my+photo.jpg", because URLEncoder turns spaces into plus
            // signs.
            String fileName = URLEncoder.encode(file.getName(), "UTF-8");
            // URLEncoder never returns null, so only an empty name, such as new
            // File("").getName(), reaches this fallback. The fixed fallback name is encoded in the
            // same way.
            if(fileName == null || "".equals(fileName)){
                  fileName = URLEncoder.encode("文件", "UTF-8");
            }
            // The multipart field name is file.
            mFile = MultipartBody.Part.createFormData("file", fileName, requestFile);
        }catch (UnsupportedEncodingException exception){
            // UTF-8 is a charset every Java platform must support, so this branch is not reached
            // in practice. mFile is declared outside the try only because createFormData sits
            // inside it.
            exception.printStackTrace();
        }
        return mHttp.uploadImage(mFile);
    }

    /**
     * Builds the part exactly as uploadImage does and differs only in the ApiService endpoint it
     * calls. A change to the name encoding has to be made in both methods.
     */
    public  Observable<BaseResponse<String>> uploadImageNew(String mImgPath){
        File file = new File(mImgPath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"),file);
        MultipartBody.Part mFile = null;
        try {
            String fileName = URLEncoder.encode(file.getName(), "UTF-8");
            if(fileName == null || "".equals(fileName)){
                fileName = URLEncoder.encode("文件", "UTF-8");
            }
            mFile = MultipartBody.Part.createFormData("file", fileName, requestFile);
        }catch (UnsupportedEncodingException exception){
            exception.printStackTrace();
        }
        return mHttp.uploadImageNew(mFile);
    }

    /**
     * @Description:提交订单
     */
    public  Observable<BaseResponse<OrderBean>> addOrder(AddOrderBean jsonObject) {
        return mHttp.addOrder(jsonObject);
    }

    /**
     * @Description:查询所有订单
     */
    public  Observable<BaseResponse<OrderEntity>> selectAll(String memberId, String pageNum, String pageSize,
                                                            String orderStatus) {
        // Here the member id is a parameter, not read from SPUtils. orderStatus is dropped when
        // empty, so one call can list orders of every status; it must not be null.
        Map<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        if(!orderStatus.isEmpty()) {
            map.put("orderStatus", orderStatus);
        }
        return mHttp.selectAll(map);
    }

    /**
     * @Description:添加商品
     */
    public Observable<BaseResponse<String>> addGoods(AddGoodsBean jsonObject){
         return mHttp.addGoods(jsonObject);
    }

    /**
     * @Description:商品详情
     */
    public Observable<BaseResponse<GoodsDetailBean>> goodsDetail(String id){
        // An initial capacity of 10 rounds up to a 16-slot table that holds 12 entries before
        // resizing; this map carries one entry.
        Map<String, String> map = new HashMap<>(10);
        map.put("goodsId", id);
        return mHttp.goodsDetail(map);
    }

    /**
     * @Description:修改商品
     */
    public Observable<BaseResponse<String>> updateGoods(AddGoodsBean jsonBody){
        return mHttp.updateGoods(jsonBody);
    }

    /**
     * @Description: 删除商品
     */
    public Observable<BaseResponse<String>> deleteGoods(String goodsId, String status, String falg){
        // status and delFlag are each sent only when non-empty, so the caller chooses which of the
        // two keys the request carries. Example: status "" and falg "Y" send goodsId and delFlag
        // only. Both arguments must be non-null.
        Map<String, String> map = new HashMap<>();
        map.put("goodsId", goodsId);
        if(!status.isEmpty()) {
            map.put("status", status);
        }
        if(!falg.isEmpty()) {
            map.put("delFlag", falg);
        }
        return mHttp.deleteGoods(map);
    }

    /**
     * @Description: 发布广告任务
     */
    public Observable<BaseResponse<AdOrderBean>> addADTask(ReleaseADTaskBean bean){
        // Forwards the caller's bean unchanged. The reply is typed AdOrderBean, while addStoreTask
        // below gets a plain string.
        return mHttp.addADTask(bean);
    }

    /**
     * @Description: 发布实体店任务
     */
    public Observable<BaseResponse<String>> addStoreTask(ReleaseStoreTaskBean bean){
        return mHttp.addStoreTask(bean);
    }

    /**
     * @Description: 根据条件搜索群成员集合(pc)
     */
    public Observable<BaseResponse<UserListEntity>> selectMemberListWeb(String name, String phone,
                                                                        String inviterNumber, String identity,
                                                                        String startDate, String endDate,
                                                                        String pageNum, String pageSize){
        // Name and phone go through TextUtils.isEmpty, which treats null and empty alike and drops
        // the key. The other six keys are always present, even when empty.
        Map<String, String> map = new HashMap<>();
        if(!TextUtils.isEmpty(name)){
            map.put("memberName",name);
        }
        if(!TextUtils.isEmpty(phone)){
            map.put("memberPhone",phone);
        }
        map.put("inviterNumber",inviterNumber);
        map.put("memberIdentity",identity);
        map.put("startDate",startDate);
        map.put("endDate",endDate);
        map.put("pageNum",pageNum);
        map.put("pageSize",pageSize);
        return mHttp.selectMemberListWeb(map);
    }

    /**
     * 查询活拍任务  */

    public Observable<BaseResponse<ActivityTaskBean>> selectActivityTask(String memberId, String pageNum, String pageSize){
        // The member id is passed in by the caller rather than read from SPUtils.
        Map<String, String> map = new HashMap<>();
        map.put("memberId",memberId);
        map.put("pageNum",pageNum);
        map.put("pageSize",pageSize);
        return mHttp.selectActivityTask(map);
    }

    /**
     * 查询实体店任务  */

    public Observable<BaseResponse<StoreTaskBean>> selectStoreTask(String pageNum, String pageSize){
        // No member key is sent, unlike selectActivityTask and selectADTask, so this query carries
        // paging alone.
        Map<String, String> map = new HashMap<>();
        map.put("pageNum",pageNum);
        map.put("pageSize",pageSize);
        return mHttp.selectStoreTask(map);
    }

    /**
     * 查询广告任务
     */

    public Observable<BaseResponse<ADTaskBean>> selectADTask(String memberId, String pageNum, String pageSize){
        Map<String, String> map = new HashMap<>();
        map.put("memberId",memberId);
        map.put("pageNum",pageNum);
        map.put("pageSize",pageSize);
        return mHttp.selectADTask(map);
    }

    /**
    * @Description: 首页主页查询
    */
    public Observable<BaseResponse<MineHomeEntity>> minePage(String memberId){
        Map<String, String> map = new HashMap<>();
        map.put("memberId",memberId);
        return mHttp.minePage(map);
    }

    /**
    * @Description: 商家资料注册
    */
    public Observable<BaseResponse<String>> merchantRegister(String name, String cardnumber, String topimg,
                                                     String downimg, String handleimg, String type, String applyName){
          // The seven arguments are forwarded in order to PacketManager, which decides their keys.
          Map<String, String> map = mPacket.merchantRegister(name,cardnumber,topimg,downimg,handleimg,
                  type, applyName);
          return mHttp.merchantRegister(map);
    }

    /**
     * @Description: 商家资料
     */
    public Observable<BaseResponse<MyStoreEntity>> selectMemberApp(){
        Map<String, String> map = new HashMap<>();
        // The lookup is scoped by the stored member id, with no parameter to name another member.
        map.put("memberId",SPUtils.getInstance().getString("memberId"));
        return mHttp.selectMemberApp(map);
    }

    /**
     * @Description:根据用户id查图片
     */
    public  Observable<BaseResponse<PersonalInfoImgEntity>> findByMemberId(String id){
        return mHttp.findByMemberId(id);
    }

    /**
     * @Description: 关注
     */
    public  Observable<BaseResponse<String>> insertAttention(String id){
        Map<String, String> map = mPacket.insertAttention(id);
        return mHttp.insertAttention(map);
    }

    /**
     * @Description: 我的关注
     */
    public  Observable<BaseResponse<AttentionEntity>> selectAttentionList(String id, String num, String size){
        Map<String, String> map = mPacket.selectAttentionList(id, num, size);
        return mHttp.selectAttentionList(map);
    }

    /**
     * @Description: 我的粉丝
     */
    public  Observable<BaseResponse<MyFansEntity>> selectFansList(String id, String num, String size){
        // Packs the payload with PacketManager.selectHisAttention, the same builder that
        // selectHisAttention below uses; only the endpoint differs. A change to that builder
        // affects both requests.
        Map<String, String> map = mPacket.selectHisAttention(id, num, size);
        return mHttp.selectFansList(map);
    }

    /**
     * @Description: 修改个人基础资料
     * @param imgurl 个人图片地址
     */
    public  Observable<BaseResponse<String>> updateMemberBasicInformation(String imgurl, String name, String sex,
                                                                          String age, String intr, String hobby,
                                                                          String service, String douyin,
                                                                          String kuaishou, String yy, String huya,
                                                                          String yingke){
        // An initial capacity of 20 gives a 32-slot table with a resize threshold of 24, so the
        // twelve entries below fit without rehashing. All twelve keys are always put, including
        // empty ones.
        Map<String, String> map = new HashMap<>(20);
        map.put("memberPicture",imgurl);
        map.put("memberName",name);
        map.put("sex",sex);
        map.put("age",age);
        map.put("introduction",intr);
        map.put("hobby",hobby);
        map.put("primaryService",service);
        map.put("douyinNumber",douyin);
        map.put("kuaishouNumber",kuaishou);
        map.put("yyNumber",yy);
        map.put("huyaNumber",huya);
        map.put("yingkeNumber",yingke);
        return mHttp.updateMemberBasicInformation(map);
    }

    /**
     * @Description:查询会员标签
     */
    public  Observable<BaseResponse<List<HobbyEntity>>> selectAppHobbyList(){
        return mHttp.selectAppHobbyList();
    }

    /**
     * @Description:根据会员id查询详情
     */
    public  Observable<BaseResponse<DetailEntity>> selectMemberDetailsApp(){
        return mHttp.selectMemberDetailsApp();
    }

    public  Observable<BaseResponse<ClassificationTwoIdEntity>> findAllByGoodsClassificationOneId(){
        return mHttp.findAllByGoodsClassificationOneId();
    }

    /**
     * @Description:他（她）关注的
     */
    public  Observable<BaseResponse<HisAttentionEntity>> selectHisAttention(String id, String num, String size){
        Map<String, String> map = mPacket.selectHisAttention(id, num, size);
        return mHttp.selectHisAttention(map);
    }

    /**
     * @Description:广告
     */
    public  Observable<BaseResponse<List<ADEntity>>> AD(String relationId, String imageType){
        // PacketManager builds the map from the relation id and image type.
        Map<String, String> map = mPacket.AD(relationId,imageType);
        return mHttp.AD(map);
    }

    /**
     * @Description:轮播图以及公告
     */
    public Observable<BaseResponse<BannerAndNoticeBean>> getBannerAndNotice(){
        return mHttp.getBannerAndNotice();
    }

    /**
     * @Description: 钱包
     */
    public Observable<BaseResponse<WalletBean>> walletList(String pageNum, String pageSize, String id,
                                                           String  type){
        // The member id is a parameter here, and the type argument is sent as accountType.
        Map<String, String> map = new HashMap<>();
        map.put("memberId",id);
        map.put("accountType",type);
        map.put("pageNum",pageNum);
        map.put("pageSize",pageSize);
        return mHttp.walletList(map);
    }

    /**
     * @Description: 售后
     */
    public Observable<BaseResponse<AfterSaleBean>> afterSale(String memberId, String orderStatus,
                                                             String pageNum, String pageSize){
        // orderStatus is always put, even when empty, unlike selectAll, which drops an empty
        // status.
        Map<String, String> map = new HashMap<>();
        map.put("memberId",memberId);
        map.put("orderStatus",orderStatus);
        map.put("pageNum",pageNum);
        map.put("pageSize",pageSize);
        return mHttp.afterSale(map);
    }

    /**
     * @Description: 申请退款
     */
    public Observable<BaseResponse<AfterSaleBean>> applyBackMoney(String memberId, String orderStatus,
                                                             String pageNum, String pageSize){
        // The orderStatus parameter is sent under the key refundStatus, not orderStatus as in
        // afterSale. Apart from the two fixed keys below, the payload matches afterSale, and both
        // return AfterSaleBean.
        Map<String, String> map = new HashMap<>();
        map.put("memberId",memberId);
        map.put("refundStatus",orderStatus);
        map.put("pageNum",pageNum);
        map.put("pageSize",pageSize);
        // Fixed values sent with every request. Their exact text must match what the server
        // compares against.
        map.put("refundStatusS","SUCCESS_REFUND");
        map.put("refundStatusSS","FAILURE_REFUND");
        return mHttp.applyBackMoney(map);
    }

    /**
     * @Description: 评价
     */
    public Observable<BaseResponse<EvaluateBean>> evaluate(String memberId, String status,
                                                             String pageNum, String pageSize){
        Map<String, String> map = new HashMap<>();
        map.put("memberId",memberId);
        // The status argument is sent as evaluationState.
        map.put("evaluationState",status);
        map.put("pageNum",pageNum);
        map.put("pageSize",pageSize);
        return mHttp.evaluate(map);
    }

    /**
     * @Description:退款原因
     */
    public Observable<BaseResponse<List<ReturnReasonBean>>> returnReason(){
        return mHttp.returnReason();
    }

    /**
     * @Description:退货
     */
    public Observable<BaseResponse<String>> returnGoods(ReturnGoodsbean bean){
        return mHttp.returnGoods(bean);
    }

    /**
     * @Description:实体店任务（根据状态查询）
     */
    public Observable<BaseResponse<StoreTaskBean>> storeTask(String memberId, String status,
                                                             String pageNum, String pageSize){
        // storeTask and adTask build the same four-key payload, with the status under taskStatus,
        // and differ only in endpoint and result type.
        Map<String, String> map = new HashMap<>();
        map.put("memberId",memberId);
        map.put("taskStatus",status);
        map.put("pageNum",pageNum);
        map.put("pageSize",pageSize);
        return mHttp.storeTask(map);
    }

    /**
     * @Description:广告任务（根据状态查询）
     */
    public Observable<BaseResponse<ADTaskBean>> adTask(String memberId, String status,
                                                             String pageNum, String pageSize){
        Map<String, String> map = new HashMap<>();
        map.put("memberId",memberId);
        map.put("taskStatus",status);
        map.put("pageNum",pageNum);
        map.put("pageSize",pageSize);
        return mHttp.adTask(map);
    }

    /**
     * @Description: 删除实体店任务
     */
    public Observable<BaseResponse<String>> deleteStoreTask(String taskId){
        // Store tasks are identified by storeTaskId, here and in offlineStoreTask and
        // storeTaskDetail. Advertising tasks use advertisingTaskId in deleteAdTask and
        // offlineAdTask.
        Map<String, String> map = new HashMap<>();
        map.put("storeTaskId",taskId);
        return mHttp.deleteStoreTask(map);
    }

    /**
     * @Description: 删除广告任务
     */
    public Observable<BaseResponse<String>> deleteAdTask(String taskId){
        Map<String, String> map = new HashMap<>();
        map.put("advertisingTaskId",taskId);
        return mHttp.deleteAdTask(map);
    }

    /**
     * @Description: 下架广告任务
     */
    public Observable<BaseResponse<String>> offlineAdTask(String taskId){
        Map<String, String> map = new HashMap<>();
        map.put("advertisingTaskId",taskId);
        return mHttp.offlineAdTask(map);
    }

    /**
     * @Description: 下架实体店任务
     */
    public Observable<BaseResponse<String>> offlineStoreTask(String taskId){
        Map<String, String> map = new HashMap<>();
        map.put("storeTaskId",taskId);
        return mHttp.offlineStoreTask(map);
    }

    /**
     * @Description: 我参与的实体店任务
     */
    public Observable<BaseResponse<StoreTaskBean>> partakeStoreTask(String memberId, String pageNum, String pageSize){
        Map<String, String> map = new HashMap<>();
        map.put("memberId",memberId);
        map.put("pageNum",pageNum);
        map.put("pageSize",pageSize);
        return mHttp.partakeStoreTask(map);
    }

    /**
     * @Description:我参与的广告任务
     */
    public Observable<BaseResponse<ADTaskBean>> partakeAdTask(String inviteId, String pageNum, String pageSize){
        Map<String, String> map = new HashMap<>();
        // The parameter named inviteId is sent under the key memberId.
        map.put("memberId",inviteId);
        map.put("pageNum",pageNum);
        map.put("pageSize",pageSize);
        return mHttp.partakeAdTask(map);
    }

    /**
     * @Description:我参与的活拍任务
     */
    public Observable<BaseResponse<ActivityTaskBean>> partakeActivityTask(String inviteId, String pageNum, String pageSize){
        Map<String, String> map = new HashMap<>();
        // Unlike partakeAdTask, the value here goes out under the key inviteId.
        map.put("inviteId",inviteId);
        map.put("pageNum",pageNum);
        map.put("pageSize",pageSize);
        return mHttp.partakeActivityTask(map);
    }

    /**
     * @Description:实体店任务详情
     */
    public Observable<BaseResponse<ModifyStoreBean>> storeTaskDetail(String taskId){
        Map<String, String> map = new HashMap<>();
        map.put("storeTaskId",taskId);
        return mHttp.storeTaskDetail(map);
    }

    /**
     * @Description:修改实体店任务
     */
    public Observable<BaseResponse<String>> modifyStoreTask(ReleaseStoreTaskBean bean){
        return mHttp.modifyStoreTask(bean);
    }

    /**
     * @Description:广告任务详情
     */
    public Observable<BaseResponse<ModifyAdTaskBean>> adTaskDetail(String taskId){
        // Passes the task id straight to ApiService without a map, unlike storeTaskDetail.
        return mHttp.adTaskDetail(taskId);
    }

    /**
     * @Description:修改广告任务
     */
    public Observable<BaseResponse<String>> modifyAdTask(ReleaseADTaskBean bean){
        return mHttp.modifyAdTask(bean);
    }

    /**
     * @Description:删除订单
     */
    public Observable<BaseResponse<String>> deleteOrder(String orderId, String orderNo){
        Map<String, String> map = new HashMap<>();
        map.put("orderId",orderId);
        map.put("orderNo",orderNo);
        // delFlag is fixed to Y rather than passed in, and both orderId and orderNo are sent.
        map.put("delFlag", "Y");
        return mHttp.deleteOrder(map);
    }

    /**
     * @Description:取消订单
     */
    public Observable<BaseResponse<String>> cancleOrder(String orderId, String orderNo){
        Map<String, String> map = new HashMap<>();
        map.put("orderId",orderId);
        map.put("orderNo",orderNo);
        // Cancelling is sent as a status change, with orderStatus fixed to CLOSE rather than
        // passed in.
        map.put("orderStatus","CLOSE");
        return mHttp.cancleOrder(map);
    }

    /**
     * @Description:余额支付
     */
    public Observable<BaseResponse<String>> payOrder(String type, String payType, String id, String price, String orderNo){
        // Builds the same five-key payload as wechatpayOrder. The two differ only in the endpoint,
        // addPayOrder here, and in the reply type: a plain string here versus WechatPayBean. The
        // price string is forwarded without any arithmetic.
        Map<String, String> map = new HashMap<>();
        map.put("businessType",type);
        map.put("payChannel",payType);
        map.put("memberId",id);
        map.put("totalPrice",price);
        map.put("orderNo",orderNo);
        return mHttp.addPayOrder(map);
    }

    /**
     * @Description:微信支付
     */
    public Observable<BaseResponse<WechatPayBean>> wechatpayOrder(String type, String payType, String id, String price, String orderNo){
        Map<String, String> map = new HashMap<>();
        map.put("businessType",type);
        map.put("payChannel",payType);
        map.put("memberId",id);
        map.put("totalPrice",price);
        map.put("orderNo",orderNo);
        return mHttp.wechatPayOrder(map);
    }

    /**
     * @Description:根据商品id查询商品规格
     */
    public Observable<BaseResponse<GoodsSpecification>> goodsSpecfication(String id){
        Map<String, String> map = new HashMap<>();
        map.put("goodsId",id);
        return mHttp.goodsSpecification(map);
    }

    /**
     * @Description:商家充值身份认证
     */
    public Observable<BaseResponse<BusniessIdentificationBean>> identification(String memberId, String topUpAmount){
        Map<String, String> map = new HashMap<>();
        map.put("memberId",memberId);
        map.put("topUpAmount",topUpAmount);
        // The amount is forwarded as the string the caller supplies.
        return mHttp.identification(map);
    }

    /**
     * @Description:他人主页
     */
    public Observable<BaseResponse<HisHostPageBean>> hisHostPage(String id){
        // Sends two member identifiers: the id argument under id, and the stored member id from
        // SPUtils under memberId.
        Map<String, String> map = new HashMap<>();
        map.put("id",id);
        map.put("memberId",SPUtils.getInstance().getString("memberId"));
        return mHttp.hisHostPage(map);
    }

    /**
     * @Description:确认收货
     */
    public  Observable<BaseResponse<String>> ensureReceipt(String id){
        Map<String, String> map = new HashMap<>();
        map.put("orderId",id);
        return mHttp.ensureReceipt(map);
    }

    /**
     * @Description:订单管理
     */
    public  Observable<BaseResponse<OrderManageBean>> orderManage(String status, String pnum, String psize){
        Map<String, String> map = new HashMap<>();
        // The merchant key is filled from the stored member id, so the query has no parameter to
        // name another merchant. The status argument is sent as refundStatus.
        map.put("merchantsId",SPUtils.getInstance().getString("memberId"));
        map.put("refundStatus",status);
        map.put("pageNum",pnum);
        map.put("pageSize", psize);
        return mHttp.orderManage(map);
    }

    /**
     * @Description:拒绝退款
     */
    public Observable<BaseResponse<String>> refuseBackMoney(String status, String applyid,
                                                            String reason, String id, String memberId){
        // All five keys are always put; the reason text goes out as reasonsForRefund, and the
        // status comes from the caller.
        Map<String, String> map = new HashMap<>();
        map.put("status",status);
        map.put("refundApplicationRecordId", applyid);
        map.put("reasonsForRefund", reason);
        map.put("orderDetailsId", id);
        map.put("memberId", memberId);
        return mHttp.refuseBackMoney(map);
    }

    /**
     * @Description:确认退款
     */
    public Observable<BaseResponse<String>> ensureBackMoney(EnsureBackMoneyBean bean){
        return mHttp.ensureBackMoney(bean);
    }

    /**
     * @Description:评价标签
     */
    public Observable<BaseResponse<EvaluateLableBean>> evaluateLable(){
        // Forwards to the ApiService method spelled evaluuateLable.
        return mHttp.evaluuateLable();
    }

    /**
     * @Description:评价
     */
    public Observable<BaseResponse<String>> addEvalaute(AddEvaluateBean bean){
        return mHttp.addEvalaute(bean);
    }

    /**
     * @Description:售后
     */
    public Observable<BaseResponse<ListResp<BusinessAfterSaleBean>>> businessAfterSale(String id, String status,
                                                                                  String pageNum, String pageSize){
        Map<String, String> map = new HashMap<>();
        // The merchant key here is all lower case, merchantsid, while orderManage uses
        // merchantsId. Its value comes from the parameter rather than from SPUtils.
        map.put("merchantsid",id);
        map.put("status",status);
        map.put("pageNum",pageNum);
        map.put("pageSize",pageSize);
        return mHttp.businessAfterSale(map);
    }

    /**
     * @Description:查询货源地址
     */
    public Observable<BaseResponse<SupplyAddressBean>> querySupplyAddress(){
        return mHttp.querySupplyAddress();
    }
    /**
     * @Description:编辑货源地址
     */
    public Observable<BaseResponse<Object>> modifySupplyAddress(String addressId, String memberId, String provinceCode,
                                                        String cityCode, String countyCode, String detailAddress){
        // The edit payload carries location fields only, with no name or phone. The reply is typed
        // Object, so callers get no typed result.
        Map<String, String> map = new HashMap<>();
        map.put("addressId",addressId);
        map.put("memberId",memberId);
        map.put("privinceCode",provinceCode);
        map.put("cityCode",cityCode);
        map.put("countyCode",countyCode);
        map.put("detailAddress",detailAddress);
        return mHttp.modifySupplyAddress(map);
    }
    /**
     * @Description:新增货源地址
     */
    public Observable<BaseResponse<Object>> addSupplyAddress(String memberId, String memberName,
                                                                String memberPhone, String provinceCode,
                                                                String cityCode, String countyCode,
                                                                String detailAddress){
        // isDefault is fixed to Y and addressType to delivery, so every address added here goes
        // out with those two values. In addAddress, both come from the caller.
        Map<String, String> map = new HashMap<>();
        map.put("memberId",memberId);
        map.put("memberName",memberName);
        map.put("memberPhone",memberPhone);
        map.put("privinceCode",provinceCode);
        map.put("cityCode",cityCode);
        map.put("countyCode",countyCode);
        map.put("detailAddress",detailAddress);
        map.put("isDefault","Y");
        map.put("addressType","delivery");
        return mHttp.addSupplyAddress(map);
    }

    /**
     * @Description:提现申请
     */
    public Observable<BaseResponse<String>> withdraw(String phone, String memberId, String type,
                                                        String withdrawWay, String price){
        // The phone argument is sent as applyNumber and the amount as applyMoney, a string
        // forwarded unchanged.
        Map<String, String> map = new HashMap<>();
        map.put("applyNumber",phone);
        map.put("applyMemberId",memberId);
        map.put("memberType",type);
        map.put("withdrawWay",withdrawWay);
        map.put("applyMoney",price);
        return mHttp.withdraw(map);
    }

    /**
     * @Description:查询银行卡
     */
    public Observable<BaseResponse<BankCardBean>> queryBankCard(String id){
        Map<String, String> map = new HashMap<>();
        map.put("id",id);
        return mHttp.queryBankCard(map);
    }

    /**
     * @Description:绑定银行卡
     */
    public Observable<BaseResponse<BankCardBean>> bindBankCard(String id, String memberId, String bank,
                                                               String name, String number, String phone,
                                                               String memberType, String code){
        // Sends both id and memberId, plus the code under validateCode, the same key login uses;
        // register and boundPhone call it verificationCode.
        Map<String, String> map = new HashMap<>();
        map.put("id",id);
        map.put("memberId",memberId);
        map.put("bank",bank);
        map.put("realName",name);
        map.put("bankNumber",number);
        map.put("phone",phone);
        map.put("memberType",memberType);
        map.put("validateCode",code);
        return mHttp.bindBankCard(map);
    }

    /**
     * @Description: 平台规则
     */
    public  Observable<BaseResponse<PaltformRuleBean>> paltformRule(){
        return mHttp.paltformRule();
    }

}
