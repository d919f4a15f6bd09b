/*
 * Ties the shared burner view-model to position 2, which the base class documents as the right
 * burner.
 */
package com.velrivik.business.global.stove;

import android.app.Application;

public class RightGlobalStoveViewModel extends BaseGlobalStoveViewModel {
    public RightGlobalStoveViewModel(Application application) {
        super(application);
    }

    @Override
    public int getCurrentPosition() {
        return 2;
    }
}
