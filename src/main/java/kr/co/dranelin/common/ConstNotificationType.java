/*
 * Integer codes for the 타입 value that sendNotification switches on.
 */
package kr.co.dranelin.common;

public class ConstNotificationType {
    public static final int 일반 = 1;
    public static final int 큰이미지 = 2;
    public static final int 팝업 = 3;
    public static final int 알림 = 4;
}
