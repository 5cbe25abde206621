/*
 * Base fragment whose empty loadContent hook subclasses override to load pages on demand.
 */
package com.zenverio.hr.activity.fragment;

import android.support.v4.app.Fragment;

public class HRBaseFragment extends Fragment {

    /**加载内容*/
    public void loadContent() {
    }
}
