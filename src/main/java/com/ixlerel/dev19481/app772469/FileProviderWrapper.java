/*
 * A FileProvider subclass that adds no behaviour beyond a public no-argument constructor.
 */
package com.ixlerel.dev19481.app772469;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {

    public FileProviderWrapper() {
        super();
    }
}
