/*
 * Holds one new inquiry, made up of the device id, email, subject and question, and filled through
 * its setters. Gson writes each field under the key its @SerializedName gives, so renaming a Java
 * field does not change the posted JSON key.
 */
package kr.co.dranelin.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A new inquiry as it is posted to the server.
 */
public class HelpCreateInfo implements Serializable {
    @SerializedName("deviceId")
    String deviceId;                // 폰 고유번호
    @SerializedName("email")
    String email;
    @SerializedName("subject")
    String subject;
    @SerializedName("question")
    String question;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
