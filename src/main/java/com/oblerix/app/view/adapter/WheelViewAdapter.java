package com.oblerix.app.view.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * An adapter of loop wheel.
 */
public interface WheelViewAdapter {

	/**
	 * Gets items count
	 */
	public int getItemsCount();

	/**
	 * Gets a wheel item by its index
	 * 
	 * @param index
	 *            the item index
	 * @param reuse
	 *            the reuse view that might be used or null
	 * @param parent
	 *            the parent that this view will eventually find
	 * @return the wheel item view
	 */
	public View getItem(int index, View reuse, ViewGroup parent);

	/**
	 * Gets the view at the top and the bottom of the wheel that stub items
	 * instead of items at the top and the bottom
	 * 
	 * @param reuse
	 *            the reuse view that might be used or null
	 * @param parent
	 *            the parent that this view will eventually find
	 * @return the stub item view that occupied at the top and the bottom of the
	 *         wheel
	 */
	public View getEmptyItem(View reuse, ViewGroup parent);

	/**
	 * Register an observer of wheel adapter
	 * 
	 * @param observer
	 *            the observer of the wheel adapter
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer of wheel adapter
	 * 
	 * @param observer
	 *            the observer of the wheel adapter
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
