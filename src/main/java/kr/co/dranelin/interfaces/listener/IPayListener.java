/*
 * Single callback, onClick, which is handed the PayInfo behind the click.
 */
package kr.co.dranelin.interfaces.listener;

import kr.co.dranelin.model.PayInfo;

public interface IPayListener {
    void onClick(PayInfo payInfo);
}
