/*
 * Declares the app's server calls as Retrofit methods: calling one only builds a Call, and nothing
 * is sent until the caller executes or enqueues it, with the relative path resolved against the
 * Retrofit base URL. GET methods send only the two headers; the other calls are form POSTs that
 * url-encode their @Field values, five of them taking a free-form @FieldMap, except two that send
 * a single multipart part. Several replies share one model: DealsModel serves three deal lists,
 * LikePost both like calls, Login both LoginData and getUserProfile, UpdateProfile both token and
 * profile updates, and GeneralInsertModel five write calls.
 */
package evvebex.com.phapp;

import evvebex.com.phapp.Model.AboutModel;
import evvebex.com.phapp.Model.AddAdModel;
import evvebex.com.phapp.Model.AddCVModel;
import evvebex.com.phapp.Model.AdsenseModel;
import evvebex.com.phapp.Model.ChatModel;
import evvebex.com.phapp.Model.CheckDealModel;
import evvebex.com.phapp.Model.ContactUs;
import evvebex.com.phapp.Model.ContactUsModel;
import evvebex.com.phapp.Model.DealModel;
import evvebex.com.phapp.Model.DealsCategoriesModel;
import evvebex.com.phapp.Model.DealsModel;
import evvebex.com.phapp.Model.DeleteModel;
import evvebex.com.phapp.Model.DeletePost;
import evvebex.com.phapp.Model.EmployRequestsModel;
import evvebex.com.phapp.Model.FacebookModel;
import evvebex.com.phapp.Model.ForgetPasswordModel;
import evvebex.com.phapp.Model.GeneralInsertModel;
import evvebex.com.phapp.Model.LikePost;
import evvebex.com.phapp.Model.LocationDialog;
import evvebex.com.phapp.Model.Login;
import evvebex.com.phapp.Model.MenuCountModel;
import evvebex.com.phapp.Model.MessageModel;
import evvebex.com.phapp.Model.MessagesModel;
import evvebex.com.phapp.Model.MultipartUploadModel;
import evvebex.com.phapp.Model.NotificationModel;
import evvebex.com.phapp.Model.PostsModel;
import evvebex.com.phapp.Model.PriceModel;
import evvebex.com.phapp.Model.PrivacyPolicyModel;
import evvebex.com.phapp.Model.SearchUsersModel;
import evvebex.com.phapp.Model.SignUpDialog;
import evvebex.com.phapp.Model.TermsModel;
import evvebex.com.phapp.Model.UpdateAdModel;
import evvebex.com.phapp.Model.UpdateCVModel;
import evvebex.com.phapp.Model.UpdatePost;
import evvebex.com.phapp.Model.UpdateProfile;
import evvebex.com.phapp.Model.UserCVModel;
import evvebex.com.phapp.Model.AddCommentModel;
import evvebex.com.phapp.Model.UserNamesModel;

import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

// Retrofit API of the app (phapp.apiService). Path = method name; the two credentials go as headers.
public interface ApiInterface {

    /**
     * Plain GET with only the headers; a null header argument is left out of the request instead
     * of being sent empty.
     */
    @GET("termsData")
    Call<TermsModel> termsData(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret);

    /**
     * Same shape as termsData, returning PrivacyPolicyModel; the path keeps its capital P, and URL
     * paths are case-sensitive.
     */
    @GET("PrivacyData")
    Call<PrivacyPolicyModel> PrivacyData(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret);

    /**
     * Header-only GET whose body becomes AboutModel, a list of AboutReturn rows.
     */
    @GET("aboutData")
    Call<AboutModel> aboutData(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret);

    /**
     * Form POST of via, name, password and token; any null String field is skipped, so the body
     * then lacks that key.
     */
    @FormUrlEncoded @POST("LoginData")
    Call<Login> LoginData(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret,
                          @Field("via") String via, @Field("name") String name, @Field("password") String password,
                          @Field("token") String token);

    /**
     * Sends socialId and token; its reply model is separate from the Login used by LoginData.
     */
    @FormUrlEncoded @POST("FacebookCheck")
    Call<FacebookModel> FacebookCheck(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret,
                                      @Field("socialId") String socialId, @Field("token") String token);

