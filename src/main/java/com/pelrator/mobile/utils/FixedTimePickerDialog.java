/*
 * Builds a time picker dialog from a Calendar's hour and minute, then replaces its buttons so OK
 * sends the chosen time to the listener and Cancel only closes the dialog. The dialog's private
 * mTimePicker is read by reflection with no fallback. If that lookup fails, the exception is
 * swallowed and the superclass buttons stay.
 */
package com.pelrator.mobile.utils;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TimePicker;

import java.lang.reflect.Field;
import java.util.Calendar;

public class FixedTimePickerDialog extends TimePickerDialog
{
	/**
	 * is24HourView is unboxed, so it must not be null.
	 */
	public FixedTimePickerDialog(Calendar calendar, Context context, int theme, OnTimeSetListener listener, Boolean is24HourView) 
	{
		// HOUR_OF_DAY gives 0 to 23, the range the picker takes whatever is24HourView is; that
		// flag changes only how the time is shown.
		super(context, theme, null, 
				calendar.get(Calendar.HOUR_OF_DAY), 
				calendar.get(Calendar.MINUTE), 
				is24HourView.booleanValue());
		
		initializePicker(listener);
	}
	
	public FixedTimePickerDialog(Calendar calendar, Context context, OnTimeSetListener listener, Boolean is24HourView) 
	{
		// From Android 8 the dialog sets its own OK click in show(), which calls only this listener.
		super(context, listener, 
				calendar.get(Calendar.HOUR_OF_DAY), 
				calendar.get(Calendar.MINUTE), 
				is24HourView.booleanValue());
		
		// Runs after super so the field it reads is already set.
		initializePicker(listener);
	}
	
	private void initializePicker(final OnTimeSetListener listener)
	{
		try
		{
			Field mDatePicker = TimePickerDialog.class.getDeclaredField("mTimePicker");
			mDatePicker.setAccessible(true);
			
			final TimePicker picker = (TimePicker) mDatePicker.get(this);
			
			this.setCancelable(true);

			this.setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getText(android.R.string.cancel), (OnClickListener)null);
			this.setButton(DialogInterface.BUTTON_POSITIVE, getContext().getText(android.R.string.ok), 
					new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which) 
						{
							// Clears focus to commit a value still being edited before hour and
							// minute are read.
							picker.clearFocus();
							// getCurrentHour returns 0 to 23 even in 12-hour mode.
							listener.onTimeSet(picker, picker.getCurrentHour(), picker.getCurrentMinute());
						}
					});
		}
		catch(Exception ignored)
		{
			// Do nothing
		}
	}
}
