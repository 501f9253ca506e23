package kr.co.dranelin.common;

/**
 * Keys for values stored in shared preferences.
 */
public class SharedPreferenceType {
    public static final String terms = "terms"; // 서비스 이용약관 동의 여부 (true, false)
    public static final String memberNum ="memberNum";  // 로그인 여부 저장
    public static final String push = "push";           // 푸시동의 여부
}