    /**
     * Returns UpdateProfile, the same model updateProfile uses, so both replies are read into the
     * same fields.
     */
    @FormUrlEncoded @POST("updateToken")
    Call<UpdateProfile> updateToken(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret,
                                    @Field("token") String token, @Field("memberId") String memberId);

    /**
     * Eleven String form fields sent in parameter order; ids such as govId and cityId must already
     * be text when passed.
     */
    @FormUrlEncoded @POST("SignUpData")
    Call<SignUpDialog> SignUpData(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret,
                                  @Field("via") String via, @Field("name") String name, @Field("phone") String phone,
                                  @Field("password") String password, @Field("govId") String govId,
                                  @Field("cityId") String cityId, @Field("job") String job, @Field("email") String email,
                                  @Field("socialId") String socialId, @Field("image") String image,
                                  @Field("token") String token);

    /**
     * Header-only GET returning LocationDialog.
     */
    @GET("LocationData")
    Call<LocationDialog> LocationData(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret);

    /**
     * Posts only email and reads the reply as ForgetPasswordModel.
     */
    @FormUrlEncoded @POST("ForgetPassRequest")
    Call<ForgetPasswordModel> ForgetPassRequest(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret,
                                                @Field("email") String email);

    /**
     * Posts code and newPassword; the reply is the shared GeneralInsertModel.
     */
    @FormUrlEncoded @POST("resetPass")
    Call<GeneralInsertModel> resetPass(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret,
                                       @Field("code") String code, @Field("newPassword") String newPassword);

    /**
     * Posts token with userId; a null token simply drops that key from the form.
     */
    @FormUrlEncoded @POST("logout")
    Call<GeneralInsertModel> logout(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret,
                                    @Field("token") String token, @Field("userId") String userId);

    /**
     * date travels as a String formatted by the caller; no format is imposed here.
     */
    @FormUrlEncoded @POST("getMenuCount")
    Call<MenuCountModel> getMenuCount(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret,
                                      @Field("userId") String userId, @Field("date") String date);

    /**
     * Reuses the Login model, so a profile reply is parsed exactly like a login reply.
     */
    @FormUrlEncoded @POST("getUserProfile")
    Call<Login> getUserProfile(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret,
                               @Field("userId") String userId);

    /**
     * Mixes String and int fields: scope, page and perPage are sent as decimal text, so page 2
     * becomes page=2; userId and currentUserId are separate keys.
     */
    @FormUrlEncoded @POST("getPosts")
    Call<PostsModel> getPosts(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret,
                              @Field("userId") String userId, @Field("scope") int scope, @Field("filter") String filter,
                              @Field("keyword") String keyword, @Field("sortBy") String sortBy, @Field("page") int page,
                              @Field("perPage") int perPage, @Field("currentUserId") String currentUserId);

    /**
     * Posts only postId; its reply model DeletePost differs from the DeleteModel used by DeleteAd.
     */
    @FormUrlEncoded @POST("deletePost")
    Call<DeletePost> deletePost(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret,
                                @Field("postId") String postId);

    /**
     * likePost and unLikePost send identical bodies and differ only in path; both parse into
     * LikePost.
     */
    @FormUrlEncoded @POST("likePost")
    Call<LikePost> likePost(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret,
                            @Field("userId") String userId, @Field("postId") String postId);

    /**
     * Mirror of likePost on the unLikePost path.
     */
    @FormUrlEncoded @POST("unLikePost")
    Call<LikePost> unLikePost(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret,
                              @Field("userId") String userId, @Field("postId") String postId);

    @FormUrlEncoded @POST("updatePost")
    Call<UpdatePost> updatePost(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret,
                                @FieldMap Map<String, String> params);

    /**
     * A raw MultipartBody.Part takes no name from the annotation, so the part must already carry
     * its own name and content type.
     */
    @Multipart @POST("UploadImageMulti")
    Call<MultipartUploadModel> UploadImageMulti(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret,
                                                @Part MultipartBody.Part imageData);

    /**
     * Same as UploadImageMulti for video, returning the same MultipartUploadModel.
     */
    @Multipart @POST("UploadVideoMulti")
    Call<MultipartUploadModel> UploadVideoMulti(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret,
                                                @Part MultipartBody.Part videoData);

