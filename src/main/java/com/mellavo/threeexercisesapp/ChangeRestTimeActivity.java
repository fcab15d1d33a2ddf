/*
 * Lets the user pick a rest time in seconds between 0 and 99, either typed into a text field or
 * stepped with plus and minus buttons. The field starts from the value SavingData returns.
 * saveRestTime writes the field back to SavingData and closes the screen, while cancelRestTime
 * closes it without saving.
 */
package com.mellavo.threeexercisesapp;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.mellavo.threeexercisesapp.data.InputFilterMinMax;
import com.mellavo.threeexercisesapp.data.SavingData;

public class ChangeRestTimeActivity extends Activity implements android.view.View.OnClickListener{
	private ImageButton btnPlus;
	private ImageButton btnMinus;
	private EditText editTextNumber;
	/**
	 * The upper and lower bounds are shared by the input filter and the button steps, and onCreate
	 * overwrites currentTime with the value from SavingData.
	 */
	private int timeEnd = 99;
	private int timeStart = 0;
	private int currentTime = 30;	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rest_time);
        
        btnPlus = (ImageButton)findViewById(R.id.buttonPlus);
        btnMinus  = (ImageButton)findViewById(R.id.buttonMinus);
        editTextNumber = (EditText)findViewById(R.id.editTextNumber);
        
        //Can only insert values between 0-99
        editTextNumber.setFilters(new InputFilter[]{ new InputFilterMinMax(timeStart, timeEnd)});
        
        //Gets current rest time from SavingData
        currentTime = SavingData.getRestTime();
        
        //Sets current rest time inside the EditTextField 
        editTextNumber.setText(String.valueOf(currentTime));
        
        btnPlus.setOnClickListener(this);  
        btnMinus.setOnClickListener(this);        
    }
    
	@Override
	public void onClick (View v){
		String timeText = String.valueOf(editTextNumber.getText());
		//An empty field counts as the lowest value
		int editTextTime = timeText.equals("") ? timeStart : Integer.parseInt(timeText);

		// Steps only inside the bounds: at 99 a plus press leaves the text unchanged, and at 0 a
		// minus press does nothing.
		if ((v == btnPlus) && (editTextTime < timeEnd)){ 
			editTextTime++;
            editTextNumber.setText(String.valueOf(editTextTime));			
		}
		if ((v == btnMinus) && (editTextTime > timeStart)){
            editTextTime--;
            editTextNumber.setText(String.valueOf(editTextTime));
		}
		
	}
	
	public void saveRestTime(View view){
		String timeText = String.valueOf(editTextNumber.getText());

		//If no input in EditText, put value 0 into EditText
		if (timeText.equals("")){
			editTextNumber.setText(String.valueOf(timeStart));
        } else{
        	//If input value exists
        	int editTextTime = Integer.parseInt(timeText);
        	SavingData.setRestTime(editTextTime);
        	finish();
        }		
	}

	public void cancelRestTime(View view){
		finish();
	}
}
