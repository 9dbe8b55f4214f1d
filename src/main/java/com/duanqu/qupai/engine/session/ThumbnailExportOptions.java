/*
 * Carries the number of thumbnails to export, fixed from a Builder whose count defaults to 10;
 * get() is package-private, so instances are only built inside this package.
 */
package com.duanqu.qupai.engine.session;

import java.io.Serializable;

public final class ThumbnailExportOptions implements Serializable {

    public final int count;

    private ThumbnailExportOptions(Builder builder) {
        this.count = builder._Count;
    }

    public static class Builder {

        private int _Count = 10;

        ThumbnailExportOptions get() {
            return new ThumbnailExportOptions(this);
        }

        public Builder setCount(int count) {
            this._Count = count;
            return this;
        }
    }
}
