package com.zenverio.hr.listener;

import com.zenverio.hr.model.TrainQueryResult;

/**
 * Each interface method only forwards to a handle method with an empty body. Subclasses override
 * the handle methods they need, and overriding an on method directly skips its handle method.
 */
public class TicketListenerAdapter implements TicketListener {

	@Override
	public void onTicketSelected(TrainQueryResult result) {
		handleTicket(result);
	}

	@Override
	public void onStart() {
		handleStart();
	}

	@Override
	public void onStop() {
		handleStop();
	}

	@Override
	public void onResume() {
		handleResume();
	}

	@Override
	public void onPause() {
		handlePause();
	}

	@Override
	public void onDestroy() {
		handleDestroy();
	}

	public void handleTicket(TrainQueryResult result) {
	}

	public void handleStart() {
	}

	public void handleStop() {
	}

	public void handleResume() {
	}

	public void handlePause() {
	}

	public void handleDestroy() {
	}

}
