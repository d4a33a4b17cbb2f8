package com.brivetor.android.sdk.model;

/** A payment method as the lists show it. */
public class PopularPayment {

    private String pmId;
    private String name;
    private String logo;
    private PayTips tips;

    public String getPMId() {
        return pmId;
    }

    public void setPMId(String pmId) {
        this.pmId = pmId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setTips(PayTips tips) {
        this.tips = tips;
    }
}
