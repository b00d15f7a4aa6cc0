package com.brasanex.sandbox.sand;

/**
 * Data for one tool button. useAltIcon 0 shows iconRes and any other value shows altIconRes.
 */
public class ToolItem { 
	
	public int id;
	public int iconRes;
	public int altIconRes;
	public int extra;
	public int useAltIcon;
	
	public ToolItem(int id, int iconRes, int altIconRes, int extra, int useAltIcon){
		 this.id=id;
   		 this.iconRes=iconRes;
   		 this.altIconRes=altIconRes;
   		 this.extra=extra;
   		 this.useAltIcon=useAltIcon;    		 
    }    
}