    /**
     * Posts govId and keyword for the user search, reading SearchUsersModel.
     */
    @FormUrlEncoded @POST("SearchUsersRequest")
    Call<SearchUsersModel> SearchUsersRequest(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret,
                                              @Field("govId") String govId, @Field("keyword") String keyword);

    /**
     * place is an int sent as decimal text; the reply lists imageUrl and adsUrl pairs.
     */
    @FormUrlEncoded @POST("getAdsense")
    Call<AdsenseModel> getAdsense(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret,
                                  @Field("place") int place);

    /**
     * Seven String filters plus int page and perPage; a null filter is omitted from the form, not
     * sent as an empty value.
     */
    @FormUrlEncoded @POST("EmployRequests")
    Call<EmployRequestsModel> EmployRequests(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret,
                                             @Field("jobType") String jobType, @Field("govId") String govId,
                                             @Field("cityId") String cityId, @Field("available") String available,
                                             @Field("yearsOfExp") String yearsOfExp, @Field("workType") String workType,
                                             @Field("support") String support, @Field("page") int page,
                                             @Field("perPage") int perPage);

    /**
     * Posts memberId and jobType; the member key here is memberId, not the userId most calls use.
     */
    @FormUrlEncoded @POST("getCV")
    Call<UserCVModel> getCV(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret,
                            @Field("memberId") String memberId, @Field("jobType") String jobType);

    @FormUrlEncoded @POST("addCV")
    Call<AddCVModel> addCV(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret,
                           @FieldMap Map<String, String> params);

    /**
     * Reply UpdateCVModel; same map rules as updatePost.
     */
    @FormUrlEncoded @POST("updateCV")
    Call<UpdateCVModel> updateCV(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret,
                                 @FieldMap Map<String, String> params);

    /**
     * Posts cvId with memberId and reads the shared GeneralInsertModel.
     */
    @FormUrlEncoded @POST("deleteCV")
    Call<GeneralInsertModel> deleteCV(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret,
                                      @Field("cvId") String cvId, @Field("memberId") String memberId);

    /**
     * Posts dealId with userId alongside, reading DealModel.
     */
    @FormUrlEncoded @POST("DealData")
    Call<DealModel> DealData(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret,
                             @Field("dealId") String dealId, @Field("userId") String userId);

    /**
     * Paged list by catId with int page and perPage; DealsModel carries total_pages and
     * total_items next to the rows.
     */
    @FormUrlEncoded @POST("DealsData")
    Call<DealsModel> DealsData(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret,
                               @Field("catId") String catId, @Field("page") int page, @Field("perPage") int perPage,
                               @Field("userId") String userId);

    /**
     * Header-only GET returning DealsCategoriesModel.
     */
    @GET("DealsCatData")
    Call<DealsCategoriesModel> DealsCatData(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret);

    /**
     * Nine String search fields and no paging, parsed into the same DealsModel as DealsData;
     * minPrice and maxPrice arrive already formatted as text.
     */
    @FormUrlEncoded @POST("SearchAdsModel")
    Call<DealsModel> SearchAdsModel(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret,
                                    @Field("catId") String catId, @Field("govId") String govId,
                                    @Field("cityId") String cityId, @Field("minPrice") String minPrice,
                                    @Field("maxPrice") String maxPrice, @Field("keyword") String keyword,
                                    @Field("order") String order, @Field("dealType") String dealType,
                                    @Field("userId") String userId);

    /**
     * Posts catId and reads PriceModel.
     */
    @FormUrlEncoded @POST("PriceData")
    Call<PriceModel> PriceData(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret,
                               @Field("catId") String catId);

    /**
     * Posts only userId and reuses DealsModel, with no page fields in the request.
     */
    @FormUrlEncoded @POST("MyDeals")
    Call<DealsModel> MyDeals(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret,
                             @Field("userId") String userId);

    /**
     * Posts dealId and reads DeleteModel.
     */
    @FormUrlEncoded @POST("DeleteAd")
    Call<DeleteModel> DeleteAd(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret,
                               @Field("dealId") String dealId);

