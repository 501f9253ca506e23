/*
 * Single callback, onClick, which is handed the HelpInfo behind the click.
 */
package kr.co.dranelin.interfaces.listener;

import kr.co.dranelin.model.HelpInfo;

public interface IHelpListener {
    void onClick(HelpInfo helpInfo);
}
