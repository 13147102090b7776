package com.soldedor.free.network;

import com.soldedor.free.entities.arr;
import com.soldedor.free.entities.cpr;
import com.soldedor.free.entities.gcor;
import com.soldedor.free.entities.ghofr;
import com.soldedor.free.entities.gmr;
import com.soldedor.free.entities.gp2r;
import com.soldedor.free.entities.gpr;
import com.soldedor.free.entities.gpur;
import com.soldedor.free.entities.gur;
import com.soldedor.free.entities.gwr;
import com.soldedor.free.entities.MessageResponse;
import com.soldedor.free.entities.sr;
import com.soldedor.free.entities.upr;
import com.soldedor.free.entities.vur;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Each endpoint is a POST to a path under APIv1/, relative to the Retrofit base URL. Every call
 * except updateInvitePoints sends one form field, PAYLOAD. The callers shown build it by passing
 * Gson JSON through Lapav(true).lapav.
 */
public interface Api {

    /**
     * Nothing is sent until the returned Call is executed or enqueued. A Call can be used only
     * once.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("APIv1/validate_user")
    Call<vur> validateUser(@Field("PAYLOAD") String payload);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("APIv1/get_iv")
    Call<MessageResponse> ivChaNumberGheunYe(@Field("PAYLOAD") String payload);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("APIv1/create_payment")
    Call<cpr> createPayment(@Field("PAYLOAD") String payload);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("APIv1/update_payment")
    Call<upr> updatePayment(@Field("PAYLOAD") String payload);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("APIv1/get_mock")
    Call<gmr> getMock(@Field("PAYLOAD") String payload);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("APIv1/get_p20")
    Call<gp2r> getP20(@Field("PAYLOAD") String payload);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("APIv1/add_result")
    Call<arr> addResult(@Field("PAYLOAD") String payload);

    /**
     * tokenPathav, updateUserAddress and updateInvitePoints all use the response type sr.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("APIv1/token_pathav")
    Call<sr> tokenPathav(@Field("PAYLOAD") String payload);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("APIv1/get_price")
    Call<gpr> getPrice(@Field("PAYLOAD") String payload);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("APIv1/get_winners")
    Call<gwr> getWinners(@Field("PAYLOAD") String payload);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("APIv1/get_updates")
    Call<gur> getUpdates(@Field("PAYLOAD") String payload);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("APIv1/get_hof")
    Call<ghofr> getHof(@Field("PAYLOAD") String payload);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("APIv1/get_current_offer")
    Call<gcor> getCurrentOffer(@Field("PAYLOAD") String payload);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("APIv1/get_pu")
    Call<gpur> getPU(@Field("PAYLOAD") String payload);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("APIv1/update_user_address")
    Call<sr> updateUserAddress(@Field("PAYLOAD") String payload);

    /**
     * This call sends three plain form fields instead of a single PAYLOAD. The field names must
     * match what the server reads exactly.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("APIv1/update_invite_points")
    Call<sr> updateInvitePoints(@Field("InviteCode") String inviteCode,
                                @Field("NewUserEmail") String newEmail,
                                @Field("NewUserName") String newName);
}
