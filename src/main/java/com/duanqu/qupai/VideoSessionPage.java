/*
 * Lets a page report which UIMode it runs in.
 */
package com.duanqu.qupai;

import com.duanqu.qupai.project.UIMode;

public abstract interface VideoSessionPage
{
    public abstract UIMode getPageMode();
}
