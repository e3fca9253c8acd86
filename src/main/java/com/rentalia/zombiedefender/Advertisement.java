/*
 * Android activity whose creation does nothing beyond the base Activity setup.
 */
package com.rentalia.zombiedefender;

import android.app.Activity;
import android.os.Bundle;

public class Advertisement extends Activity 
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
}
