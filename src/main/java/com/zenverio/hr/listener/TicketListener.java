/*
 * Callback contract for one ticket query: request start and finish, a selected result, or failure,
 * no-data and invalid-ticket outcomes.
 */
package com.zenverio.hr.listener;

import com.zenverio.hr.model.TrainQueryResult;

public interface TicketListener {
	public void onTicketSelected(TrainQueryResult result);

	public void onFailure();

	public void onNoData();

	public void onTicketInvalid();

	public void onRequestStart();

	public void onRequestFinish();
}
