package com.android.zcvolley.toolbox;

import java.io.File;

/**
 * The served Volley's response cache, kept in files under the given directory.
 */
public class DiskBasedCache extends com.android.volley.toolbox.DiskBasedCache {

    /**
     * The served cache's default size limit applies to this directory.
     */
    public DiskBasedCache(File rootDirectory) {
        super(rootDirectory);
    }
}
