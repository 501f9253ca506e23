/*
 * Two void operations: 이용권리스트 without arguments, 주문하기 with an OrderInfo.
 */
package kr.co.dranelin.interfaces;

import kr.co.dranelin.model.OrderInfo;

public interface IPayRepository {
    void 이용권리스트();
    void 주문하기(OrderInfo orderInfo);
}
