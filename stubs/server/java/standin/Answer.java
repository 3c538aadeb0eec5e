/* Stand-in for the backend's two JSON envelopes, {error,message,data} and {status,message,data}. */
package standin;

import com.alibaba.fastjson.JSONObject;

/**
 * 0 = success. 401 (log in again), -2 (set a pay password) and -3 (real-name first) also carry the
 * "status" key in the error dialect, because the app's callback looks only at "status" for them.
 * Routes may add keys to the answer (e.g. a flat access_token) before returning it.
 */
public class Answer {

    /** {"error":0,"message":"成功","data":data} */
    public static JSONObject ok(Object data) {
        JSONObject o = new JSONObject(true).fluentPut("error", 0).fluentPut("message", "成功");
        return data == null ? o : o.fluentPut("data", data);
    }

    /** {"error":code,"message":message} */
    public static JSONObject fail(int code, String message) {
        JSONObject o = new JSONObject(true).fluentPut("error", code).fluentPut("message", message);
        return special(code) ? o.fluentPut("status", code) : o;
    }

    /** {"status":0,"message":"成功","data":data} */
    public static JSONObject statusOk(Object data) {
        JSONObject o = new JSONObject(true).fluentPut("status", 0).fluentPut("message", "成功");
        return data == null ? o : o.fluentPut("data", data);
    }

    /** {"status":code,"message":message} */
    public static JSONObject statusFail(int code, String message) {
        JSONObject o = new JSONObject(true).fluentPut("status", code).fluentPut("message", message);
        return special(code) ? o.fluentPut("error", code) : o;
    }

    /** What any endpoint that needs a login answers without a valid token (read by both dialects). */
    public static JSONObject needLogin() {
        return fail(401, "请先登录");
    }

    private static boolean special(int code) {
        return code == 401 || code == -2 || code == -3;
    }
}
