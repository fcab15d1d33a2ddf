/*
 * Shows the saved difficulty as the checked radio button. On save, it stores the checked button's
 * resource ID in SavingData, so the stored value is the view ID itself. Saving with no recognised
 * button checked stores nothing but still closes the screen.
 */
package com.mellavo.threeexercisesapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.mellavo.threeexercisesapp.data.SavingData;

public class DifficultyActivity extends Activity{
	private RadioGroup radioGroupDifficulty;	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.difficulty);
        
        radioGroupDifficulty = (RadioGroup)findViewById(R.id.radioGroupDifficulty);
        
        //Gets savedDifficulty from SavingData
        int difficulty = SavingData.getDifficulty();
        
        //Sets current difficulty for user
        radioGroupDifficulty.check(difficulty);	
        
    }
	
	public void saveDifficulty(View view){
		int selectedID = radioGroupDifficulty.getCheckedRadioButtonId();
		
		//Saves the current difficulty selection
		switch (selectedID){
		  case R.id.radio_easy: 
		  	SavingData.setDifficulty(R.id.radio_easy);
		    break;
		  case R.id.radio_medium:
		    SavingData.setDifficulty(R.id.radio_medium);
		    break;
		  case R.id.radio_hard:
			SavingData.setDifficulty(R.id.radio_hard);  
		    break;
		  default: 
		    break;
		}
		
		finish();
		
	}
	public void cancelDifficulty(View view){
		finish();		
	}	
	
}
