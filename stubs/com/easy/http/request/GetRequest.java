// Stands in for EasyHttp's GetRequest (not served): parameters go into the query string.
package com.easy.http.request;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request buildRequest() {
        HttpUrl.Builder b = httpUrl().newBuilder();
        for (java.util.Map.Entry<String, String> p : params.entrySet()) b.addQueryParameter(p.getKey(), p.getValue());
        return new Request.Builder().url(b.build()).get().build();
    }
}
