/*
 * Declares the form-encoded POST endpoints from which a Retrofit client builds calls. Each method
 * returns an unexecuted Call that the caller must enqueue or execute. Every method sends a token
 * field along with its other fields, and the response is parsed into the listed model type. All
 * extra arguments, including page numbers and ids, travel as string fields.
 */
package com.meltevo.apicnl;

import com.meltevo.mdl.CateGoryResponse;
import com.meltevo.mdl.GetNativeAds;
import com.meltevo.mdl.Increment;
import com.meltevo.mdl.LanWiseVideoModel;
import com.meltevo.mdl.TrendingModel;
import com.meltevo.mdl.getAdsCounter;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Interface {

    @FormUrlEncoded
    @POST("getNativeAds")
    Call<GetNativeAds> getNativeAds(@Field("token") String token);

    @FormUrlEncoded
    @POST("getAdsCounter")
    Call<getAdsCounter> getAdsCounter(@Field("token") String token);

    @FormUrlEncoded
    @POST("getCategory")
    Call<CateGoryResponse> getCategory(@Field("token") String token);



    /**
     * The page number is sent as text, so callers convert it first, for example String.valueOf(0)
     * for the first page.
     */
    @FormUrlEncoded
    @POST("getTrandingVideosLangauge")
    Call<TrendingModel> Trending(@Field("token") String token , @Field("language_Id") String language_id, @Field("page") String pg);


    @FormUrlEncoded
    @POST("getLanguageCategoryWise")
    Call<LanWiseVideoModel> LagWiseVideo(@Field("token") String token , @Field("app_Id") String app_id ,@Field("language_Id") String language_id,
                                         @Field("page") String pg);


    @FormUrlEncoded
    @POST("getLanguageCategoryWiseRandom")
    Call<LanWiseVideoModel> LagWiseVideoClick(@Field("token") String token , @Field("app_Id") String app_id ,@Field("language_Id") String language_id,
                                         @Field("page") String pg);


    /**
     * Takes the same fields as the two endpoints above, except page.
     */
    @FormUrlEncoded
    @POST("getLanguageCategoryWiseRefresh")
    Call<LanWiseVideoModel> GetReFershData(@Field("token") String token , @Field("app_Id") String app_id ,@Field("language_Id") String language_id);

    //Increment
    @FormUrlEncoded
    @POST("VideoViewIncrement")
    Call<Increment> VIncrement(@Field("token") String token , @Field("video_Id") String vi_id);


    //Increment
    @FormUrlEncoded
    @POST("videoDownloadIncrement")
    Call<Increment> DIncrement(@Field("token") String token , @Field("video_Id") String vi_id);

}
