package kr.co.dranelin.interfaces.listener;

import kr.co.dranelin.model.SkyrocketInfo;

/**
 * 급등주의 클릭이벤트를 담당하는 리스너
 */
public interface ISkyrocketListener {
    /**
     * Receives the tapped item with its raw, unformatted fields.
     */
    void onClick(SkyrocketInfo skyrocketInfo);
}
