/*
 * Contract for screens that show and hide a wait dialog, given a default, resource or text
 * message.
 */
package com.oblerix.app.dialog;

public interface DialogControl {
	
	public WaitDialog showWaitDialog();	
	public WaitDialog showWaitDialog(int resid);
	public WaitDialog showWaitDialog(String text);
	public void hideWaitDialog();
}
