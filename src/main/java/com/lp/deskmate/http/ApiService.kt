/*
 * Declares the Retrofit endpoints that the app calls through BaseRequest.getApiService, which
 * resolves each relative path against the base URL configured there. Every method returns an
 * RxJava 1 Observable, and callers pick the schedulers themselves, as LoginFragment does. Most
 * responses arrive in the BaseResponse envelope, so they can be consumed with a BaseObserver.
 * textTranslate is the exception: it takes an absolute URL and returns TextTranslateBean
 * unwrapped.
 */
package com.lp.deskmate.http

import com.lp.deskmate.model.ConsumeRecordBean
import com.lp.deskmate.model.ContactBean
import com.lp.deskmate.model.LanBean
import com.lp.deskmate.model.LoginBean
import com.lp.deskmate.model.MemberBean
import com.lp.deskmate.model.TextTranslateBean
import com.lp.deskmate.model.UserBean
import com.lp.deskmate.model.WechatPayBean
import com.lp.deskmate.model.WrTokenBean
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import rx.Observable

interface ApiService {

    /**
     * The body is the JSON text built by the caller; LoginFragment sends type, wechatCode and
     * osRegister fields.
     */
    @POST("api/Member/NewLogin")
    fun userLogin(
            @Body body: RequestBody
    ): Observable<BaseResponse<LoginBean>>

    @GET("api/Member/GetUserInfo")
    fun getUserInfo(): Observable<BaseResponse<UserBean>>

    @GET("api/Member/GetNewCode")
    fun getImageCode(
            @Query("num") num: String
    ): Observable<BaseResponse<String>>

    @GET("api/Good/GetGoodDetailList")
    fun getAllMember(
    ): Observable<BaseResponse<List<MemberBean>>>

    @GET("api/Good/GetGoodDetailInfo")
    fun getMember(
            @Query("typeId") typeId: Int
    ): Observable<BaseResponse<MemberBean>>

    @GET("api/Payment/GetAliPay")
    fun getAliPay(
            @Query("orderNo") orderNo: String
    ): Observable<BaseResponse<String>>

    @GET("api/Payment/GetWeChatPay")
    fun getWeChatPay(
            @Query("orderNo") orderNo: String
    ): Observable<BaseResponse<WechatPayBean>>

    @POST("api/Order/AddNewOrder")
    fun getOrderNo(
            @Body body: RequestBody
    ): Observable<BaseResponse<String>>

    /**
     * Kotlin callers that omit pageSize send 10, so getConsumeRecord(2) requests the second page
     * of ten records.
     */
    @GET("api/ConsumptionDetail/GetPageList")
    fun getConsumeRecord(
            @Query("pageIndex") pageIndex: Int,
            @Query("pageSize") pageSize: Int = 10
    ): Observable<BaseResponse<ConsumeRecordBean>>

    @GET("api/ConsumptionDetail/AddConsumptionDetail")
    fun addUseRecord(
            @Query("type") type: Int,
            @Query("osName") osName: String
    ): Observable<BaseResponse<String>>

    @GET("api/Member/MemberCharge")
    fun typeCharging(
            @Query("type") type: Int
    ): Observable<BaseResponse<String>>

    @GET("api/SecretKey/GetToken")
    fun getWrToken(
    ): Observable<BaseResponse<WrTokenBean>>

    @GET("api/Language/GetList")
    fun getOnLineLan(
            @Query("type") type: Int,
            @Query("isOriginal") isOriginal: Int,
            @Query("name") name: String
    ): Observable<BaseResponse<List<LanBean>>>

    @POST("api/Member/BeginTranslate")
    fun startCharging(
            @Body body: RequestBody
    ): Observable<BaseResponse<String>>

    @POST
    fun textTranslate(
            @Url url: String,
            @Body body: RequestBody
    ): Observable<TextTranslateBean>

    @GET("api/LinkUs")
    fun contactService(): Observable<BaseResponse<List<ContactBean>>>

    @GET("api/Member/OffUser")
    fun cancelAccount(): Observable<BaseResponse<String>>
}
