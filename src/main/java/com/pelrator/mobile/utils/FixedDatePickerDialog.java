/*
 * Builds a date picker dialog from a Calendar and replaces its buttons, so that OK reports the
 * picked date to the given listener and Cancel only closes the dialog. Both constructors give the
 * superclass a null listener and then call initializePicker. That method finds the dialog's
 * DatePicker and installs the two buttons. If any step there throws, the dialog keeps the buttons
 * the superclass set up.
 */
package com.pelrator.mobile.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.lang.reflect.Field;
import java.util.Calendar;

public class FixedDatePickerDialog extends DatePickerDialog 
{	
	public FixedDatePickerDialog(Calendar calendar, Context context, int theme, OnDateSetListener listener) 
	{
		// Calendar.MONTH is zero-based, the same range DatePickerDialog takes, so the value is
		// passed unchanged.
		super(context, theme, null, 
				calendar.get(Calendar.YEAR), 
				calendar.get(Calendar.MONTH), 
				calendar.get(Calendar.DAY_OF_MONTH));
		
		initializePicker(listener);
	}
	
	public FixedDatePickerDialog(Calendar calendar, Context context, OnDateSetListener listener) 
	{
		super(context, null, 
				calendar.get(Calendar.YEAR), 
				calendar.get(Calendar.MONTH), 
				calendar.get(Calendar.DAY_OF_MONTH));
		
		initializePicker(listener);   
	}
	
	/**
	 * Must run after the super constructor, because the picker it looks up is created while the
	 * dialog is built.
	 */
	private void initializePicker(final OnDateSetListener listener)
	{
		try
		{
			// If this field cannot be found or read, the public accessor supplies the picker.
			DatePicker found;
			try
			{
				Field mDatePicker = DatePickerDialog.class.getDeclaredField("mDatePicker");
				mDatePicker.setAccessible(true);
				found = (DatePicker) mDatePicker.get(this);
			}
			catch(Exception e)
			{
				// The picker from the public accessor is the same view the dialog shows, so the OK
				// handler below works either way.
				found = getDatePicker();
			}
			
			final DatePicker picker = found;
			
			this.setCancelable(true);

			// With a null click listener, Cancel just dismisses the dialog and sends no callback.
			this.setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getText(android.R.string.cancel), (OnClickListener)null);
			this.setButton(DialogInterface.BUTTON_POSITIVE, getContext().getText(android.R.string.ok), 
					new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which) 
						{
							// Clearing focus first commits any value still being typed into a
							// field, so the getters read the final date.
							picker.clearFocus();
			            	// The month passed on is zero-based, as DatePicker returns it.
			            	listener.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
						}
					});
		}
		catch(Exception ignored)
		{
			// Do nothing
		}
	}
}
