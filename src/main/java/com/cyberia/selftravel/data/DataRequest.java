/*
 * Sends one server call through Volley and decodes the JSON envelope in the answer. The request
 * body is the JSON text when one is given, and otherwise the form parameters encoded by Volley's
 * default getBody. parseNetworkResponse reads the envelope, turns a non-200 errCode into a
 * ResponseError, and otherwise parses either the whole envelope or its data member into the target
 * type. parseNetworkError gives HTTP error bodies in envelope form the same ResponseError.
 * deliverResponse passes a successful result to the listener.
 */
package com.cyberia.selftravel.data;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务器接口请求：应答为 {"errCode":200,"errMsg":"","data":...}，errCode不为200时以ResponseError
 * 交给错误监听；data按给定类型用Gson解析。自身带errCode字段的类型（BaseResponse等）得到整个应答。
 */
public class DataRequest<T> extends Request<T> implements RequestHandle<T> {

    /**
     * An envelope without an errCode also counts as this value, and so as success.
     */
    static final int CODE_OK = 200;
    /**
     * Shared with BaseLoader and FavouriteManager. Gson instances can be used from several
     * threads.
     */
    static final Gson GSON = new Gson();

    /**
     * Can be a parameterized type such as the List type that requestList builds.
     */
    private final Type type;
    /**
     * When not null it is sent instead of the form parameters.
     */
    private final String body;
    private final Map<String, String> params;
    private final Response.Listener<T> listener;
    /**
     * Filled through setHeader before the request is queued. RequestManager.enqueue adds the
     * Authorization header here.
     */
    private final Map<String, String> headers = new HashMap<String, String>();

    DataRequest(int method, String url, Type type, String body, Map<String, String> params,
                Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.type = type;
        this.body = body;
        this.params = params;
        this.listener = listener;
    }

    void setHeader(String name, String value) {
        headers.put(name, value);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers.isEmpty() ? Collections.<String, String>emptyMap() : headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley's default getBody encodes these only when body is null.
        return params;
    }

    @Override
    public String getBodyContentType() {
        if (body != null) {
            return "application/json; charset=utf-8";
        }
        return super.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (body != null) {
            try {
                // UTF-8 is always available in Java, so the platform-default branch is not reached
                // in practice.
                return body.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                return body.getBytes();
            }
        }
        return super.getBody();
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // A top-level value that is not an object, such as a bare array, yields null and so a
            // ParseError.
            JsonObject root = parseEnvelope(response);
            if (root == null) {
                return Response.error(new ParseError(response));
            }
            // Example: {"errCode":404,"errMsg":"x"} becomes ResponseError(404, "x").
            // {"data":[...]} with no errCode counts as 200.
            int code = root.has("errCode") ? root.get("errCode").getAsInt() : CODE_OK;
            if (code != CODE_OK) {
                return Response.error(toError(root));
            }
            T result = parse(root);
            // Volley's cache entry follows the server's cache headers, and is used only when the
            // request was marked cacheable.
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (RuntimeException e) {
            return Response.error(new ParseError(e));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    /** HTTP错误的应答体若是信封格式，同样转为ResponseError。 */
    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        // Example: an HTTP 401 whose body is an envelope with errCode becomes a ResponseError with
        // that code. A plain-text body, an envelope without errCode or an empty body leaves the
        // Volley error unchanged.
        NetworkResponse response = volleyError.networkResponse;
        if (response != null && response.data != null && response.data.length > 0) {
            try {
                JsonObject root = parseEnvelope(response);
                if (root != null && root.has("errCode")) {
                    return toError(root);
                }
            } catch (RuntimeException e) {
                // not an envelope
            } catch (UnsupportedEncodingException e) {
                // not an envelope
            }
        }
        return volleyError;
    }

    @SuppressWarnings("unchecked")
    private T parse(JsonObject root) {
        // Example: for List<Spot> the raw type is List.
        Class<?> rawType = TypeToken.get(type).getRawType();
        // A type that declares errCode anywhere in its class chain gets the whole envelope,
        // including errCode and errMsg.
        if (carriesErrCode(rawType)) {
            return (T) GSON.fromJson(root, type);
        }
        JsonElement data = root.get("data");
        if (data == null || data.isJsonNull()) {
            return null;
        }
        // 列表类型可直接取分页结果中的list
        if (List.class.isAssignableFrom(rawType) && data.isJsonObject() && data.getAsJsonObject().has("list")) {
            data = data.getAsJsonObject().get("list");
        }
        return (T) GSON.fromJson(data, type);
    }

    private static JsonObject parseEnvelope(NetworkResponse response) throws UnsupportedEncodingException {
        // The charset comes from the Content-Type header, with UTF-8 as the fallback.
        String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        JsonElement element = JsonParser.parseString(json);
        return element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    private static ResponseError toError(JsonObject root) {
        int code = root.has("errCode") ? root.get("errCode").getAsInt() : -1;
        JsonElement msg = root.get("errMsg");
        // A missing or JSON null errMsg becomes an empty string, and a missing errCode becomes -1.
        return new ResponseError(code, msg == null || msg.isJsonNull() ? "" : msg.getAsString());
    }

    static boolean carriesErrCode(Class<?> cls) {
        // getDeclaredField sees only fields declared in that exact class, of any visibility, so
        // the loop checks each superclass up to Object.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                c.getDeclaredField("errCode");
                return true;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return false;
    }

    @Override
    protected void deliverResponse(T response) {
        // With no listener, a successful answer is dropped.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
