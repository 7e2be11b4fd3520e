/*
 * Writes the SIM's country ISO code from TelephonyManager into the header under "sim_region"
 * through HeaderHolder.putString, and reports success in every case where no exception is thrown.
 */
package com.bytedance.applog;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

public class SimRegionProvider extends HeaderProvider {
    public final Context context;

    public SimRegionProvider(Context context) {
        super(true, false);
        this.context = context;
    }

    @Override
    public boolean fillHeader(JSONObject header) {
        TelephonyManager tm = ((TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE));
        String simCountry = tm.getSimCountryIso();

        HeaderHolder.putString(header, "sim_region", simCountry);
        return true;
    }
}
