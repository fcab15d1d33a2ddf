package com.mellavo.threeexercisesapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mellavo.threeexercisesapp.data.Exercise;
import com.mellavo.threeexercisesapp.data.SavingData;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

/**
 * Runs one workout: each exercise is shown until Done, then a rest countdown follows, and after
 * the last exercise FinishExerciseActivity opens.
 */
public class ExerciseStartActivity extends Activity{
	private ImageView imageview;
	private TextView txtRestTime;
	private TextView txtExerciseName;
	private TextView txtExerciseDetails;
	private Button btnDone;
	private Button btnSkip;
	private ProgressBar mProgress;
	private int exerciseNbr;
	private AnimationDrawable exerciseAnimation;
	private FitnessExercise myExercises;
	private Exercise currentExercise;
	private int maxExercises;	

	//Timer
	private long startTime=30000;  // counting time in millis
	private final static long interval=500;    //half a second
	/**
	 * Static, so it is shared by every instance of this screen; only the most recently started
	 * timer can be cancelled through it.
	 */
	private static CountDownTimer countDownTimer = null;
	/**
	 * True while paused. The finish sound plays only when this is false, that is, while the screen
	 * is in the foreground.
	 */
	private boolean paused = false;
	
	//Sound
	private SoundPool sp;
	private int finishSound = 0;
    
	//Ads
	private StartAppAd startAppAd = new StartAppAd(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		StartAppSDK.init(this, StartAppConsts.DEVELOPER_ID, StartAppConsts.APP_ID);
        setContentView(R.layout.exercise_start);
        
        //Set layout variables
        imageview = (ImageView)findViewById(R.id.imageView);
        txtRestTime = (TextView)findViewById(R.id.textViewCounter);
        txtExerciseName = (TextView)findViewById(R.id.txtExerciseName);
        txtExerciseDetails = (TextView)findViewById(R.id.txtExerciseDetails);
        btnDone = (Button)findViewById(R.id.btnDone);
        btnSkip = (Button)findViewById(R.id.btnSkip);
        mProgress = (ProgressBar)findViewById(R.id.progressBar);
        
        //Sound
        sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        finishSound = sp.load(this, R.raw.finish, 1);
        
        initExercise();
    }

    private void initExercise(){
    	//Get current chosen difficulty
    	exerciseNbr = 0;
     	int difficulty = SavingData.getDifficulty();
     	
     	//Load exercises
    	Exercise currentExercises[];
     	currentExercises = loadExercises(difficulty);
     	if (currentExercises == null){
     		//Load default setting
     		currentExercises = difficultyEasy();
     	}
     	myExercises = new FitnessExercise(currentExercises);

     	//Max exercises
     	maxExercises = myExercises.nbrOfExercises();
     	mProgress.setMax(maxExercises);
        
     	//Load first exercise
        nextExercise();   

    }
        
    //Loads the exercises from savedDifficulty 
    private Exercise[] loadExercises(int difficulty){
     	Exercise[] exercise;
     	
		// Keys are the radio button ids saved by DifficultyActivity; any other stored value falls
		// back to the easy list.
		switch (difficulty){
  		  case R.id.radio_easy: 
    		    exercise = difficultyEasy();
  		    break;
  		  case R.id.radio_medium:
  		    exercise = difficultyMedium();
  		    break;
  		  case R.id.radio_hard:
  		    exercise = difficultyHard();  
  		    break;
  		  default: 
  		    //Load default setting
  		    exercise = difficultyEasy();
  		    break;
  		}  
		return exercise;    	
    }
    
    
    //List of available exercises on difficulty hard
    private Exercise[] difficultyHard(){
    	// Each list has nine entries cycling push-ups, crunches and squats. The number is the
    	// count shown to the user, as in "Perform 40 Push-ups".
    	Exercise exercise[] = { 	
    			new Exercise("Push-ups", "pushup", 40),    	
    			new Exercise("Crunches", "crunch", 90),	
    			new Exercise("Squats", "squats", 40),
    			new Exercise("Push-ups", "pushup", 35),          	
    	    	new Exercise("Crunches", "crunch", 80),	
    	    	new Exercise("Squats", "squats", 25),
    	    	new Exercise("Push-ups", "pushup", 25),	
    	    	new Exercise("Crunches", "crunch", 100),	
    	    	new Exercise("Squats", "squats", 35)
    	    };    	

    	return exercise;
    }

    //List of available exercises on difficulty medium
    private Exercise[] difficultyMedium(){
    	Exercise exercise[] = {
    			new Exercise("Push-ups", "pushup", 20),    	
     	    	new Exercise("Crunches", "crunch", 60),	
     	    	new Exercise("Squats", "squats", 20),
     	    	new Exercise("Push-ups", "pushup", 25),          	
     	    	new Exercise("Crunches", "crunch", 50),	
     	    	new Exercise("Squats", "squats", 15),
     	    	new Exercise("Push-ups", "pushup", 15),	
     	    	new Exercise("Crunches", "crunch", 70),	
     	    	new Exercise("Squats", "squats", 25)
     	    };    	

     	return exercise;
    }
    
    //List of available exercises on difficulty easy
    private Exercise[] difficultyEasy(){
    	Exercise exercise[] = {
    			new Exercise("Push-ups", "pushup", 15),
    	    	new Exercise("Crunches", "crunch", 40),	
    	    	new Exercise("Squats", "squats", 15),
    	    	new Exercise("Push-ups", "pushup", 5),          	
    	    	new Exercise("Crunches", "crunch", 30),	
    	    	new Exercise("Squats", "squats", 5),
    	    	new Exercise("Push-ups", "pushup", 10),	
    	    	new Exercise("Crunches", "crunch", 20),	
    	    	new Exercise("Squats", "squats", 10)
    	    };    	

    	return exercise;
    	
    }
       
    
    //Timer
    public class MyCountDownTimer extends CountDownTimer{

