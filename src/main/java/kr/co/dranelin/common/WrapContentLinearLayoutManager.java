package kr.co.dranelin.common;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Linear layout manager for the lists whose rows wrap their content.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    /**
     * Takes the same arguments as LinearLayoutManager and adds no behaviour of its own.
     */
    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
