/*
 * Serializable holder for a notification's title text, body, icon, image path, type, link, popup
 * message and sound flag. It has plain getters and setters with no validation, and defaults are
 * set only through field initializers.
 */
package kr.co.dranelin.model;

import java.io.Serializable;

import kr.co.dranelin.common.ConstNotificationType;

public class NotificationDataInfo implements Serializable {
    /**
     * These four strings have no initializer, so their getters return null until they are set.
     */
    String 제목;
    String 내용;
    String 아이콘;
    String 이미지경로;
    /**
     * Defaults to 일반 when the payload omits a type.
     */
    int 타입 = ConstNotificationType.일반;
    /**
     * Starts empty rather than null, so get링크 returns "" when nothing has set it; the same holds
     * for 팝업메세지.
     */
    String 링크 = "";
    String 팝업메세지 = "";

    /**
     * Off unless set explicitly, so is푸시사운드 returns false for a fresh instance.
     */
    boolean 푸시사운드 = false;


    public String get제목() {
        return 제목;
    }

    public void set제목(String 제목) {
        this.제목 = 제목;
    }

    public String get내용() {
        return 내용;
    }

    public void set내용(String 내용) {
        this.내용 = 내용;
    }

    public String get아이콘() {
        return 아이콘;
    }

    public void set아이콘(String 아이콘) {
        this.아이콘 = 아이콘;
    }

    public String get이미지경로() {
        return 이미지경로;
    }

    public void set이미지경로(String 이미지경로) {
        this.이미지경로 = 이미지경로;
    }

    public int get타입() {
        return 타입;
    }

    public void set타입(int 타입) {
        this.타입 = 타입;
    }

    public String get링크() {
        return 링크;
    }

    public void set링크(String 링크) {
        this.링크 = 링크;
    }

    public String get팝업메세지() {
        return 팝업메세지;
    }

    public void set팝업메세지(String 팝업메세지) {
        this.팝업메세지 = 팝업메세지;
    }

    public boolean is푸시사운드() {
        return 푸시사운드;
    }

    public void set푸시사운드(boolean 푸시사운드) {
        this.푸시사운드 = 푸시사운드;
    }
}
