/*
 * Plain data holder with a single public list string that nothing here checks.
 */
package result;

/** POV picture list: picture numbers and ranges, e.g. "1,3,5-9". */
public class PvQueryResult {
    public String list;
}
