// Stand-in for the horizontal date picker library (com.github.jhonnyx2012, not served): see
// HorizontalPicker.
package com.github.jhonnyx2012.horizontalpicker;

import org.joda.time.DateTime;

public interface DatePickerListener {
    void onDateSelected(DateTime dateSelected);
}
