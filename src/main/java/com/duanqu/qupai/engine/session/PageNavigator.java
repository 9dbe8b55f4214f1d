/*
 * Tracks which optional pages are available as a bit set, where page id p maps to bit 1<<p.
 * Subclasses enable or disable pages with addPage and removePage and override openPage, which does
 * nothing by default.
 */
package com.duanqu.qupai.engine.session;

import android.app.Fragment;

public abstract class PageNavigator{

    public static final int PAGE_DOWNLOAD_MUSIC = 1;

    public static final int PAGE_DOWNLOAD_MV = 2;

    public static final int PAGE_DOWNLOAD_PASTER = 3;

    public static final int PAGE_CROP_IMAGE = 4;

    private int _Pages = 0;


    protected void addPage(int ...page) {
        for (int p : page) {
            _Pages |= (1 << p);
        }
    }

    protected void removePage(int ...page) {
        for (int p : page) {
            _Pages &= ~(1 << p);
        }
    }

    public final boolean hasPage(int page) {
        return (_Pages & (1 << page)) > 0;
    }

    public void openPage(int pageId, Fragment fragment, int requestCode) {

    }

}
