/*
 * Sorts Views by the ViewConfig in each View's tag, higher order first, so unobscured nodes
 * (Integer.MAX_VALUE) come before obscured ones (0). Ties go to the smaller area, so a 10x10 view
 * precedes a 20x20 view. Every compared View needs a ViewConfig tag.
 */
package com.bytedance.applog;

import android.view.View;

import java.util.Comparator;

public class ViewZOrderComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        View view1 = (View)lhs;
        View view2 = (View)rhs;
        ViewConfig cfg1 = (ViewConfig)view1.getTag();
        ViewConfig cfg2 = (ViewConfig)view2.getTag();
        if (cfg1.order != cfg2.order) {
            return cfg1.order > cfg2.order ? -1 : 1;
        }
        return cfg1.width * cfg1.height < cfg2.width * cfg2.height ? -1
                : (cfg1.width * cfg1.height > cfg2.width * cfg2.height ? 1 : 0);
    }

    public ViewZOrderComparator(ViewPicker picker) {}

}
