// Stands in for EasyHttp's PostRequest (not served): parameters go in a form body.
package com.easy.http.request;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostRequest extends BaseRequest<PostRequest> {
    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected Request buildRequest() {
        FormBody.Builder form = new FormBody.Builder();
        for (java.util.Map.Entry<String, String> p : params.entrySet()) {
            if (p.getValue() != null) form.add(p.getKey(), p.getValue());
        }
        return new Request.Builder().url(httpUrl()).post(form.build()).build();
    }
}
