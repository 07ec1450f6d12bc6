/*
 * TextView that shows its text cut to trimLength characters plus a "leer +" marker, and switches
 * between the cut and full text on each click. The overridden setText stores the full text, builds
 * the trimmed copy and redisplays; setTrimLength rebuilds the trimmed copy the same way.
 */
package com.pelrator.mobile.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class ExpandableTextView extends TextView {

	private static final String ELLIPSIS = "...  ( leer + )";
    private static final int DEFAULT_TRIM_LENGTH = 200;  
    
    boolean trim = true;
    
    private CharSequence originalText;  
    private CharSequence trimmedText;  
    private BufferType bufferType; 
    
    private int trimLength = DEFAULT_TRIM_LENGTH;  
      
    public ExpandableTextView(Context context) {  
        this(context, null);  
    }  
  

    public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				trim = !trim;
				setText();
			}
		});

	}

	private CharSequence getDisplayableText() {  
        return trim ? trimmedText : originalText;  
    }

	/**
	 * Reads the originalText field rather than its argument, so originalText must be assigned
	 * first. Keeps trimLength+1 characters: with the default 200, a 250-character text shows 201
	 * characters plus ELLIPSIS.
	 */
	private CharSequence getTrimmedText(CharSequence text) {
		if(originalText != null && originalText.length() > trimLength) {
            return new SpannableStringBuilder(originalText, 0, trimLength+1).append(ELLIPSIS);  
        } else {
            return originalText;  
        }
	}
	
	/**
	 * Reuses the buffer type saved by the last setText call.
	 */
	final void setText() {
		super.setText(getDisplayableText(), bufferType);
	}

	public CharSequence getOriginalText() {
        return originalText;  
    }
	
	public int getTrimLength() {  
        return trimLength;  
    }
	
	@Override
	public void setText(CharSequence text, BufferType type) {
		originalText = text;
		trimmedText = getTrimmedText(text);
		bufferType = type;
		setText();
	}
	
		
	public void setTrimLength(int trimLength) {  
        this.trimLength = trimLength;  
        trimmedText = getTrimmedText(originalText);  
        setText();   
    }  

}
