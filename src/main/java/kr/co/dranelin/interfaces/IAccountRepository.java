/*
 * Three void operations: 로그인 without arguments, RegidUpdate and PushUpdate taking strings.
 */
package kr.co.dranelin.interfaces;

/**
 * 로그인,푸시를 담당하는 레포
 */
public interface IAccountRepository {
    void 로그인();
    void RegidUpdate(String regId);
    void PushUpdate(String isPush);
}
