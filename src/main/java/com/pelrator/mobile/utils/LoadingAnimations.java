/*
 * Creates view animations for loading screens: a one-second fade-in, a one-second fade-out, and
 * two endlessly looping sets for a pulsing background and a spinning, pulsing image. Each call
 * returns a new instance, so several views can run them at once.
 */
package com.pelrator.mobile.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

public class LoadingAnimations {
	
	public static AlphaAnimation getLoadedLayout(){
		AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(1000);
        
		return alpha;
	}
	
	public static AlphaAnimation getLoadingAlpha(){
		AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        alpha.setDuration(1000);
        
		return alpha;
	}
	
	public static AnimationSet getLoadingBG(){
		// Passing true makes the children share the set's linear interpolator, for a steady speed.
		AnimationSet set = new AnimationSet(true);
		
		Animation animation = null;
		
		set.setInterpolator(new LinearInterpolator());
        set.setStartTime(0);
        
        // Scales between 110% and 120% around the view's centre. With REVERSE repeats it grows
        // over one second and shrinks over the next, without end.
        animation = new ScaleAnimation(1.1f, 1.2f, 1.1f, 1.2f, ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
        animation.setFillAfter(true);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        set.addAnimation(animation);
        
        // Alpha falls to 0.2 at the same one-second pace, so the view fades as it grows.
        animation = new AlphaAnimation(1.0f, 0.2f);
        animation.setFillAfter(true);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.REVERSE);
        set.addAnimation(animation);
        
		return set;
	}
	
	public static AnimationSet getLoadingImage(){
		AnimationSet set = new AnimationSet(true);
		
		Animation animation = null;
		
		set.setInterpolator(new LinearInterpolator());
        set.setStartTime(0);
        
        // One turn about the centre every two seconds. With no repeat mode set, each cycle
        // restarts from 0.
        animation = new RotateAnimation(  
                0,  
                359,  
                Animation.RELATIVE_TO_SELF,  
                0.5f,  
                Animation.RELATIVE_TO_SELF,  
                0.5f  
        );
        animation.setDuration(2000);
        
        animation.setRepeatCount(Animation.INFINITE);
        set.addAnimation(animation);
        
        // Shrinks from 120% to 100% and back each second, which gives two pulses per rotation.
        animation = new ScaleAnimation(1.2f, 1f, 1.2f, 1f, ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
        animation.setFillAfter(true);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        set.addAnimation(animation);
		
		return set;
	}
}