		public MyCountDownTimer(long startTime, long interval) {
			super(startTime, interval);
		}

		@Override
		public void onFinish() {			
			// The next exercise is loaded even while paused; only the sound depends on the screen
			// being in the foreground.
			if(txtRestTime!=null) {
				//Plays sound when resting time ends in case user doesn't do anything.
				if ((finishSound != 0) && (!paused))
					sp.play(finishSound, 1, 1, 0, 0, 1f);
				
		    	//Continue with next exercise
				nextExercise();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if(txtRestTime!=null) 
				txtRestTime.setText(""+(millisUntilFinished+1000)/1000);
		}
    	
    }
	      

    //Gets the next exercise
    private void nextExercise(){
    	//Get next exercise from FitnessExercises
    	currentExercise = myExercises.nextExercise();
    	
    	//Display exercise
    	displayExercise();
    	
    	//Increase number of exercises done
    	++exerciseNbr;
    }

    public void done(View view){
    	// exerciseNbr counts the exercises shown so far. With nine exercises, the ninth Done sees
    	// 9 == maxExercises and ends the workout; earlier ones start a rest.
    	if (exerciseNbr < maxExercises){
        	//Do rest timer
    		mProgress.setProgress(exerciseNbr);
    		displayRestTime();
    	} else{
    		//Exercise is done for today
    		mProgress.setProgress(exerciseNbr);
    		finishedExerciseActivity();
    	}
    }
    
    private void displayRestTime(){
    	//Displays resting time
    	imageview.setVisibility(View.GONE);
    	txtRestTime.setVisibility(View.VISIBLE);
    	txtExerciseDetails.setVisibility(View.GONE);
    	btnDone.setVisibility(View.GONE);
    	btnSkip.setVisibility(View.VISIBLE);
    	//Rest time title
    	txtExerciseName.setText(getResources().getString(R.string.rest_time_text));
    	
    	//Starts timer
    	startingTimer();
    }
    
    private void finishedExerciseActivity(){
    	//Show ad
    	startAppAd.showAd();
    	// Load the next ad once the current one has been shown.
    	startAppAd.loadAd();
    	    	
    	//Continue to finished exercise
		Intent intent = new Intent( this, FinishExerciseActivity.class );
		// This screen is not finished here. FinishExerciseActivity returns to the menu with
		// FLAG_ACTIVITY_CLEAR_TOP.
		startActivity(intent);    	
    }
    
    private void displayExercise(){
    	String exerciseName = currentExercise.getExerciseName();
    	String largeImageName = currentExercise.getExerciseLargeImagePath();
    	int exerciseLength = currentExercise.getExerciseLength();
    	
    	//Displays image
    	imageview.setVisibility(View.VISIBLE);
    	txtRestTime.setVisibility(View.GONE);
    	txtExerciseDetails.setVisibility(View.VISIBLE);
    	btnDone.setVisibility(View.VISIBLE);
    	btnSkip.setVisibility(View.GONE);
    	
    	//Sets exercise name
    	txtExerciseName.setText(exerciseName);
    	//Sets exercise details
    	txtExerciseDetails.setText("Perform "+ exerciseLength + " "+ exerciseName);
    	
    	//Sets image 
        // The named drawable must exist and be an animation, because the cast below requires an
        // AnimationDrawable and start() needs a drawable to call.
        int resID = getResources().getIdentifier(largeImageName, "drawable", getPackageName());
        imageview.setImageResource(resID);
        
    	//Sets animation to the ImageView
    	exerciseAnimation = (AnimationDrawable)imageview.getDrawable();
    	exerciseAnimation.start();        
    }
    
    //Starts timer from set rest time
    private void startingTimer(){
     	// Rest time is in seconds, so 30 becomes 30000 ms. A value of 0 skips the countdown and
     	// goes straight to the next exercise.
     	int restTime = SavingData.getRestTime();
    	if (restTime != 0){
    		startTime = restTime*1000;
    		initTimer();
    	}
    	if (restTime == 0){
    		startTime = 0;
    		//Skip timer
    		nextExercise();
    	}
    }
 
    private void initTimer(){
    	// Ticking every 500 ms keeps the seconds display from lagging behind or skipping a value.
    	countDownTimer =  new MyCountDownTimer(startTime, interval);
    	
    	if(txtRestTime!=null)
    		//Sets current timer text
    		txtRestTime.setText(String.valueOf(startTime/1000));
    	
    	//Starts the timer
    	countDownTimer.start();
    }
    
    //Skip rest time and go to the next exercise
    public void skipRestTime(View view){
		// Skip is visible only during a rest countdown, which is started only through initTimer,
		// so countDownTimer is set by the time this runs.
		countDownTimer.cancel();
		nextExercise();
    }
            
    @Override
    public void onBackPressed() {
    	//Creates an alert dialog
    	new AlertDialog.Builder(this)
        .setMessage("Are you sure you want to exit?")
        .setCancelable(false)
        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {	
            	//If user clicks 'Yes'
        		if (countDownTimer != null){
        			countDownTimer.cancel();
        		}
                ExerciseStartActivity.this.finish();
            }
        })
        .setNegativeButton("No", null)
        .show();    	
    }

    public void onResume(){
    	super.onResume();
    	paused = false;
    	startAppAd.onResume();
    	
    }  

    public void onPause(){
    	super.onPause();
    	paused = true;
    }

    public void onDestroy(){
    	super.onDestroy();
    	//Stops the rest timer and frees the sound pool with the screen
    	if (countDownTimer != null){
    		countDownTimer.cancel();
    	}
    	sp.release();
    }

}
