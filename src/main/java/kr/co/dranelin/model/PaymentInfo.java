/*
 * Serializable response of IAccountService.getLogin. @SerializedName maps Korean JSON keys onto
 * English-named fields, and plain getters and setters pass the values through unchanged.
 */
package kr.co.dranelin.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentInfo implements Serializable {
    /**
     * The only numeric field: if its key is absent from the JSON it stays 0, while absent string
     * fields stay null.
     */
    @SerializedName("결제상품번호")
    int paymentGoodsNum;
    /**
     * Start, end, capture time and remaining period are all kept as strings, so any date or day
     * arithmetic must parse them first.
     */
    @SerializedName("시작일")
    String startDate;
    @SerializedName("종료일")
    String endDate;
    @SerializedName("메세지")
    String msg;
    @SerializedName("포착시간")
    String captureTime;
    @SerializedName("남은기간")
    String remainingDay;
    @SerializedName("회원번호")
    String memberNum;

    public int getPaymentGoodsNum() {
        return paymentGoodsNum;
    }

    public void setPaymentGoodsNum(int paymentGoodsNum) {
        this.paymentGoodsNum = paymentGoodsNum;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCaptureTime() {
        return captureTime;
    }

    public void setCaptureTime(String captureTime) {
        this.captureTime = captureTime;
    }

    public String getRemainingDay() {
        return remainingDay;
    }

    public void setRemainingDay(String remainingDay) {
        this.remainingDay = remainingDay;
    }

    public String getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(String memberNum) {
        this.memberNum = memberNum;
    }
}
