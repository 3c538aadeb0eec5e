/*
 * Synchronously asks the Bmob REST API for the AppVersion row on the configured channel with the
 * highest version_i above 18, and returns the parsed response body. OkGo's execute blocks the
 * calling thread. On an IOException the listener, if given, gets code -2 and the method returns
 * null.
 */
package com.selvovel.updata.Utils;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;
import com.selvovel.updata.BmobUpdateListener;

import java.io.IOException;

import okhttp3.Response;

public class HttpBmob {
    private static final String TableName = "AppVersion";

    public static JSONObject findRow(PackageUtils.BmobConfig BmobKey, BmobUpdateListener listener) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$gt", Integer.valueOf(18));
        JSONObject where = new JSONObject();
        where.put("channel", BmobKey.getBmobChannel());
        where.put("version_i", jsonObject);
        // Sorting by -version_i puts the highest version first, and limit=1 keeps only that row.
        String url = "https://api.bmob.cn/1/classes/" + TableName + "?where=" + where.toJSONString() + "&order=-version_i&limit=1";

        Request request = OkGo.get(url)
                .headers("Content-Type", "application/json")
                .headers("X-Bmob-REST-API-Key", BmobKey.getBmobRestFulKey())
                .headers("X-Bmob-Application-Id", BmobKey.getBmobKey());
        Response response;
        JSONObject res_object = null;

        try {
            response = request.execute();
            String res_body = response.body().string();
            res_object = JSONObject.parseObject(res_body);
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onUpdateReturned(-2, null);
            }
        }


        return res_object;
    }


}
