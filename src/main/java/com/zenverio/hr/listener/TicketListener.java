package com.zenverio.hr.listener;

import com.zenverio.hr.model.TrainQueryResult;

/**
 * Implementers must supply all six methods. TicketListenerAdapter gives empty ones to extend
 * instead.
 */
public interface TicketListener {
	public void onTicketSelected(TrainQueryResult result);

	public void onStart();

	public void onStop();

	public void onResume();

	public void onPause();

	public void onDestroy();
}
