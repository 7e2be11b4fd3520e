// Stand-in for the Mintegral (Mobvista) SDK (com.mbridge.msdk): one native ad's content.
package com.mbridge.msdk.out;

public class Campaign {
    private final String unitId;
    private final int number;

    Campaign(String unitId, int number) {
        this.unitId = unitId;
        this.number = number;
    }

    public String getAppName() {
        return "Mobvista native ad " + number;
    }

    public String getAppDesc() {
        return "Mobvista stand-in ad for unit " + unitId;
    }

    /**
     * A fixed system icon here, where a real campaign gives the icon URL sent with the ad.
     */
    public String getIconUrl() {
        return "android.resource://android/" + android.R.drawable.sym_def_app_icon;
    }

    public String getImageUrl() {
        return "android.resource://android/" + android.R.drawable.ic_menu_gallery;
    }

    public String getAdCall() {
        return "Open";
    }
}
