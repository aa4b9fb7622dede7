/*
 * Declares the app's HTTP endpoints for books, chapters, comments, accounts, book requests,
 * rankings and configuration as a Retrofit interface, whose implementation Retrofit generates at
 * runtime. Every method returns an RxJava Observable, so no request goes out until something
 * subscribes. Some methods use a fixed path resolved against the Retrofit base URL and take only
 * path or query values. The others take a full @Url and a header map from the caller and add a
 * platform query parameter. The interface keeps no state, and each call builds its own request.
 */
package app.api;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

import evnotro.vip.android.bean.BaseReturn;
import evnotro.vip.android.bean.BookCategories;
import evnotro.vip.android.bean.BookChapters;
import evnotro.vip.android.bean.BookDashboard;
import evnotro.vip.android.bean.BookDetail;
import evnotro.vip.android.bean.BookHelp;
import evnotro.vip.android.bean.BookHelpList;
import evnotro.vip.android.bean.BookLastestChapters;
import evnotro.vip.android.bean.BookListDetail;
import evnotro.vip.android.bean.BookLists;
import evnotro.vip.android.bean.BookRequestContribute;
import evnotro.vip.android.bean.BookRequestLists;
import evnotro.vip.android.bean.BookReview;
import evnotro.vip.android.bean.BooksByCats;
import evnotro.vip.android.bean.BooksByTag;
import evnotro.vip.android.bean.CategoryList;
import evnotro.vip.android.bean.CategoryListLv2;
import evnotro.vip.android.bean.ChapterRead;
import evnotro.vip.android.bean.CommentLike;
import evnotro.vip.android.bean.CommentList;
import evnotro.vip.android.bean.Config;
import evnotro.vip.android.bean.DiscussionList;
import evnotro.vip.android.bean.FrameInfo;
import evnotro.vip.android.bean.HotReview;
import evnotro.vip.android.bean.ListUserDongGop;
import evnotro.vip.android.bean.NotifyLists;
import evnotro.vip.android.bean.RankingList;
import evnotro.vip.android.bean.Rankings;
import evnotro.vip.android.bean.RecommendBookList;
import evnotro.vip.android.bean.User;

/**
 * Retrofit API service interface
 */
public interface ApiService {
    
    /**
     * The leading slash resolves the path from the base URL's host, so any path segment in the
     * base URL is dropped, and helpId is path-encoded into the placeholder.
     */
    @GET("/post/help/{helpId}")
    Observable<BookHelp> getHelp(@Path("helpId") String helpId);
    
    /**
     * The caller builds the whole address; Retrofit appends platform to whatever query string the
     * URL already has.
     */
    @GET
    Observable<User> getUserProfile(@Url String url, @HeaderMap Map<String, String> headers, @Query("platform") String platform);
    @GET
    Observable<FrameInfo> getFrameInfo(@Url String url);
    
    /**
     * page is a String and is sent as given, so the caller does the number formatting.
     */
    @GET
    Observable<NotifyLists> getNotifications(@Url String url, @HeaderMap Map<String, String> headers, @Query("page") String page, @Query("platform") String platform);
    
    /**
     * With form encoding the new password travels in the body as the pass field, while platform
     * stays in the URL.
     */
    @FormUrlEncoded
    @POST
    Observable<User> changePassword(@Url String url, @HeaderMap Map<String, String> headers, @Field("pass") String newPass, @Query("platform") String platform);
    
    /**
     * The base64 text is form-encoded, so characters such as + and / are percent-escaped in the
     * body.
     */
    @FormUrlEncoded
    @POST
    Observable<User> updateAvatar(@Url String url, @HeaderMap Map<String, String> headers, @Field("image") String base64Image, @Query("platform") String platform);
    
    @GET
    Observable<BookChapters> getBookChapters(@Url String url, @HeaderMap Map<String, String> headers, @Query("platform") String platform);
    
    @GET
    Observable<BookLists> getBookLists(@Url String url, @HeaderMap Map<String, String> headers, @Query("page") String page, @Query("platform") String platform);
    
    /**
     * Takes no arguments; only the base URL decides where the request goes.
     */
    @GET("/cats/lv2")
    Observable<CategoryListLv2> getCategoryListLv2();
    
