/*
 * Declares the Retrofit endpoints the app calls on its server, all as form-encoded POSTs under the
 * APIv1 path that return a Call for the caller to execute or enqueue. Every method except
 * updateInvitePoints sends a single form field, PAYLOAD. In the callers shown, that field is built
 * by serialising a request object with Gson and passing the JSON through Lapav(true).lapav. Each
 * method maps its reply to its own response entity, so a new endpoint needs a new method here with
 * its path and response type. Callers reach the interface through MyApplication.getApi().
 */
package com.soldedor.free.network;

import com.soldedor.free.entities.AddResultResponse;
import com.soldedor.free.entities.CreatePaymentResponse;
import com.soldedor.free.entities.CurrentOfferResponse;
import com.soldedor.free.entities.HofResponse;
import com.soldedor.free.entities.MockResponse;
import com.soldedor.free.entities.P20Response;
import com.soldedor.free.entities.PriceResponse;
import com.soldedor.free.entities.PUResponse;
import com.soldedor.free.entities.UpdatesResponse;
import com.soldedor.free.entities.WinnersResponse;
import com.soldedor.free.entities.MessageResponse;
import com.soldedor.free.entities.StatusResponse;
import com.soldedor.free.entities.UpdatePaymentResponse;
import com.soldedor.free.entities.ValidateUserResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface Api {

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("APIv1/validate_user")
    Call<ValidateUserResponse> validateUser(@Field("PAYLOAD") String payload);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("APIv1/get_iv")
    Call<MessageResponse> ivChaNumberGheunYe(@Field("PAYLOAD") String payload);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("APIv1/create_payment")
    Call<CreatePaymentResponse> createPayment(@Field("PAYLOAD") String payload);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("APIv1/update_payment")
    Call<UpdatePaymentResponse> updatePayment(@Field("PAYLOAD") String payload);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("APIv1/get_mock")
    Call<MockResponse> getMock(@Field("PAYLOAD") String payload);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("APIv1/get_p20")
    Call<P20Response> getP20(@Field("PAYLOAD") String payload);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("APIv1/add_result")
    Call<AddResultResponse> addResult(@Field("PAYLOAD") String payload);

    /**
     * tokenPathav, updateUserAddress and updateInvitePoints all use the response type StatusResponse.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("APIv1/token_pathav")
    Call<StatusResponse> tokenPathav(@Field("PAYLOAD") String payload);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("APIv1/get_price")
    Call<PriceResponse> getPrice(@Field("PAYLOAD") String payload);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("APIv1/get_winners")
    Call<WinnersResponse> getWinners(@Field("PAYLOAD") String payload);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("APIv1/get_updates")
    Call<UpdatesResponse> getUpdates(@Field("PAYLOAD") String payload);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("APIv1/get_hof")
    Call<HofResponse> getHof(@Field("PAYLOAD") String payload);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("APIv1/get_current_offer")
    Call<CurrentOfferResponse> getCurrentOffer(@Field("PAYLOAD") String payload);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("APIv1/get_pu")
    Call<PUResponse> getPU(@Field("PAYLOAD") String payload);

    /**
     * AddressActivity.submitAddress calls this with a PAYLOAD built from an AddressRequest. That
     * caller treats any HTTP success as done and never reads the StatusResponse body.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("APIv1/update_user_address")
    Call<StatusResponse> updateUserAddress(@Field("PAYLOAD") String payload);

    /**
     * Unlike the other endpoints, this one sends three plain form fields, InviteCode, NewUserEmail
     * and NewUserName, instead of one PAYLOAD string. Callers pass the raw values and build no
     * JSON payload for it.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("APIv1/update_invite_points")
    Call<StatusResponse> updateInvitePoints(@Field("InviteCode") String inviteCode,
                                @Field("NewUserEmail") String newEmail,
                                @Field("NewUserName") String newName);
}
