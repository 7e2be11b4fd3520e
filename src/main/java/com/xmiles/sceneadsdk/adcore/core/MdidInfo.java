package com.xmiles.sceneadsdk.adcore.core;

/** The device's advertising identifiers (OAID and the Shumeng cdid); null until known. */
public final class MdidInfo {
    /**
     * One instance is shared through SceneAdSdk.getMdidInfo(), so a setter changes what every
     * reader sees.
     */
    private String oaid;
    private String cdid;

    public String getOaid() { return oaid; }
    public void setOaid(String oaid) { this.oaid = oaid; }
    public String getCdid() { return cdid; }
    public void setCdid(String cdid) { this.cdid = cdid; }
}