    @GET
    Observable<RecommendBookList> getRecommendBookList(@Url String url, @HeaderMap Map<String, String> headers, @Query("platform") String platform);
    
    /**
     * uid is sent under the field name uniqueId; each of the five arguments becomes its own form
     * field.
     */
    @FormUrlEncoded
    @POST
    Observable<User> bindAccount(@Url String url, @HeaderMap Map<String, String> headers, @Field("uniqueId") String uid, @Field("token") String token, @Field("code") String code, @Field("name") String name, @Field("email") String email, @Query("platform") String platform);
    
    /**
     * parentId goes out as replyTo, and the long lastId is written as a decimal string, so 42
     * becomes lastId=42 in the body.
     */
    @FormUrlEncoded
    @POST
    Observable<CommentList> postComment(@Url String url, @HeaderMap Map<String, String> headers, @Field("novelId") String novelId, @Field("chapterId") String chapterId, @Field("replyTo") String parentId, @Field("content") String content, @Field("lastId") long lastId, @Query("platform") String platform);
    
    /**
     * Same request shape as getCommentsPage; lastId is sent in the query string rather than a
     * body.
     */
    @GET
    Observable<CommentList> getComments(@Url String url, @HeaderMap Map<String, String> headers, @Query("lastId") long lastId, @Query("platform") String platform);
    
    /**
     * The long comment id is form-encoded as the id field.
     */
    @FormUrlEncoded
    @POST
    Observable<CommentLike> likeComment(@Url String url, @HeaderMap Map<String, String> headers, @Field("id") long id, @Query("platform") String platform);
    
    @POST
    Observable<BookRequestLists> rewardRequest(@Url String url, @HeaderMap Map<String, String> headers, @Query("id") long id, @Query("coin") long coin, @Query("platform") String platform);
    
    @GET
    Observable<BookRequestLists> getUserBookRequests(@Url String url, @HeaderMap Map<String, String> headers, @Query("userId") String userId, @Query("page") String page, @Query("platform") String platform);
    
    /**
     * Same signature and encoding as getNovelInfo: novelId is sent as a form field on a POST.
     */
    @FormUrlEncoded
    @POST
    Observable<BookDetail> getNovelDetail(@Url String url, @HeaderMap Map<String, String> headers, @Field("novelId") String novelId, @Query("platform") String platform);

    /**
     * start and limit are Strings, so the caller supplies the paging values already formatted.
     */
    @GET("/post/review/{bookReviewId}/comment")
    Observable<CommentList> getReviewComments(@Path("bookReviewId") String reviewId, @Query("start") String start, @Query("limit") String limit);
    
    /**
     * page is an int here, while most other paged calls take a String; tagFilter is sent under the
     * query name cates.
     */
    @GET
    Observable<BookLists> searchBooks(@Url String url, @HeaderMap Map<String, String> headers, @Query("query") String query,
                                      @Query("cates") String tagFilter, @Query("type") String type,
                                      @Query("state") String state, @Query("page") int page, @Query("platform") String platform);
    
    /**
     * A raw RequestBody skips Retrofit's converters, so the caller sets both the media type and
     * the content; updateUserData has the same shape.
     */
    @POST
    Observable<User> updateUserBody(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body, @Query("platform") String platform);
    
    /**
     * The book id is sent as the book query parameter, next to the sort and paging values.
     */
    @GET("/post/review/by-book")
    Observable<HotReview> getHotReviews(@Query("book") String bookId, @Query("sort") String sort, @Query("start") String start, @Query("limit") String limit);
    
    @FormUrlEncoded
    @POST
    Observable<BookDetail> getNovelInfo(@Url String url, @HeaderMap Map<String, String> headers, @Field("novelId") String novelId, @Query("platform") String platform);

    @GET
    Observable<BookRequestLists> getBookRequests(@Url String url, @HeaderMap Map<String, String> headers, @Query("page") String page, @Query("platform") String platform);
    
    @GET
    Observable<BookRequestContribute> getRequestContribute(@Url String url, @HeaderMap Map<String, String> headers, @Query("id") long requestId, @Query("platform") String platform);
    
