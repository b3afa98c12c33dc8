/*
 * Date picker dialog that shows either a 42-cell day grid (mode 0) or a grid of months (mode 1).
 * The year and month fields drive everything: buttons, fling gestures and clicks change them,
 * clampToRange pulls the month inside the min/max bounds, and updateDays rebuilds dayItems and
 * then refreshes the nav buttons, title and adapter. Bits in flags decide which navigation is
 * active. DayAdapter and MonthAdapter read this dialog's package-visible fields directly when
 * drawing cells. Picking a cell reports a Calendar to the listener, then release drops the held
 * references and the dialog is dismissed.
 */
package com.dp.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dp.android.elong.R;
import com.velralio.utils.CalendarUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

@NBSInstrumented
public class CustomCalendarDialog extends Dialog
		implements AdapterView.OnItemClickListener, View.OnClickListener, View.OnTouchListener {

	/**
	 * Day grid size: six rows of seven cells, unless the five-row cut in updateDays applies.
	 */
	static final int DAY_COUNT = 42;
	/**
	 * Bits tested against flags: with MODE clear the year buttons work in both modes, and with
	 * DAY_ENABLED clear the month buttons work.
	 */
	static final int MODE = 1, DAY_ENABLED = 2;
	
	Context context;
	int flags, year, month;
	/**
	 * 0 shows the day grid built by updateDays and 1 the month grid; updateDays does nothing for
	 * any other value.
	 */
	private int mode;
	int[] layoutIds;
	Calendar today, selectedDate, minDate, maxDate;
	private String[] labels;

	private boolean longMonthFormat; // default is short
	private GridView dayGrid, monthGrid;
	private SimpleAdapter dayAdapter;
	private ArrayAdapter monthAdapter;
	private GestureDetector gestureDetector;
	private OnCalendarSelectedListener listener;

	private View nextMonthButton, prevMonthButton;
	private View nextYearButton, prevYearButton;
	private TextView titleView;
	private int dialogWidth;

	/**
	 * Backing list for the day grid: each map holds the cell's Calendar under "c", and every cell
	 * except those before the first of the month also holds its day number under "d".
	 */
	ArrayList<HashMap<String, ?>> dayItems;

	// resource ids used by the calendar layouts
	static {
		int[] resourceIds = {R.layout.calendar_monthmode, R.id.calendar_title, R.id.calendar_ascend_year,
				R.id.calendar_descend_year, R.id.calendar_months, R.layout.calendar_monthcell,
				R.layout.calendar_selectedmonth, R.id.calendar_monthcell, R.array.monthmode_text};
	}

	protected CustomCalendarDialog() {
		super(null);
	}

	public interface OnCalendarSelectedListener {
		void onDateSelected(Calendar c);
    }

	/**
	 * Year buttons respond when MODE is clear or the month grid is showing; month buttons respond
	 * only while DAY_ENABLED is clear.
	 */
	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		if((flags & MODE)==0 || mode==1) {
			if(v==nextYearButton)
				nextYear(true);
			else if(v==prevYearButton)
				previousYear(true);
		}
		if((flags & DAY_ENABLED)==0) {
			if(v==nextMonthButton) 
				nextMonth();
			else if(v==prevMonthButton)
				previousMonth();
		}
		NBSActionInstrumentation.onClickEventExit();
	}
	
	/**
	 * Wraps from January to December; previousYear is called with update false so the grid is
	 * rebuilt once, by the updateDays below.
	 */
	private void previousMonth() {
		if(--month<0) {
			month = 11;
			previousYear(false);
		}
		updateDays();
	}

	/**
	 * A day cell reports the Calendar stored in its dayItems entry, so leading and trailing cells
	 * report dates in the adjacent months. A month cell reports the first of that month in the
	 * shown year. The listener runs before release clears it.
	 */
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		NBSActionInstrumentation.onItemClickEnter(v, position, this);
		if(parent==dayGrid) {
			if(listener!=null)
				listener.onDateSelected((Calendar)dayItems.get(position)
					.get("c"));
			release();
			dismiss();
		}
		else if(parent==monthGrid) {
			month = position;
			if(listener!=null)
			{
				Calendar c=CalendarUtils.getCalendarInstance();
				c.set(Calendar.YEAR, year);
				c.set(Calendar.MONTH, month);
				c.set(Calendar.DAY_OF_MONTH, 1);
				listener.onDateSelected(c);
			}
			release();
			dismiss();
		}
		NBSActionInstrumentation.onItemClickExit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK) {
			release();
		}
		return super.onKeyDown(keyCode, event);
	}
	

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
	
	/**
	 * A dialogWidth of -1 keeps the window's own width; any other value replaces the layout width
	 * before showing.
	 */
	@Override
	public void show() {
		if (dialogWidth != -1) {
			Window window = getWindow();
			WindowManager.LayoutParams layoutParams = window.getAttributes();

			layoutParams.width = dialogWidth;
			window.setAttributes(layoutParams);
		}
		super.show();
	}

	/**
	 * Nulls the views, adapters, dates and lists the dialog holds. It is called only on the
	 * closing paths (a pick or the back key), because the navigation methods use these fields.
	 */
	private void release() {
		context = null;
		listener = null;
		dayItems = null;
		dayAdapter = null;
		dayGrid = null;
		monthAdapter = null;
		monthGrid = null;
		gestureDetector = null;
		layoutIds = null;
		labels = null;
		today = selectedDate = minDate = maxDate = null;
		nextMonthButton = prevMonthButton = null;
		nextYearButton = prevYearButton = null;
		titleView = null;
	}
	
	/**
	 * For a month whose first falls on a Wednesday (DAY_OF_WEEK 4), this builds three cells for
	 * Sunday to Tuesday before it, then the first, then later days until 42 cells. The adapter,
	 * buttons and title refresh only once dayAdapter exists.
	 */
	private void updateDays() {
		if(mode==0) {
			if(dayItems==null)
				dayItems = new ArrayList<HashMap<String, ?>>();
			else
				dayItems.clear();
			Calendar c=CalendarUtils.getCalendarInstance();
			c.set(Calendar.YEAR, year);
			c.set(Calendar.MONTH, month);
			c.set(Calendar.DAY_OF_MONTH, 1);
			
			// The grid starts on Sunday: there are start - 1 leading cells, and none when the
			// month begins on Sunday.
			int start = c.get(Calendar.DAY_OF_WEEK);
			if(start>Calendar.SUNDAY) {
				for(int prev=1; prev<start; ++prev) {
					Calendar date = (Calendar)c.clone();
					date.add(Calendar.DAY_OF_MONTH, prev-start);
					HashMap<String, Object> item = new HashMap<String, Object>();
					item.put("c", date);
					dayItems.add(item);
				}
			}

			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("c", c);
			item.put("d", c.get(Calendar.DAY_OF_MONTH));
			dayItems.add(item);
			
			for(int next=1; dayItems.size()<DAY_COUNT; ++next) {
				Calendar date = (Calendar)c.clone();
				date.add(Calendar.DAY_OF_MONTH, next);
				item = new HashMap<String, Object>();
				item.put("c", date);
				item.put("d", date.get(Calendar.DAY_OF_MONTH));
				dayItems.add(item);

				//stop at five rows when the month ends within them.
				if((flags & 0x10)!=0 && dayItems.size()==35) {
					// Example: a 31-day month starting on a Saturday has day 29 in cell 35, so the
					// next day is still in month and all 42 cells are kept.
					Calendar next35Day = (Calendar)date.clone();
					next35Day.add(Calendar.DAY_OF_MONTH,1);
					if(next35Day.get(Calendar.MONTH)!= month) {break;}
				}
			}
			if(dayAdapter!=null) {
				dayAdapter.notifyDataSetChanged();
				updateNavButtons();
				updateTitle();
			}
		}
		else if(mode==1) {
			// Month mode keeps no day list, so it only refreshes the buttons, the title and the
			// month grid.
			updateNavButtons();
			updateTitle();
			monthAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * minMonth and maxMonth are 1-based and compared with month+1. For example, minDate in March
	 * gives minMonth 3, and at month 2 the test 3>3 is false, so the previous button turns off.
	 * When a bound is null, its buttons keep whatever enabled state they had.
	 */
	private void updateNavButtons() {
		int minYear, maxYear, minMonth, maxMonth;		
		boolean showMonth = (flags & DAY_ENABLED)==0;			
		boolean showYear = (flags & MODE)==0 || mode==1;
		if(minDate!=null) {
			minYear = minDate.get(Calendar.YEAR);
			minMonth = minDate.get(Calendar.MONTH) + 1;
			if(showYear)
				prevYearButton.setEnabled(year>minYear);
			if(mode==0 && showMonth) {				
				if(year==minYear)
					prevMonthButton.setEnabled(month+1>minMonth);
				else
					prevMonthButton.setEnabled(true);
			}
		}
		
		if(maxDate!=null) {
			maxYear = maxDate.get(Calendar.YEAR);
			maxMonth = maxDate.get(Calendar.MONTH) + 1;
			if(showYear)
				nextYearButton.setEnabled(year<maxYear);
			if(mode==0 && showMonth) {				
				if(year==maxYear)
					nextMonthButton.setEnabled(month+1<maxMonth);
				else
					nextMonthButton.setEnabled(true);
			}
		}
	}

	/**
	 * The long format shows the full month name and the year. The short format puts labels[7]
	 * after the year and labels[8] after the two-digit month. The month grid shows only the year.
	 */
	private void updateTitle() {
		String format = longMonthFormat ? "MMMMMMMMMM yyyy"
				: String.format("yyyy%1$sMM%2$s", labels[7], labels[8]);
		if (mode == 1) {
			format = longMonthFormat ? "yyyy" : String.format("yyyy%1$s",
					labels[7]);
		}
		
		Calendar c=CalendarUtils.getCalendarInstance();
		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, month);
		c.set(Calendar.DAY_OF_MONTH, 1);
		titleView.setText(DateFormat.format(format, c));		
	}
	
	/**
	 * With update true it refreshes the nav buttons and rebuilds the grid; nextMonth passes false
	 * and rebuilds afterwards.
	 */
	private void nextYear(boolean update) {
		++year;
		clampToRange();
		if(update) {
			updateNavButtons();
			updateDays();
		}
	}
	
	private void nextMonth() {
		if(++month>11) {
			month = 0;
			nextYear(false);
		}
		updateDays();
		
	}

	private void previousYear(boolean update) {
		--year;
		clampToRange();
		if(update)
			updateDays();
	}
	
	/**
	 * Adjusts only the month, and only when year equals a bound's year. For example, maxDate in
	 * June (MONTH 5) pulls month 9 down to 5.
	 */
	private void clampToRange() {
		if(maxDate!=null) {
			int maxYear = maxDate.get(Calendar.YEAR);
			int maxMonth = maxDate.get(Calendar.MONTH);			
			if(maxYear==year && month>maxMonth)
				month = maxMonth;			
		}
		if(minDate!=null) {
			int minYear = minDate.get(Calendar.YEAR);
			int minMonth = minDate.get(Calendar.MONTH);
			if(minYear==year && month<minMonth)
				month = minMonth;			
		}		
	}
	
	/**
	 * Compare days only, does not compares hours, minutes and seconds.
	 */
	public final static int compareDays(Calendar c1, Calendar c2) {
		// Compares year, then month, then day; only the sign matters. For example, 5 March against
		// 20 March gives -15, and March against May of the same year gives -2.
		int y1 = c1.get(Calendar.YEAR), y2 = c2.get(Calendar.YEAR);
		int m1 = c1.get(Calendar.MONTH), m2 = c2.get(Calendar.MONTH);
		int d1 = c1.get(Calendar.DAY_OF_MONTH), d2 = c2.get(Calendar.DAY_OF_MONTH);
		return y1==y2 ? (m1==m2 ? d1-d2 : m1-m2) : y1-y2;
	}

	/**
	 * Both must be true for DayAdapter to show the marker on the day before today.
	 */
	boolean showPrevDayMarker;
	boolean markPrevDay;
	
	/**
	 * A fling of more than 90 pixels leftward moves to the next month, rightward to the previous
	 * month, upward to the previous year and downward to the next year, each only while the
	 * matching button is enabled. Horizontal movement is checked first and returns true; vertical
	 * flings return false. dialog must be set before any fling arrives.
	 */
	public class GestureListener extends GestureDetector.SimpleOnGestureListener {
		
		CustomCalendarDialog dialog;

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			float x1 = e1.getX(), x2 = e2.getX();
			float y1 = e1.getY(), y2 = e2.getY();
			if(x1-x2>90) {
				if(dialog.nextMonthButton.isEnabled())
					dialog.nextMonth();
				return true;
			}
			if(x2-x1>90) {
				if(dialog.prevMonthButton.isEnabled())
					dialog.previousMonth();
				return true;
			}
			if(y1-y2>90) {
				if(dialog.prevYearButton.isEnabled())
					dialog.previousYear(true);
			}
			else if(y2-y1>90) {
				if(dialog.nextYearButton.isEnabled())
					dialog.nextYear(true);
			}
			return false;
		}
	}

}
