package com.solririo.criticare.Retrofit;

import com.google.gson.JsonObject;
import com.solririo.criticare.Utilities.UniversalModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The conference server's calls.
 */
public interface ApiInterface {

    /** {code, message, DelegateID, FullName, FirstPassChange} */
    @FormUrlEncoded
    @POST("Login")
    Call<JsonObject> login(@Field("Email") String email, @Field("Password") String password);

    /** Records the delegate's device token. */
    @FormUrlEncoded
    @POST("UpdateToken")
    Call<UniversalModel> UNIVERSAL_MODEL_CALL(@Field("DelegateID") String delegateId, @Field("Token") String token);

    /** {code, BadgeDetails: {FullName, ProfilePic, DelegateID}} */
    @FormUrlEncoded
    @POST("MyBadge")
    Call<JsonObject> MY_BADGE_MODEL_CALL(@Field("DelegateID") String delegateId);

    @FormUrlEncoded
    @POST("ChangePassword")
    Call<UniversalModel> firstPasswordChange(@Field("DelegateID") String delegateId,
                                             @Field("Password") String newPassword,
                                             @Field("FirstPassChange") String firstPassChange);

    @FormUrlEncoded
    @POST("ForgotPassword")
    Call<UniversalModel> forgotPassword(@Field("Email") String email);

    /** type "National" or "International": {code "1", FacultyDetails: [...]}, or code "2" when there is none. */
    @GET("FacultyList")
    Call<JsonObject> getFacultyList(@Query("Type") String type);
}
