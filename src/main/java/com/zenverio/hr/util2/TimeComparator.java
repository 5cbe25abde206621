/*
 * Orders TrainInfo by getFromTimestamp ascending; Long.compare avoids the overflow a subtraction
 * of longs could cause.
 */
package com.zenverio.hr.util2;

import com.zenverio.hr.model.TrainInfo;

import java.util.Comparator;

/**
 * Earlier departure first.
 */
public class TimeComparator implements Comparator<TrainInfo> {
	@Override
	public int compare(TrainInfo a, TrainInfo b) {
		return Long.compare(a.getFromTimestamp(), b.getFromTimestamp());
	}
}
