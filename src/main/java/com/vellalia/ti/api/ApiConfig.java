/*
 * Holds the server endpoints and a page size as static constants. Each endpoint string is the
 * secure base wzs joined with a path, so changing wzs moves every endpoint. These are compile-time
 * constant expressions, so Java copies their values into every class that uses them; callers must
 * be recompiled after any value here changes.
 */
package com.vellalia.ti.api;

public class ApiConfig {


    public static final String wzs = "https://www.service.example";//Site Secure Url
    public static final String WZ = "http://www.service.example";//Site Url
    /**
     * Concatenating a constant with a literal is folded at compile time, so no string is built at
     * run time.
     */
    public static final String Play = wzs + "/alplay/aop/test/TivsPlay.php";

    public static final String Yzbs = wzs + "/ap/yzbs.php";

    public static final String Reg = wzs + "/ap/tireg.php";
    public static final String Login = wzs + "/ap/tilgs.php";


    public static final String Mds = wzs + "/ap/mds.php";


    public static final String PYB = wzs + "/updapter/pyb.php";

    public static final String SO = wzs + "/updapter/so.php";
    public static final String Sk = wzs + "/updapter/sk.mp4";

    public static final String Zx = wzs + "/ap/zx.php";
    public static final String Pjs = wzs + "/ap/pja.php";
    public static final String Email = wzs + "/ap/bemail.php";
    public static final String Uo = wzs + "/ap/uo.php";
    public static final String Usa = wzs + "/ap/usa.php";

    public static final String Z = wzs + "/ap/z.php";
    public static final String Gx = wzs + "/ap/tigx.php";


    //每页20条
    public static final int pagesize = 20;

}
