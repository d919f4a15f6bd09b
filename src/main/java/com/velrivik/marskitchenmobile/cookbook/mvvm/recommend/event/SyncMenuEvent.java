/*
 * Event that carries a Menu through the SyncEvent base and adds two flags: whether the menu is
 * collected and whether the change came from the recommend screen.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.recommend.event;

import com.velrivik.business.event.SyncEvent;
import com.velrivik.datas.db.menu.Menu;

public class SyncMenuEvent extends SyncEvent<Menu> {
    private boolean isCollected;
    private boolean fromRecommend;

    /**
     * With this constructor both flags stay false. The two-argument constructor below still runs
     * the base no-arg constructor implicitly.
     */
    public SyncMenuEvent() {
        super();
    }

    public SyncMenuEvent(boolean fromRecommend, boolean isCollected) {
        this.fromRecommend = fromRecommend;
        this.isCollected = isCollected;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public boolean isFromRecommend() {
        return fromRecommend;
    }

    public void setFromRecommend(boolean fromRecommend) {
        this.fromRecommend = fromRecommend;
    }
}
