/*
 * One drawer row: an icon resource id and its shown name.
 */
package com.talrolor.englishstatusline.Models;

public class DrawerModel {
    public int drawerImage;
    public String drawerName;
}
