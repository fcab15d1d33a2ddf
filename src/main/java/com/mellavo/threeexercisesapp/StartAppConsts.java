/*
 * Developer and app ID strings passed to StartAppSDK.init by the exercise screens.
 */
package com.mellavo.threeexercisesapp;

public class StartAppConsts {
	public static final String DEVELOPER_ID = "YOUR_DEVELOPER_ID";
	public static final String APP_ID = "YOUR_APP_ID";
}