    /**
     * ids is a single String field, so any list of ids is joined by the caller before the call.
     */
    @FormUrlEncoded @POST("CheckDeal")
    Call<CheckDealModel> CheckDeal(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret,
                                   @Field("ids") String ids);

    /**
     * Posts userId and reads MessagesModel.
     */
    @FormUrlEncoded @POST("MessagesData")
    Call<MessagesModel> MessagesData(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret,
                                     @Field("userId") String userId);

    /**
     * Posts userId and reads NotificationModel.
     */
    @FormUrlEncoded @POST("NotificationData")
    Call<NotificationModel> NotificationData(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret,
                                             @Field("userId") String userId);

    /**
     * Four String fields, replying with the shared GeneralInsertModel.
     */
    @FormUrlEncoded @POST("reportItem")
    Call<GeneralInsertModel> reportItem(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret,
                                        @Field("userId") String userId, @Field("itemId") String itemId,
                                        @Field("itemType") String itemType, @Field("text") String text);

    /**
     * Fourteen form fields sent as given: a null drops that key from the body, while an empty
     * String sends the key with no value.
     */
    @FormUrlEncoded @POST("updateProfile")
    Call<UpdateProfile> updateProfile(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret,
                                      @Field("userId") String userId, @Field("name") String name,
                                      @Field("email") String email, @Field("phone") String phone,
                                      @Field("birth") String birth, @Field("job") String job,
                                      @Field("govId") String govId, @Field("cityId") String cityId,
                                      @Field("gender") String gender, @Field("imageId") String imageId,
                                      @Field("whats") String whats, @Field("address") String address,
                                      @Field("location") String location, @Field("commWay") String commWay);

    /**
     * Posts userId and otherUserId; ChatModel holds a status and a list.
     */
    @FormUrlEncoded @POST("ChatData")
    Call<ChatModel> ChatData(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret,
                             @Field("userId") String userId, @Field("otherUserId") String otherUserId);

    /**
     * Posts fromId, toId and content, reading MessageModel.
     */
    @FormUrlEncoded @POST("SendMessage")
    Call<MessageModel> SendMessage(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret,
                                   @Field("fromId") String fromId, @Field("toId") String toId,
                                   @Field("content") String content);

    /**
     * Header-only GET; its model ContactUs differs from the ContactUsModel used by
     * ContactUsRequest.
     */
    @GET("contactUsData")
    Call<ContactUs> contactUsData(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret);

    /**
     * Posts userId, name, email and message.
     */
    @FormUrlEncoded @POST("ContactUsRequest")
    Call<ContactUsModel> ContactUsRequest(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret,
                                          @Field("userId") String userId, @Field("name") String name,
                                          @Field("email") String email, @Field("message") String message);

    /**
     * Posts content with imageId and videoId; a null id is simply left out of the form.
     */
    @FormUrlEncoded @POST("addPost")
    Call<GeneralInsertModel> addPost(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret,
                                     @Field("userId") String userId, @Field("content") String content,
                                     @Field("imageId") String imageId, @Field("videoId") String videoId);

    /**
     * AddCommentModel holds a status and one Comment.
     */
    @FormUrlEncoded @POST("addComment")
    Call<AddCommentModel> addComment(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret,
                                     @Field("userId") String userId, @Field("postId") String postId,
                                     @Field("content") String content, @Field("mentionId") String mentionId);

    /**
     * Posts keyword and reads UserNamesModel.
     */
    @FormUrlEncoded @POST("getUserNames")
    Call<UserNamesModel> getUserNames(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret,
                                      @Field("keyword") String keyword);

    /**
     * Reply AddAdModel, a GeneralInsertModel subclass with no fields of its own.
     */
    @FormUrlEncoded @POST("addAd")
    Call<AddAdModel> addAd(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret,
                           @FieldMap Map<String, String> params);

    /**
     * Reply UpdateAdModel; same map rules as updatePost.
     */
    @FormUrlEncoded @POST("updateAd")
    Call<UpdateAdModel> updateAd(@Header("api-key") String apiKey, @Header("api-secret") String apiSecret,
                                 @FieldMap Map<String, String> params);
}
