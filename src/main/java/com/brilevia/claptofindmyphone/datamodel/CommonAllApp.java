/*
 * Plain holder for one listed app: a display name, a package name and a drawable id for its logo.
 * StartActivity builds these in list_data, and MoreAppBannerAdapter shows the name and logo and
 * uses the package on tap.
 */
package com.brilevia.claptofindmyphone.datamodel;

public class CommonAllApp
{
    String AppName, PackageName;
    int Logo;

    public CommonAllApp(String appName, String packageName, int logo) {
        AppName = appName;
        PackageName = packageName;
        Logo = logo;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public int getLogo() {
        return Logo;
    }

    public void setLogo(int logo) {
        Logo = logo;
    }
}
