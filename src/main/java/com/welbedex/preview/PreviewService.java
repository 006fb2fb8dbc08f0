/*
 * Builds HTTP requests that fetch the device-model list and add a data logger. Each method returns
 * an Observable whose response is parsed into the type captured by an anonymous TypeToken.
 */
package com.welbedex.preview;

import com.blankj.utilcode.util.TimeUtils;
import com.easy.http.EasyHttp;
import com.easy.http.request.GetRequest;
import com.easy.http.request.PostRequest;
import com.google.gson.reflect.TypeToken;
import com.welbedex.common.core.base.BaseResponseBean;
import com.welbedex.preview.api.Urls;
import com.welbedex.preview.data.DataLoggerAddBean;
import com.welbedex.preview.data.DeviceInfoBean;

import io.reactivex.Observable;

import java.util.List;

public class PreviewService {
    //获取当前型号
    public Observable<List<DeviceInfoBean>> deviceInfoList(Long lastUpdateTime) {
        // A null lastUpdateTime sends an empty parameter. Otherwise the milliseconds are formatted
        // as "yyyy-MM-dd HH:mm:ss" text.
        GetRequest getRequest = EasyHttp.get(Urls.deviceModel())
                .params("lastUpdateTime", lastUpdateTime != null ? TimeUtils.millis2String(lastUpdateTime, "yyyy-MM-dd HH:mm:ss") : "");
        return getRequest.execute(new TypeToken<List<DeviceInfoBean>>(){}.getType());
    }

    //添加数采
    public Observable<BaseResponseBean<Object>> addDataLogger(DataLoggerAddBean bean) {
        // getServerId and getPId must be non-null, because calling toString on null throws
        // NullPointerException before any request is built.
        PostRequest postRequest = EasyHttp.post(Urls.addCollector())
                .params("serverId", bean.getServerId().toString())
                .params("pId", bean.getPId().toString())
                .params("datalog", bean.getDatalog())
                .params("validCode", bean.getValidCode());
        // The anonymous TypeToken subclass keeps the generic type, so the body parses as a
        // BaseResponseBean of Object.
        return postRequest.execute(new TypeToken<BaseResponseBean<Object>>(){}.getType());
    }
}
