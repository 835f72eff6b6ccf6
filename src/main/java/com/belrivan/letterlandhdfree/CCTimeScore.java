/*
 * Shows elapsed time in a label. A callback named "timer" is scheduled to fire once a second;
 * while enabled, it adds one to the second count and redraws the text through secondsToString.
 * startTimer schedules that callback only once, and after that pause, restart and setStateTimer
 * only toggle the enable flag. stop_Timer removes the schedule but leaves isStarted set, so a
 * later startTimer will not schedule it again.
 */
package com.belrivan.letterlandhdfree;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCBitmapFontAtlas;

public class CCTimeScore extends CCNode 
{
	private int secondsPassed = 0;
	private boolean isStarted = false;
	private boolean bTimerEnable = true;
	private CCBitmapFontAtlas lblTime;

	public CCTimeScore()
	{
		lblTime = CCBitmapFontAtlas.bitmapFontAtlas("00:00", "Tipografia.fnt" );
		this.addChild(lblTime);
	}
	
	public void clearTimer()
	{
		this.secondsPassed = 0;
		lblTime.setString("00:00");
	}
	
	public void setTime(int nSeconds)
	{
		String strSeconds = CCTimeScore.secondsToString(nSeconds);
		lblTime.setString(strSeconds);
	}
	
	public void startTimer()
	{
		if (!isStarted)
		{
			isStarted = true;
			bTimerEnable = true;
			schedule("timer", 1.0f);
		
		}
		else
		{
			if (!bTimerEnable)
				bTimerEnable = true;
		}
	}
	
	public void setStateTimer(boolean active)
	{
	    bTimerEnable = active;
	}
	
	public void stop_Timer()
	{
		try
		{
		 unschedule("timer");
		}catch(Exception ex){}
	}
	
	/**
	 * Sets the count without redrawing the label; the new value appears on the next enabled tick.
	 */
	public void setStartTime(int Seconds)
	{
		this.secondsPassed = Seconds;
	}
	
	public int getTimeSeconds()
	{
		return this.secondsPassed;
	}
	
	public static String secondsToString(int nSeconds)
	{
	    String strTime;
	    // Under 60 minutes the result is mm:ss, so 75 becomes 1 minute and 15 seconds, "01:15".
	    // From 3600 seconds on it is hh:mm:ss: 3725 is 62 minutes, split into 1 hour and 2
	    // minutes, giving "01:02:05".
	    int min = nSeconds / 60;
	    int seconds = nSeconds % 60;

	    if (min <= 59)
	    {
	        String strMin;

	        if (min < 10){
	            strMin = "0" + min;
	        }else{
	            strMin = min + "";
	        }

	        String strSecond;
	        if (seconds < 10){
	            strSecond = "0" + seconds;
	        }else{
	            strSecond = seconds + "";
	        }

	        strTime = strMin + ":" + strSecond;
	        return strTime;
	    }
	    else
	    {
	        int hours = min / 60;

	        String strHours;
	        if (hours < 10)
		        strHours = "0" + hours;
	        else
		        strHours = hours + "";

	        min = min - (hours * 60);

	        String strMin;
	        if (min < 10)
		strMin = "0" + min;
	        else
		        strMin = min + "";

	        String strSecond;
	        if (seconds < 10)
		        strSecond = "0" + seconds;
	        else
		        strSecond = seconds + "";

	        strTime = strHours + ":" + strMin + ":" + strSecond;
	        return strTime;
	    }
	}
	
	public void restartTime()
	{
		this.setStartTime(0);
	}

    public void timer(float time)
    {
        if (this.bTimerEnable)
        {
            secondsPassed += 1;
            this.setTime(this.secondsPassed);
        }
    }
    
    public void pause()
    {
        bTimerEnable = false;
    }

    public void restart()
    {
        bTimerEnable = true;
    }

    public boolean isPaused()
    {
        return !bTimerEnable;
    }
	
}
