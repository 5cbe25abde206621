/*
 * Implements every TicketListener callback by forwarding it to a matching handle method with an
 * empty body, so a subclass overrides only the handle methods it needs and the rest do nothing.
 */
package com.zenverio.hr.listener;

import com.zenverio.hr.model.TrainQueryResult;

public class TicketListenerAdapter implements TicketListener {

	@Override
	public void onTicketSelected(TrainQueryResult result) {
		handleTicket(result);
	}

	@Override
	public void onFailure() {
		handleFailure();
	}

	@Override
	public void onNoData() {
		handleNoData();
	}

	@Override
	public void onTicketInvalid() {
		handleTicketInvalid();
	}

	@Override
	public void onRequestStart() {
		handleRequestStart();
	}

	@Override
	public void onRequestFinish() {
		handleRequestFinish();
	}

	public void handleTicket(TrainQueryResult result) {
	}

	public void handleFailure() {
	}

	public void handleNoData() {
	}

	public void handleTicketInvalid() {
	}

	public void handleRequestStart() {
	}

	public void handleRequestFinish() {
	}

}
