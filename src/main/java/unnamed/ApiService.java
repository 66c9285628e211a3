/*
 * Declares the backend routes as Retrofit calls: GET routes take no body, POST routes send their
 * request object as a Gson-encoded JSON body, and each returns a Call that the caller must enqueue
 * or execute for anything to be sent.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/** The backend's routes, relative to the base URL of {@link ApiClient}. */
public interface ApiService {

    @GET("ad_ids")
    Call<AdIdsResponse> getAdIds();

    @POST("register")
    Call<RegisterResponse> registerDevice(@Body RegisterRequest request);

    @GET("categories")
    Call<CategoryResponse> getCategories();

    @POST("videos")
    Call<VideoResponse> getVideos(@Body VideoRequest request);

    /**
     * Takes the same VideoRequest as getVideos but goes to the popular route instead of videos.
     */
    @POST("popular")
    Call<VideoResponse> fetchVideos(@Body VideoRequest request);

    @POST("search")
    Call<VideoResponse> searchVideos(@Body SearchRequest request);

    @GET("search_list")
    Call<SearchResponse> loadSearchList();

    @GET("trending")
    Call<VideoResponse> getTrendVideos();

    @GET("search_terms")
    Call<SearchTermResponse> getSearchTerms();

    @POST("related")
    Call<VideoResponse> getRelatedVideos(@Body RelatedVideosRequest request);

    @POST("report")
    Call<BaseResponse> reportVideo(@Body ReportRequest request);

    @POST("view")
    Call<BaseResponse> postViewCount(@Body ViewRequest request);
}
