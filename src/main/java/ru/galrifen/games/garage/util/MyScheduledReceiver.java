/*
 * Handles a scheduled broadcast. For the matching alarm action it deletes the tjIsEnabled entry
 * from the private TAPJOY preferences; then, for any action, it prints a fixed message to standard
 * output.
 */
package ru.galrifen.games.garage.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class MyScheduledReceiver extends BroadcastReceiver
{
  @Override
  public void onReceive(Context context, Intent intent)
  {
    if(intent.getAction().equalsIgnoreCase("com.casinoapps1234.cutepuppyslotmachinehd.alarm.ACTION")){
	    SharedPreferences preferences = context.getSharedPreferences("TAPJOY", Context.MODE_PRIVATE);
		// commit() writes synchronously and returns only after the removal is stored.
		preferences.edit().remove("tjIsEnabled").commit();
    }
    generateNotification(context, "Hi Slot Game...!!!");
  }
	private void generateNotification(Context context, String msg)
	{
		
		System.out.println(msg+"+++++++earrewr+++2");
	}
	
}
