/*
 * Maps a document type to a bundled PDF file name and to a localized title: type 0 is the privacy
 * agreement and type 1 the user agreement.
 */
package com.tb.user.viewmodel;

import android.app.Application;

import com.tb.user.R;
import com.velrivik.business.basemvvm.BaseViewModel;

public class PDFViewVM extends BaseViewModel {
    private static final String USER_AGREEMENT = "user_agreement.pdf";
    private static final String PRIVACY_AGREEMENT = "privacy_agreement.pdf";

    public PDFViewVM(Application application) {
        super(application);
    }

    public String getPDFname(int pdfType){
        switch (pdfType){
            case 0:
                return PRIVACY_AGREEMENT;
            case 1:
                return USER_AGREEMENT;
            // Any other type yields an empty string here and in getTitle, so the two methods stay
            // in step.
            default: return "";
        }
    }

    public String getTitle(int pdfType){
        switch (pdfType){
            case 0:
                return getApplication().getResources().getString(R.string.agreement_privacy);
            case 1:
                return getApplication().getResources().getString(R.string.agreement_user);
            default: return "";
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
