/*
 * Plain int constants: codes 1 to 3 for value kinds per their comments, and 100, 200, 300 named
 * for camera, album and crop steps.
 */
package kr.co.dranelin.common;

public class Type {
    public static final int String = 1; // String 타입
    public static final int INT = 2;    // 정수 타입
    public static final int Boolean = 3;// 불린 타입


    public static final int PICK_FROM_CAMERA = 100;
    public static final int PICK_FROM_ALBUM = 200;
    public static final int CROP_FROM_CAMERA = 300;
}