    /**
     * The gender argument is sent under the query name type, not gender.
     */
    @GET("/post/by-block")
    Observable<DiscussionList> getDiscussionsByBlock(@Query("block") String block, @Query("duration") String duration, @Query("sort") String sort,
                                                     @Query("type") String gender, @Query("start") String start, @Query("limit") String limit,
                                                     @Query("distillate") String distillate);
    
    @GET("/post/by-book")
    Observable<DiscussionList> getDiscussionsByBook(@Query("book") String bookId, @Query("sort") String sort, @Query("type") String gender,
                                                    @Query("start") String start, @Query("limit") String limit);
    /**
     * rankingId is filled into the path, so it must not be empty or the path loses a segment.
     */
    @GET("/ranking/{rankingId}")
    Observable<Rankings> getRanking(@Path("rankingId") String rankingId);
    
    /**
     * mobile is sent as phone and frame as frame; all values are form fields in the body.
     */
    @FormUrlEncoded
    @POST
    Observable<User> updateProfile(@Url String url, @HeaderMap Map<String, String> headers, @Field("username") String name, @Field("email") String email, @Field("phone") String mobile, @Field("frame") String frame, @Query("platform") String platform);
    
    /**
     * The username argument is sent in the email field, and the password goes in the form body,
     * not the URL.
     */
    @FormUrlEncoded
    @POST
    Observable<User> login(@Url String url, @HeaderMap Map<String, String> headers,
                                    @Field("email") String username,
                                    @Field("pass") String password, @Query("platform") String platform);
    @POST
    Observable<User> updateUserData(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body, @Query("platform") String platform);
    
    /**
     * score is an int written as a decimal form field next to the free-text message.
     */
    @FormUrlEncoded
    @POST
    Observable<HotReview> submitReview(@Url String url, @HeaderMap Map<String, String> headers, @Field("score") int score, @Field("message") String message, @Query("platform") String platform);
    
    @GET
    Observable<BookDetail> getBookInfo(@Url String url, @HeaderMap Map<String, String> headers, @Query("platform") String platform);
    /**
     * Gets the chapter content from a caller-built URL; any chapter identity must already be in
     * that URL.
     */
    @GET
    Observable<ChapterRead> getChapterRead(@Url String url, @HeaderMap Map<String, String> headers, @Query("platform") String platform);
    
    @GET
    Observable<BookLists> searchBookLists(@Url String url, @HeaderMap Map<String, String> headers, @Query("query") String query,
                                                 @Query("page") int page, @Query("platform") String platform);
    
    /**
     * Like rewardRequest, this POST carries id and coin only in the query string.
     */
    @POST
    Observable<BookDetail> purchaseBook(@Url String url, @HeaderMap Map<String, String> headers, @Query("id") long id, @Query("coin") long coin, @Query("platform") String platform);
    
    /**
     * The sort key is sent as orderby next to the String page.
     */
    @GET
    Observable<BookRequestLists> getBookRequestsSorted(@Url String url, @HeaderMap Map<String, String> headers, @Query("page") String page, @Query("orderby") String orderBy, @Query("platform") String platform);
    
    /**
     * Carries no fields; the caller's headers and URL decide whose check-in is sent.
     */
    @POST
    Observable<User> dailyCheckIn(@Url String url, @HeaderMap Map<String, String> headers, @Query("platform") String platform);
    
    @GET("/book/by-tags")
    Observable<BooksByTag> getBooksByTags(@Query("tags") String tags, @Query("start") String start, @Query("limit") String limit);
    
    /**
     * coin is a String form field here, while completeTask sends coin as an int.
     */
    @FormUrlEncoded
    @POST
    Observable<User> rechargeCoin(@Url String url, @HeaderMap Map<String, String> headers, @Field("coin") String coin, @Query("platform") String platform);
    
    @GET("/ranking/gender")
    Observable<RankingList> getGenderRankings();
    
    @GET
    Observable<BookCategories> getBookCategories(@Url String url, @HeaderMap Map<String, String> headers, @Query("page") String page, @Query("platform") String platform);
    
    /**
     * Paged with a String page, in the same shape as getBookCategories.
     */
    @GET
    Observable<ListUserDongGop> getDonorList(@Url String url, @HeaderMap Map<String, String> headers, @Query("page") String page, @Query("platform") String platform);
    
