/*
 * Local store for CookExperience records that uses every MarsLocalDataStore operation unchanged.
 */
package com.velrivik.datas.sync.store.local;

import com.velrivik.datas.db.user.CookExperience;

public class CookExperienceLocalDataStore extends MarsLocalDataStore<CookExperience> {
}
