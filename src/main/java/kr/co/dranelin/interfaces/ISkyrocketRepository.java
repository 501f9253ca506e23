package kr.co.dranelin.interfaces;

/**
 * 급등주를 담당하는 레포
 */
public interface ISkyrocketRepository {
    void 급등주최근포착시간();
    /**
     * Loads skyrocket stocks for the given date string.
     */
    void 급등주리스트(String date);
}
