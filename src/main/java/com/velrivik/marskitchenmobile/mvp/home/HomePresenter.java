/*
 * Loads the signed-in user's profile and cooking experience and hands them to the UI. getUserInfo
 * fetches the user over HTTP, copies fields into one reused GlobalAccount and posts it to the
 * shared GlobalAccountLiveData, so observers of that object see the update rather than the view.
 * loadCookExperience reads stored experience records, turns the first record's work time into
 * whole hours, and splits those hours into a title index and progress within the current level
 * using COOKER_TITLE_CHECKPOINT before calling the view. The two loads are independent and need no
 * call order.
 */
package com.velrivik.marskitchenmobile.mvp.home;

import com.velrivik.business.constant.CommonConstants;
import com.velrivik.business.global.AccountApi;
import com.velrivik.business.global.GlobalAccount;
import com.velrivik.business.global.GlobalAccountLiveData;
import com.velrivik.business.utils.LogUtils;
import com.velrivik.common.base.presenter.BaseMvpPresenter;
import com.velrivik.common.utils.CollectionUtils;
import com.velrivik.datas.db.user.CookExperience;
import com.velrivik.datas.sync.help.CookExperienceDataHelp;
import com.velrivik.datas.sync.listener.ISuccessListener;
import com.velrivik.datas.sync.model.OpException;
import com.velrivik.datas.sync.model.OpSuccessResult;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.lib.bridedex.entity.TBUser;
import com.velrivik.lib.bridedex.interfaces.HttpFormatCallback;
import com.velrivik.lib.bridedex.interfaces.BrideDexUser;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomePresenter extends BaseMvpPresenter<HomeContract.HomeView> implements HomeContract.HomePresenter{

    /**
     * Each load reuses the same GlobalAccount instance, so every success overwrites the earlier
     * fields and posts that same object again.
     */
    private AccountApi accountApi = new AccountApi();
    private GlobalAccount globalAccount = new GlobalAccount();
    private CookExperienceDataHelp mExperienceDataHelp = CookExperienceDataHelp.getInstance();

    @Override
    public void getUserInfo() {
        accountApi.getUserInfo(new HttpFormatCallback<TBUser>() {
            @Override
            public void onSuccess(IHttpBaseTask iHttpBaseTask, TBUser tbUser) {
                //更新全局账户信息
                globalAccount.headerImg = BrideDexUser.getBrideDexUser().getHeadImgUrl();
                globalAccount.accountName = tbUser.getUserName();
                // The account attribute is a fixed literal and does not depend on the response.
                globalAccount.accountAttribute = "菜鸟";
                // account takes the TBUser phone, while phone below takes the telephone from the
                // nested app user info.
                globalAccount.account = tbUser.getPhone();
                globalAccount.phone = tbUser.getAppUserInfo().getTelephone();
                globalAccount.address = tbUser.getAppUserInfo().getAddress();
                GlobalAccountLiveData.getInstance().postValue(globalAccount);
            }

            // Failures are dropped, so the previously posted account stays in place and nothing is
            // logged.
            @Override
            public void onFailure(IHttpBaseTask iHttpBaseTask, int i, String s) {

            }
        });
    }

    @Override
    public void loadCookExperience() {
        mExperienceDataHelp.get(new ISuccessListener<CookExperience>() {
            /**
             * Called when the query succeeds
             *
             * @param result the result
             */
            @Override
            public void onSuccess(OpSuccessResult<CookExperience> result) {
                // With a null result the view is never called, so it keeps whatever it showed
                // before.
                if (result == null) {
                    LogUtils.e(TAG, "loadCookExperience result is null!");
                    return;
                }
                List<CookExperience> resultList = result.getResultList();
                //等级
                int level = 0;
                //当前等级进度时常
                int levelProgress = 0;
                // With no records, level and progress both stay 0.
                if (CollectionUtils.nonEmpty(resultList)) {
                    // Only the first record is used, even when more are returned.
                    CookExperience cookExperience = result.getResultList().get(0);
                    // toHours truncates, so 9000 seconds gives 2 hours. If the checkpoint were 10
                    // hours, 25 hours would give level 2 with progress 5.
                    long cookHours = TimeUnit.SECONDS.toHours(cookExperience.getWorkTime());
                    //等级
                    level = (int) (cookHours / CommonConstants.COOKER_TITLE_CHECKPOINT);
                    //当前等级进度时常
                    levelProgress = (int) (cookHours % CommonConstants.COOKER_TITLE_CHECKPOINT);
                }
                String title;
                // Past the end of the title list, the last title is shown and progress is pinned
                // at a full checkpoint. At exactly the list size, the last title is shown with the
                // real leftover hours.
                if (level > CommonConstants.COOKER_TITLE_LIST.size()) {
                    title = CommonConstants.COOKER_TITLE_LIST.get(CommonConstants.COOKER_TITLE_LIST.size() - 1);
                    levelProgress = CommonConstants.COOKER_TITLE_CHECKPOINT;
                } else if (level == CommonConstants.COOKER_TITLE_LIST.size()) {
                    title = CommonConstants.COOKER_TITLE_LIST.get(CommonConstants.COOKER_TITLE_LIST.size() - 1);
                } else {
                    // Here level is below the list size, so the index is in range; with an empty
                    // result list level stays 0 and the first title is used.
                    title = CommonConstants.COOKER_TITLE_LIST.get(level);
                }
                // Progress is passed in hours within the current level, alongside the chosen
                // title.
                getView().onLoadCookExperience(levelProgress, title);
            }

            /**
             * Called when the query fails
             *
             * @param e the exception
             */
            @Override
            public void onFail(OpException e) {
                // A failed query is only logged; the view is not told.
                LogUtils.e(TAG, "loadCookExperience failed：" + e);
            }
        });
    }
}
