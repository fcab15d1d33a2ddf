/*
 * Cycles through the given exercise array in order, wrapping to the start after the last item, and
 * can shuffle that same array in place.
 */
package com.mellavo.threeexercisesapp;

import com.mellavo.threeexercisesapp.data.Exercise;

import java.util.Random;

public class FitnessExercise {

    private int index = -1;
    private Exercise[] exercises;
    private Random random = new Random();

    public FitnessExercise(Exercise[] exerciseList){
    	exercises = exerciseList;
    }
    

    public Exercise nextExercise() {
        // index starts at -1, so the first call returns element 0. With three items, successive
        // calls give 0, 1, 2, 0.
        index++;
        if (index == exercises.length)
            index = 0;
        return exercises[index];
    }
    
    public int nbrOfExercises(){
    	return exercises.length;
    }

    
    //Randomize exercises
    public void randomize() {
    	 for (int i=exercises.length-1; i>0; i--){
             int swapPos = random.nextInt(i+1);
             Exercise temp = exercises[i];
             exercises[i] = exercises[swapPos];
             exercises[swapPos] = temp;
         }
    }
}