    /**
     * The exc argument is sent under the form field name exp.
     */
    @FormUrlEncoded
    @POST
    Observable<User> addExperience(@Url String url, @HeaderMap Map<String, String> headers,@Field("exp") String exc,@Query("platform") String platform);
    
    /**
     * start and limit are ints here, while the other fixed-path paged endpoints take them as
     * Strings.
     */
    @GET("/book/by-categories")
    Observable<BooksByCats> getBooksByCategories(@Query("gender") String gender, @Query("type") String type, @Query("major") String major, @Query("minor") String minor, @Query("start") int start, @Query("limit") int limit);

    @GET("/post/{disscussionId}/comment/best")
    Observable<CommentList> getBestComments(@Path("disscussionId") String disscussionId, @Query("start") String start, @Query("limit") String limit);
    
    /**
     * Unlike getComments, this sends no lastId, so any paging must already be in the URL.
     */
    @GET
    Observable<CommentList> getCommentList(@Url String url,@HeaderMap Map<String, String> headers,@Query("platform") String platform);
    
    @GET
    Observable<BookLastestChapters> getLatestChapters(@Url String url, @HeaderMap Map<String, String> headers, @Query("platform") String platform);
    @GET
    Observable<CommentList> getCommentsPage(@Url String url, @HeaderMap Map<String, String> headers, @Query("lastId") long lastId, @Query("platform") String platform);
    
    /**
     * coin is an int and task a String, both sent as form fields.
     */
    @FormUrlEncoded
    @POST
    Observable<User> completeTask(@Url String url, @HeaderMap Map<String, String> headers, @Field("coin") int coin, @Field("task") String task, @Query("platform") String platform);
    
    /**
     * Returns the plain BaseReturn wrapper rather than a domain object.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseReturn> voteBook(@Url String url, @HeaderMap Map<String, String> headers, @Field("id") long bookId, @Query("platform") String platform);
    
    /**
     * All four values, including the image URI, are URL-encoded into the query string of an
     * empty-bodied POST.
     */
    @POST
    Observable<BookRequestLists> createBookRequest(@Url String url, @HeaderMap Map<String, String> headers, @Query("name") String name,
                                                   @Query("desc") String description, @Query("src") String imageUri,
                                                   @Query("coin") long coin, @Query("platform") String platform);
    
    /**
     * Carries no fields; the session the call applies to comes only from the caller's headers and
     * URL.
     */
    @POST
    Observable<User> logout(@Url String url, @HeaderMap Map<String, String> headers, @Query("platform") String platform);
    
    @GET("/cats/lv2/statistics")
    Observable<CategoryList> getCategoryStatistics();
    
    @GET
    Observable<BookLists> getBookRankLists(@Url String url, @HeaderMap Map<String, String> headers, @Query("page") String page, @Query("platform") String platform);
    
    @GET("/post/review/{bookReviewId}")
    Observable<BookReview> getReviewDetail(@Path("bookReviewId") String bookReviewId);
    
    /**
     * Sends only username, email and phone as form fields, with no password field.
     */
    @FormUrlEncoded
    @POST
    Observable<User> register(@Url String url, @HeaderMap Map<String, String> headers, @Field("username") String username,
                                    @Field("email") String email, @Field("phone") String phone, @Query("platform") String platform);
    
    @GET
    Observable<BookDashboard> getDashboard(@Url String url, @HeaderMap Map<String, String> headers, @Query("platform") String platform);
    
    /**
     * Every filter and paging value is a String sent as its own query parameter.
     */
    @GET("/post/help")
    Observable<BookHelpList> getHelpList(@Query("duration") String duration,
                                         @Query("sort") String sort,
                                         @Query("start") String start,
                                         @Query("limit") String limit,
                                         @Query("distillate") String distillate);

    /**
     * The configuration address comes from the caller, so config can be read from any host.
     */
    @GET
    Observable<Config> getConfig(@Url String url, @HeaderMap Map<String, String> headers, @Query("platform") String platform);

    /**
     * Both arguments go in the query string of the fixed /api path, which is resolved against the
     * base URL.
     */
    @GET("/api")
    Observable<BookListDetail> getBookListDetail(@Query("action") String action, @Query("id") String listId);
}
