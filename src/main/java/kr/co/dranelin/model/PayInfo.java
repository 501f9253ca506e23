/*
 * Plain model of a purchasable item holding an item code, a subject and a price string. An
 * instance also builds a fixed catalogue of four entries.
 */
package kr.co.dranelin.model;

import java.util.ArrayList;
import java.util.List;

public class PayInfo {
    String item;
    String subject;
    String price;

    /**
     * Leaves every field null; getPayInfoList is an instance method, so the catalogue is reached
     * as new PayInfo().getPayInfoList().
     */
    public PayInfo(){

    }

    public PayInfo(String item, String subject, String price) {
        this.item = item;
        this.subject = subject;
        this.price = price;
    }


    /**
     * Builds a new list on each call from hard-coded entries, in this order. Prices are
     * preformatted text such as "39,000", not numbers.
     */
    public List<PayInfo> getPayInfoList() {
        List<PayInfo> payInfoList = new ArrayList<>();
        payInfoList.add(new PayInfo("item30_s", "월자동결제", "19,000"));
        payInfoList.add(new PayInfo("item30", "1개월", "39,000"));
        payInfoList.add(new PayInfo("item90", "3개월", "69,000"));
        payInfoList.add(new PayInfo("item365", "12개월", "200,000"));
        return payInfoList;
    }



    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
