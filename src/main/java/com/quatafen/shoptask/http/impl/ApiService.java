/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Retrofit builds the implementation,
 * and each method maps to one server path. @Body objects are serialized by the converter
 * registered on that Retrofit instance, @QueryMap entries become query parameters, @Path values
 * are put into the URL, and @Part values are sent as multipart form parts. Every method returns an
 * RxJava Observable wrapping BaseResponse, so callers unwrap the payload type named in the generic
 * argument. Through Retrofit's RxJava call adapter the Observable is cold: no request goes out
 * until it is subscribed, and each new subscription sends the request again.
 */
package com.quatafen.shoptask.http.impl;

import com.quatafen.mvp.bean.BaseResponse;
import com.quatafen.mvp.bean.ListResp;
import com.quatafen.shoptask.bean.ADEntity;
import com.quatafen.shoptask.bean.ADTaskBean;
import com.quatafen.shoptask.bean.AccountInfo;
import com.quatafen.shoptask.bean.ActivityTaskBean;
import com.quatafen.shoptask.bean.AdOrderBean;
import com.quatafen.shoptask.bean.AddressEntity;
import com.quatafen.shoptask.bean.AfterSaleBean;
import com.quatafen.shoptask.bean.AttentionEntity;
import com.quatafen.shoptask.bean.BankCardBean;
import com.quatafen.shoptask.bean.BannerAndNoticeBean;
import com.quatafen.shoptask.bean.BusinessAfterSaleBean;
import com.quatafen.shoptask.bean.CheckPhoneBean;
import com.quatafen.shoptask.bean.ClassificationTwoIdEntity;
import com.quatafen.shoptask.bean.DetailEntity;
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

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiService {

    /**
     * Posts the body to the rank endpoint under the web prefix and expects a ListResp page of
     * HomeMemberEntity. By contrast, selectMemberRank further down posts to the app-prefixed rank
     * path and expects a bare List of TodayRankEntity, so the two results are not interchangeable
     * for a caller that reads pages. Because this path starts with a slash, it resolves from the
     * host root whatever path the base URL carries.
     */
    @POST("/web/member/selectPageMemberRank")
    Observable<BaseResponse<ListResp<HomeMemberEntity>>> selectPageMemberRank(@Body Object o);

    //用户列表
    @GET("web/member/selectMemberListWeb")
    Observable<BaseResponse<UserListEntity>> selectMemberListWeb(@QueryMap Map<String, String> map);

    //广告
    @GET("web/image/selectImage")
    Observable<BaseResponse<List<ADEntity>>> AD(@QueryMap Map<String, String> map);

    //忘记密码
    @POST("/app/member/forgetForm")
    Observable<BaseResponse<String>> forgetPassword(@Body Object o);

    //修改密码
    @POST("/app/member/updateMemberPassword")
    Observable<BaseResponse<String>> updateMemberPassword(@Body Object o);

    //登录
    @POST("/app/member/memberLogin")
    Observable<BaseResponse<AccountInfo>> login(@Body Object o);

    //注册
    @POST("app/member/userRegister")
    Observable<BaseResponse<AccountInfo>> register(@Body Object o);

    //忘记密码发送验证码
    @POST("/app/member/sendPhoneValidateCode/{id}")
    Observable<BaseResponse<String>> sendCode(@Path("id") String id);


    //我的页面接口
    @GET("/app/member/selectHomePage/")
    Observable<BaseResponse<MineHomeEntity>> minePage(@QueryMap Map<String, String> map);

    //我的粉丝
    @GET("/app/attention/selectFansList/")
    Observable<BaseResponse<MyFansEntity>> selectFansList(@QueryMap Map<String, String> map);

    //我的关注
    @GET("/app/attention/selectAttentionList/")
    Observable<BaseResponse<AttentionEntity>> selectAttentionList(@QueryMap Map<String, String> map);

    //他的主页
    @GET("app/member/userDetails")
    Observable<BaseResponse<HisHostPageBean>> hisHostPage(@QueryMap Map<String, String> map);

    //检查手机号是否存在
    @GET("app/member/isHas")
    Observable<BaseResponse<CheckPhoneBean>> checkPhone(@Query("memberPhone") String phoneNum);

    //绑定手机号
    @POST("app/member/boundPhone")
    Observable<BaseResponse<String>> boundPhone(@Body Object o);


    //他的关注
    @GET("/app/attention/selectHisAttention/")
    Observable<BaseResponse<HisAttentionEntity>> selectHisAttention(@QueryMap Map<String, String> map);

    //  "首页-查询横幅轮播图和 公告信息"
    @GET("app/home/bannerAndNotice")
    Observable<BaseResponse<BannerAndNoticeBean>> getBannerAndNotice();

    //首页-查询相对应的市
    @GET("/app/v1/amapArea/findAll")
    Observable<BaseResponse<List<RegionEntity>>> getfindAllCity(@Query("cityName") String cityName);

    //"首页-今日排行"
    @POST("/app/member/selectMemberRank")
    Observable<BaseResponse<List<TodayRankEntity>>> selectMemberRank(@Body Object o);

    //我的店铺
    @GET("/app/member/selectMemberApp")
    Observable<BaseResponse<MyStoreEntity>> selectMemberApp(@QueryMap Map<String, String> map);

    //我的店铺里的商品
    @GET("/app/goods/selectAllGoods")
    Observable<BaseResponse<ShopGoodsEntity>> selectAllGoods(@QueryMap Map<String, String> map);

    //商品查询
    @GET("/app/goodsclassificationone/selectAllToApp")
    Observable<BaseResponse<List<ShopClassifyEntity>>> selectAllToApp();

    //我的店铺二级
    @GET("app/goodsclassificationone/selectAllToAppById")
    Observable<BaseResponse<List<ShopClassifyEntity>>> selectAllToAppById();

    //  "我的页面-获取用户基本信息和支付信息"
    @GET("web/member/selectMemberDetailsApp")
    Observable<BaseResponse<DetailEntity>> selectMemberDetailsApp();

    //爱好列表
    @GET("web/hobby/selectAppHobbyList")
    Observable<BaseResponse<List<HobbyEntity>>> selectAppHobbyList();

    //  '添加或修改默认地址
    @POST("app/shoppingAddress/addAddress")
    Observable<BaseResponse<String>> addAddress(@Body Object o);

    // 获取地址
    @POST("app/shoppingAddress/selectShoppingAddress")
    Observable<BaseResponse<AddressEntity>> selectShoppingAddress(@Body Object o);

    // 获取地址
    @POST("app/shoppingAddress/selectSingleAddress")
    Observable<BaseResponse<AddressEntity.ListBean>> selectSingleAddress(@Body Object o);

    //  '修改默认地址
    @POST("app/shoppingAddress/updateAddress")
    Observable<BaseResponse<String>> updateAddress(@Body Object o);

    //  '删除地址
    @POST("app/shoppingAddress/deleteAddress")
    Observable<BaseResponse<String>> deleteAddress(@Body Object o);


    //"商品规格"
    @GET("app/specificationtwoprice/findSpecificationtwopriceApp")
    Observable<BaseResponse<GoodsSpecification>> goodsSpecification(@QueryMap Map<String, String> map);

    //修改商品详情
    @GET("/app/goods/selectByGoodsId")
    Observable<BaseResponse<GoodsDetailBean>> goodsDetail(@QueryMap Map<String, String> map);

    //根据父级id，获取规格名字
    @GET("web/goodsclassificationtwo/findAllByGoodsClassificationOneId")
    Observable<BaseResponse<ClassificationTwoIdEntity>> findAllByGoodsClassificationOneId();

    //获取所有商品规格值
    @GET("/app/specificationone/findByGoodsclassificationtwo")
    Observable<BaseResponse<List<GoodsSpecEntity>>> findByGoodsclassificationtwo(@Query("goodsClassificationTwoId") String goodsClassificationTwoId);

    //根据商品二分类ID，获取所有属性类（品牌）名字
    @GET("app/goodsclassificationtwo/selectAllToApp")
    Observable<BaseResponse<List<ShopClassifyEntity>>> selectTwoAllToApp(@Query("goodsClassificationOneId") String goodsClassificationOneId);

    //验证商品二分类ID，获取所有属性类（品牌）名字
    @GET("app/goodsclassificationtwo/selectByOneAndTwo")
    Observable<BaseResponse<List<ShopClassifyEntity>>> selectByOneAndTwo(@Query("goodsClassificationOneId") String goodsClassificationOneId);

    //删除商品
    @POST("/app/goods/deleteGoods")
    Observable<BaseResponse<String>> deleteGoods(@Body Object o);

    //修改商品
    @POST("/app/goods/updateGoods")
    Observable<BaseResponse<String>> updateGoods(@Body Object o);

    //添加商品
    @POST("app/goods/addGoods")
    Observable<BaseResponse<String>> addGoods(@Body Object o);

    // 账户列表查询
    @POST("/app/accountManage/selectMyWallet")
    Observable<BaseResponse<WalletBean>> walletList(@Body Object o);

    /**
     * 申请提现
     */
    @POST("/app/withdrawDeposit/insertWithdraw")
    Observable<BaseResponse<String>> withdraw(@Body Object o);

//  购物车接口
    //查询购物车
    @GET("/app/shoppingcart/findAll")
    Observable<BaseResponse<ShopCarEntity>> findShopCarAll(@QueryMap Map<String, String> map);
    //修改购物车
    @POST("/app/shoppingcart/updateShoppingCart")
    Observable<BaseResponse<String>> updateShoppingCart(@Body Object o);
    //  删除购物车
    @POST("app/shoppingcart/deleteShoppingCart")
    Observable<BaseResponse<String>> deleteShoppingCart(@Body Object o);


    //图片上传
    @Multipart
    @POST("/upload/image")
    Observable<BaseResponse<String>> uploadImage(@Part MultipartBody.Part param);

//     获取轮播图
    @GET("/app/member/findByMemberId/")
    Observable<BaseResponse<PersonalInfoImgEntity>> findByMemberId(@Query("memberId") String memberId);

    //删除轮播图
    @POST("/app/member/updateMemberBasicInformation/")
    Observable<BaseResponse<String>> updateMemberBasicInformation(@Body Object o);

    //查询商店列表
    @POST("/app/shoppingAddress/selectTakeDelivery")
    Observable<BaseResponse<SupplyAddressBean>> querySupplyAddress();

    //新增商店列表
    @POST("/app/shoppingAddress/takeDeliveryAddress")
    Observable<BaseResponse<Object>> addSupplyAddress(@Body Object o);

    //修改商店列表
    @POST("/app/shoppingAddress/updateDelivery")
    Observable<BaseResponse<Object>> modifySupplyAddress(@Body Object o);

    // 删除订单
    @POST("app/order/updateOrder")
    Observable<BaseResponse<String>> deleteOrder(@Body Object o);
    
    //上传视频
    @Multipart
    @POST("/uploadGreen/uploadMedia")
    Observable<BaseResponse<String>> uploadImageNew(@Part MultipartBody.Part param);
    // 订单管理
    @GET("app/order/selectAllToShang")
    Observable<BaseResponse<OrderManageBean>> orderManage(@QueryMap Map<String, String> map);
    // 获取退货原因
    @GET("/app/returnreason/findAllToApp")
    Observable<BaseResponse<List<ReturnReasonBean>>> returnReason();
    // 同意退款
    @POST("/app/refundapplicationrecord/examine")
    Observable<BaseResponse<String>> ensureBackMoney(@Body Object o);
    // 拒绝退款
    @POST("/app/refundapplicationrecord/examine")
    Observable<BaseResponse<String>> refuseBackMoney(@Body Object o);
    // 申请退款
    @POST("/app/refundapplicationrecord/add")
    Observable<BaseResponse<String>> returnGoods(@Body Object o);
    // 申请退款
    @GET("/app/order/find")
    Observable<BaseResponse<AfterSaleBean>> applyBackMoney(@QueryMap Map<String, String> map);
    // 订单消息
    @GET("/app/order/findByMemberId")
    Observable<BaseResponse<AfterSaleBean>> afterSale(@QueryMap Map<String, String> map);
    // 订单消息
    @GET("app/order/refundByMerchantsId")
    Observable<BaseResponse<ListResp<BusinessAfterSaleBean>>> businessAfterSale(@QueryMap Map<String, String> map);
    // 添加关注
    @POST("/app/attention/insertAttention")
    Observable<BaseResponse<String>> insertAttention(@Body Object o);
    // 添加评论
    @POST("/app/evaluate/addEvaluate")
    Observable<BaseResponse<String>> addEvalaute(@Body Object o);
    //我的评论
    @GET("/app/orderdetails/findByMemberId")
    Observable<BaseResponse<EvaluateBean>> evaluate(@QueryMap Map<String, String> map);
    //评价标签
    @GET("/web/evaluation/label")
    Observable<BaseResponse<EvaluateLableBean>> evaluuateLable();
    // 工商登记
    @POST("app/merchantReviewOrder/insertMerchantReviewOrder")
    Observable<BaseResponse<BusniessIdentificationBean>> identification(@Body Object o);
    // 商品收货
    @POST("app/order/receipt")
    Observable<BaseResponse<String>> ensureReceipt(@Body Object o);
    // 取消订单
    @POST("app/order/updateOrder")
    Observable<BaseResponse<String>> cancleOrder(@Body Object o);
    // 微信支付下单
    @POST("app/pay/add")
    Observable<BaseResponse<WechatPayBean>> wechatPayOrder(@Body Object o);
    // 支付下单
    @POST("app/pay/add")
    Observable<BaseResponse<String>> addPayOrder(@Body Object o);

    //搜索历史保存
    @POST("/app/v1/search/listSearchHistory")
    Observable<BaseResponse<String>> searchHistory(@Body Object o);
    //订单生成
    @POST("app/order/addOrder")
    Observable<BaseResponse<OrderBean>> addOrder(@Body Object o);
    //订单查询
    @GET("app/order/selectAll")
    Observable<BaseResponse<OrderEntity>> selectAll(@QueryMap Map<String, String> map);
    //改变用户身份
    @POST("/app/member/changeIdentity")
    Observable<BaseResponse<String>> changeIdentity(@Body Object o);
    //开始登记
    @POST("/app/merchantRegister/merchantRegister/")
    Observable<BaseResponse<String>> merchantRegister(@Body Object o);

    //是否有未读消息
    @GET("/app/message/isHavingNotRead/")
    Observable<BaseResponse<NotReadEntity>> isHavingNotRead();
    //  消息
    @GET("/app/message/selectMessageList")
    Observable<BaseResponse<MessageEntity>> selectMessageList(@QueryMap Map<String, String> map);
    //检查是否更新
    @POST("api/version/checkVersion")
    Observable<BaseResponse<VersionBean>> checkVersion(@Body Object o);

    // 银行卡详情
    @GET("app/memberBankCard/selectById")
    Observable<BaseResponse<BankCardBean>> queryBankCard(@QueryMap Map<String, String> map);


    // 绑定银行卡
    @POST("/app/memberBankCard/bindBankCard")
    Observable<BaseResponse<BankCardBean>> bindBankCard(@Body Object o);

//广告任务

    @POST("/app/advertising/task")
    Observable<BaseResponse<AdOrderBean>> addADTask(@Body Object o);

    //广告任务列表
    @GET("/app/advertising/task")
    Observable<BaseResponse<ADTaskBean>> selectADTask(@QueryMap Map<String, String> map);

    //我发布的广告
    @GET("/app/advertising/task/byMemberId")
    Observable<BaseResponse<ADTaskBean>> adTask(@QueryMap Map<String, String> map);

    //我完成的广告
    @GET("/app/advertising/task/finish")
    Observable<BaseResponse<ADTaskBean>> partakeAdTask(@QueryMap Map<String, String> map);

    //我发布的广告详情
    @GET("/app/advertising/task/h5/{advertisingTaskId}")
    Observable<BaseResponse<ModifyAdTaskBean>> adTaskDetail(@Path("advertisingTaskId") String id);

    //修改广告详情
    @POST("app/advertising/task/updateAdvertisingTask")
    Observable<BaseResponse<String>> modifyAdTask(@Body Object o);

    // 下架任务接口
    @POST("app/advertising/task/off")
    Observable<BaseResponse<String>> offlineAdTask(@Body Object o);
    // 删除任务
    @POST("/app/store/advertising/deleteStoreTask")
    Observable<BaseResponse<String>> deleteAdTask(@Body Object o);
    // 查询所有平台规则
    @GET("web/systemConfig/selectAllSystemConfig")
    Observable<BaseResponse<PaltformRuleBean>> paltformRule();

    //内测活动
    @GET("/app/activity/task")
    Observable<BaseResponse<ActivityTaskBean>> selectActivityTask(@QueryMap Map<String, String> map);
    //内测活动完成列表
    @GET("/app/activity/task/invite/selectActivityFinishList")
    Observable<BaseResponse<ActivityTaskBean>> partakeActivityTask(@QueryMap Map<String, String> map);


    //添加商家信息接口
    @POST("/app/store/task")
    Observable<BaseResponse<String>> addStoreTask(@Body Object o);

    //查询商家信息接口
    @GET("/app/store/task")
    Observable<BaseResponse<StoreTaskBean>> selectStoreTask(@QueryMap Map<String, String> map);

    //我发布的商家店铺
    @GET("/app/store/task/byMemberId")
    Observable<BaseResponse<StoreTaskBean>> storeTask(@QueryMap Map<String, String> map);

    //我的完成详情
    @GET("/web/store/task/finish")
    Observable<BaseResponse<StoreTaskBean>> partakeStoreTask(@QueryMap Map<String, String> map);

    //我的店铺详情
    @GET("app/store/task/details")
    Observable<BaseResponse<ModifyStoreBean>> storeTaskDetail(@QueryMap Map<String, String> map);

    //修改店铺任务
    @POST("app/store/task/updateStoreTask")
    Observable<BaseResponse<String>> modifyStoreTask(@Body Object o);

    //下架商家任务
    @POST("/app/store/task/off")
    Observable<BaseResponse<String>> offlineStoreTask(@Body Object o);

    //删除商家任务
    @POST("/app/store/task/deleteStoreTask")
    Observable<BaseResponse<String>> deleteStoreTask(@Body Object o);

}
