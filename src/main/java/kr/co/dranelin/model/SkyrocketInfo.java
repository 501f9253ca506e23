/*
 * Serializable row returned by the /Skyrocket endpoints, with @SerializedName mapping Korean JSON
 * keys onto English-named fields. Three getters, for current price, capture price and top price,
 * pass the stored string through GlobalApplication.moneyFormatToWon before returning it. Every
 * other getter returns its field raw, and every setter stores its input raw, so stored and
 * returned forms differ only for those three prices.
 */
package kr.co.dranelin.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kr.co.dranelin.common.GlobalApplication;

public class SkyrocketInfo implements Serializable {
    /**
     * The only int field; it stays 0 when the key is missing, while missing string fields stay
     * null.
     */
    @SerializedName("급등주번호")
    int skyrocketNum;
    @SerializedName("현재가")
    String currentPrice;
    @SerializedName("종목명")
    String name;
    @SerializedName("종목코드")
    String nameNum;
    @SerializedName("전일대비")
    String previousDay;
    @SerializedName("포착시간")
    String captureTime;
    @SerializedName("포착가")
    String capturePrice;
    @SerializedName("등락율")
    String updownPrice;
    @SerializedName("수익율")
    String revenuePricePercentage;
    @SerializedName("최고수익율날짜")
    String revenueTopPriceDay;
    @SerializedName("최고수익율")
    String revenueTopPricePercentage;
    @SerializedName("최고가")
    String revenueTopPrice;

    public int getSkyrocketNum() {
        return skyrocketNum;
    }

    public void setSkyrocketNum(int skyrocketNum) {
        this.skyrocketNum = skyrocketNum;
    }

    public String getCurrentPrice() {
        // Returns the formatted form, not the stored string, so passing this result back into
        // setCurrentPrice would store already formatted text.
        return GlobalApplication.moneyFormatToWon(currentPrice);

    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameNum() {
        return nameNum;
    }

    public void setNameNum(String nameNum) {
        this.nameNum = nameNum;
    }

    public String getPreviousDay() {
        return previousDay;
    }

    public void setPreviousDay(String previousDay) {
        this.previousDay = previousDay;
    }

    public String getCaptureTime() {
        return captureTime;
    }

    public void setCaptureTime(String captureTime) {
        this.captureTime = captureTime;
    }

    public String getCapturePrice() {
        // Concatenating with "" turns a null field into the text "null" before formatting, whereas
        // getCurrentPrice and getRevenueTopPrice pass a null field to moneyFormatToWon as it is.
        return GlobalApplication.moneyFormatToWon("" + capturePrice);
    }

    public void setCapturePrice(String capturePrice) {
        this.capturePrice = capturePrice;
    }

    public String getUpdownPrice() {
        return updownPrice;
    }

    public void setUpdownPrice(String updownPrice) {
        this.updownPrice = updownPrice;
    }

    /**
     * Percentages and the top-return date are returned exactly as received, with no formatting
     * applied.
     */
    public String getRevenuePricePercentage() {
        return revenuePricePercentage;
    }

    public void setRevenuePricePercentage(String revenuePricePercentage) {
        this.revenuePricePercentage = revenuePricePercentage;
    }

    public String getRevenueTopPriceDay() {
        return revenueTopPriceDay;
    }

    public void setRevenueTopPriceDay(String revenueTopPriceDay) {
        this.revenueTopPriceDay = revenueTopPriceDay;
    }

    public String getRevenueTopPricePercentage() {
        return revenueTopPricePercentage;
    }

    public void setRevenueTopPricePercentage(String revenueTopPricePercentage) {
        this.revenueTopPricePercentage = revenueTopPricePercentage;
    }

    public String getRevenueTopPrice() {
        // Formats the stored top price the same way as getCurrentPrice.
        return GlobalApplication.moneyFormatToWon(revenueTopPrice);
    }

    public void setRevenueTopPrice(String revenueTopPrice) {
        this.revenueTopPrice = revenueTopPrice;
    }
}
