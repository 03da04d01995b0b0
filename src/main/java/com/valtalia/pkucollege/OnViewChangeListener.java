/*
 * Declares one callback method that receives an int identifying a view.
 */
package com.valtalia.pkucollege;

public interface OnViewChangeListener
{
	public void OnViewChange(int view);
}
