package com.belrivan.letterlandhdfree;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

import org.cocos2d.nodes.CCDirector;

public class ESMusicPlayer extends Activity {
	private static MediaPlayer mpPlayer; 	//Music player
	
	public static int nSongCounter = 0; 			//Music portion: index of the next song to play
	private static int[] arraySongsID; 		//Music portion: array with all the resource music id
	public static boolean isReleased = true;
	
	/**
	 * Captured once when the class loads, so the director must already have an activity by then.
	 */
	public static Context context = CCDirector.sharedDirector().getActivity();
	
	//Constructor
	public ESMusicPlayer()
	{
		loadSongs();
	}
	
	/**
	 * Load the song to play
	 * @return the song at the current counter position 
	 */
	private static int loadSongToPlay() 
	{
		// Rebuilt on every call, so the array exists even if the constructor never ran.
		loadSongs();
		
		// Get the song from the array at the current counter position
		int nSongID = arraySongsID[nSongCounter];
		
		// Because the counter was on the last position of the array we have to reset
		if (nSongCounter < 3)
		{
			// The counter cycles 0,1,2,3,0. The 3 matches the four songs, so it must change with
			// the array length.
			nSongCounter++;
		}
		else
		{
			nSongCounter = 0;
		}
		return nSongID;
	}
	
	/**
	 * Initialize the song array
	 */
	public static void loadSongs()
	{
		arraySongsID = new int[]{R.raw.downinwoods, R.raw.toywaltz, R.raw.ms_babysadventure, R.raw.magicalgarden};
	}
	
	/**
	 * Play a sound effect
	 * @param getContext context used to open the resource
	 * @param nResSong resource song id
	 */
	public static void playMusicEffect(Context getContext, int nResSong)
	{
		// Needs mpPlayer already created by startMusic; a null player is not caught here.
		AssetFileDescriptor afd = getContext.getResources().openRawResourceFd(nResSong);
		
		try
		{			
			mpPlayer.reset();
			mpPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getDeclaredLength());
			mpPlayer.prepare();
			mpPlayer.start();
		}
		catch (IllegalArgumentException e)
		{
			Log.e("ESMusicPlayer", "Unable to play audio queue do to exception: " + e.getMessage(), e);
		}			
		catch (IllegalStateException e)
		{
			Log.e("ESMusicPlayer", "Unable to play audio queue do to exception: " + e.getMessage(), e);
		}
		catch (IOException e)
		{
			Log.e("ESMusicPlayer", "Unable to play audio queue do to exception: " + e.getMessage(), e);
		}
		finally
		{
			try
			{
				afd.close();
			}
			catch (IOException e)
			{
				Log.e("ESMusicPlayer", "Unable to close audio file do to exception: " + e.getMessage(), e);
			}
		}
	}
	
	/**
	 * Start playing music
	 */
	public static void startMusic()
	{
		try 
		{
			if (mpPlayer == null)
 			{
				mpPlayer = MediaPlayer.create(context, loadSongToPlay());
				// Each finished song creates a player for the next one and passes this same
				// listener on, so playback loops through the list.
				mpPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() 
				{
					
					public void onCompletion(MediaPlayer mp) {
						mp.release();
						mpPlayer = MediaPlayer.create(context, loadSongToPlay());
						mpPlayer.setOnCompletionListener(this);
						mpPlayer.setVolume(0.3f, 0.3f);
						mpPlayer.start();										
					}
				});
			}
			
			// Skipped while playing, so repeated calls are harmless; this also resumes after
			// pauseMusic.
			if(!mpPlayer.isPlaying()) 
			{
				mpPlayer.setVolume(0.3f, 0.3f);							
				mpPlayer.start();
				isReleased = false;
			}				
		}
		catch(IllegalArgumentException e) 
		{
			Log.e("ESMusicPlayer", "Unable to play audio queue do to exception: " + e.getMessage(), e);
		}
		catch(IllegalStateException e) 
		{
			Log.e("ESMusicPlayer", "Unable to play audio queue do to exception: " + e.getMessage(), e);
		}
	}
	
	/**
	 * Stop playing the music
	 */
	public static void stopMusic()
	{
		if(mpPlayer != null) 
		{
			mpPlayer.stop();	
			mpPlayer.reset();
			mpPlayer.release();
			// Set to null so the next startMusic builds a new player. nSongCounter is kept, so
			// play continues with the next song.
			mpPlayer = null;
			isReleased = true;
		}
	}
	
	/**
	 * Pause music
	 */
	public static void pauseMusic()
	{
		if(mpPlayer != null) 
		{			
			mpPlayer.pause();
		}
	}
	
	/**
	 * Set values to default
	 */
	public static void destroyMusic()
	{
		// Rewinds the counter so the next startMusic begins with the first song.
		mpPlayer = null;
		nSongCounter = 0;
		isReleased = true;
	}
	
}
