/*
 * Supplies esports data on demand, chosen by kind. Kind 0 downloads a JSON document and returns
 * its apiKey string. Any other kind returns a serializer adapter for EsportsScheduleItem.
 */
package com.dormetec.fenteria.esports;

import android.util.Log;

import app.functions.ZeroArgFunction;
import app.lazy.LazyValue;
import reporting.ErrorReporter;
import app.ui3.DensityUtils;

import download.ApiClient;

import com.dormetec.fenteria.esports.objs.EsportsScheduleItem;

import org.json.JSONObject;

public final class EsportsDataSupplier implements ZeroArgFunction {
    public final int kind;

    public EsportsDataSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object get2() {
        switch (kind) {
            case 0:
                LazyValue lazyValue = DensityUtils.lazyValue;
                String baseUrl = ApiClient.baseUrl;
                // The download and its read happen outside the try, so a failure there is not
                // caught by the handler below.
                String json = DensityUtils.readString(ApiClient.fetch("https://static-data.example/data2/esports3/api.json", false));
                String apiKey = null;
                try {
                    // optString does not throw on a missing key, so only a parse failure reaches
                    // the catch, which reports the error and leaves apiKey null.
                    apiKey = new JSONObject(json).optString("apiKey");
                } catch (Exception e) {
                    RuntimeException runtimeException = new RuntimeException("Unable to get apiKey for esports.");
                    ErrorReporter.getInstance().report(runtimeException);
                    Log.e("EsportsApiKeyViewModel", "", runtimeException);
                }
                return apiKey;
            default:
                EsportsScheduleManager.Companion companion = EsportsScheduleManager.Companion;
                // The adapter is requested on each call, and nothing is cached in this method.
                return DensityUtils.serializer().adapterFor(EsportsScheduleItem.class);
        }
    }
}
