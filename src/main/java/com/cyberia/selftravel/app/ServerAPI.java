package com.cyberia.selftravel.app;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.model.Location;
import com.cyberia.selftravel.model.PublishResult;
import com.cyberia.selftravel.model.UploadToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Server URLs and request parameters.
 *
 * Base URL: the system property "selftravel.server" when set, else http://127.0.0.1:8765/.
 * The URL fields below are built from it when their class is first used.
 *
 * URL scheme:
 * - GET  base + "api/{collection}" lists items. Query parameters filter by equal field value
 *   (a value "3,7" matches either), except the reserved ones: page (from 1) and size (alias
 *   limit) for paging (without them the whole list is one page), order (a field to sort by,
 *   descending), q (text to look for in the items' name and title), longitude and latitude
 *   (sort by distance from that point; radius, in metres, drops the items farther), offline (ask
 *   for the full form kept offline).
 * - GET  base + "api/{collection}/{id}" gets one item (orders are also found by trade_no;
 *   facilities and nearby_counts are keyed by scenic id, restaurants by city).
 * - POST base + "api/{collection}" with form parameters or a JSON object body adds an item and
 *   returns it; POST base + "api/{collection}/{id}" with the same updates the item's fields.
 * - POST base + "api/{collection}/{id}/delete" deletes; so does POST "api/{collection}/delete"
 *   with the id as form parameter "id" ("add_id" from the address screens), and
 *   "api/{collection}/update" updates the same way.
 * - POST base + "api/{collection}/{id}/like" adds one to the item's "like" count.
 * - GET  base + "api/{collection}/mine" lists the items whose user_id is the signed-in user.
 * - Verbs where a job is not plain list/add/delete: api/user/login, api/user/register,
 *   api/user/verify_code, api/user/check_code, api/user/reset_password, api/user/me,
 *   api/user/share_position, api/upload/token, api/app_versions/latest, api/addresses/default,
 *   api/orders/cancel, api/orders/pay_result, api/votes (one vote per user and target, answers
 *   {voteCount}), api/trips/{id}/days (adds a day to the caller's trip), POST api/cart_items
 *   (adds special_id to the caller's cart; the cart's items are the specials with their count).
 * The signed-in user is named by the header "Authorization: Token {token}", which
 * RequestManager adds once a token is stored.
 *
 * Every answer has the envelope {"errCode": 200, "errMsg": "", "data": ...}. Any errCode other
 * than 200 reaches the error listener as a ResponseError(errCode, errMsg). "data" is parsed into
 * the requested class, except classes that carry errCode themselves (BaseResponse,
 * StatusResponse), which get the whole envelope. A list's data is
 * {"list": [...], "pagination": {"offset": n, "limit": n, "total": n}}, offset counting the
 * items before the page.
 */
public class ServerAPI {

    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8765/";

    private static boolean debug;

    public static void setDebug(boolean debug) {
        ServerAPI.debug = debug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static String getBaseUrl() {
        String url = System.getProperty("selftravel.server");
        if (url == null || url.length() == 0) {
            return DEFAULT_BASE_URL;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    static String api(String path) {
        return getBaseUrl() + "api/" + path;
    }

    static String encode(String value) {
        return Uri.encode(value == null ? "" : value);
    }

    /** Adds the location's longitude and latitude to a query, when the location is valid. */
    static String locationQuery(Location location) {
        if (location == null || !location.isValid()) {
            return "";
        }
        return "&longitude=" + location.longitude + "&latitude=" + location.latitude;
    }

    /** Turns a limit and an offset into page and size parameters. */
    static String pageQuery(int limit, int offset) {
        int size = limit > 0 ? limit : 10;
        return "page=" + (offset / size + 1) + "&size=" + size;
    }

    public static class User {
        public static final String LOGIN_URL = api("user/login");
        public static final String REGISTER_URL = api("user/register");
        public static final String VERIFY_CODE_URL = api("user/verify_code");
        public static final String CHECK_CODE_URL = api("user/check_code");
        public static final String USER_INFO_URL = api("user/me");
        public static final String resetPasswordUrl = api("user/reset_password");
        public static final String SHARE_POSITION = api("user/share_position");
        public static final String USER_TRIPS_URL = api("trips/mine");
        public static final String TRIPS_URL = USER_TRIPS_URL;

        public enum VerifyCodeType {
            USER_REGISTER("register"), RESET_PASSWORD("reset_password");

            final String value;

            VerifyCodeType(String value) {
                this.value = value;
            }
        }

        public static String getUrl() {
            return USER_INFO_URL;
        }

        public static String getUserInfoUrl() {
            return USER_INFO_URL;
        }

        public static String userInfoUrl() {
            return USER_INFO_URL;
        }

        public static String getLoginUrl() {
            return LOGIN_URL;
        }

        public static String loginUrl() {
            return LOGIN_URL;
        }

        public static String getRegisterUrl() {
            return REGISTER_URL;
        }

        public static String getVerifyCodeUrl() {
            return VERIFY_CODE_URL;
        }

        public static String verifyCodeUrl() {
            return VERIFY_CODE_URL;
        }

        public static String checkCodeUrl() {
            return CHECK_CODE_URL;
        }

        public static String resetPasswordUrl() {
            return resetPasswordUrl;
        }

        public static String deleteCommentUrl() {
            return Comments.DELETE_URL;
        }

        public static Map<String, String> buildLoginParams(Context context, String phone, String password) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("phone", phone);
            params.put("password", password);
            return params;
        }

        public static Map<String, String> loginParams(Context context, String phone, String password) {
            return buildLoginParams(context, phone, password);
        }

        public static Map<String, String> buildRegisterParams(String phone, String password, String code) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("phone", phone);
            params.put("password", password);
            params.put("code", code);
            return params;
        }

        public static Map<String, String> buildRegisterParams(Context context, String phone, String code,
                                                              String password, String invitationCode) {
            Map<String, String> params = buildRegisterParams(phone, password, code);
            if (invitationCode != null && invitationCode.length() > 0) {
                params.put("invitation_code", invitationCode);
            }
            return params;
        }

        public static Map<String, String> buildVerifyCodeParams(String phone, VerifyCodeType type) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("phone", phone);
            params.put("type", type.value);
            return params;
        }

        public static Map<String, String> verifyCodeParams(String phone, VerifyCodeType type) {
            return buildVerifyCodeParams(phone, type);
        }

        public static Map<String, String> checkCodeParams(String phone, String code) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("phone", phone);
            params.put("code", code);
            return params;
        }

        /** Reset with the code sent to the phone. */
        public static Map<String, String> buildResetPasswordParams(Context context, String phone, String password,
                                                                   String code) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("phone", phone);
            params.put("password", password);
            params.put("code", code);
            return params;
        }

        /** Reset with the token that api/user/check_code gave for the code. */
        public static Map<String, String> resetPasswordParams(String phone, String password, String token) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("phone", phone);
            params.put("password", password);
            params.put("token", token);
            return params;
        }
    }

    public static class Splash {
        public static String getUrl(String city) {
            return api("splashes?city=" + encode(city));
        }
    }

    public static class AppInfoApi {
        public static String getUrl(int versionCode) {
            return api("app_versions/latest?version_code=" + versionCode);
        }
    }

    public static class CityListApi {
        public static final String URL = api("cities");
    }

    public static class Scenic {
        /** Details of one scenic area; offline asks for the full form kept for offline use. */
        public static String buildDetailsUrl(int id, Location location, boolean offline) {
            String query = (offline ? "offline=1" : "offline=0") + locationQuery(location);
            return api("scenics/" + id + "?" + query);
        }

        /** How many people are near a scenic area, one item per scenic id. */
        public static String nearbyCountUrl(int scenicId) {
            return api("nearby_counts/" + scenicId);
        }
    }

    public static class ScenicApi {
        public static String detailsUrl(int id, Location location, boolean offline) {
            return Scenic.buildDetailsUrl(id, location, offline);
        }
    }

    public static class ScenicList {
        public enum Type {
            HOT("order=hot");

            final String query;

            Type(String query) {
                this.query = query;
            }
        }

        public static String buildUrl(Type type, Location location) {
            return api("scenics?" + type.query + locationQuery(location));
        }

        public static String buildUrl(Type type, Location location, int limit, int offset) {
            return buildUrl(type, location) + "&" + pageQuery(limit, offset);
        }

        public static String buildScenicListUrl(Type type, Location location, int limit, int offset) {
            return buildUrl(type, location, limit, offset);
        }
    }

    /** Append filters to these, e.g. URL + "scenic=12&order=view&limit=5". */
    public static class ScenicBanners {
        public static final String URL = api("scenic_banners?");
    }

    public static class ScenicPlays {
        public static final String URL = api("scenic_plays?");
    }

    public static class ScenicSpots {
        public static String buildListUrl(int scenicId) {
            return api("spots?scenic_id=" + scenicId);
        }

        public static String buildDetailsUrl(int spotId) {
            return api("spots/" + spotId);
        }
    }

    public static class ScenicImages {
        public static String buildUrl(int scenicId) {
            return api("scenic_images?scenic_id=" + scenicId);
        }
    }

    public static class Spots {
        /** The facilities of a scenic area, one item per scenic id. */
        public static String facilitiesUrl(String scenicId) {
            return api("facilities/" + encode(scenicId));
        }

        public static String polygonsUrl(String spotId) {
            return api("polygons?spot_id=" + encode(spotId));
        }
    }

    public static class ScenicShops {
        public enum Type {
            FOOD, HOTEL, SHOPPING, REST_ROOM
        }
    }

    public static class ScenicVideos {
        public enum Type {
            LIVE("live");

            final String value;

            Type(String value) {
                this.value = value;
            }
        }

        /** A scenicId of 0 or less lists videos of every scenic area. */
        public static String buildUrl(int scenicId, Type type, Location location) {
            String query = "type=" + type.value;
            if (scenicId > 0) {
                query += "&scenic_id=" + scenicId;
            }
            return api("videos?" + query + locationQuery(location));
        }
    }

    public static class Search {
        public enum SearchType {
            SCENIC("scenics"), VIDEO("videos");

            final String collection;

            SearchType(String collection) {
                this.collection = collection;
            }
        }

        /**
         * cityId is what the callers pass: a city's code, its pinyin name, which the items keep as
         * "city". A null or empty one searches every city.
         */
        public static String buildSearchUrl(SearchType type, String keyword, String cityId) {
            String url = api(type.collection + "?q=" + encode(keyword));
            if (cityId != null && cityId.length() > 0) {
                url += "&city=" + encode(cityId);
            }
            return url;
        }

        public static String buildUrl(SearchType type, String keyword, String cityId) {
            return buildSearchUrl(type, keyword, cityId);
        }
    }

    public static class Comments {
        public static final String URL = api("comments");
        public static final String DELETE_URL = api("comments/delete");
        public static final String VOTE_URL = api("votes");
        public static final String ORDER_COMMENT = api("order_comments");

        public enum Type {
            SCENIC("scenic"), TRIP("trip"), SPECIAL("special");

            final String value;

            Type(String value) {
                this.value = value;
            }
        }

        public static class Submit {
            public static final String URL = Comments.URL;
        }

        /** Comments on one scenic area, trip or special. */
        public static String buildUrl(Context context, int targetId, Type type) {
            return URL + "?target_type=" + type.value + "&target_id=" + targetId;
        }

        /** One comment; POST a comment's JSON here to change it. */
        public static String buildUrl(int commentId) {
            return URL + "/" + commentId;
        }

        public static String listUrl(int specialId) {
            return buildUrl(null, specialId, Type.SPECIAL);
        }

        /** Likes a discovery article (the discovery list's items). */
        public static String likeUrl(int id) {
            return api("discoveries/" + id + "/like");
        }

        /** Votes for one comment. */
        public static String voteUrl(int commentId) {
            return URL + "/" + commentId + "/like";
        }

        public static String myCommentsUrl() {
            return URL + "/mine";
        }

        public static Map<String, String> getVoteParams(Context context, int targetId, Type type) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("target_id", String.valueOf(targetId));
            params.put("target_type", type.value);
            return params;
        }
    }

    public static class Discovery {
        /**
         * An empty order key keeps the server's default order; "view" sorts by page views and
         * "created" by date, newest first.
         */
        public static String listUrl(String scenicId, String order) {
            String url = api("discoveries?scenic_id=" + encode(scenicId));
            if (order != null && order.length() > 0) {
                String field = "view".equals(order) ? "page_view" : "created".equals(order) ? "create_time" : order;
                url += "&order=" + encode(field);
            }
            return url;
        }
    }

    public static class Favorites {
        public static String getListUrl(int limit, int offset) {
            return api("favourites/mine?" + pageQuery(limit, offset));
        }
    }

    public static class Itinerary {
        public static String getListUrl(int limit, int offset) {
            return api("itineraries/mine?" + pageQuery(limit, offset));
        }
    }

    public static class FootprintApi {
        /** One track: its footprints as a list. */
        public static String buildUrl(int id) {
            return api("tracks/" + id);
        }

        public static String buildUrl(int limit, int offset) {
            return api("footprints/mine?" + pageQuery(limit, offset));
        }
    }

    public static class Routes {
        public static final String url = api("routes");
    }

    public static class RouteApi {
        public static String buildUrl(int routeId) {
            return Routes.url + "/" + routeId;
        }
    }

    public static class TripApi {
        public static final String CREATE_URL = api("trips");
        public static final String LIST_URL = CREATE_URL;
        public static final String BANNER_URL = api("trip_banners");

        public static Map<String, String> buildCreateParams(Context context, String name, String startDate) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("title", name);
            params.put("start_date", startDate);
            return params;
        }

        public static String getDetailUrl(Context context, int tripId) {
            return CREATE_URL + "/" + tripId;
        }

        /** POST a TripDay's JSON here to add it to the trip. */
        public static String daysUrl(int tripId) {
            return CREATE_URL + "/" + tripId + "/days";
        }
    }

    public static class Capsule {
        public static final String URL = api("capsules");

        public static class CapsuleType {
            public static final String COMMENT_IMAGE = "comment_image";
        }

        public static class CapsuleRequests {
            public static class CapsuleParams extends Upload.CapsuleRequests.CapsuleParams {
            }

            public static Request<PublishResult> request(Context context, Upload.CapsuleRequests.CapsuleParams params,
                                                         Object tag, Response.Listener<PublishResult> listener) {
                return Upload.CapsuleRequests.createRequest(context, params, tag, listener);
            }
        }

        /** tabType picks the capsules' state, e.g. 1 opened and 0 still buried. */
        public static String myListUrl(int tabType) {
            return URL + "/mine?state=" + tabType;
        }

        public static String scenicListUrl(int scenicId, int tabType) {
            return URL + "?scenic_id=" + scenicId + "&state=" + tabType;
        }

        public static String deleteUrl() {
            return URL + "/delete";
        }
    }

    public static class Capsules {
        public static String detailUrl(int id) {
            return Capsule.URL + "/" + id;
        }

        public static String userDetailUrl(int id) {
            return detailUrl(id);
        }
    }

    public static class Feedback {
        public static final String submitUrl = api("feedbacks");

        public static Map<String, String> buildParams(String content, String contact) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("content", content);
            params.put("contact", contact);
            return params;
        }
    }

    public static class UrlConfig {
        public static final String addressListUrl = api("addresses/mine");
        public static final String ADDRESS_LIST = addressListUrl;
        public static final String addAddressUrl = api("addresses");
        public static final String editAddressUrl = api("addresses/update");
        public static final String deleteAddressUrl = api("addresses/delete");
        public static final String DELETE_ADDRESS = deleteAddressUrl;
        public static final String DEFAULT_ADDRESS_URL = api("addresses/default");
        public static final String FEEDBACK = Feedback.submitUrl;
        public static final String CAPSULE_PUBLISH = Capsule.URL;
        public static final String activityListUrl = api("activities");

        /** The caller's addresses; they carry no city of their own, so every city gets them all. */
        public static String addressUrl(String city) {
            return addressListUrl;
        }

        public static String restaurantDetailUrl(String city) {
            return api("restaurants/" + encode(city));
        }

        public static String getMustPlayUrl(int scenicId, double latitude, double longitude) {
            return api("must_plays?scenic_id=" + scenicId + "&longitude=" + longitude + "&latitude=" + latitude);
        }
    }

    public static class SpecialApi {
        public static final String CITY_LIST_URL = CityListApi.URL;
        public static final String CLASSIFICATION_URL = api("special_classifications");

        /** -1 leaves out the city or classification filter, an empty key the search. */
        public static String buildUrl(int cityId, int classificationId, String key) {
            StringBuilder url = new StringBuilder(api("specials"));
            char sep = '?';
            if (cityId != -1) {
                url.append(sep).append("city_id=").append(cityId);
                sep = '&';
            }
            if (classificationId != -1) {
                url.append(sep).append("classification_id=").append(classificationId);
                sep = '&';
            }
            if (key != null && key.length() > 0) {
                url.append(sep).append("q=").append(encode(key));
            }
            return url.toString();
        }
    }

    public static class ListUrlProvider {
        public static String getUrl() {
            return SpecialApi.buildUrl(-1, -1, "");
        }
    }

    public static class Specials {
        public static String detailsUrl(int specialId) {
            return api("specials/" + specialId);
        }
    }

    public static class ShoppingCar {
        public static String addUrl() {
            return api("cart_items");
        }

        public static String listUrl() {
            return api("cart_items/mine");
        }

        public static Map<String, String> addParams(Context context, int specialId) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("special_id", String.valueOf(specialId));
            params.put("num", "1");
            return params;
        }
    }

    public static class Order {
        public static final String URL = api("orders");
        public static final String PAY_RESULT_URL = URL + "/pay_result";

        public static String getCreateUrl() {
            return URL;
        }

        public static String getDetailUrl(String tradeNo) {
            return URL + "/" + encode(tradeNo);
        }

        public static String cancelUrl() {
            return URL + "/cancel";
        }

        public static Map<String, String> cancelParams(String tradeNo, String reason) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("trade_no", tradeNo);
            params.put("reason", reason);
            return params;
        }
    }

    public static class Orders {
        /** The caller's orders in one trade_status, e.g. "0" waiting for payment. */
        public static String buildUrl(String status) {
            return Order.URL + "/mine?trade_status=" + encode(status);
        }
    }

    public static class PACKAGE_URLS {
        /** Offline packages of the given scenic ids, comma separated like "3,7". */
        public static String packageListUrl(String scenicIds) {
            return api("offline_packages?scenic_id=" + scenicIds);
        }
    }

    /** Uploads: a token from api/upload/token, then the file goes to the storage bucket. */
    public static class Upload {
        /** The public address of an uploaded file, which the server serves under files/. */
        public static String fileUrl(String key) {
            return getBaseUrl() + "files/" + key;
        }

        public static final String TOKEN_URL = api("upload/token");

        public enum Bucket {
            IMAGE("selftravel-image"), VIDEO("selftravel-video");

            private final String domain;

            Bucket(String domain) {
                this.domain = domain;
            }

            public String getDomain() {
                return domain;
            }
        }

        public static class Type {
            public static final String CAPSULE = "capsule";
        }

        public static class Token {
            public interface TokenCallback extends UploadApi.TokenApi.TokenCallback {
            }

            public static Request<UploadToken> request(Context context, Bucket bucket, TokenCallback callback,
                                                       Object tag) {
                return UploadApi.TokenApi.request(context, bucket.getDomain(), callback, tag);
            }
        }

        public static class CapsuleRequests {
            public static class CapsuleParams {
                /** What the upload is for, e.g. Type.CAPSULE. */
                public String type;
            }

            /** Asks for an upload token for the given use; listener gets the result. */
            public static Request<PublishResult> createRequest(Context context, CapsuleParams params, Object tag,
                                                               Response.Listener<PublishResult> listener) {
                Map<String, String> form = new HashMap<String, String>();
                form.put("type", params.type);
                Response.ErrorListener errorListener = listener instanceof Response.ErrorListener
                        ? (Response.ErrorListener) listener : null;
                return RequestManager.getInstance().post(TOKEN_URL, PublishResult.class, listener, errorListener,
                        false, form, tag);
            }
        }

        /** URL of the small form of an uploaded image. */
        public static String buildUrl(String url) {
            return UploadApi.toSmallImage(url);
        }
    }

    public static class UploadApi {
        public enum Bucket {
            instance;

            public String getDomain() {
                return Upload.Bucket.IMAGE.getDomain();
            }
        }

        public static class TokenApi {
            /** Implement onSuccess and onFailure, or onTokenFailed in place of onFailure. */
            public interface TokenCallback {
                default void onSuccess(String token) {
                }

                default void onFailure() {
                    onTokenFailed();
                }

                default void onTokenFailed() {
                }

                default void onTokenError(String error) {
                    onFailure();
                }
            }

            /**
             * Asks for an upload token for a bucket. A token is kept in the preferences under
             * "upload_token_" + bucket once received.
             */
            public static Request<UploadToken> request(Context context, String bucket, TokenCallback callback,
                                                       Object tag) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("bucket", bucket);
                return RequestManager.getInstance().post(Upload.TOKEN_URL, UploadToken.class,
                        new UploadTokenListener(context, tokenKey(bucket), callback),
                        new UploadTokenErrorListener(callback), false, params, tag);
            }

            static String tokenKey(String bucket) {
                return "upload_token_" + bucket;
            }
        }

        public static String toSmallImage(String url) {
            if (url == null) {
                return null;
            }
            return url + (url.indexOf('?') < 0 ? "?" : "&") + "imageView2/2/w/200";
        }
    }

    public static class ImageUpload {
        public enum Bucket {
            COMMENT;

            public String bucketName() {
                return Upload.Bucket.IMAGE.getDomain();
            }
        }

        public static class TokenRequest {
            public interface Callback {
                void onTokenReceived(String token);

                void onFailure();
            }

            public static Request<UploadToken> request(Context context, Bucket bucket, final Callback callback,
                                                       Object tag) {
                return UploadApi.TokenApi.request(context, bucket.bucketName(), new UploadApi.TokenApi.TokenCallback() {
                    @Override
                    public void onSuccess(String token) {
                        callback.onTokenReceived(token);
                    }

                    @Override
                    public void onFailure() {
                        callback.onFailure();
                    }
                }, tag);
            }
        }

        public static String thumbnailUrl(String url) {
            return UploadApi.toSmallImage(url);
        }
    }
}
