/*
 * Local store for AirTask records that uses every MarsLocalDataStore operation unchanged.
 */
package com.velrivik.datas.sync.store.local;

import com.velrivik.datas.db.air.AirTask;

public class AirTaskLocalDataStore extends MarsLocalDataStore<AirTask> {
}
