/*
 * Ties the shared burner view-model to position 1, which the base class documents as the left
 * burner.
 */
package com.velrivik.business.global.stove;

import android.app.Application;

public class LeftGlobalStoveViewModel extends BaseGlobalStoveViewModel {
    public LeftGlobalStoveViewModel(Application application) {
        super(application);
    }

    @Override
    public int getCurrentPosition() {
        return 1;
    }
}
