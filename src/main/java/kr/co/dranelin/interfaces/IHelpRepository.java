/*
 * Two void operations: 문의등록 with a HelpCreateInfo, 문의리스트 by page.
 */
package kr.co.dranelin.interfaces;

import kr.co.dranelin.model.HelpCreateInfo;

public interface IHelpRepository {
    void 문의등록(HelpCreateInfo helpCreateInfo);
    void 문의리스트(int page);
}
