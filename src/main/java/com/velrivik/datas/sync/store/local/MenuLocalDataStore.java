/*
 * Local store for Menu records that uses every MarsLocalDataStore operation unchanged.
 */
package com.velrivik.datas.sync.store.local;

import com.velrivik.datas.db.menu.Menu;

public class MenuLocalDataStore extends MarsLocalDataStore<Menu> {
}
