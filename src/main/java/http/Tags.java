/*
 * Shared string keys and numeric codes; GENERAL and TRENDS are ints while the SUB variants are
 * longs.
 */
package http;

public class Tags {
    public static final String OBJECT = "data";
    public static final String NAME = "name";
    public static final String CATID = "cat_id";
    public static final String CALLING_TAB = "from";

    public static final int GENERAL = 1;
    public static final int TRENDS = 2;
    public static final long SUBGENERAL = 8;
    public static final long SUBTRENDS = 9;
}
