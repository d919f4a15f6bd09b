/*
 * Local store for Picture records that uses every MarsLocalDataStore operation unchanged.
 */
package com.velrivik.datas.sync.store.local;

import com.velrivik.datas.db.gallery.Picture;

public class PictureLocalDataStore extends MarsLocalDataStore<Picture> {
}
