package com.zenverio.hr.util2;

import com.zenverio.hr.model.TrainInfo;

import java.util.Comparator;

/**
 * Cheaper seat first.
 */
public class PriceComparator implements Comparator<TrainInfo> {
	@Override
	public int compare(TrainInfo a, TrainInfo b) {
		return Float.compare(a.getSeatPrice(), b.getSeatPrice());
	}
}
