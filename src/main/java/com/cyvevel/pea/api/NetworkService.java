/*
 * Retrofit interface declaring the app's server calls: login and logout, user info, orders,
 * balance, fans, invites, item listings and search, coupons and mall links, configuration, ads,
 * app updates, push token and SMS. Each method returns an unexecuted Call whose JSON reply is
 * converted into the declared response class, and nothing is sent until the caller executes or
 * enqueues it. Methods marked @FormUrlEncoded send their @Field arguments as a form body, while
 * @Query arguments are appended to the URL.
 */
package com.cyvevel.pea.api;

import com.cyvevel.pea.api.data.AuthOpenAppModel;
import com.cyvevel.pea.api.data.BalanceApiResponse;
import com.cyvevel.pea.api.data.FansApiResponse;
import com.cyvevel.pea.api.data.OrdersApiResponse;
import com.cyvevel.pea.api.data.SettingsModel;
import com.cyvevel.pea.api.data.UserInfoApiResponse;
import com.cyvevel.pea.api.data.ad.NewAdResponse;
import com.cyvevel.pea.api.data.jd.JDHomeModel;
import com.cyvevel.pea.api.data.pdd.PddHomeModel;
import com.cyvevel.pea.base.update.UpdateResponse;
import com.cyvevel.pea.search.pojo.SearchHotLabelList;
import com.cyvevel.pea.search.pojo.SearchSuggestResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NetworkService {
    /**
     * One-key login posts the gyuid and gytoken pair plus a token, and shares its reply type with
     * authQuick.
     */
    @FormUrlEncoded
    @POST("/user/gy/login")
    Call<AuthQuickAppResponse> authOneKey(@Field("gyuid") String gyuid, @Field("gytoken") String gytoken, @Field("token") String token);

    @FormUrlEncoded
    @POST("/user/login")
    Call<AuthQuickAppResponse> authQuick(@Field("passport") String passport, @Field("token") String token);

    @GET("/user/logout")
    Call<BaseAPIResponse> logout();

    @GET("/user/info")
    Call<UserInfoApiResponse> userInfo();

    @FormUrlEncoded
    @POST("/user/invite")
    Call<UserInfoApiResponse> submitCode(@Field("code") String code);

    /**
     * The int page and the String filters go into the query string, and Retrofit leaves a null cat
     * or commerce out of the URL.
     */
    @GET("/order/list")
    Call<OrdersApiResponse> orders(@Query("page") int page, @Query("cat") String cat, @Query("commerce") String commerce);

    @FormUrlEncoded
    @POST("/order/submit")
    Call<BaseAPIResponse> submitOrder(@Field("order_no") String orderNo);

    /**
     * This call takes no parameters, so Retrofit posts an empty body, and the same holds for
     * unboundTBAuth and marketLaunch.
     */
    @POST("/withdraw/submit")
    Call<ApiResponse> withdraw();

    // user_balance
    @GET("/balance/info")
    Call<BalanceApiResponse> balanceInfo(@Query("page") int page);

    @GET("/fans/list")
    Call<FansApiResponse> fans(@Query("page") int page);

    @FormUrlEncoded
    @POST("/invite/check")
    Call<UserInfoApiResponse> checkCode(@Field("code") String code);

    @FormUrlEncoded
    @POST("/alipay/modify")
    Call<BaseAPIResponse> alipay(@Field("alipay") String alipay);

    @POST("/vip/clear")
    Call<BaseAPIResponse> unboundTBAuth();


    @GET("/sales/items")
    Call<ItemResponse> getSalesItems();


    @GET("/moods/items")
    Call<ItemResponse> getMoodsItems();

    @GET("/theme/items")
    Call<ItemResponse> getThemeItems(@Query("tid") int tid, @Query("cid") int cid, @Query("page") int page, @Query("sort") String sort);

    /**
     * getItems is overloaded: this form browses a category by cid, the next one searches by
     * keyword q, and the two call different paths.
     */
    @GET("/home/v2/items")
    Call<ItemResponse> getItems(@Query("cid") int cid, @Query("page") int page, @Query("sort") String sort);

    /**
     * showCoupon is sent as the text true or false.
     */
    @GET("/search/v2/items")
    Call<ItemResponse> getItems(@Query("q") String query, @Query("cat") String cat, @Query("page") int page, @Query("sort") String sort, @Query("show_coupon") boolean showCoupon);

    @GET("/search/hot/words")
    Call<SearchHotLabelList> hotwordsList(@Query("cat") String cat);

    @GET("/detail/v2/item")
    Call<ItemDetailResponse> getDetailItem(@Query("item_id") String item_id,@Query("source") int source);

    /**
     * Both acceptCoupon overloads call the same path, and this one adds couponUrl. Passing null
     * for couponUrl builds the same URL as the two-argument form.
     */
    @GET("/sd/coupon/accept")
    Call<ApiResponse> acceptCoupon(@Query("item_id") String item_id, @Query("cat") String cat, @Query("couponUrl") String couponUrl);

    @GET("/sd/coupon/accept")
    Call<ApiResponse> acceptCoupon(@Query("item_id") String item_id, @Query("cat") String cat);

    @GET("/jd/mall_link")
    Call<ApiResponse> acceptJdMallLink();

    @GET("/pdd/mall_link")
    Call<ApiResponse> acceptPddMallLink();

    @GET("/jd/home")
    Call<JDHomeModel> jdHome(@Query("page") int page);

    @GET("/pdd/home")
    Call<PddHomeModel> pddHome(@Query("page") int page);


    @GET("/app/card_config")
    Call<ApiResponse> cardConfig();


    @POST("/sd/market/launch")
    Call<BaseAPIResponse> marketLaunch();


    @FormUrlEncoded
    @POST("/detail/v2/createShareCode")
    Call<ApiResponse> createShareCode(@Field("item_id") String item_id,@Field("title") String title,@Field("cover") String cover);

    @GET("/jd/convert_link")
    Call<ApiResponse> convertJdLink(@Query("link") String link);

    @GET("/pdd/convert_link")
    Call<ApiResponse> convertPddLink(@Query("type") int type, @Query("target") String target);
    /**
     * The Java parameter vipLink is sent under the query key item_url.
     */
    @GET("/detail/urls")
    Call<ProductImageResponse> getItemImages(@Query("item_url") String vipLink, @Query("is_mall") boolean is_mall);


    @GET("/cat/all")
    Call<CategoryResponse> getCats(@Query("tid") int tid);

    @GET("sd/settings/info")
    Call<SettingsModel> settingsInfo();

    /**
     * Untyped configuration replies arrive as a raw key-value map, so callers must look up and
     * cast each entry themselves.
     */
    @GET("/app/rt_config")
    Call<Map<String,Object>> rtConfig();

    @FormUrlEncoded
    @POST("/ad/new_ad")
    Call<NewAdResponse> getAd(@Field("ad_scene") String ad_scene);

    /**
     * The parameter named source_name is sent as ad_id, and the overload below also sends
     * new_user.
     */
    @GET("/app/ads")
    Call<Map<String,Object>> ads(@Query("ad_id")String source_name);
    @GET("/app/ads")
    Call<Map<String,Object>> ads(@Query("ad_id")String source_name,@Query("new_user")boolean new_user);


    @GET("/search/item/suggest")
    Call<SearchSuggestResult> suggestWords(@Query("keyword") String keyword);

    @FormUrlEncoded
    @POST("/app/android/check_app_update")
    Call<UpdateResponse> checkAppUpdate(@Field("app_info") String app_info);


    @GET("/app/config")
    Call<Map<String, Object>> config();


    /**
     * enable is an int field rather than a boolean, so the caller chooses the numeric values sent.
     */
    @FormUrlEncoded
    @POST("/app/push/token/update")
    Call<BaseAPIResponse> pushTokenUpdate(@Field("token") String token, @Field("push_src") String push_src, @Field("enable") int enable);

    @POST("/sms/send")
    @FormUrlEncoded
    Call<BaseAPIResponse> codeSend(@Field("mobile_no") String mobile_no);

    @POST("/app/open/auth")
    @FormUrlEncoded
    Call<AuthOpenAppModel> authOpenApp(@Field("code") String code);




}
