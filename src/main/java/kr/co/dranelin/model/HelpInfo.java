package kr.co.dranelin.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One inquiry of this device, as the server lists it. Serializable so it can travel in an Intent
 * extra.
 */
public class HelpInfo implements Serializable {
    /**
     * The server names these keys in Korean. Each annotation must match the server's key exactly,
     * or the field stays null (or 0 for isAnswer).
     */
    @SerializedName("제목")
    String subject;
    @SerializedName("질문")
    String question;
    @SerializedName("답변")
    String answer;
    @SerializedName("등록일")
    String regDate;
    /**
     * 1 when the inquiry has been answered.
     */
    @SerializedName("답변여부")
    int isAnswer;

    public String getSubject() {
        return subject;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getRegDate() {
        return regDate;
    }

    public int getIsAnswer() {
        return isAnswer;
    }
}
