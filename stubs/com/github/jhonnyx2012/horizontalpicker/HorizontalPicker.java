// Stand-in for the horizontal date picker library (com.github.jhonnyx2012, not served): a row of
// `days` days beginning `offset` days before today, under a month-and-year line and an optional
// today button. The selected day and today are marked with the colours set; tapping a day, the
// today button or calling setDate selects that date and tells the listener, setDate after the
// current call returns.
package com.github.jhonnyx2012.horizontalpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.joda.time.DateTime;

public class HorizontalPicker extends LinearLayout {
    private DatePickerListener listener;
    private int days = 14;
    private int offset = 3;
    private int dateSelectedColor = Color.WHITE;
    private int dateSelectedTextColor = Color.BLACK;
    private int monthAndYearTextColor = Color.BLACK;
    private int todayButtonTextColor = Color.BLACK;
    private int todayDateTextColor = Color.BLACK;
    private int todayDateBackgroundColor = Color.TRANSPARENT;
    private int unselectedDayTextColor = Color.BLACK;
    private int dayOfWeekTextColor = Color.BLACK;
    private boolean showTodayButton = true;

    private final TextView monthAndYear;
    private final TextView todayButton;
    private final LinearLayout dayRow;
    private DateTime selectedDate;

    public HorizontalPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        monthAndYear = new TextView(context);
        header.addView(monthAndYear, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        todayButton = new TextView(context);
        todayButton.setText("오늘");
        todayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(new DateTime());
            }
        });
        header.addView(todayButton);
        addView(header);
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        dayRow = new LinearLayout(context);
        scrollView.addView(dayRow);
        addView(scrollView);
    }

    public HorizontalPicker setListener(DatePickerListener listener) {
        this.listener = listener;
        return this;
    }

    public HorizontalPicker setDays(int days) {
        this.days = days;
        return this;
    }

    public HorizontalPicker setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public HorizontalPicker setDateSelectedColor(int color) {
        dateSelectedColor = color;
        return this;
    }

    public HorizontalPicker setDateSelectedTextColor(int color) {
        dateSelectedTextColor = color;
        return this;
    }

    public HorizontalPicker setMonthAndYearTextColor(int color) {
        monthAndYearTextColor = color;
        return this;
    }

    public HorizontalPicker setTodayButtonTextColor(int color) {
        todayButtonTextColor = color;
        return this;
    }

    public HorizontalPicker setTodayDateTextColor(int color) {
        todayDateTextColor = color;
        return this;
    }

    public HorizontalPicker setTodayDateBackgroundColor(int color) {
        todayDateBackgroundColor = color;
        return this;
    }

    public HorizontalPicker setUnselectedDayTextColor(int color) {
        unselectedDayTextColor = color;
        return this;
    }

    public HorizontalPicker setDayOfWeekTextColor(int color) {
        dayOfWeekTextColor = color;
        return this;
    }

    public HorizontalPicker showTodayButton(boolean show) {
        showTodayButton = show;
        return this;
    }

    /**
     * Builds the day row with the settings given so far.
     */
    public void init() {
        todayButton.setVisibility(showTodayButton ? VISIBLE : GONE);
        todayButton.setTextColor(todayButtonTextColor);
        monthAndYear.setTextColor(monthAndYearTextColor);
        dayRow.removeAllViews();
        DateTime first = new DateTime().withTimeAtStartOfDay().minusDays(offset);
        for (int i = 0; i < days; i++) {
            final DateTime date = first.plusDays(i);
            LinearLayout day = new LinearLayout(getContext());
            day.setOrientation(VERTICAL);
            day.setGravity(Gravity.CENTER);
            day.setPadding(16, 8, 16, 8);
            TextView dayOfWeek = new TextView(getContext());
            dayOfWeek.setText(date.dayOfWeek().getAsShortText());
            dayOfWeek.setTextColor(dayOfWeekTextColor);
            day.addView(dayOfWeek);
            TextView dayOfMonth = new TextView(getContext());
            dayOfMonth.setText(String.valueOf(date.getDayOfMonth()));
            day.addView(dayOfMonth);
            day.setTag(date);
            day.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(date);
                }
            });
            dayRow.addView(day);
        }
        markSelected();
    }

    /**
     * Selects the date; the listener hears of it after the current call returns.
     */
    public void setDate(final DateTime date) {
        post(new Runnable() {
            @Override
            public void run() {
                select(date);
            }
        });
    }

    private void select(DateTime date) {
        selectedDate = date;
        markSelected();
        if (listener != null) {
            listener.onDateSelected(date);
        }
    }

    private void markSelected() {
        DateTime today = new DateTime();
        DateTime shown = selectedDate != null ? selectedDate : today;
        monthAndYear.setText(shown.toString("yyyy.MM"));
        for (int i = 0; i < dayRow.getChildCount(); i++) {
            View day = dayRow.getChildAt(i);
            TextView dayOfMonth = (TextView) ((LinearLayout) day).getChildAt(1);
            DateTime date = (DateTime) day.getTag();
            if (selectedDate != null && date.toLocalDate().equals(selectedDate.toLocalDate())) {
                day.setBackgroundColor(dateSelectedColor);
                dayOfMonth.setTextColor(dateSelectedTextColor);
            } else if (date.toLocalDate().equals(today.toLocalDate())) {
                day.setBackgroundColor(todayDateBackgroundColor);
                dayOfMonth.setTextColor(todayDateTextColor);
            } else {
                day.setBackgroundColor(Color.TRANSPARENT);
                dayOfMonth.setTextColor(unselectedDayTextColor);
            }
        }
    }
}
