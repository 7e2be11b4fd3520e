/*
 * Turns an HTTP response into the result of an ApcMessage: only a MockHttpResponse yields one,
 * with its data serialized to JSON and stored under the key "data" in a Bundle placed in
 * target.result. Any other response leaves target.result as it was.
 */
package com.mob.mcl.data;

import android.os.Bundle;

import com.mob.apc.ApcMessage;
import com.mob.tools.utils.JsonUtils2;

import unnamed.HttpResponse;
import unnamed.MockHttpResponse;
import unnamed.ResponseHandler;

class BundleCallback implements ResponseHandler {

    final ApcMessage target;

    BundleCallback(Session session, ApcMessage target) {
        this.target = target;
    }

    @Override
    public void onResponse(HttpResponse resp) throws Throwable {
        if (resp instanceof MockHttpResponse) {
            Bundle data = new Bundle();
            MockHttpResponse mockResp = (MockHttpResponse) resp;
            data.putString("data", new JsonUtils2().toJsonString(mockResp.getData()));
            target.result = data;
        }
    }

}
