package com.brasanex.sandbox.sand;

/**
 * Data for one tool button. state 1 (toggled) shows altIconRes and any other value shows iconRes.
 */
public class ToolItem { 
	
	public int nameRes;
	public int iconRes;
	public int altIconRes;
	public int code;
	public int state;
	
	public ToolItem(int nameRes, int iconRes, int altIconRes, int code, int state){
		 this.nameRes=nameRes;
   		 this.iconRes=iconRes;
   		 this.altIconRes=altIconRes;
   		 this.code=code;
   		 this.state=state;    		 
    }    
}
