/*
 * Shows a fixed congratulations message and records today's date as a yyyy-MM-dd string through
 * DBAdapter when the screen is created. goToMenu returns to MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP, and the back key does nothing on this screen.
 */
package com.mellavo.threeexercisesapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mellavo.threeexercisesapp.database.DBAdapter;
import com.startapp.android.publish.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FinishExerciseActivity extends Activity {
	private DBAdapter db;
	private static final String FINISH_MESSAGE = "Congratulations you are done with today's workout.";
	private TextView textViewFinishMessage;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		StartAppSDK.init(this, StartAppConsts.DEVELOPER_ID, StartAppConsts.APP_ID);
        setContentView(R.layout.activity_finish_exercise);
        
        //Messages 		
        textViewFinishMessage = (TextView)findViewById(R.id.textViewFinishMessage);
        textViewFinishMessage.setText(FINISH_MESSAGE);
        
        db = new DBAdapter(this);
        
        //Save date
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    	Calendar cal = Calendar.getInstance();
        System.out.println(df.format(cal.getTime()));    
        String date = df.format(cal.getTime());
        insertDate(date);
    
    }
    
    //Go back to menu
    public void goToMenu(View view){
    	Intent intent = new Intent( this, MainActivity.class );
    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		
    }
    
    public void CopyDB(InputStream inputStream, OutputStream outputStream) 
    		throws IOException {
        //---copy 1K bytes at a time---
        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1024-byte chunks until read returns no bytes. Both streams are closed here, so
        // the caller must not reuse them, and an IOException from read or write skips the closes.
        while ((length = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, length);
        }
        inputStream.close();
        outputStream.close();
    }
    
    public void insertDate(String date){
    	// open must come before insertDate, and close follows the single insert, so the adapter is
    	// held open only for one write.
    	db.open();
		db.insertDate(date);
		db.close();
    }
    
    @Override
    public void onBackPressed() {
    	//Do nothing
    }
}
