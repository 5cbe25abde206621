package com.zenverio.hr.util2;

import com.zenverio.hr.model.TrainInfo;

import java.util.Comparator;

/**
 * Shorter trip first.
 */
public class DurationComparator implements Comparator<TrainInfo> {
	@Override
	public int compare(TrainInfo a, TrainInfo b) {
		return a.getUseTime() - b.getUseTime();
	}
}
