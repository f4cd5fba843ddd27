/*
 * Names each animation sequence and overlay that Animations can load, show and play.
 */
package ru.galrifen.games.garage;

public enum AnimationTypes {
	DOUBLE_WAIT,        
	DOUBLE_LOSS,
	DOUBLE_WIN,
	DOUBLE_WIN_MSG,
	DOUBLE_LOSS_MSG,
	
	SLEEP,
	WIN,
	SMOKE, 
  DRINK,	
  EYE,
	CAT,	
	CAP_SLEEP,        
	CAP_DRINK, 
	CAP_SMOKE       
};
