/*
 * Serializable request body sent by IPayService.getOrder: five string fields with plain getters
 * and setters, each field mapped to a JSON key through @SerializedName.
 */
package kr.co.dranelin.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderInfo implements Serializable {
    /**
     * Each serialized name equals its field name. Renaming a field alone therefore leaves the JSON
     * keys unchanged, while editing an annotation string changes the wire format.
     */
    @SerializedName("orderid")
    String orderid;                 // 결제 주문번호
    @SerializedName("deviceId")
    String deviceId;                // 폰 고유번호
    @SerializedName("purchaseData")
    String purchaseData;            // 영수증 데이터
    @SerializedName("skuName")
    String skuName;
    @SerializedName("purchaseToken")
    String purchaseToken;           // 결제 토큰

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPurchaseData() {
        return purchaseData;
    }

    public void setPurchaseData(String purchaseData) {
        this.purchaseData = purchaseData;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }
}
