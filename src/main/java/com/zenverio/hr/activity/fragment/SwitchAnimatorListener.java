/*
 * Completes a station swap when the departure label's animation ends: clears switchAnimator so
 * another swap can start, flips isSwitched, exchanges depStation and arrStation, and saves both to
 * StationStore. Label text is left alone; only positions and fields change.
 */
package com.zenverio.hr.activity.fragment;

import com.zenverio.hr.model.CityEntry;
import com.zenverio.hr.util2.StationStore;

class SwitchAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final HRTrainTicketFragment fragment;

    SwitchAnimatorListener(HRTrainTicketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        super.onAnimationEnd(animation);
        fragment.switchAnimator = null;
        fragment.isSwitched = !fragment.isSwitched;
        CityEntry temp = fragment.depStation;
        fragment.depStation = fragment.arrStation;
        fragment.arrStation = temp;
        StationStore.saveDepStation(fragment.getActivity(), fragment.depStation);
        StationStore.saveArrStation(fragment.getActivity(), fragment.arrStation);
    }
}
